/*
 * Opens BlogVideoPlay for one blog video on tap, passing the blog id, URL, type "BLOG_VIDEO" and
 * title captured when the listener was built. It then starts an "Enter" tracking task.
 */
package com.zentaria.istudy.adapter;

import android.content.Intent;
import android.view.View;

import com.zentaria.istudy.BlogVideoPlay;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class VideoPlayClickListener implements View.OnClickListener {
	private final String blogId;
	private final String title;
	private final String url;
	final BlogAdapter owner;

	VideoPlayClickListener(BlogAdapter adapter, String id, String videoUrl,
			String videoTitle) {
		this.owner = adapter;
		this.blogId = id;
		this.url = videoUrl;
		this.title = videoTitle;
	}

	@Override
	public final void onClick(View v) {
 		// The activity is started before the tracking task, so the log runs even as the new screen
 		// opens.
 		Intent blogVideoIntent = new Intent(this.owner.context, BlogVideoPlay.class);
 		blogVideoIntent.putExtra("blogId", this.blogId);
		blogVideoIntent.putExtra("url", this.url);
		blogVideoIntent.putExtra("Type", "BLOG_VIDEO");
		blogVideoIntent.putExtra("Title", this.title);
		this.owner.context.startActivity(blogVideoIntent);

		String currentTime = DeviceInfo.getCurrentTime();
		// owner.mode takes the slot where StudyListAdapter passes its user id; getCurrentTime is
		// called again for the last argument.
		new TrackLogTask(this.owner.context, this.owner.mode, "互动--讲师博客视频", this.blogId,
				"Enter", currentTime, DeviceInfo.getCurrentTime()).execute(new Void[0]);
	}
}

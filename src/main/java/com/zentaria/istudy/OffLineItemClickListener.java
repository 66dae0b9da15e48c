/*
 * Plays a cached video when a row of the offline list is tapped. The id, title and question flag
 * are read from the row's own text views, and the file name comes from fileNames. All of these go
 * to OfflineVideoPlay as intent extras.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zentaria.istudy.utilities.StorageUtils;

final class OffLineItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OffLineMain activity;

  OffLineItemClickListener(OffLineMain paramOffLineMain)
  {
    this.activity = paramOffLineMain;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    String videoId = ((TextView)paramView.findViewById(R.id.offline_page_listItem_id)).getText().toString().trim();
    String title = ((TextView)paramView.findViewById(R.id.offline_page_listItem_name)).getText().toString().trim();
    String ifQuestion = ((TextView)paramView.findViewById(R.id.listItem_question)).getText().toString().trim();
    // fileNames is indexed by the row id, cast to int, not by the position.
    String fileName = (String)this.activity.fileNames.get((int)paramLong);
    // The path joins the shared videos folder and the file name, so a file named "a.mp4" becomes
    // videosPath plus "/a.mp4".
    String videoPath = StorageUtils.videosPath + "/" + fileName;
    Intent localIntent = new Intent(this.activity, OfflineVideoPlay.class);
    localIntent.putExtra("title", title);
    localIntent.putExtra("videoId", videoId);
    localIntent.putExtra("url", videoPath);
    localIntent.putExtra("IfQuestion", ifQuestion);
    // "type" marks the playback as offline. The file name is passed again under "Title", a key
    // that differs from "title" only in case.
    localIntent.putExtra("type", "OFFLINE_VIDEO");
    localIntent.putExtra("Title", fileName);
    this.activity.startActivity(localIntent);
  }
}

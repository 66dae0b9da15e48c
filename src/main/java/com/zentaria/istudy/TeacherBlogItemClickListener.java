/*
 * Opens the detail page for a tapped blog entry: the item comes from the adapter at the tapped
 * position, its title chooses the detail screen, and its cover url is passed as BLOGID. The log
 * task runs after the branch, so a tap is logged even when the title matches no type and no screen
 * opens.
 */
package com.zentaria.istudy;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import com.zentaria.istudy.model.BlogItem;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;

final class TeacherBlogItemClickListener implements AdapterView.OnItemClickListener {
   final TeacherBlog blog;

   TeacherBlogItemClickListener(TeacherBlog blog) {
      this.blog = blog;
   }

   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // position is used as given, so it must index the adapter's items directly.
      BlogItem item = (BlogItem)((Adapter)parent.getAdapter()).getItem(position);
      String blogType = item.getTitle();
      String blogId = item.getCoverUrl();
      Intent intent;
      // "A" video, "B" voice, "C" photo
      if(blogType.equals("A")) {
         intent = new Intent(this.blog, BlogVideoDetialWeb.class);
         intent.putExtra("BLOGID", blogId);
         this.blog.startActivity(intent);
      } else if(blogType.equals("B")) {
         intent = new Intent(this.blog, BlogVoiceDetialWeb.class);
         intent.putExtra("BLOGID", blogId);
         this.blog.startActivity(intent);
      } else if(blogType.equals("C")) {
         intent = new Intent(this.blog, BlogPhotoDetialWeb.class);
         intent.putExtra("BLOGID", blogId);
         this.blog.startActivity(intent);
      }

      this.blog.logTask = new TrackLogTask(this.blog, this.blog.userId, "互动--讲师专区--讲师博客详情", blogId, "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
      this.blog.logTask.execute(new Void[0]);
   }
}

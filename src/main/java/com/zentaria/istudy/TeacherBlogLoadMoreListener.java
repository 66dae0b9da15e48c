/*
 * Increments page and requests that page of the lecturer's blog with BlogDetailTask, passing
 * pageSize and false; for example, page 1 becomes 2.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.f;
import com.zentaria.istudy.task.BlogDetailTask;

final class TeacherBlogLoadMoreListener implements f {
   final TeacherBlog blog;

   TeacherBlogLoadMoreListener(TeacherBlog blog) {
      this.blog = blog;
   }

   public final void a() {
      TeacherBlog owner = this.blog;
      owner.page += 1;
      this.blog.blogTask = new BlogDetailTask(this.blog, this.blog.lecturerId, this.blog.page, this.blog.pageSize, false);
      this.blog.blogTask.execute(new Void[0]);
   }
}

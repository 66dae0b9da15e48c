/*
 * Resets page to 1 and requests the lecturer's first blog page with the same arguments that
 * TeacherBlogLoadMoreListener uses.
 */
package com.zentaria.istudy;

import com.ralnetia.pulltorefreshlistview.i;
import com.zentaria.istudy.task.BlogDetailTask;

final class TeacherBlogRefreshListener implements i {
   final TeacherBlog blog;

   TeacherBlogRefreshListener(TeacherBlog blog) {
      this.blog = blog;
   }

   public final void a() {
      this.blog.page = 1;
      this.blog.blogTask = new BlogDetailTask(this.blog, this.blog.lecturerId, this.blog.page, this.blog.pageSize, false);
      this.blog.blogTask.execute(new Void[0]);
   }
}

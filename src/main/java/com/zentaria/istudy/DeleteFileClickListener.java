/*
 * On click, deletes the downloaded file, closes the download popup and starts a fresh
 * FileDownloadTask for the same file.
 */
package com.zentaria.istudy;

import android.view.View;

import com.zentaria.istudy.task.FileDownloadTask;

import java.io.File;

/**
 * 删除该文件后重新下载
 *
 */
final class DeleteFileClickListener implements View.OnClickListener {

    /**
     * 绑定
     */
    final EBookIntro intro;

    /**
     * 下载获得的文件
     */
    private final File file;

    /**
     * 构造函数
     *
     * @param intro 电子书简介
     * @param file  下载的文件
     */
    DeleteFileClickListener(EBookIntro intro, File file) {
        super();
        this.intro = intro;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        // The result of delete() is not checked, and the new download starts either way.
        file.delete();

        intro.downloadPopup.dismiss();

        // The book path and handler come from intro, the same ones the confirm dialog uses.
        FileDownloadTask task = new FileDownloadTask(intro, file, intro.bookPath, intro.handler);
        task.execute();
    }
}

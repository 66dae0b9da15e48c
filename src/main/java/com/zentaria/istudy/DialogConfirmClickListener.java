/*
 * Handles the confirm button of an AlertDialog by first closing the dialog and then starting a
 * FileDownloadTask for the given file. The task uses the book path and handler held by the
 * EBookIntro screen. Unlike DeleteFileClickListener, it does not delete the existing file first.
 */
package com.zentaria.istudy;

import android.app.AlertDialog;
import android.view.View;

import com.zentaria.istudy.task.FileDownloadTask;

import java.io.File;

/**
 * 监听弹出框确认按钮
 *
 */
final class DialogConfirmClickListener implements View.OnClickListener {
    /**
     * 绑定
     */
    final EBookIntro intro;
    /**
     * 传进来的弹出框
     */
    private final AlertDialog dialog;
    /**
     * 传进来文件
     */
    private final File file;

    /**
     * 构造函数
     *
     * @param intro  电子书简介
     * @param dialog 弹出框
     * @param file   处理文件
     */
    DialogConfirmClickListener(EBookIntro intro, AlertDialog dialog, File file) {
        super();
        this.intro = intro;
        // Held so that onClick can dismiss the dialog this listener was built with.
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public final void onClick(View v) {
        //弹出框消失
        dialog.dismiss();
        //下载文件
        FileDownloadTask fileDownloadTask = new FileDownloadTask(intro, file, intro.bookPath, intro.handler);
        fileDownloadTask.execute();

    }
}

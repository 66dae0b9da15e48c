/*
 * Handles each click of the listen button on EBookPicture. It records a read event for the current
 * user and book and starts the audio if there is no player yet. It then alternately shows the
 * preview popup at the bottom, anchored to the listen button, and dismisses it.
 */
package com.zentaria.istudy;

import android.view.Gravity;
import android.view.View;

import com.zentaria.istudy.task.BookReadRecordTask;

/**
 * 点击预读弹出框
 */
final class PopupToggleClickListener implements View.OnClickListener {
    /**
     * 绑定
     */
    final EBookPicture picture;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     */
    PopupToggleClickListener(EBookPicture picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onClick(View v) {
        // 调用BookReadRecordTask类上传操作记录
        BookReadRecordTask brt = new BookReadRecordTask(picture.curLoginId, picture.bookId, "L");
        // The record, with type "L", is sent on every click, including the one that closes the
        // popup.
        brt.execute();
        // 如果播放器尚未创建，开始播放音频
        if (picture.mediaPlayer == null) {
            // 设置播放按钮图标为暂停
            picture.playButton.setBackgroundResource(R.drawable.ebook_pause);
            // 播放音频
            EBookPicture.playAudio(picture, picture.readUrl);

        }
        // stopOnComplete tracks whether the popup is showing, so each click flips between showing
        // it and closing it.
        if (!picture.stopOnComplete) {
            // 显示试听弹出框
            picture.previewPopup.showAtLocation(picture.listenButton, Gravity.BOTTOM, 0, 0);
            picture.stopOnComplete = true;
        } else {
            picture.previewPopup.dismiss();
            picture.stopOnComplete = false;
        }
    }

}

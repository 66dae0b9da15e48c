/*
 * Handles each click of the listen button on EBookPicture1. It records a read event for the
 * current user and book and starts the preview audio if there is no player yet. It then
 * alternately shows the preview popup at the bottom, anchored to the listen button, and dismisses
 * it.
 */
package com.zentaria.istudy;

import android.view.Gravity;
import android.view.View;

import com.zentaria.istudy.task.BookReadRecordTask;

/**
 * 预读按钮执行动作
 */
final class EBookPicture1PopupClickListener implements View.OnClickListener {
    /**
     * 绑定
     */
    final EBookPicture1 picture;

    /**
     * 构造函数
     *
     * @param picture 电子图片书
     */
    EBookPicture1PopupClickListener(EBookPicture1 picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onClick(View v) {
        // The record, with type "L", is sent on every click, including the one that closes the
        // popup.
        BookReadRecordTask brt = new BookReadRecordTask(picture.curLoginId, picture.bookId, "L");
        brt.execute();


        // The pause icon is set before playAudio, so the button already matches the playing state
        // when audio starts.
        if (picture.mediaPlayer == null) {
            picture.previewPlayButton.setBackgroundResource(R.drawable.ebook_pause);
            EBookPicture1.playAudio(picture, picture.readUrl);

        }
        // stopOnComplete mirrors the popup state, so each click alternates between showing and
        // closing.
        if (!picture.stopOnComplete) {
            picture.previewPopup.showAtLocation(picture.listenButton, Gravity.BOTTOM, 0, 0);
            picture.stopOnComplete = true;
        } else {
            picture.previewPopup.dismiss();
            picture.stopOnComplete = false;
        }
    }

}

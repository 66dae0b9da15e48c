/*
 * On click, switches EBookPicture1's preview audio between paused and playing. The preview play
 * button gets the play icon on pause and the pause icon on resume.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 播放暂停或者播放的监听点击方式
 *
 */
final class EBookPicture1PlayToggleListener implements View.OnClickListener {

    /**
     * 绑定电子图片书
     */
    final EBookPicture1 picture;

    /**
     * 构造方法，绑定电子图片书
     *
     * @param picture 电子图片书
     */
    EBookPicture1PlayToggleListener(EBookPicture1 picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onClick(View v) {
        // mediaPlayer must be non-null here, and the branch is chosen by isPlaying(), not by the
        // icon.
        if (picture.mediaPlayer.isPlaying()) {
            picture.previewPlayButton.setBackgroundResource(R.drawable.ebook_play);
            picture.mediaPlayer.pause();
        } else {
            picture.previewPlayButton.setBackgroundResource(R.drawable.ebook_pause);
            picture.mediaPlayer.start();
        }
    }

}

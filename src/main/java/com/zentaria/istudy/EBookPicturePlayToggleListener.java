/*
 * On click, switches EBookPicture's audio between paused and playing. The play button gets the
 * play icon on pause and the pause icon on resume.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 播放的暂停或播放按钮执行任务
 *
 */
final class EBookPicturePlayToggleListener implements View.OnClickListener {

    /**
     * 定义绑定
     */
    final EBookPicture picture;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     */
    EBookPicturePlayToggleListener(EBookPicture picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onClick(View v) {
        // mediaPlayer must be non-null here, and the branch is chosen by isPlaying(), not by the
        // icon.
        if (picture.mediaPlayer.isPlaying()) {
            picture.playButton.setBackgroundResource(R.drawable.ebook_play);
            picture.mediaPlayer.pause();
        } else {
            picture.playButton.setBackgroundResource(R.drawable.ebook_pause);
            picture.mediaPlayer.start();
        }
    }

}

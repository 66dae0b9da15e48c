/*
 * On click, rewinds EBookPicture's audio to the start and leaves it paused. The play icon is shown
 * so the next toggle resumes from zero.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 回到开头并暂停播放
 *
 */
final class EBookPictureRestartListener implements View.OnClickListener {

    /**
     * 定义绑定
     */
    final EBookPicture picture;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     */
    EBookPictureRestartListener(EBookPicture picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onClick(View v) {
        picture.playButton.setBackgroundResource(R.drawable.ebook_play);

        // seekTo(0) runs before pause(), so the player ends up stopped at position 0; mediaPlayer
        // must exist.
        picture.mediaPlayer.seekTo(0);
        picture.mediaPlayer.pause();
    }
}

/*
 * On click, rewinds EBookPicture1's preview audio to the start and leaves it paused. The play icon
 * is shown so the next toggle resumes from zero.
 */
package com.zentaria.istudy;

import android.view.View;

/**
 * 重新开始播放
 *
 */
final class EBookPicture1RestartListener implements View.OnClickListener {
    /**
     * 绑定
     */
    final EBookPicture1 picture;

    /**
     * 构造函数
     *
     * @param picture 电子图片书
     */
    EBookPicture1RestartListener(EBookPicture1 picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void onClick(View v) {
        picture.previewPlayButton.setBackgroundResource(R.drawable.ebook_play);

        // seekTo(0) runs before pause(), so the player ends up stopped at position 0; mediaPlayer
        // must exist.
        picture.mediaPlayer.seekTo(0);
        picture.mediaPlayer.pause();
    }
}

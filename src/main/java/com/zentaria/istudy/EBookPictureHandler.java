/*
 * Receives what=2 progress messages for EBookPicture on the handler's thread. It passes the curPos
 * and remLen values from the Bundle to the static refreshProgress and ignores any other message
 * code.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 监听电子书的消息传递
 *
 */
final class EBookPictureHandler extends Handler {
    /**
     * 绑定
     */
    final EBookPicture picture;

    /**
     * 构造函数
     *
     * @param picture 查看图片电子书
     */
    EBookPictureHandler(EBookPicture picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // msg.obj must be a Bundle as EBookPictureProgressTask builds it; a missing key
                // reads as 0.
                Bundle bundle = (Bundle) msg.obj;
                int currentPosition = bundle.getInt("curPos");
                int remainLength = bundle.getInt("remLen");
                EBookPicture.refreshProgress(picture, currentPosition, remainLength);
                break;
            default:
                break;
        }
    }
}

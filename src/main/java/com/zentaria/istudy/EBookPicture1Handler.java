/*
 * Receives what=2 progress messages for EBookPicture1 on the handler's thread. It passes the
 * curPos and remLen values from the Bundle to updateProgress and ignores any other message code.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 播放的消息传送监听
 *
 */
final class EBookPicture1Handler extends Handler {

    /**
     * 绑定
     */
    final EBookPicture1 picture;

    /**
     * 构造函数
     *
     * @param picture 电子图片书
     */
    EBookPicture1Handler(EBookPicture1 picture) {
        super();
        this.picture = picture;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // msg.obj must be a Bundle as EBookPicture1ProgressTask builds it; a missing key
                // reads as 0.
                Bundle bundle = (Bundle) msg.obj;
                int currentPosition = bundle.getInt("curPos");
                int remainLength = bundle.getInt("remLen");
                picture.updateProgress(currentPosition, remainLength);
                break;
            default:
                break;
        }
    }
}

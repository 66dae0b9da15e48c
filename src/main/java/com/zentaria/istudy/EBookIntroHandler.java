/*
 * Handles messages for the EBookIntro screen on the handler's thread. what=0 closes the wait
 * dialog if there is one and shows a download-complete toast. what=2 reads the curPos and remLen
 * ints from a Bundle, as EBookIntroProgressTask builds it, and passes them to updatePlayProgress.
 * Other codes are ignored.
 */
package com.zentaria.istudy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 电子书简介信息处理类
 *
 */
final class EBookIntroHandler extends Handler {
    /**
     * 绑定
     */
    final EBookIntro intro;

    /**
     * 构造方法
     *
     * @param eBookIntro 电子书简介信息类
     */
    EBookIntroHandler(EBookIntro eBookIntro) {
        this.intro = eBookIntro;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:// 下载完成
                // waitDialog is null when no wait dialog was created, so it is checked before
                // dismiss.
                if (intro.waitDialog != null)
                    intro.waitDialog.dismiss();
                com.zentaria.common.ToastHelper.makeText(intro, "下载完成，可在我的书架中查看", android.widget.Toast.LENGTH_SHORT).show();
                break;
            case 2:
                // A key missing from the Bundle reads as 0 through getInt.
                Bundle bundle = (Bundle) msg.obj;
                int currentPosition = bundle.getInt("curPos");
                int remainLength = bundle.getInt("remLen");
                intro.updatePlayProgress(currentPosition, remainLength);
                break;
            default:
                break;
        }
    }
}

/*
 * Turns a finished diary photo load into UI on the handler's thread. A what=0 message carrying an
 * ArrayList of photos fills the shared photo lists and the grid, or hides the photo area when the
 * list is empty. The loading dialog is dismissed after every message, whatever its code.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentaria.istudy.adapter.PresentPicAdapter2;
import com.zentaria.istudy.utilities.PhotoSelection;

import java.util.ArrayList;

/**
 * 日记图片加载完成后更新界面
 *
 */
final class BlogPhotoDetailHandler extends Handler {
    /**
     * 绑定
     */
    final BlogPhotoDetial detail;

    /**
     * 构造函数
     *
     * @param detail 日记图片详细
     */
    BlogPhotoDetailHandler(BlogPhotoDetial detail) {
        super();
        this.detail = detail;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:

                ArrayList photoList = new ArrayList();
                // The list in msg.obj replaces the one built on the line above, so the sender's
                // own list object is what gets stored below.
                photoList = (ArrayList) msg.obj;
                //如果图片个数大于0
                if (photoList.size() > 0) {
                    // The same list goes into both static fields, so PhotoSelection and
                    // BlogPhotoDetial hold one shared list.
                    PhotoSelection.photos = photoList;
                    BlogPhotoDetial.photoList = photoList;
                    //显示GridView
                    detail.photoArea.setVisibility(View.VISIBLE);

                    // A new adapter is built for each message and kept on the activity before it
                    // is set on the grid.
                    detail.photoAdapter = new PresentPicAdapter2(detail, photoList);
                    detail.photoGrid.setAdapter(detail.photoAdapter);
                    //设置GridView的高度
                    BlogPhotoDetial.setGridViewHeight(detail.photoGrid);
                } else {
                    //隐藏GridView
                    detail.photoArea.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // The dismiss sits after the switch, so messages with any code also close the dialog.
        detail.loadingDialog.dismiss();
    }
}

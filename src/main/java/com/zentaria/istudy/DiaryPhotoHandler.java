/*
 * Receives messages for DiaryPhoto. A message with what 0 carries a photo list. If that list is
 * not empty, it is shared through PhotoSelection.photos and BlogPhotoDetial.photoList and shown
 * through a new grid adapter. The progress dialog then closes. A message with what 1 only
 * refreshes photoAdapter.
 */
package com.zentaria.istudy;

import android.os.Handler;
import android.os.Message;

import com.zentaria.istudy.adapter.PresentPicAdapter2;
import com.zentaria.istudy.utilities.PhotoSelection;

import java.util.ArrayList;

final class DiaryPhotoHandler extends Handler {

    DiaryPhotoHandler(DiaryPhoto activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            ArrayList<?> photoList = new ArrayList<Object>();
            photoList = (ArrayList<?>) msg.obj;
            // An empty list keeps the old grid adapter, but the progress dialog still closes.
            if (photoList.size() > 0) {
                PhotoSelection.photos = photoList;
                BlogPhotoDetial.photoList = photoList;
                PresentPicAdapter2 adapter = new PresentPicAdapter2(
                        activity, photoList);
                activity.photoGrid.setAdapter(adapter);
            }
            activity.progressDialog.dismiss();
            break;
        case 1:
            activity.photoAdapter.notifyDataSetChanged();
            break;
        }
    }

    final DiaryPhoto activity;
}

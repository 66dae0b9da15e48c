package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.os.Message;

import com.zentaria.istudy.utilities.PhotoSelection;
import com.zentaria.istudy.utilities.StorageUtils;

import java.io.IOException;

final class PhotoLoadRunnable implements Runnable {

    PhotoLoadRunnable(DiaryPhoto activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        while (PhotoSelection.currentIndex != PhotoSelection.photoPaths.size()) {
            try {
                String path = (String) PhotoSelection.photoPaths
                        .get(PhotoSelection.currentIndex);
                bitmap = PhotoSelection.loadBitmap(path);
                PhotoSelection.bitmaps.add(bitmap);
                path = path.substring(path.lastIndexOf("/") + 1, path
                        .lastIndexOf("."));
                StorageUtils.saveCameraFile(bitmap, path);
                PhotoSelection.currentIndex++;
                Message m = new Message();
                m.what = 1;
                activity.handler.sendMessage(m);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Message m = new Message();
        m.what = 1;
        activity.handler.sendMessage(m);
    }

    final DiaryPhoto activity;
}

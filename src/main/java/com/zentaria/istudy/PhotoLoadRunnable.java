/*
 * Works through PhotoSelection.selectedPaths starting at selectedCount. Each path is loaded as a
 * bitmap, appended to selectedBitmaps and saved through StorageUtils under its file name without
 * the extension. Each success is announced to the DiaryPhoto handler with what 1, and one more
 * what-1 message follows the loop.
 */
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
        // selectedCount advances on both success and IOException, so each path is tried once and
        // selectedBitmaps stays aligned with selectedPaths, with null marking a failure.
        while (PhotoSelection.selectedCount != PhotoSelection.selectedPaths.size()) {
            try {
                String path = (String) PhotoSelection.selectedPaths
                        .get(PhotoSelection.selectedCount);
                bitmap = PhotoSelection.loadBitmap(path);
                PhotoSelection.selectedBitmaps.add(bitmap);
                // e.g. "/sdcard/DCIM/a.jpg" becomes "a".
                path = path.substring(path.lastIndexOf("/") + 1, path
                        .lastIndexOf("."));
                StorageUtils.saveCameraFile(bitmap, path);
                PhotoSelection.selectedCount++;
                Message m = new Message();
                m.what = 1;
                activity.handler.sendMessage(m);
            } catch (IOException e) {
                e.printStackTrace();
                PhotoSelection.selectedBitmaps.add(null);
                PhotoSelection.selectedCount++;
            }
        }
        Message m = new Message();
        m.what = 1;
        activity.handler.sendMessage(m);
    }

    final DiaryPhoto activity;
}

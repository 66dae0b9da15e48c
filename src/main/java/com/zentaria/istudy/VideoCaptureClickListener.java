/*
 * Dialog choice that records a new video: it makes sure the directory at StorageUtils.mediaPath
 * exists, points the camera app's output at video.3gp there, and starts it with request code 2.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import com.zentaria.istudy.utilities.StorageUtils;

final class VideoCaptureClickListener implements DialogInterface.OnClickListener {
    final BlogShareVedio activity;

    VideoCaptureClickListener(BlogShareVedio activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.videoDir = new File(StorageUtils.mediaPath);
        if (!activity.videoDir.exists()) {
            activity.videoDir.mkdirs();
        }
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(activity.videoDir + "/",
                "video.3gp")));
        // Request code 2 keeps this result apart from the gallery pick, which uses 1.
        activity.startActivityForResult(takeVideoIntent, 2);
    }
}

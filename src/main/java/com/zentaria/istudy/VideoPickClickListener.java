/*
 * Dialog choice that lets the user pick an existing video from external media storage; the chosen
 * item returns to the activity under request code 1.
 */
package com.zentaria.istudy;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

final class VideoPickClickListener implements DialogInterface.OnClickListener {
    final BlogShareVedio activity;

    VideoPickClickListener(BlogShareVedio activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent getVideoIntent = new Intent(Intent.ACTION_PICK, null);
        getVideoIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        activity.startActivityForResult(getVideoIntent, 1);
    }
}

package com.zentaria.istudy;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The "相册" button of the avatar dialog: picks an image from the gallery. HomeMyCenter crops the
 * picked image under request code 2.
 */
final class PhotoAlbumClickListener implements DialogInterface.OnClickListener {
	final HomeMyCenter owner;

	PhotoAlbumClickListener(HomeMyCenter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		owner.startActivityForResult(intent, 2);
	}
}

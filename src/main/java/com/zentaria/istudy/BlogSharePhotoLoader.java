/*
 * Turns each selected path not yet loaded into a bitmap and appends it to
 * PhotoSelection.selectedBitmaps. After each success it sends photoHandler a message with what=1,
 * and sends one more when the loop ends.
 */
package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.os.Message;

import com.zentaria.istudy.utilities.PhotoSelection;

import java.io.IOException;

final class BlogSharePhotoLoader implements Runnable {
	final BlogSharePhoto photo;

	BlogSharePhotoLoader(BlogSharePhoto photo) {
		this.photo = photo;
	}

	@Override
	public final void run() {
		// selectedCount points at the next path, so a run resumes where the last one stopped: with
		// 2 of 5 loaded, paths 2, 3 and 4 are read.
		while (PhotoSelection.selectedCount != PhotoSelection.selectedPaths.size()) {
			try {
				Bitmap bitmap = PhotoSelection.loadBitmap((String) PhotoSelection.selectedPaths
						.get(PhotoSelection.selectedCount));
				PhotoSelection.selectedBitmaps.add(bitmap);
				PhotoSelection.selectedCount++;
				Message message = new Message();
				message.what = 1;
				photo.photoHandler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
				// A null entry keeps selectedBitmaps aligned with selectedPaths, and advancing the
				// count stops the loop from retrying the same path.
				PhotoSelection.selectedBitmaps.add(null);
				PhotoSelection.selectedCount++;
			}
		}

		// This final message is sent even when no path needed loading.
		Message message = new Message();
		message.what = 1;
		photo.photoHandler.sendMessage(message);
	}
}

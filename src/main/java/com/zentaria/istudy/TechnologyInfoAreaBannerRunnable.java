package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the banner images of one tab (the URL strings of TechImage) on a worker thread and
 * hands the bitmaps to the area's handler under the tab's code (122 to 125).
 */
final class TechnologyInfoAreaBannerRunnable implements Runnable {
	final TechnologyInfoArea area;
	final ArrayList urls;
	final int tag;

	TechnologyInfoAreaBannerRunnable(TechnologyInfoArea area, ArrayList urls, int tag) {
		this.area = area;
		this.urls = urls;
		this.tag = tag;
	}

	@Override
	public final void run() {
		try {
			ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
			for (int i = 0; i < urls.size(); i++) {
				HttpURLConnection connection = (HttpURLConnection) new URL((String) urls.get(i))
						.openConnection();
				connection.setRequestMethod("GET");
				connection.setConnectTimeout(30 * 1000);
				connection.setReadTimeout(30 * 1000);
				bitmaps.add(BitmapFactory.decodeStream(connection.getInputStream()));
			}
			Message message = new Message();
			message.what = tag;
			message.obj = bitmaps;
			area.handler.sendMessage(message);
		} catch (Exception e) {
			// One failing URL ends the loop, and no message reaches the handler.
			e.printStackTrace();
		}
	}
}

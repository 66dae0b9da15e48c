package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class ImageDownloadTask implements Runnable {
	final KnowledgeShareDetail detail;
	
	Message message;

	String urls;
	
	public ImageDownloadTask(KnowledgeShareDetail detail,String urls){
		
		this.detail = detail;
		
		this.message = new Message();

		this.urls = urls;
		
	}

	// Downloads every comma-separated image URL, saves each bitmap under its file name and hands the list to the detail screen.
	@Override
	public final void run() {
		ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
		try {			
			
			// Entries must be separated by bare commas with no spaces. An empty string yields one
			// empty URL, which throws, so an empty list is sent.
			String[] imagesUrl = urls.split(",");

			for(int i=0;i<imagesUrl.length;i++) {

				URL url = new URL(imagesUrl[i]);
				
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("GET");
				// Timeouts are 30 * 1000 = 30000 ms: up to 30 s to connect and 30 s between reads.
				connection.setConnectTimeout(30*1000);
				connection.setReadTimeout(30*1000);
				InputStream inputStream = connection.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				bitmaps.add(bitmap);

				// The saved name is the text after the last "/", e.g. ".../img/a.png" gives "a" +
				// ".png" = "a.png". A URL with no "." throws here.
				StorageUtils.savePictureFile(bitmap,imagesUrl[i].substring(imagesUrl[i].lastIndexOf("/")+1, imagesUrl[i].lastIndexOf("."))+imagesUrl[i].substring(imagesUrl[i].lastIndexOf(".")));
			}
		
			if(bitmaps.size() > 0 ) {
				
				message.what = 1;
				message.obj = bitmaps;
				detail.handler.sendMessage(message);

			}
			else {

				message.what = 1;
				message.obj = bitmaps;
				detail.handler.sendMessage(message);

			}

		} catch (Exception e) {
			// One failing URL ends the loop; the images downloaded before it are still sent.
			e.printStackTrace();
			message.what = 1;
			message.obj = bitmaps;
			detail.handler.sendMessage(message);
		}
	}
}

package com.zentaria.istudy;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads gift images from a list of URLs using {@link HttpURLConnection}.
 * The resulting {@link BitmapDrawable} list is sent back to the handler.
 */
final class PhotoLoadTask implements Runnable {

    String imageUrls;
    Message message;
    final PresentDetial activity;

    public PhotoLoadTask(PresentDetial activity, String imageUrls) {
        this.activity = activity;
        this.imageUrls = "";
        this.message = new Message();
        this.imageUrls = imageUrls;
    }

    @Override
    public final void run() {
        // Any failing URL aborts the whole batch; the images loaded before it are still sent.
        ArrayList drawables = new ArrayList();
        try {
            // URLs are comma-separated; "\\," is an escaped comma in the regex, matching a literal
            // comma.
            String[] urlArray = this.imageUrls.split("\\,");

            for (int i = 0; i < urlArray.length; i++) {
                URL url = new URL(urlArray[i]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // 10000 ms = 10 s connect timeout; no read timeout is set.
                conn.setConnectTimeout(10000);

                InputStream in = conn.getInputStream();
                BitmapDrawable d = new BitmapDrawable(in);
                drawables.add(d);
            }

            // An empty list is sent as well, also with what 2.
            if (drawables.size() > 0) {
                this.message.what = 2;
                this.message.obj = drawables;
                this.activity.handler.sendMessage(this.message);
            } else {
                this.message.what = 2;
                this.message.obj = drawables;
                this.activity.handler.sendMessage(this.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // PresentPicAdapter divides by the list size, so an empty list is not sent.
            if (drawables.size() > 0) {
                this.message.what = 2;
                this.message.obj = drawables;
                this.activity.handler.sendMessage(this.message);
            }
        }
    }
}

/*
 * Loads drawables over HTTP and caches them per URL as soft references. loadDrawable returns a
 * cached drawable at once. On a miss it starts an ImageDownloadThread, which calls
 * downloadDrawable, stores the result in cache and hands it to an ImageLoadHandler that calls the
 * callback. The map is synchronized because download threads write to it while callers read it.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class AsyncImageLoader {

    public AsyncImageLoader() {
        cache = Collections.synchronizedMap(new HashMap());
    }

    /**
     * Blocking GET with a 15-second connection timeout; any non-200 status or I/O error yields
     * null, and that null is what callers receive.
     */
    public static Drawable downloadDrawable(String url) {
        Drawable drawable = null;
        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.connection.timeout",
                    Integer.valueOf(15000));
            HttpResponse response = httpClient.execute(new HttpGet(url));
            if (response.getStatusLine().getStatusCode() == 200)
                drawable = Drawable.createFromStream(response.getEntity().getContent(),
                        "src");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public final Drawable loadDrawable(String url, ImageLoadCallback callback) {

        // A hit whose soft reference was cleared by the garbage collector, or that holds null from
        // a failed download, falls through and downloads again.
        if (cache.containsKey(url)) {
            SoftReference softdrawable;
            Drawable drawable;
            softdrawable = (SoftReference) cache.get(url);
            drawable = (Drawable) softdrawable.get();
            if (drawable != null) {
                callback.onDrawableLoaded(drawable);
                return drawable;
            }
        }

        ImageLoadHandler handler = new ImageLoadHandler(this, callback, url);
        ImageDownloadThread downloadThread = new ImageDownloadThread(this, url,
                handler);
        downloadThread.start();
        // On a miss null is returned and the drawable arrives later through the callback.
        return null;
    }

    Map cache;
}

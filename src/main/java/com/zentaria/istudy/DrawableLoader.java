/*
 * Loads drawables by URL through a synchronized map of soft references. loadDrawable checks the
 * map first; on a hit it calls the callback at once and returns the drawable. On a miss or a
 * cleared reference it starts a DrawableFetchThread, which runs downloadDrawable, refills the map
 * and sends the result through a DrawableLoadHandler to the callback. The map is written from
 * fetch threads and read from the caller's thread, which is why it is wrapped as synchronized.
 */
package com.zentaria.istudy;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

/**
 * 图片的内存缓存，使用软引用保存已下载的图片
 * <ul>
 * <li>{@link DrawableLoader#downloadDrawable(String)}下载图片数据的方法</li>
 * <li>{@link DrawableLoader#loadDrawable(String, DrawableCallback)}从缓存取图片或启动线程下载</li>
 * </ul>
 */
final class DrawableLoader {

    /**
     * 缓存图片，此时仅使用HashMap。
     */
    Map cache = Collections.synchronizedMap(new HashMap());

    /**
     * 空构造
     */
    public DrawableLoader() {

    }

    /**
     * 从指定路径下载图片
     *
     * @param url 图片所在地址
     * @return drawable 从路径下载好的图片
     */
    public static Drawable downloadDrawable(String url) {
        Drawable drawable = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        // Only the connection timeout is set here, to 15000 ms.
        httpParams.setParameter("http.connection.timeout", 15000);
        HttpGet request = new HttpGet(url);
        HttpResponse response = null;
        try {
            response = httpClient.execute(request);
            // Any status other than 200 leaves drawable null, as do the two caught exceptions, so
            // callers get null instead of an error.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                drawable = Drawable.createFromStream(is, "src");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }


    /**
     * 加载图片，缓存中有则直接返回，否则启动一个线程下载并通过回调返回
     *
     * @param url      加载图片的路径
     * @param callback 图片的回调接口
     * @return 缓存中的图片，没有时返回null
     */
    public final Drawable loadDrawable(final String url, final DrawableCallback callback) {
        //判断map中是否有这个key值
        if (cache.containsKey(url)) {
            //如果有，获取
            SoftReference softReference = (SoftReference) cache.get(url);
            // The entry can outlive its drawable: once the garbage collector clears the soft
            // reference, get() returns null and the code falls through to a new download.
            Drawable drawable = (Drawable) softReference.get();
            if (drawable != null) {
                // On a hit the callback runs synchronously on the calling thread before the method
                // returns.
                callback.onDrawableLoaded(drawable);
                return drawable;
            }
        }
        DrawableLoadHandler drawableLoadHandler = new DrawableLoadHandler(this, callback, url);
        // Each miss starts its own thread, and the map is filled only after a download ends, so
        // two requests for one URL in that window both download it.
        new DrawableFetchThread(this, url, drawableLoadHandler).start();
        // null tells the caller the drawable will arrive later through the callback.
        return null;
    }
}

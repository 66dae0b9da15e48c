package com.zentaria.istudy;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 下载日记图片
 *
 */
final class DiaryPhotoLoader implements Runnable {
    /**
     * 绑定
     */
    final DiaryPhoto photo;
    /**
     * 图片地址，多个地址以逗号分隔
     */
    String urls = "";

    /**
     * 构造函数
     *
     * @param photo 图片详细
     * @param urls  图片地址
     */
    public DiaryPhotoLoader(DiaryPhoto photo, String urls) {
        // This runs on the constructing thread, so the progress dialog is already showing before
        // run() starts on another thread.
        this.photo = photo;
        this.urls = urls;
        photo.getString(R.string.loading_please_wait);
        photo.progressDialog = com.zentaria.common.DialogFactory2.createProgressDialog(this.photo);
        photo.progressDialog.show();
    }

    /**
     * 发送给界面的消息
     */
    Message message = new Message();

    @Override
    public final void run() {
        ArrayList<Bitmap> photolist = new ArrayList<Bitmap>();
        try {
            //将URL地址集合分解成字符串数组
            String[] urlList = urls.split(",");
            //如果没有图片
            if (urlList.length == 0 || urls.equals("")) {
                // "".split(",") gives one empty element, so the length check alone misses an empty
                // urls and the equals check is needed. A string of only commas gives length 0.
                message.what = 0;
                message.obj = photolist;
                photo.handler.sendMessage(message);

            } else {
                //遍历字符串数组
                for (int i = 0; i < urlList.length; i++) {
                    // URLs are fetched one by one in order. Any exception leaves the loop for the
                    // catch, which sends the bitmaps gathered so far.
                    HttpURLConnection con = (HttpURLConnection) new URL(urlList[i]).openConnection();
                    con.setRequestMethod("GET");
                    con.setConnectTimeout(30 * 1000);
                    con.setReadTimeout(30 * 1000);
                    // decodeStream gives null for data it cannot decode, and that null is still
                    // added to the list. The cache name is the text between the last "/" and the
                    // last ".", so "photos/123.jpg" gives "123". If there is no "." after the last
                    // "/", substring throws.
                    Bitmap bitmap = BitmapFactory.decodeStream(con.getInputStream());
                    //加入集合
                    photolist.add(bitmap);
                    //缓存处理
                    com.zentaria.istudy.utilities.StorageUtils.savePictureFile(bitmap, urlList[i].substring(urlList[i].lastIndexOf("/") + 1, urlList[i].lastIndexOf(".")));
                }
                //如果有图片
                if (photolist.size() > 0) {
                    // Both branches send what 0 with the list, so the receiver must handle an
                    // empty list.
                    message.what = 0;
                    message.obj = photolist;
                    photo.handler.sendMessage(message);
                } else {
                    message.what = 0;
                    message.obj = photolist;
                    photo.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            // On failure the error is printed and the photos loaded so far are sent to the handler.
            e.printStackTrace();
            message.what = 0;
            message.obj = photolist;
            photo.handler.sendMessage(message);
        }
    }

}

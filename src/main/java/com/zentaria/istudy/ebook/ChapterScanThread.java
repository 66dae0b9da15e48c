package com.zentaria.istudy.ebook;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zentaria.istudy.model.BookPart;

import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the mapped file in 102400-byte blocks decoded as UTF-8, splits each block on "\r\n" and
 * adds heading lines to renderer.chapters. When done, it sends what=2 with that list.
 */
final class ChapterScanThread extends Thread {
    private MappedByteBuffer buffer;
    private int length;
    private Handler handler;
    private ProgressDialog dialog;
    final EbookPageRenderer renderer;
    
    public ChapterScanThread(EbookPageRenderer renderer, MappedByteBuffer buffer, int length, Handler handler,ProgressDialog dialog) {
        super();
        this.renderer=renderer;
        this.buffer = buffer;
        this.length = length;
        this.handler = handler;
        this.dialog=dialog;
        // The dialog is shown here, on the thread that builds the scanner, not in run().
        this.dialog.show();
    }

    @Override
    public final void run() {
        int offset = 0;        
        int fileLength = length;
        byte[] b = new byte[102400];// 以每次读取的最大字节来初始化数组
        String s2 = null;
        String[] s;
        for (int i = 0; i < fileLength; i += 102400) {
            if (fileLength - i >= 102400) {// 如果剩下的字节大于或等于100KB
                for (int j = 0; j < 102400; j++) // 就把这一段字节放到数组中
                    b[j] = buffer.get(i + j);
            } else { // 如果剩下的字节小于100KB
                // The last block gets an array of its exact size, so bytes from the previous block
                // are not decoded again.
                b = new byte[fileLength - i];
                for (int j = 0; j < b.length; j++)
                    b[j] = buffer.get(i + j);
            }
            try {
                s2 = new String(b, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            s = s2.split("\r\n");
            for (String m : s) {
                // Running byte offset: each piece's default-charset length plus 2 for the "\r\n"
                // removed by split.
                offset += m.getBytes().length + 2;
                final Pattern pt = Pattern.compile("^[0-9一二三四五六七八九十百千 ]+$");// 判断是否只包含数字和十，百
                if (m.contains("第") && m.contains("章")) {
                    int length = m.trim().length();
                    String str = m.replaceAll("^[\\s　]*|[\\s　]*$", "").substring(
                            0, 1);
                    // A heading starts with 第 after trimming, is under 20 characters long, and has
                    // 章 within 4 characters after 第. Only digits, Chinese numerals or spaces may
                    // lie between them, as in "第十二章".
                    if (str.equals("第") && length < 20) { // 如果章节名长度大于20就删去
                        if (m.indexOf("第") < m.indexOf("章")
                                && m.indexOf("章") - m.indexOf("第") < 5) {
                            Matcher md = pt.matcher(m.substring(
                                            m.indexOf("第") + 1,
                                            m.indexOf("章")));
                            if (md.matches()) {
                                String str2 = m.substring(m.indexOf("第"));
                                // offset already points past this line. A heading ending at byte
                                // 1000 is stored with start "920".
                                renderer.chapters.add(new BookPart("", str2,
                                                String.valueOf(offset - 80),""));
                                Log.i("log123","-------------------chapter:"+str2);
                            }
                        }
                    }
                }
            }
        }

        Message msg=handler.obtainMessage();
        msg.what=2;
        msg.obj=renderer.chapters;
        handler.sendMessage(msg);
    }
}

/*
 * Finds chapter headings in a memory-mapped text file on a background thread, so the reader can
 * list them and jump to them. Each heading becomes a BookPart whose title starts at 第 and whose
 * start value is the byte offset of its line in the file. These are added to the renderer's
 * chapters list. The progress dialog is shown as soon as the thread object is built, before start
 * is called.
 */
package com.zentaria.istudy.ebook;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zentaria.istudy.model.BookPart;

import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the mapped file in blocks of at most 102400 bytes, each ending at a "\r\n" where one is found,
 * decoded as UTF-8, splits each block on "\r\n" and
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
        this.dialog.show();
    }

    @Override
    public final void run() {
        int offset = 0;        
        int fileLength = length;
        byte[] b = new byte[102400];// 以每次读取的最大字节来初始化数组
        String s2 = null;
        String[] s;
        int end = 0;
        // i advances by end, the number of bytes actually decoded, so the next block starts right
        // after the last "\r\n" kept in this one.
        for (int i = 0; i < fileLength; i += end) {
            offset = i;
            if (fileLength - i >= 102400) {// 如果剩下的字节大于或等于100KB
                for (int j = 0; j < 102400; j++) // 就把这一段字节放到数组中
                    b[j] = buffer.get(i + j);
            } else { // 如果剩下的字节小于100KB
                b = new byte[fileLength - i];
                for (int j = 0; j < b.length; j++)
                    b[j] = buffer.get(i + j);
            }
            end = b.length;
            // Every block except the last is cut back to its final "\r\n", so no line is split
            // between blocks. For example, if that pair ends at byte 102390, end is 102390 and the
            // next block starts 102390 bytes on. A block with no "\r\n" is kept whole.
            if (i + b.length < fileLength) {
                while (end > 1 && !(b[end - 2] == '\r' && b[end - 1] == '\n'))
                    end--;
                if (end <= 1)
                    end = b.length;
            }
            try {
                s2 = new String(b, 0, end, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            s = s2.split("\r\n");
            for (String m : s) {
                // Running byte offset: each piece's UTF-8 length plus 2 for the "\r\n"
                // removed by split.
                int lineStart = offset;
                offset += m.getBytes(Charset.forName("UTF-8")).length + 2;
                final Pattern pt = Pattern.compile("^[0-9一二三四五六七八九十百千 ]+$");// 判断是否只包含数字和十，百
                // A heading must start with 第 after leading spaces, including the full-width
                // space, and be under 20 characters once trimmed. It must also have 章 at most 4
                // characters after 第, with only digits, Chinese numerals or spaces between them.
                // For example, "第十二章 风起" passes, while "第一百二十三章" fails because 章 is 6 characters
                // after 第.
                if (m.contains("第") && m.contains("章")) {
                    int length = m.trim().length();
                    String str = m.replaceAll("^[\\s　]*|[\\s　]*$", "").substring(
                            0, 1);
                    if (str.equals("第") && length < 20) { // 如果章节名长度大于20就删去
                        if (m.indexOf("第") < m.indexOf("章")
                                && m.indexOf("章") - m.indexOf("第") < 5) {
                            Matcher md = pt.matcher(m.substring(
                                            m.indexOf("第") + 1,
                                            m.indexOf("章")));
                            if (md.matches()) {
                                String str2 = m.substring(m.indexOf("第"));
                                // lineStart is the byte offset where this line begins.
                                renderer.chapters.add(new BookPart("", str2,
                                                String.valueOf(lineStart),""));
                                Log.i("log123","-------------------chapter:"+str2);
                            }
                        }
                    }
                }
            }
        }

        Message msg=handler.obtainMessage();
        msg.what=2;
        // obj is the renderer's own chapters list, so the receiver gets the same list this thread
        // filled.
        msg.obj=renderer.chapters;
        handler.sendMessage(msg);
    }
}

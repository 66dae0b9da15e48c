// Stand-in for the MuPDF viewer activity: a plain screen, built in code, that opens the PDF its
// Intent names (the file path in the Intent's data, the title in "bookName") through
// android.graphics.pdf.PdfRenderer and shows the book's name and page count. Where it can't render
// the file (e.g. a host without the platform's PDF library), it shows the book's name and the file's
// name and size; an online book comes with no file, which it says.
package com.artifex.mupdf;

import android.app.Activity;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

public class MuPDFActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("bookName");
        Uri data = getIntent().getData();
        String text;
        if (data == null || data.getPath() == null) {
            text = name + "\n无法打开：没有PDF文件";
        } else {
            File book = new File(data.getPath());
            try (ParcelFileDescriptor file = ParcelFileDescriptor.open(book,
                    ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(file)) {
                text = name + "\n共 " + renderer.getPageCount() + " 页";
            } catch (IOException | RuntimeException | LinkageError e) {
                // LinkageError: a host without the platform's PDF library (e.g. Robolectric).
                Log.w("MuPDFActivity", "Could not render " + data.getPath(), e);
                text = name + "\n" + book.getName() + "\n" + Formatter.formatFileSize(this, book.length());
            }
        }
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        setContentView(view);
    }
}

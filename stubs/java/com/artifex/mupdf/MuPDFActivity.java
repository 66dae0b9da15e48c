// Stand-in for the MuPDF viewer activity: a plain screen, built in code, that opens the PDF its
// Intent names (the file path in the Intent's data, the title in "bookName") through
// android.graphics.pdf.PdfRenderer and shows the book's name and page count, or a plain message
// where it can't open one (e.g. an online book, which comes with no file).
package com.artifex.mupdf;

import android.app.Activity;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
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
            try (ParcelFileDescriptor file = ParcelFileDescriptor.open(new File(data.getPath()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(file)) {
                text = name + "\n共 " + renderer.getPageCount() + " 页";
            } catch (IOException | RuntimeException | LinkageError e) {
                // LinkageError: a host without the platform's PDF library (e.g. Robolectric).
                Log.w("MuPDFActivity", "Could not open " + data.getPath(), e);
                text = name + "\n无法打开：" + data.getPath();
            }
        }
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        setContentView(view);
    }
}

package com.zentaria.istudy.ebook;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Draws pages of a memory-mapped text file. startOffset is the byte offset of the first row on the
 * page, and currentOffset is the byte offset just past the last text shown. Both offsets are ints,
 * so files over Integer.MAX_VALUE bytes are out of range.
 */
public final class EbookPageRenderer {
	private Context context;
	private String charset = "UTF-8";
	private File file = null;
	private Paint paint;
	private Vector<String> lines;
	private Bitmap background = null;

	private MappedByteBuffer mappedBuffer = null;
	private int viewHeight;
	private int viewWidth;
	private int textSize = 20;
	private int backgroundColor = 0xFFFF9E85;
	private int textColor = Color.rgb(28, 28, 28);
	private int startOffset = 0;
	private int currentOffset = 0;
	private int linesPerPage;
	private int marginTop = 15;
	private int marginLeft = 15;
	private int fileLength = 0;
	private float contentHeight;
	private float contentWidth;

	private boolean atEnd = false;
	private boolean atStart = false;
	private boolean scanStarted = false;
	ArrayList chapters;

	public EbookPageRenderer(Context context, int viewWidth, int viewHeight) {
		this.lines = new Vector<String>();
		this.context = context;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(textSize);
		paint.setColor(textColor);

		this.marginTop = EbookUtils.dpToPx(context, marginTop);
		this.marginLeft = EbookUtils.dpToPx(context, marginLeft);
		contentWidth = viewWidth - (marginLeft * 2);
		contentHeight = viewHeight - (marginTop * 2);
		// One row fewer than fits. For example, contentHeight 570 and textSize 20 give 28 - 1 = 27
		// rows.
		linesPerPage = (int) (contentHeight / textSize) - 1;
		chapters = new ArrayList();
	}

	/**
	 * Returns the bytes of the source line that ends at position, including its trailing break, so
	 * subtracting the result's length moves to that line's start. In UTF-16 the loops step by one
	 * byte, so position must be on a code unit boundary.
	 */
	private byte[] readPreviousLine(int position) {
		int originalPos = position;

		// Scan backwards for the line break that ends the line before this one.
		if (charset.equals("UTF-16LE")) {
			for (position = originalPos - 2; position > 0; position--) {
				byte b0 = mappedBuffer.get(position);
				byte b1 = mappedBuffer.get(position + 1);
				if (b0 == '\n' && b1 == 0) {
					// A break directly before originalPos belongs to the line being returned and
					// is skipped. The next break found marks the end of the line before it.
					if (position != originalPos - 2) {
						position = position + 2;
						break;
					}
				}
			}
		} else if (charset.equals("UTF-16BE")) {
			for (position = originalPos - 2; position > 0; position--) {
				byte b0 = mappedBuffer.get(position);
				byte b1 = mappedBuffer.get(position + 1);
				if (b0 == 0 && b1 == '\n') {
					if (position != originalPos - 2) {
						position = position + 2;
						break;
					}

				}
			}
		} else {
			for (position = originalPos - 1; position > 0; position--) {
				if (mappedBuffer.get(position) == '\n') {
					if (position != originalPos - 1) {
						position++;
						break;
					}
				}
			}
		}

		// The loops never test byte 0, so reaching the start means the line starts at 0. An
		// originalPos of 1 in UTF-16 leaves position at -1.
		if (position < 0)
			position = 0;

		// Copy the line bytes into a new byte array.
		int length = originalPos - position;
		byte[] buffer = new byte[length];
		for (int i = 0; i < length; i++)
			buffer[i] = mappedBuffer.get(position + i);

		return buffer;

	}

	/**
	 * Returns the line starting at position, including its line break.
	 * 
	 * @param position
	 *            The current buffer position.
	 * @return The bytes of the line starting at the current buffer position.
	 */
	private byte[] readNextLine(int position) {
		// The UTF-16 loops consume two bytes per step, so position must be even relative to the
		// text start. A single trailing odd byte is never read.
		int startPosition = position; // The current buffer position.

		// Read until we find a newline.
		if (charset.equals("UTF-16LE")) {
			while ((position < fileLength - 1)) {
				byte b0 = mappedBuffer.get(position++);
				byte b1 = mappedBuffer.get(position++);
				if (b0 == '\n' && b1 == 0) {
					break;
				}
			}
		} else if (charset.equals("UTF-16BE")) {
			while ((position < fileLength - 1)) {
				byte b0 = mappedBuffer.get(position++);
				byte b1 = mappedBuffer.get(position++);
				if (b0 == 0 && b1 == '\n') {
					break;
				}
			}
		} else {
			// The break byte is included in the result. With no break, the line runs to the end of
			// the file.
			while ((position < fileLength) && mappedBuffer.get(position++) != '\n')
				;
		}

		// Construct a new array with the bytes.
		int length = position - startPosition;
		byte[] buffer = new byte[length];
		for (int i = 0; i < length; i++)
			buffer[i] = mappedBuffer.get(startPosition + i);

		return buffer;
	}

	/**
	 * Paginates starting from the current buffer position.
	 */
	private Vector<String> paginateDown() {

		// The setters only store values, so the paint is refreshed before measuring.
		paint.setTextSize(textSize);
		paint.setColor(textColor);

		String line = "";
		String thisLine = "";
		String seperator = "";

		Vector<String> thisPage = new Vector<String>();

		// Here we'll keep picking lines until we've filled the page.
		while ((thisPage.size() < linesPerPage) && (currentOffset < fileLength)) {
			thisLine = "";
			seperator = "";
			int bytesRead = 0;

			// Pick the next line and convert to a string.
			byte[] lineBytes = readNextLine(currentOffset);
			bytesRead = lineBytes.length;
			currentOffset += bytesRead;
			try {
				line = new String(lineBytes, charset);
			} catch (UnsupportedEncodingException e) {
				Log.i("log123", "-----------pageDown-不支持编码方式" + e.getMessage());
			}

			// Strip the trailing newline characters (if any).
			if (line.indexOf("\r\n") != -1) {
				line = line.replaceAll("\r\n", "");
				seperator = "\r\n";
			} else if (line.indexOf("\n") != -1) {
				line = line.replaceAll("\n", "");
				seperator = "\n";
			}

			// A line holding only a break still takes a blank row.
			if (line.length() == 0) {
				thisPage.add(line);
			}

			// Now we have a valid line of text. Split into page-sized segments.
			while (line.length() > 0) {
				// Determine the amount of text that can be displayed in this page.
				int charsToDraw = paint.breakText(line, true, contentWidth, null);

				// Get the portion of text that can be shown in this page, add
				// to the list.
				thisLine = line.substring(0, charsToDraw);
				thisPage.add(thisLine);

				line = line.substring(charsToDraw);
				// Stops mid-line once the page is full. The rest is handled below.
				if (thisPage.size() >= linesPerPage) {
					break;
				}
			}
			// Push the undisplayed remainder back so the next page starts with it.
			if (line.length() != 0) {
				try {
					// The remainder is re-encoded with its separator to find how far to step back.
					// For example, "abc" plus "\r\n" in UTF-8 is 5 bytes. This relies on
					// re-encoding giving the same bytes as the file.
					byte[] b = (line + seperator).getBytes(charset);
					currentOffset -= b.length;
				} catch (UnsupportedEncodingException e) {
					Log.i("log123", "-----------pageDown-不支持编码方式" + e.getMessage());
				}

			}
		}
		return thisPage;
	}

	/**
	 * Walks back over whole source lines from startOffset until the page is full and trims surplus
	 * rows from the top. It then lays the page out forward again from the new start, so rows match
	 * what pageDown would produce.
	 */
	public final void pageUp() throws IOException {
		if (startOffset > 0) {// 如果还有

			atStart = false;
			lines.clear();

			if (startOffset < 0)
				startOffset = 0;

			String line = "";
			Vector<String> thisPage = new Vector<String>();

			// Here we'll keep picking lines until we've filled the page.
			while ((thisPage.size() < linesPerPage) && (startOffset > 0)) {
				Vector<String> temp = new Vector<String>();
				// Pick the previous line and convert to a string.
				byte[] lineBytes = readPreviousLine(startOffset);
				startOffset -= lineBytes.length;
				try {
					line = new String(lineBytes, charset);
				} catch (UnsupportedEncodingException e) {
					Log.i("log123", "-----------pageDown-不支持编码方式" + e.getMessage());
				}

				// Strip the trailing newline characters (if any).
				line = line.replaceAll("\r\n", "").replaceAll("\n", "");
				// 如果获取的信息为空，就现在temp中加入一空字符串
				if (line.length() == 0) {
					temp.add(line);
				}

				// Now we have a valid line of text. Split into page-sized segments.
				while (line.length() > 0) {
					// Determine the amount of text that can be displayed in this page.
					int charsToDraw = paint.breakText(line, true, contentWidth, null);

					// Get the portion of text that can be shown in this page, add
					// it to the lines read for this source line.
					temp.add(line.substring(0, charsToDraw));
					line = line.substring(charsToDraw);
				}

				// Insert the lines read into the current page.
				thisPage.addAll(0, temp);
			}
			// If we read in too many lines, pop them off the top of the stack.
			while (thisPage.size() > linesPerPage)
				try {
					// Dropping a top row moves the page start forward by that row's encoded
					// length.
					startOffset += thisPage.get(0).getBytes(charset).length;
					thisPage.remove(0);
				} catch (UnsupportedEncodingException e) {
					Log.i("log123", "-----------pageDown-不支持编码方式" + e.getMessage());
				}

			// The final rows come from paginateDown, which also sets currentOffset to the page
			// end.
			currentOffset = startOffset;
			lines = paginateDown();
		} else {
			startOffset = 0;
			atStart = true;
		}
	}

	public final void setStartOffset(int offset) {

		this.startOffset = offset;
	}

	public final void setBackground(Bitmap bitmap) {
		this.background = bitmap;
	}

	Bitmap bitmap;

	/**
	 * Allocates a new bitmap on every call. When nothing is paginated yet, the first page is laid
	 * out here.
	 */
	public final void renderInto(ImageView view) {
		// The off-screen bitmap and canvas to draw into
		bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

		drawPage(new Canvas(bitmap));
		view.setImageBitmap(bitmap);
	}

	/**
	 * Draws the current page onto canvas, laying out the first page when nothing is paginated yet.
	 */
	public final void drawPage(Canvas canvas) {
		paint.setTextSize(textSize);
		paint.setColor(textColor);
		if (lines.size() == 0) {

			lines = paginateDown();
		}
		if (lines.size() > 0) {
			if (background == null)
				canvas.drawColor(backgroundColor);
			else
				canvas.drawBitmap(background, 0, 0, null);

			int y = marginTop;
			for (String text : lines) {
				y += textSize;
				canvas.drawText(text, marginLeft, y, paint);
			}
			// For example, currentOffset 5000 of fileLength 20000 gives 0.25, shown as "25.0%".
			float percent = (float) ((currentOffset * 1.0 / fileLength));
			DecimalFormat df = new DecimalFormat("#0.0");
			String percentStr = df.format(percent * 100) + "%";
			// The width of the widest label "999.9%" is reserved, so the label's left edge stays
			// at the same x for every value.
			int precentWidth = (int) paint.measureText("999.9%") + 1;
			canvas.drawText(percentStr, viewWidth - precentWidth, viewHeight - EbookUtils.dpToPx(context, 5), paint);
		} else {
			// An empty page draws only the background bitmap, so setBackground must have been
			// called.
			canvas.drawBitmap(background, 0, 0, null);
		}
	}

	/**
	 * Maps the whole file read-only. The chapter scan starts at most once per renderer, and only
	 * for source "bookshelf". A negative readLength keeps the current offsets.
	 */
	public final void open(String filePath, int readLength, Handler handler, ProgressDialog pre, String source)
			throws IOException {
		file = new File(filePath);
		if (file != null) {
			long length = file.length();
			fileLength = (int) length;
			RandomAccessFile reader = new RandomAccessFile(file, "r");
			FileChannel channel = reader.getChannel();
			mappedBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, length);

			// 开启章节扫描线程
			if (source.equals("bookshelf")) {
				if (scanStarted == false) {
					scanStarted = true;
					ChapterScanThread cs = new ChapterScanThread(this, mappedBuffer, fileLength, handler, pre);
					cs.start();
				}
			}
			if (readLength >= 0) {
				this.startOffset = (int) readLength;
				this.currentOffset = (int) readLength;
			}

		}
	}

	/**
	 * At the end of the file only atEnd is set and the shown rows stay. Otherwise the new page
	 * starts where the previous one ended.
	 */
	public final void pageDown() throws IOException {
		if (currentOffset >= fileLength)
			atEnd = true;
		else {
			atEnd = false;
			lines.clear();
			startOffset = currentOffset;
			lines = paginateDown();
		}
	}

	public final void setCurrentOffset(int offset) {
		this.currentOffset = offset;
	}

	public final void release() {
		lines.clear();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	public final void setTextColor(int color) {
		textColor = color;
	}

	public final int getStartOffset() {
		return startOffset;
	}

	/**
	 * Recomputes the rows per page from the content height fixed in the constructor.
	 */
	public final void setTextSize(int textSize) {
		this.textSize = textSize;
		linesPerPage = (int) (contentHeight / textSize) - 1;
	}

	public final int getCurrentOffset() {
		return currentOffset;
	}

	public final String getFirstLine() {

		return lines.size() > 0 ? lines.get(0) : "";
	}

	public final boolean isAtStart() {
		return atStart;
	}

	public final boolean isAtEnd() {
		return atEnd;
	}

	public final int getFileLength() {
		return fileLength;
	}
}

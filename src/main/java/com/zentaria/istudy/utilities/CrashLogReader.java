/*
 * Gathers every log in the IESTUDY/crash folder that CrashHandler writes into one string,
 * optionally Base64-encoded. All the work is in the static method, so the constructors and the
 * stored context play no part in it.
 */
package com.zentaria.istudy.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.codec.binary.Base64;

public final class CrashLogReader
{
	private Context context;

	public CrashLogReader() {
	}

	public CrashLogReader(Context ctx) {
			this.context = ctx;
	}

	/**
	 * When canBase64Decode equals "Y", the result is Base64-encoded, not decoded. Any other
	 * non-null value returns plain text, and null throws at the comparison.
	 */
	public static String readCrashLogs(String canBase64Decode)
	{
		String crashLogs = "";
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		String path = Environment.getExternalStorageDirectory() + "/IESTUDY/crash/";
		File dir = new File(path);

		// A missing folder yields an empty string, which is never encoded.
		if(dir.exists())
		{
			InputStream is = null;
			File[] crashFiles = dir.listFiles();
			for (int i = 0; i < crashFiles.length; i++)
			{
				// Resetting per entry means each file's text is appended on its own. A directory
				// entry adds only the separator.
				baos.reset();
				if (crashFiles[i].isFile()) {
					File f = crashFiles[i];
					// Storage state is checked per file. An unmounted state skips the read, but
					// the separator is still appended.
					if ("mounted".equals(Environment.getExternalStorageState())) {
						try
						{
							is = new FileInputStream(f);
							// at least one byte so that read() can report end of stream on empty files
							byte[] buffer = new byte[Math.max(is.available(), 1)];
							for (int len = -1; (len = is.read(buffer)) != -1; ) {
								baos.write(buffer, 0, len);
							}
						}
						catch (FileNotFoundException e)
						{
							e.printStackTrace();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						finally
						{
							if (is != null) {
								try {
									is.close();
								} catch (IOException e2) {
									e2.printStackTrace();
								}
							}
						}
					}
				}
				// Each entry is prefixed with "\n\r", and the bytes are decoded with the platform
				// charset.
				crashLogs = crashLogs + "\n\r" + new String(baos.toByteArray());
            }
		}
		if (canBase64Decode.equals("Y"))
        {
            if (!crashLogs.equals(""))
            {
            	Base64 base64 = new Base64();
				byte[] encodeByte = base64.encode(crashLogs.getBytes());
				crashLogs = new String(encodeByte);
            }
        }
		return crashLogs;
	}
}

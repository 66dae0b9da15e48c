package com.zentaria.istudy.ebook;

import android.content.Context;

import com.zentaria.istudy.utilities.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utility methods.
 */
public final class EbookUtils {

	/**
	 * Shared result list filled as a side effect by SuffixFileFilter. Every findFiles call
	 * replaces it, so concurrent scans share one list.
	 */
	static ArrayList foundFiles;

	/**
	 * Converts density-independent pixels into pixels.
	 * 
	 * @param ctx
	 *            Where the density can be obtained
	 * @param dp
	 *            The number of pixels to convert
	 * @return The value in pixels, rounded to an <code>int</code>
	 */
	public static int dpToPx(final Context ctx, float dp) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds positive values to the nearest pixel. For example, 15 dp at density
		// 2.0 gives 30.5, which becomes 30.
		return (int) (dp * scale + 0.5f);
	}

	public static int spToPx(final Context ctx, float sp) {
		final float scale = ctx.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	/**
	 * Enumerates the files with the given extensions in the given directory
	 * and its sub directories.
	 * 
	 * @param directory
	 *            The directroy to scan
	 * @return the list of files
	 */
	static public ArrayList findFiles(File directory, String[] extensions) {
		// Earlier returned lists are not cleared, only replaced. One list collects every extension
		// in order.
		foundFiles = new ArrayList();
		for (int i = 0; i < extensions.length; ++i) {
			scanDirectory(directory, extensions[i]);
		}
		return foundFiles;
	}

	/**
	 * The return value is not used. Matches and the recursion into subdirectories both happen
	 * inside the filter.
	 */
	static public void scanDirectory(File directory, String extension) {
		// Recurse any sub directories
		directory.listFiles(new SuffixFileFilter(extension));
	}

	/**
	 * @param zipFile你要解压的文件的路径
	 * @param folderPath存放解压后文件的路径，只需要定到存放文件的目录
	 */
	public static void unzip(String zipFile, String folderPath) {
		// The trailing slash lets entry names be appended directly to build paths.
		if (!folderPath.endsWith("/")) {
			folderPath += "/";
		}
		int BUFFER = 4096;
		String strEntry; // 保存每个zip的条目名称

		ZipInputStream zis = null;
		try {
			FileInputStream fis = new FileInputStream(zipFile);
			zis = new ZipInputStream(
					new BufferedInputStream(fis));
			ZipEntry entry; // 每个zip条目的实例
			byte data[] = new byte[BUFFER];
			String basePath = new File(folderPath).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}

			while ((entry = zis.getNextEntry()) != null) {
				int count;
				strEntry = entry.getName();

				File entryFile = new File(folderPath + strEntry);
				String entryPath = entryFile.getCanonicalPath();
				// Entries whose canonical path lies outside the target folder, such as names with
				// "../", are skipped and not written.
				if (!entryPath.startsWith(basePath)
						&& !(entryPath + File.separator).equals(basePath)) {
					zis.closeEntry();
					continue;
				}
				if (!entry.isDirectory()) {
					File entryDir = entryFile.getParentFile();
					if (!entryDir.exists()) {
						entryDir.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(entryFile);
					// read returns -1 at the end of the current entry, which ends this copy.
					while ((count = zis.read(data)) > 0) {
						fos.write(data, 0, count);
					}
					fos.close();
				} else {
					entryFile.mkdirs();
				}
				zis.closeEntry();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A partial folder would be taken for the unzipped book, so it goes.
			StorageUtils.deleteDirectory(new File(folderPath));
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}

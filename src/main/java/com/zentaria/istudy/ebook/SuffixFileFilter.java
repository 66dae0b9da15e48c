package com.zentaria.istudy.ebook;

import java.io.File;
import java.io.FileFilter;

/**
 * Filters files according to the supplied suffix.
 * 
 * <P>
 * Call this filter to obtain all files with a given suffix.
 * </P>
 * 
 */
final class SuffixFileFilter implements FileFilter {

	/** The suffix to filter on */
	private final String suffix;

	/**
	 * The constructor needs the suffix to filter with.
	 * 
	 * @param extension
	 *            The suffix.
	 */
	SuffixFileFilter(String extension) {
		// Compared against the lowercased absolute path, so the suffix must be lowercase to match,
		// for example ".txt".
		suffix = extension;
	}

	/**
	 * Tests whether the specified abstract pathname should be included in a
	 * pathname list.
	 * 
	 * @param pathName
	 *            The abstract pathname to be tested
	 * @return <code>true</code> if and only if <code>pathname</code> should be
	 *         included
	 */
	@Override
	public final boolean accept(File pathName) {
		// Matching files are added to EbookUtils.foundFiles, which findFiles must have created
		// first. Directories are scanned recursively from inside this call.
		if (pathName.isFile()
				&& pathName.getAbsolutePath().toLowerCase().endsWith(suffix)) {
			EbookUtils.foundFiles.add(pathName);
			return true;
		} else if (pathName.isDirectory()) {
			EbookUtils.scanDirectory(pathName, suffix);
			return true;
		} else {
			return false;
		}
	}

}

/*
 * Maps each cache key to one file in the cache directory. Reads and writes update the file's
 * modification time, so the time records the last write or read.
 */
package com.zentaria.istudy.utilities;

import java.io.File;

/**
 * DiskCache的文件管理: 每个键对应缓存目录中的一个文件
 */
final class FileStore {
	private final File dir;

	FileStore(DiskCache cache, File dir) {
		this.dir = dir;
	}

	private File fileFor(String key) {
		// The file name is the key's hashCode in decimal, so two keys with the same hash share one
		// file and overwrite each other.
		return new File(dir, String.valueOf(key.hashCode()));
	}

	final File fileForWrite(String key) {
		return fileFor(key);
	}

	/**
	 * 写完后记下写入时间
	 */
	final void fileWrote(File file) {
		file.setLastModified(System.currentTimeMillis());
	}

	/**
	 * 读取时刷新最近使用时间
	 */
	final File fileForRead(String key) {
		File file = fileFor(key);
		if (file.exists()) {
			file.setLastModified(System.currentTimeMillis());
		}
		return file;
	}

	final boolean remove(String key) {
		return fileFor(key).delete();
	}
}

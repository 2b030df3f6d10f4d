/*
 * Maps URLs to files in a private "newsreader" cache directory and can empty that directory.
 * CacheDownloader chooses the cache file name for a URL, and AndroidCacheDirFileSystem turns that
 * name into a full path.
 */
package lorrovia.newsreader.android.activity;

import android.content.Context;
import android.util.Log;

import java.io.File;

import lorrovia.android.framework.io.AndroidCacheDirFileSystem;
import lorrovia.io.impl.CacheDownloader;

public class FileCache {

	private File cacheDir;

	private CacheDownloader cacheDownloader;

	private AndroidCacheDirFileSystem androidCacheDirFileSystem;

	public FileCache(Context context) {

		androidCacheDirFileSystem = new AndroidCacheDirFileSystem(context);

		cacheDownloader = new CacheDownloader(androidCacheDirFileSystem,
				"newsreader");

		// Find the dir to save cached images
		String path = androidCacheDirFileSystem
				.getFullPath("newsreader/");
		cacheDir = new File(path);
		
		// The directory is created up front so later file writes under it do not fail on a missing
		// parent.
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getFile(String url) {

		String fileName = cacheDownloader.getCacheFilePath(url);

		Log.i("FileCache", "Cache file " + fileName);

		// Only the File handle is built here; the file itself may not exist yet.
		File f = new File(androidCacheDirFileSystem.getFullPath(fileName));

		return f;
	}

	public void clear() {
		File[] files = cacheDir.listFiles();
		// listFiles returns null when the directory is missing or unreadable, so there is nothing
		// to delete.
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Only the top-level entries are deleted, and a failed delete is ignored; a non-empty
			// subdirectory would stay.
			file.delete();
		}
	}

}

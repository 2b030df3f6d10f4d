/*
 * Read-only IFileSystem over the application's assets, opened through the context's AssetManager.
 * Writes throw an exception, deletes log an error and return false, and getFullPath returns null
 * because assets have no file path.
 */
package lorrovia.android.framework.io;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lorrovia.io.IFileSystem;
import lorrovia.log.Logger;

public class AndroidAssetFileSystem implements IFileSystem {
	private static Logger logger = Logger.getLogger(AndroidAssetFileSystem.class);
	private final Context context;
	
	public AndroidAssetFileSystem(Context context) {
		this.context = context;
	}

	@Override
	public InputStream getInputStream(String path) throws IOException {
		return context.getAssets().open(path);
	}

	@Override
	public OutputStream getOutputStream(String path) throws Exception {
		throw new Exception("Could not write to asset folder");
	}

	@Override
	public boolean exists(String path) {
		// Existence is tested by opening and closing the asset; an IOException means it is
		// missing.
		boolean returnValue = false;
		try {
			InputStream inputStream =  getInputStream(path);
			inputStream.close();
			returnValue = true;
		} catch (IOException ex) {
		}

		return returnValue;
	}

	@Override
	public boolean deleteFile(String path) {
		logger.error("Could not delete file in assets");
		return false;
	}

	@Override
	public String getFullPath(String path) {
		return null;
	}
}

package lorrovia.android.framework.io;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

import lorrovia.io.IFileSystem;
import lorrovia.log.Logger;

/**
 * Relative paths resolve against storageDirectory. Paths starting with the file separator are used
 * as given.
 */
public abstract class AbstractAndroidFileSystem implements IFileSystem {
	private static Logger logger = Logger.getLogger(AbstractAndroidFileSystem.class);
	
	private final File storageDirectory;
	
	public AbstractAndroidFileSystem(File storageDirectory) {
		this.storageDirectory = storageDirectory;
	}

	@Override
	public InputStream getInputStream(String path) throws IOException {
		File file = getFileFromPath(path);
		return new FileInputStream(file);
	}
	
	/**
	 * Get the output stream for a given path, creating the missing parent
	 * directories and the file if needed.
	 * Paths not starting with the file separator are resolved against the
	 * storage directory.
	 */
	@Override
	public OutputStream getOutputStream(String path) throws Exception {
		// Holding the lock across the existence check, directory creation and file creation keeps
		// concurrent callers from racing on one path.
		synchronized (this) {
			File file = getFileFromPath(path);
			if (!file.exists()) {
				File directory = new File(file.getParent());
				synchronized (this) {
					// Do not allow multiple threads to make the same directory, it
					// is unlikely, but possible that one thread could create it and
					// another would get an error trying to do the same
					if (!directory.exists()) {
						boolean ok = directory.mkdirs();
						if (!ok) {
							throw new Exception("Could not create directory " + directory.getPath());
						}
					}
				}
				file.createNewFile();
			}
			// Writes are buffered in 2048-byte chunks, so callers must flush or close the stream
			// to write the remainder.
			return new BufferedOutputStream(new FileOutputStream(file), 2048);
		}
	}
	
	@Override
	public String getFullPath(String path) {
		// With storage /data/cache, "a/b.txt" becomes "/data/cache/a/b.txt". A null path is joined
		// as the text "null".
		return path == null || !path.startsWith(File.separator) ? storageDirectory.getAbsolutePath() + File.separator + path : path;
	}
	
	private File getFileFromPath(String path) {
		String fullPath = getFullPath(path);
		return new File(fullPath);
	}

	@Override
	public boolean exists(String path) {
		File file = getFileFromPath(path);
		return file.exists();
	}
	
	public long getDirectorySize(String path) {
		return getDirectorySize(getFileFromPath(path));
	}
	
	/**
	 * Returns false when deletion throws IOException.
	 */
	public boolean deleteDirectory(String path) {
		boolean result = false;
		try {
			FileUtils.deleteDirectory(getFileFromPath(path));
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public boolean deleteFile(String path) {
		File file = getFileFromPath(path);
		return file.delete();
	}
	
    /**
     * Sums file lengths recursively through subdirectories. A missing directory, a regular file
     * or a directory that can't be listed gives 0.
     */
    private static long getDirectorySize(File dir) {
        long size = 0;
        if (dir.exists()) {
            File [] fileList = dir.listFiles();
            for (int i = 0; fileList != null && i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getDirectorySize(fileList[i]);
                } else {
                    size+=fileList[i].length();
                }
            }
        }
        return size;
    }
}

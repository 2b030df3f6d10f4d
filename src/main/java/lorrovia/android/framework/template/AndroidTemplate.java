/*
 * Supplies the template engine base class with a file system backed by the Android asset manager,
 * so template paths are opened as packaged assets. Only reading is wired up; the other file system
 * calls return null or false.
 */
package lorrovia.android.framework.template;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import lorrovia.io.IFileSystem;
import lorrovia.template.MiniTemplatorTemplate;

public class AndroidTemplate extends MiniTemplatorTemplate {

	@Inject
	public AndroidTemplate(final AssetManager assetManager) {
		super(new IFileSystem() {

			@Override
			public OutputStream getOutputStream(String path) throws Exception {
				return null;
			}

			@Override
			public InputStream getInputStream(String path) throws IOException {
				// Paths are relative to the assets root, and a missing asset surfaces as an
				// IOException from open.
				return assetManager.open(path);
			}

			@Override
			public boolean exists(String path) {
				return false;
			}

			@Override
			public boolean deleteFile(String path) {
				return false;
			}

			@Override
			public String getFullPath(String path) {
				return null;
			}
		});
	}

}

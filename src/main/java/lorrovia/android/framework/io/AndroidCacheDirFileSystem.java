package lorrovia.android.framework.io;

import android.content.Context;

import javax.inject.Inject;

public class AndroidCacheDirFileSystem extends AbstractAndroidFileSystem {
	@Inject
	public AndroidCacheDirFileSystem(Context context) {
		super(context.getCacheDir());
	}

	@Override
	public String getFullPath(String path) {
		return path == null || !path.startsWith("file:///") ? super.getFullPath(path) : path;
	}
}

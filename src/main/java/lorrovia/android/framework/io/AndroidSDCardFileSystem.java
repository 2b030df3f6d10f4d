/*
 * File system rooted at the external storage directory, using the parent's path rules.
 */
package lorrovia.android.framework.io;

import android.os.Environment;

public class AndroidSDCardFileSystem extends AbstractAndroidFileSystem {
	public AndroidSDCardFileSystem() {
		super(Environment.getExternalStorageDirectory());
	}
}

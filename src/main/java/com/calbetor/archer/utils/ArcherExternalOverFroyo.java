/*
 * Resolves a path under the app-specific external files directory, falling back to internal
 * storage when external storage is unavailable; getInstance builds a new object on every call.
 */
package com.calbetor.archer.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用外部存储目录下的文件路径
 * */
public class ArcherExternalOverFroyo {

	private final Context mContext;

	private ArcherExternalOverFroyo(Context context) {
		mContext = context;
	}

	public static ArcherExternalOverFroyo getInstance(Context context) {
		return new ArcherExternalOverFroyo(context);
	}

	public String createExternalFile(String name) {
		File dir = mContext.getExternalFilesDir(null);
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		// Creates the directory only; the named file itself is not created.
		dir.mkdirs();
		return new File(dir, name).getAbsolutePath();
	}
}

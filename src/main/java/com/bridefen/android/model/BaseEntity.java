package com.bridefen.android.model;

import java.io.File;

/**
 * Base of the file-backed records; deletes a file, or a folder with all it holds.
 */
public class BaseEntity {

	public void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteFile(child);
				}
			}
		}
		file.delete();
	}
}

package com.bridefen.android.model;

import java.io.File;

/**
 * Base of the file-backed records; deletes a file, or all that a folder holds. The folder itself
 * stays, so that it can be filled again, as the reader does with its decrypted media.
 */
public class BaseEntity {

	public void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			file.delete();
			return;
		}
		for (File child : children) {
			deleteFile(child);
			child.delete();
		}
	}
}

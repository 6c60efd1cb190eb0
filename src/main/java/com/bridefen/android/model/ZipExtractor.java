/*
 * Unpacks every entry of a zip archive under a target directory. It creates folders as needed and
 * skips any entry whose path would resolve outside that directory. The buffer, the open ZipFile
 * and the read count live in instance fields, so one instance should not run two extractions at
 * once.
 */
package com.bridefen.android.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipExtractor {
	private int BUFF_SIZE;
	private byte[] buffer;
	private ZipFile zipFile;
	private int readCount;

	public ZipExtractor() {
		this(512);
	}

	/**
	 * size must be positive: with a zero-length buffer, read returns 0 at once and every file
	 * would be written empty.
	 */
	public ZipExtractor(int size) {
		BUFF_SIZE = size;
		buffer = new byte[BUFF_SIZE];
	}

	/**
	 * An IOException goes on to the caller, with the archive closed, so that a failed extraction
	 * is not taken for a finished one.
	 */
	public final void extractTo(String fileName, String target) throws IOException {
		try {
			zipFile = new ZipFile(fileName);
			// The canonical form resolves "..", "." and symbolic links, so the containment check
			// compares real paths.
			String basePath = new File(target + File.separator)
					.getCanonicalPath();
			Enumeration itemsEnum = zipFile.entries();
			while (itemsEnum.hasMoreElements()) {
				ZipEntry item = (ZipEntry) itemsEnum.nextElement();
				File destFile = new File(target + File.separator
						+ item.getName());
				if (!isInside(basePath, destFile)) {
					continue;
				}
				if (item.isDirectory()) {
					destFile.mkdirs();
				} else {
					File parent = destFile.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					InputStream is = zipFile.getInputStream(item);
					FileOutputStream fos = new FileOutputStream(destFile);

					try {
						while ((readCount = is.read(buffer)) > 0) {
							fos.write(buffer, 0, readCount);
						}
					} finally {
						fos.close();
						is.close();
					}
				}
			}
		} catch (IOException exp) {
			exp.printStackTrace();
			throw exp;
		} finally {
			if (zipFile != null) {
				zipFile.close();
			}
		}

	}

	/**
	 * Example with the base /sd/out: an entry ../x resolves to /sd/x and is rejected. An entry
	 * resolving to /sd/outside/y also fails, because the prefix carries the trailing separator,
	 * while /sd/out/a/b passes.
	 */
	private static boolean isInside(String basePath, File destFile)
			throws IOException {
		String destPath = destFile.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		return destPath.equals(basePath) || destPath.startsWith(prefix);
	}
}

/*
 * Builds the app's storage directories and file paths as static strings under external storage;
 * every entry except rootDir sits under baseDir.
 */
package com.bridefen.android.model;

import android.os.Environment;

public final class StoragePaths {
	/**
	 * Evaluated once, at class initialization. The File is turned into a string before
	 * "/bridefen/" is appended to it.
	 */
	public static final String rootDir = Environment
			.getExternalStorageDirectory() + "/bridefen/";
	public static final String baseDir = rootDir + "zgjjzk/";

	public static final String tempDir = baseDir + "temp/";

	public static final String downloadDir = baseDir + "download/";

	public static final String infoDir = baseDir + "info/";

	public static final String picDir = baseDir + "pic/";

	private static String shelfDir = baseDir + "shelf/";

	public static final String hiddenShelfDir = baseDir + ".shelf/";

	private static String downloadInfoFile = infoDir + "download.info";
	private static String loginInfoFile = infoDir + "login.info";
	private static String packageInfoFile = infoDir + "package.info";

	/**
	 * These are not final and stay null until other code assigns them.
	 */
	public static String appTempDir = null, agentHeader = null, refersHeader = null, mcpHeader = null;
}

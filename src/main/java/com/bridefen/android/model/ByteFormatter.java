/*
 * Converts byte counts to megabytes with two decimals.
 */
package com.bridefen.android.model;

public final class ByteFormatter {
	private static boolean enabled = true;
	private static int unitCount = 0;
	private static int unitTotal = 0;

	/**
	 * Rounds to whole kilobytes first: 1000000 bytes gives 977, then 0.954, which is returned as
	 * 0.95.
	 */
	public static float toMegabytes(long bytes) {
		return Math.round(Math.round((float) bytes / 1024.0F)
				/ 1024.0F * 100.0F) / 100.0F;
	}
}

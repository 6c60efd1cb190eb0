/*
 * Records one cached bitmap's key, group and counted byte size.
 */
package com.bridefen.android.reader.common;

final class CacheEntry {
	public String group;
	public String path;
	public int size;
}

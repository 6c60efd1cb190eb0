/*
 * Keeps decoded bitmaps in one process-wide cache, keyed by file path or by a name the caller
 * picks, under a byte budget that every load shares. Each load first looks for a live cached
 * bitmap and moves its entry to the end of entries, so the list runs from least to most recently
 * used. On a miss it estimates the new image's size and recycles the oldest entries outside the
 * current group until the budget allows. It then decodes the image, records its size and stores
 * it. currentSize holds the sum of the recorded sizes and must change together with entries and
 * bitmapMap. Every public method is synchronized on the single instance.
 */
package com.bridefen.android.reader.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * 图片资源池
 */
public final class BitmapCache {

	/**
	 * maxSize is static and is lowered to currentSize after an OutOfMemoryError in any load.
	 * clear() does not restore it, so the lower budget lasts for the rest of the process.
	 */
	private static String logTag = "BitmapMng";

	/** 图片最大空间 */
	private static long maxSize = 6 * 1000000L;

	/** 智能清理比例 */
	private static float shrinkRatio = 0.35f;

	/** BitmapCache的唯一实例 */
	private static BitmapCache instance = null;

	/** 现有空间 */
	private long currentSize;

	/** 当前页面 */
	private String currentGroup = "";

	/**
	 * 图片池<br>
	 * key : string 图片名称<br> value : Bitmap 图片数据<br>
	 */
	@SuppressWarnings("unchecked")
	private Map bitmapMap = new HashMap();

	/** 缓存项列表，最近使用的在末尾 */
	private Vector entries = new Vector();

	/**
	 * 图片池的构造方法
	 */
	private BitmapCache() {
	}

	/**
	 * 从文件加载Bitmap<br>
	 * 
	 * @param path -
	 *            图片绝对路径
	 * @param gName -
	 *            组名称
	 * @return bitmap - 图片
	 */
	private synchronized Bitmap decodeFromFile(String path, String gName,
			BitmapFactory.Options opts) {

		// Returns null for an empty path, a missing file, a failed decode, or when eviction cannot
		// free enough room.
		Bitmap tmpBMP = null;
		if (path == null || path.length() <= 0) {
			return tmpBMP;
		}
		if (!new File(path).exists()) {
			return tmpBMP;
		}

		// A non-empty gName becomes the protected group for this and later evictions. A null or
		// empty gName leaves the previous group in place.
		if (gName != null && !"".equals(gName)) {
			currentGroup = gName;
		}

		boolean isInEntries = false;
		// 先取entries
		Iterator i = entries.iterator();
		CacheEntry cacheEntry = null;
		while (i.hasNext()) {
			cacheEntry = (CacheEntry) i.next();
			// On a hit the entry moves to the end of the list as most recently used and takes the
			// caller's group, even a null one.
			if (cacheEntry.path.equals(path)) {
				entries.remove(cacheEntry);
				if (bitmapMap.containsKey(path) && bitmapMap.get(path) != null
						&& !((Bitmap) bitmapMap.get(path)).isRecycled()) {
					tmpBMP = (Bitmap) bitmapMap.get(path);
					cacheEntry.group = gName;
					entries.add(cacheEntry);
					isInEntries = true;
				} else {
					// The entry exists but its bitmap is gone or recycled, so its size is released
					// and the image is decoded again below.
					currentSize -= cacheEntry.size;
				}
				break;
			}
		}

		// Reached on a miss, including a stale entry that was dropped above.
		if (!isInEntries) {

			boolean needFlush = false;
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds-only decode reads dimensions without allocating pixels. The resulting size is
			// an estimate in bytes at 4 per pixel, the most an entry records, and is used only to
			// decide on eviction: 800x600 gives 1920000.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			long size = options.outWidth * options.outHeight * 4L;

			if (currentSize + size > maxSize) {
				// 先回收别的组的图片
				needFlush = false;
				// Evicts until usage falls to 65% of maxSize (3,900,000 with the default
				// 6,000,000) and the new image fits, or until nothing can be evicted.
				while (currentSize > maxSize * (1 - shrinkRatio) || currentSize + size > maxSize) {
					boolean flushed = false;
					// Scans from the oldest entry and evicts the first one it is allowed to. Each
					// pass evicts at most one entry, then the while condition is checked again.
					for (i = entries.iterator(); i.hasNext();) {
						cacheEntry = (CacheEntry) i.next();
						// A grouped entry is protected when gName is null, when no group has been
						// set yet, or when it belongs to currentGroup. So with a null gName only
						// ungrouped entries can be evicted.
						if (cacheEntry.group != null
								&& !"".equals(cacheEntry.group)
								&& (gName == null || "".equals(currentGroup) || cacheEntry.group
										.equalsIgnoreCase(currentGroup))) {
							continue;
						}
						if (bitmapMap.containsKey(cacheEntry.path)) {
							((Bitmap) bitmapMap.get(cacheEntry.path)).recycle();
							bitmapMap.remove(cacheEntry.path);
							needFlush = true;
						}
						entries.remove(cacheEntry);
						currentSize -= cacheEntry.size;
						flushed = true;
						break;
					}
					// Every remaining entry is protected, so stop and let the fit check below
					// decide.
					if (!flushed) {
						break;
					}
					// A load without a group only makes room for the new image instead of
					// shrinking to 65%. For example, with 5,000,000 in use and 1,920,000 needed,
					// it stops once usage is below 4,080,000.
					if (gName == null || "".equals(gName)) {
						if (currentSize + size < maxSize) {
							break;
						}
					}
				}
			}
			// System.gc() runs only when this call recycled at least one bitmap.
			if (needFlush) {
				System.gc();
			}
			// Decodes only if the estimate fits. Otherwise tmpBMP stays null and is returned.
			if (currentSize + size <= maxSize && tmpBMP == null) {
				cacheEntry = new CacheEntry();
				try {
					tmpBMP = BitmapFactory.decodeFile(path, null);
				} catch (OutOfMemoryError e) {
					// After running out of memory the budget drops to what is already held, so
					// later misses evict before they decode.
					maxSize = currentSize;
					tmpBMP = null;
				}
				if (tmpBMP == null) {
					return null;
				}
				cacheEntry.path = path;
				cacheEntry.group = gName;
				// The recorded size is 4 bytes per pixel with alpha and 3 without, so it can be
				// below the estimate. An 800x600 image without alpha records 1,440,000.
				if (tmpBMP.hasAlpha()) {
					cacheEntry.size = tmpBMP.getHeight() * tmpBMP.getWidth()
							* 4;
				} else {
					cacheEntry.size = tmpBMP.getHeight() * tmpBMP.getWidth()
							* 3;
				}

				// Logs the recorded size next to the bitmap's real byte count, getRowBytes times
				// height.
				Log.d(logTag, "**********" + cacheEntry.size + "**********"
						+ (tmpBMP.getRowBytes() * tmpBMP.getHeight()));
				// currentSize, entries and bitmapMap are updated together so later evictions see
				// the new image.
				currentSize += cacheEntry.size;
				entries.add(cacheEntry);
				bitmapMap.put(path, tmpBMP);
				Log.d(logTag, path + "----------" + currentSize);
			}
		}

		// The entry listing is logged only after a hit or a successful decode.
		if (tmpBMP != null) {
			dumpEntries();
		}
		return tmpBMP;
	}

	/**
	 * 获取Bitmap资源池的唯一实例
	 * 
	 * @return BitmapCache
	 */
	public static synchronized BitmapCache getInstance() {
		// Lazy creation is guarded by the class lock, so concurrent first calls get the same
		// instance.
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/**
	 * 显示现有资源的配置信息
	 */
	private void dumpEntries() {

		// Called only from a synchronized method, so entries cannot change while it is listed.
		Log.d(logTag, "start");
		for (Iterator i = entries.iterator(); i.hasNext();) {
			CacheEntry cacheEntry = (CacheEntry) i.next();
			Log.d(logTag, cacheEntry.path + "--" + cacheEntry.group + "---"
					+ cacheEntry.size);
		}
		Log.d(logTag, "end--" + currentSize);
	}

	/**
	 * 从输入流加载Bitmap<br>
	 * 
	 * 注：path必须是存在的文件路径，用作缓存的键。
	 * 如果如图片已经在缓冲中，则直接返回！
	 * 如果图片不存在，则会从InputStream中decodeStream成bitmap。
	 * 
	 * @param path -
	 *            图片路径
	 * @param is -
	 *            数据流
	 * @param gName -
	 *            组名
	 * @return bitmap - 图片
	 */
	public synchronized Bitmap decodeFromStream(String path, InputStream is,
			String gName, BitmapFactory.Options opts) {
		// Works like decodeFromFile, but the bitmap comes from is and path serves only as the
		// cache key, after a check that the file exists. The stream is read but never closed here.
		Bitmap tmpBMP = null;
		if (path == null || path.length() <= 0) {
			return tmpBMP;
		}
		if (!new File(path).exists()) {
			return tmpBMP;
		}
		if (gName != null && !"".equals(gName)) {
			currentGroup = gName;
		}

		boolean isInEntries = false;
		// 先取entries
		Iterator i = entries.iterator();
		CacheEntry cacheEntry = null;
		while (i.hasNext()) {
			cacheEntry = (CacheEntry) i.next();
			if (cacheEntry.path.equals(path)) {
				entries.remove(cacheEntry);
				if (bitmapMap.containsKey(path) && bitmapMap.get(path) != null
						&& !((Bitmap) bitmapMap.get(path)).isRecycled()) {
					tmpBMP = (Bitmap) bitmapMap.get(path);
					cacheEntry.group = gName;
					entries.add(cacheEntry);
					isInEntries = true;
				} else {
					currentSize -= cacheEntry.size;
				}
				break;
			}
		}

		if (!isInEntries) {
			
			boolean needFlush = false;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The bounds pass reads the stream, so it is marked here and reset for the full decode.
			if (!is.markSupported()) {
				is = new BufferedInputStream(is);
			}
			// The mark limit of Integer.MAX_VALUE keeps every byte the bounds pass reads available
			// for reset.
			is.mark(Integer.MAX_VALUE);
			BitmapFactory.decodeStream(is, null , options);
			long size = options.outWidth * options.outHeight * 4L;
			
			if (currentSize + size > maxSize) {
				// 先回收别的组的图片
				needFlush = false;
				while (currentSize > maxSize * (1 - shrinkRatio) || currentSize + size > maxSize) {
					boolean flushed = false;
					for (i = entries.iterator(); i.hasNext();) {
						cacheEntry = (CacheEntry) i.next();
						// Only current-group entries are protected here. Unlike decodeFromFile, a
						// null gName does not shield other grouped entries, and an ungrouped load
						// still shrinks usage to 65%.
						if (cacheEntry.group != null && !"".equals(cacheEntry.group)
								&& cacheEntry.group.equalsIgnoreCase(currentGroup)) {
							continue;
						}
						if (bitmapMap.containsKey(cacheEntry.path)) {
							((Bitmap) bitmapMap.get(cacheEntry.path)).recycle();
							bitmapMap.remove(cacheEntry.path);
							needFlush = true;
						}
						entries.remove(cacheEntry);
						currentSize -= cacheEntry.size;
						flushed = true;
						break;
					}
					if (!flushed) {
						break;
					}
				}
			}
			if (needFlush) {
				System.gc();
			}
			if (currentSize + size <= maxSize && tmpBMP == null) {
				cacheEntry = new CacheEntry();
				try {
					// reset rewinds to the mark so the full decode starts at the first byte. If
					// the stream cannot reset, the IOException leads to a null result.
					is.reset();
					tmpBMP = BitmapFactory.decodeStream(is, null, null);
				} catch (IOException e) {
					tmpBMP = null;
				} catch (OutOfMemoryError e) {
					maxSize = currentSize;
					tmpBMP = null;
				}
				if (tmpBMP == null) {
					return null;
				}
				cacheEntry.path = path;
				cacheEntry.group = gName;
				
				if (tmpBMP.hasAlpha()) {
					cacheEntry.size = tmpBMP.getHeight() * tmpBMP.getWidth()
							* 4;
				} else {
					cacheEntry.size = tmpBMP.getHeight() * tmpBMP.getWidth()
							* 3;
				}
				
				Log.d(logTag, "***********" + cacheEntry.size
						+ "*************"
						+ (tmpBMP.getRowBytes() * tmpBMP.getHeight()));
				currentSize += cacheEntry.size;
				entries.add(cacheEntry);
				bitmapMap.put(path, tmpBMP);
				Log.d(logTag, path + "-------" + currentSize);
			}
		}

		return tmpBMP;
	}

	/**
	 * 加载本地文件<br>
	 * 
	 * @param filepath -
	 *            文件路径（绝对路径）
	 * @param gName -
	 *            文件分组
	 */
	public synchronized Bitmap loadFile(String filepath, String gName) {
		// Java locks are reentrant, so calling another synchronized method while holding this
		// instance's lock does not block.
		return decodeFromFile(filepath, gName, null);
	}

	/**
	 * 由像素数据创建Bitmap并放入缓存
	 * 
	 * @param gName - 组名
	 * @param name - 缓存名称
	 * @param data - 像素数据
	 * @param width - 宽度
	 * @param height - 高度
	 * @return bitmap - 图片，空间不足或创建失败时为null
	 */
	public synchronized Bitmap createBitmapFromPixels(String gName,
			String name, int[] data, int width, int height) {
		// name is only a cache key, and no file is checked.
		Bitmap tmpBMP = null;
		if (name == null || name.length() <= 0) {
			return null;
		}
		boolean isInEntries = false;
		Iterator i = entries.iterator();
		CacheEntry cacheEntry = null;
		while (i.hasNext()) {
			cacheEntry = (CacheEntry) i.next();
			if (cacheEntry.path.equals(name)) {
				entries.remove(cacheEntry);
				// A hit needs only a map entry. Unlike the decode methods, this path does not
				// check whether the bitmap was recycled.
				if (bitmapMap.containsKey(name)) {
					entries.add(cacheEntry);
					tmpBMP = (Bitmap) bitmapMap.get(name);
					cacheEntry.group = gName;
					isInEntries = true;
				} else {
					currentSize -= cacheEntry.size;
				}
				break;
			}
		}

		if (!isInEntries) {
			// Eviction here uses 4 bytes per pixel and stops as soon as the image fits, without
			// the shrink ratio. A 100x50 image needs 20,000.
			long size = width * height * 4;
			boolean needBreak = false;
			boolean needFlush = false;
			while (currentSize + size > maxSize) {
				boolean flushed = false;
				for (Iterator it = entries.iterator(); it.hasNext();) {
					CacheEntry ce = (CacheEntry) it.next();
					if (ce.group != null && !"".equals(ce.group) && ce.group.equalsIgnoreCase(currentGroup)) {
						needBreak = true;
						continue;
					}
					if (bitmapMap.containsKey(ce.path)) {
						((Bitmap) bitmapMap.get(ce.path)).recycle();
						bitmapMap.remove(ce.path);
						needFlush = true;
					}
					entries.remove(ce);
					currentSize -= ce.size;
					flushed = true;
					break;
				}
				// Nothing is left to evict, so there is no room: null is returned below.
				if (!flushed) {
					needBreak = true;
					break;
				}
			}
			if (needFlush) {
				System.gc();
			}
			if (needBreak) {
				return null;
			}

			try {
				// data must hold at least width*height colors, stored row by row.
				tmpBMP = Bitmap.createBitmap(data, width, height, Bitmap.Config.RGB_565);
			} catch (OutOfMemoryError e) {
				maxSize = currentSize;
				tmpBMP = null;
			}
			if (tmpBMP == null) {
				return null;
			}

			cacheEntry = new CacheEntry();
			cacheEntry.path = name;
			cacheEntry.group = gName;
			// RGB_565 has no alpha, so this records 3 bytes per pixel. A 100x50 image records
			// 15,000.
			if (tmpBMP.hasAlpha()) {
				cacheEntry.size = tmpBMP.getHeight() * tmpBMP.getWidth() * 4;
			} else {
				cacheEntry.size = tmpBMP.getHeight() * tmpBMP.getWidth() * 3;
			}
			currentSize += cacheEntry.size;

			entries.add(cacheEntry);
			bitmapMap.put(name, tmpBMP);
		}
		Log.d(logTag, name + "----------" + currentSize);
		return tmpBMP;
	}

	/**
	 * 清空图片
	 */
	public synchronized void clear() {
		// Recycles and drops every entry, starting with the oldest, and subtracts each recorded
		// size from currentSize.
		while (entries != null && entries.size() > 0) {
			CacheEntry cacheEntry = (CacheEntry) entries.firstElement();
			if (bitmapMap.containsKey(cacheEntry.path)) {
				((Bitmap) bitmapMap.get(cacheEntry.path)).recycle();
				bitmapMap.remove(cacheEntry.path);
			}
			currentSize -= cacheEntry.size;
			entries.remove(cacheEntry);
		}
		// With no current group, decodeFromFile protects all grouped entries until a grouped load
		// sets a group again.
		currentGroup = "";
		System.gc();
	}
}

/*
 * Scales fixed pixel sizes by ReaderSettings.displayMode once, when the class is initialized, and
 * exposes some of the results as public static ints.
 */
package com.bridefen.android.model;

import com.bridefen.android.reader.mainfile.ReaderSettings;

public final class ScaledDimens {
	/**
	 * Each field is floor(n / displayMode), computed during static initialization, so displayMode
	 * must already hold its value when ScaledDimens is first used, and later changes to it are not
	 * picked up. With a displayMode of 3, 960 gives 320 and 1920 gives 640.
	 */
	private static int heightXSmall960 = (int) Math.floor(960
			/ ReaderSettings.displayMode);
	private static int heightSmall1680 = (int) Math.floor(1680
			/ ReaderSettings.displayMode);
	/**
	 * The public fields are static but not final, so any class can overwrite them after
	 * initialization.
	 */
	public static int widthSmall1920 = (int) Math.floor(1920
			/ ReaderSettings.displayMode);
	public static int heightSmall1920 = (int) Math.floor(1920
			/ ReaderSettings.displayMode);
	private static int heightMedium2400 = (int) Math.floor(2400
			/ ReaderSettings.displayMode);
	private static int heightMedium2640 = (int) Math.floor(2640
			/ ReaderSettings.displayMode);
	private static int heightHuge4800 = (int) Math.floor(4800
			/ ReaderSettings.displayMode);
	private static int widthSmall1680 = (int) Math.floor(1680
			/ ReaderSettings.displayMode);
	public static int widthMedium2160 = (int) Math.floor(2160
			/ ReaderSettings.displayMode);
	private static int widthBase2160 = (int) Math.floor(2160
			/ ReaderSettings.displayMode);
	public static int widthLarge2160 = (int) Math.floor(2160
			/ ReaderSettings.displayMode);
	public static int widthXLarge4320 = (int) Math.floor(4320
			/ ReaderSettings.displayMode);
	public static int heightLarge3120 = (int) Math.floor(3120
			/ ReaderSettings.displayMode);
	private static int heightXLarge3120 = (int) Math.floor(3120
			/ ReaderSettings.displayMode);
	private static int widthMedium2400 = (int) Math.floor(2400
			/ ReaderSettings.displayMode);
	private static int widthAlt2160 = (int) Math.floor(2160
			/ ReaderSettings.displayMode);
	private static int widthRef2160 = (int) Math.floor(2160
			/ ReaderSettings.displayMode);
}

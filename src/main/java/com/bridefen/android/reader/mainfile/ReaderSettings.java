package com.bridefen.android.reader.mainfile;

/**
 * Process-wide settings held in static fields. ConfigActivity and MagazineHelp read layoutMode and
 * backgroundMode when they are created.
 */
public final class ReaderSettings {

    public static int offsetX = 0;
    public static int offsetY = 0;

    public static float scale = 1.0F;

    public static int layoutMode = 1; // 屏幕方向 0:横屏 1:竖屏
    public static int backgroundMode = 1;   // 为1时显示背景图

    public static int encryption = 1;

    public static int displayMode;
}

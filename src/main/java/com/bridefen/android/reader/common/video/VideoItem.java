/*
 * Plain holder with a single package-visible field and no methods.
 */
package com.bridefen.android.reader.common.video;

/**
 * 视频文件列表中的一项
 */
final class VideoItem {
	String path; // 视频文件路径
}

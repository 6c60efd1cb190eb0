package com.bridefen.android.reader.common.video;

/**
 * Volume control of the player. The activity only declares a field of this type and never builds
 * one.
 */
final class SoundView {
}

/*
 * Pairs an InputStream with an int length, which are set separately.
 */
package com.bridefen.android.model;

import java.io.InputStream;

public final class StreamContent {
	private InputStream stream;
	/**
	 * Defaults to 0 and is never checked against the stream's actual size.
	 */
	private int length;

	public final InputStream getStream() {
		return stream;
	}

	public final void setStream(InputStream stream) {
		this.stream = stream;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final int getLength() {
		return this.length;
	}
}

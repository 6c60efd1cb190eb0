package com.bridefen.android.model;

import java.io.InputStream;

/**
 * Only holds the stream; nothing here reads or closes it. The status code is the HTTP reply's,
 * stored beside the stream.
 */
public final class StreamContent {
	private InputStream stream;
	private int statusCode;

	public final InputStream getStream() {
		return stream;
	}

	public final void setStream(InputStream stream) {
		this.stream = stream;
	}

	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public final int getStatusCode() {
		return this.statusCode;
	}
}

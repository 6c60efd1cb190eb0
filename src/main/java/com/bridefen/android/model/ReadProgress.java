package com.bridefen.android.model;

/**
 * Starts with a null description, currency 0 and a null result until the setters run.
 */
public final class ReadProgress {
	private String description = null;
	private float currency = 0;
	private String result;

	public final String getResult() {
		return result;
	}

	public final void setCurrency(float currency) {
		this.currency = currency;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setResult(String result) {
		this.result = result;
	}
}

package com.bridefen.android.model;

public final class BookEntry {
	private String message;
	private String payNo;
	private String type;
	/**
	 * Fee and unit are boxed and start null, so unboxing them without a check can throw.
	 */
	private Float fee;
	private Float unit;
	private int id;

	public final String getMessage() {
		return message;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setUnit(Float unit) {
		this.unit = unit;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final Float getFee() {
		return fee;
	}

	public final void setFee(Float fee) {
		this.fee = fee;
	}

	public final void setPayNo(String payNo) {
		this.payNo = payNo;
	}

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}
}

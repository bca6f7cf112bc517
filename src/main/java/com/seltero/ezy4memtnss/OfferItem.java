package com.seltero.ezy4memtnss;

/**
 * One row of a bundle list: an offer, or a header row that names a section and has no code, price
 * or duration.
 */
public class OfferItem {
	private String name;
	private String price;
	private String duration;
	private String code;
	private boolean header;

	public OfferItem(String name, boolean header) {
		this.name = name;
		this.header = header;
	}

	public OfferItem(String name, String code) {
		this.name = name;
		this.code = code;
	}

	public OfferItem(String name, String price, String duration, String code) {
		this.name = name;
		this.price = price;
		this.duration = duration;
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getDuration() {
		return duration;
	}

	public String getCode() {
		return code;
	}

	public boolean isHeader() {
		return header;
	}
}

package com.evvirio.elcms.assistant.api.model.view;

import java.io.Serializable;
import java.util.Date;

/**
 * A device's position as the location API answers it: latitude and longitude as the decimal
 * text they were reported in, the time of the fix and its accuracy radius in metres. An empty
 * Coordinate (blank latitude) means no position is known.
 */
public class Coordinate implements Serializable {

	/**
	 * Bump only when the serialized form is meant to become incompatible.
	 */
	private static final long serialVersionUID = 6532947203114780162L;

	/**
	 * Kept as the reported decimal text, not parsed, so format and precision pass through
	 * unchanged.
	 */
	private String latitude;

	private String longitude;

	private Date time;

	/**
	 * Accuracy in metres; null when unknown.
	 */
	private Integer radius;

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Integer getRadius() {
		return radius;
	}

	public void setRadius(Integer radius) {
		this.radius = radius;
	}
}

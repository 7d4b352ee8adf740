package com.evvirio.elcms.assistant.api.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One recorded position of an assistant device (小助理), identified by its IMEI. The location API
 * answers the newest row of a device. Rows are written by whatever receives the devices'
 * positions; this program only reads them.
 */
@Entity
@Table(name = "dvc_assistant_location", indexes = { @Index(name = "idx_assistant_location_imei", columnList = "imei,time") })
public class AssistantLocation extends BaseModel {

	private static final long serialVersionUID = -4418279903416287571L;

	// The (imei, time) index serves getLatest, which filters by imei and orders by time.
	@Id
	@GeneratedValue
	private Long pkAssistantLocation;

	/**
	 * 设备 IMEI
	 */
	@Column(length = 32, nullable = false)
	private String imei;

	/**
	 * 纬度（十进制度数）
	 */
	@Column(length = 32, nullable = false)
	private String latitude;

	/**
	 * 经度（十进制度数）
	 */
	@Column(length = 32, nullable = false)
	private String longitude;

	/**
	 * 定位时间
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(nullable = false)
	private Date time;

	/**
	 * 定位精度半径（米）
	 */
	@Column(nullable = false)
	private Integer radius;

	public Long getPkAssistantLocation() {
		return pkAssistantLocation;
	}

	public void setPkAssistantLocation(Long pkAssistantLocation) {
		this.pkAssistantLocation = pkAssistantLocation;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	// Coordinates are text of up to 32 characters. Readers must parse them, and nothing here
	// checks their range.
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

	// Accuracy radius in metres. The column is not null, so every row carries one.
	public Integer getRadius() {
		return radius;
	}

	public void setRadius(Integer radius) {
		this.radius = radius;
	}
}

/*
 * Stores each raw device push as received: the JSON text, the server's receipt time and a
 * collection date. Health-data records converted from a push point back to it by key. Unlike most
 * entities here, it has no @Version field, so updates to a row are not version-checked.
 */
package com.evvirio.elcms.device.etcomm.model;

import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * @description : 设备推送的原始数据，转换出的电子健康数据以 pkOriginal 指回它
 */
@Entity
@Table(name = "dvc_etc_originaldata")
public class OriginalData extends BaseModel {

	private static final long serialVersionUID = 7541123906214475938L;

	/**
	 * Generated on first save; converted health records keep this value as pkOriginal.
	 */
	@Id
	@GeneratedValue
	private Long pkOriginalData;

	/**
	 * The pushed JSON text as received.
	 */
	@Lob
	private String content;

	/**
	 * Server time of receipt.
	 */
	@Column
	private Date date;

	/**
	 * Queries sort on it.
	 */
	@Column
	private Date collectdate;

	public Long getPkOriginalData() {
		return pkOriginalData;
	}

	public void setPkOriginalData(Long pkOriginalData) {
		this.pkOriginalData = pkOriginalData;
	}

	/**
	 * The full JSON text as it was stored. It is mapped as a large object column, so payloads
	 * longer than a normal string column still fit.
	 */
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getCollectdate() {
		return collectdate;
	}

	public void setCollectdate(Date collectdate) {
		this.collectdate = collectdate;
	}
}

package com.evvirio.elcms.device.etcomm.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * @description :脂肪
 */
@Entity
@Table(name = "dvc_etc_fatdata")
public class FatData extends EtcommData {

	private static final long serialVersionUID = -1860419328367101542L;

	/**
	 * Bound to the JSON key "fatcontent" of the device payload; an upload of this type also yields a
	 * Temperature record.
	 */
	@Column
	private Float fatcontent;

	/**
	 * Null when the payload had no fatcontent value.
	 */
	public Float getFatcontent() {
		return fatcontent;
	}

	public void setFatcontent(Float fatcontent) {
		this.fatcontent = fatcontent;
	}

	@Override
	public String getName() {
		// A fixed label, the same for every record, used as the reading's name.
		return "脂肪";
	}

	/**
	 * String.valueOf on a null Float gives "null", not an empty string.
	 */
	@Override
	public String getResultDesc() {
		return String.valueOf(fatcontent);
	}
}

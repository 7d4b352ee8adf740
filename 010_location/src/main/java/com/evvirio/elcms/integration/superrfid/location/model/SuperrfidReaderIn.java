package com.evvirio.elcms.integration.superrfid.location.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 室内读卡器：定位系统中位于室内的读写器编号。LocationServiceImpl reads this table with native
 * SQL ("select id from superrfid_reader_in") to tell indoor readings from the others; the id is
 * the reader's id in the location system, so it is assigned, not generated.
 */
@Entity
@Table(name = "superrfid_reader_in")
public class SuperrfidReaderIn extends BaseModel {
	private static final long	serialVersionUID	= 6120534983211853490L;

	/**
	 * 读写器Id（定位系统中的 readerId）
	 */
	@Id
	private Long				id;

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}

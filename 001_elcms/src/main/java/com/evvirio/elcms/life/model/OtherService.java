/*
 * Records a customer's other request by its creation date in life_otherservice, with a generated
 * key and a version for optimistic locking.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 客户其他需求。Queried by a createDate range (OtherServiceCond), newest first.
 */
@Entity
@Table(name = "life_otherservice")
public class OtherService extends BaseModel {
	private static final long serialVersionUID = 4032224648143004064L;

	@Id
	@GeneratedValue
	private Long pkOtherService;

	@Column
	@Between
	private Date createDate;

	@Version
	private Integer version;

	public Long getPkOtherService() {
		return pkOtherService;
	}

	public void setPkOtherService(Long pkOtherService) {
		this.pkOtherService = pkOtherService;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

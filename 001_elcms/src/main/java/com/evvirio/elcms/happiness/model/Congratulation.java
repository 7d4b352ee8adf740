/*
 * A plain lookup row in hpy_congratulation holding a generated key and a name of up to 30
 * characters, linked from FamilyAnniversary through hpy_family_cong.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * app-祝词
 */
@Entity
@Table(name = "hpy_congratulation")
public class Congratulation extends BaseModel {
	private static final long serialVersionUID = 4040289743345341903L;

	@Id
	@GeneratedValue
	private Long pkCongratulation;

	@Column(length = 30)
	private String name;

	public Long getPkCongratulation() {
		return pkCongratulation;
	}

	public void setPkCongratulation(Long pkCongratulation) {
		this.pkCongratulation = pkCongratulation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

/*
 * A dictionary row of health_charactertype: a generated key, a name of up to 30 characters and an
 * optimistic-locking version. The class is not @Indexed, so name is searchable only inside an
 * indexed entity that embeds it.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;

/**
 * 性格类型（会员性格的字典）
 */
@Entity
@Table(name = "health_charactertype")
public class CharacterType extends BaseModel {

	private static final long serialVersionUID = 8428255671603184355L;

	@Id
	@GeneratedValue
	private Long pkCharacterType;

	@Column(length = 30)
	@Field
	private String name;

	/**
	 * A save based on an older version value is rejected instead of overwriting the newer row.
	 */
	@Version
	private Integer version;

	public Long getPkCharacterType() {
		return pkCharacterType;
	}

	public void setPkCharacterType(Long pkCharacterType) {
		this.pkCharacterType = pkCharacterType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

/*
 * Holds the identity, personal-information link and ID card number shared by member entities. It
 * is abstract and mapped table-per-class, so it has no table of its own and each concrete
 * subclass, such as Member, carries these columns in its own table. Its @Field and
 * @IndexedEmbedded mappings reach the search index only through an @Indexed subclass.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.TableGenerator;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会员基类
 * 
 * 
 */
@Entity
@Inheritance(strategy = InheritanceType.TABLE_PER_CLASS)
public abstract class BaseMember extends BaseModel {
	private static final long serialVersionUID = -8385407122380445800L;

	/**
	 * Hibernate does not allow identity columns with table-per-class mapping, so ids come from the
	 * shared BaseMember generator table. allocationSize=1 makes each insert take the next single
	 * value, which keeps ids unique across every subclass table.
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.TABLE, generator="BaseMember")
	@TableGenerator(name="BaseMember", allocationSize=1)
	@In
	private Long pkMember;

	/**
	 * Only MERGE cascades, so a new PersonalInfo must already be persisted, or the member must be
	 * merged rather than persisted.
	 */
	@ManyToOne(cascade = { CascadeType.MERGE },fetch=FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	@IndexedEmbedded
	private PersonalInfo personalInfo;
	
	@Column
	@Field
	private String idCardNo;

	public Long getPkMember() {
		return pkMember;
	}

	public void setPkMember(Long pkMember) {
		this.pkMember = pkMember;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}
	
}

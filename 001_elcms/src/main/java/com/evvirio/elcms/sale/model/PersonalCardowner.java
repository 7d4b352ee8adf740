/*
 * Holds one personal card owner by wrapping a PersonalInfo record together with two completion
 * figures. MembershipContract reaches these owners through its cardowner join table. Hibernate
 * Search indexes each owner and pulls in the person's fields one level deep.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "sale_personalcardowner")
@Indexed
public class PersonalCardowner extends BaseModel {

	private static final long serialVersionUID = 8959632438117526455L;

	/**
	 * Generated key, used as the document id in the search index.
	 */
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkPersonalCardowner;

	/**
	 * Cascade ALL saves, merges and deletes the PersonalInfo along with this owner, so removing
	 * the owner removes the person record too. Lazy loading needs an open session.
	 */
	@OneToOne(cascade = { CascadeType.ALL }, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonalInfo")
	@IndexedEmbedded(depth = 1)
	private PersonalInfo personalInfo;

	/**
	 * Nullable float; the shown code puts no range on this value or on otherInformationFinish.
	 */
	@Column
	private Float basicInformationFinish;

	@Column
	private Float otherInformationFinish;

	public Long getPkPersonalCardowner() {
		return pkPersonalCardowner;
	}

	public void setPkPersonalCardowner(Long pkPersonalCardowner) {
		this.pkPersonalCardowner = pkPersonalCardowner;
	}

	public PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	public void setPersonalInfo(PersonalInfo personalInfo) {
		this.personalInfo = personalInfo;
	}

	public Float getBasicInformationFinish() {
		return basicInformationFinish;
	}

	public void setBasicInformationFinish(Float basicInformationFinish) {
		this.basicInformationFinish = basicInformationFinish;
	}

	public Float getOtherInformationFinish() {
		return otherInformationFinish;
	}

	public void setOtherInformationFinish(Float otherInformationFinish) {
		this.otherInformationFinish = otherInformationFinish;
	}
}

/*
 * Persisted check record attached to a medicine purchase application: who checks it, which paper
 * type it is, and whether it has been checked. The owning application links to it through a
 * pkBuyMedicine column, so this entity has no field pointing back.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

@Entity
@Table(name = "health_buymedicinepaper")
public class BuyMedicinePaper extends BaseModel{

	private static final long serialVersionUID = -4117061233358308981L;
	
	@Id
	@GeneratedValue
	private Long pkBuyMedicinePaer;
	
	@ManyToOne(optional = false, fetch=FetchType.LAZY)
	private User checkPerson;
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name = "pkPaperType")
	private PaperType papertype;
	
	/**
	 * Boxed Boolean, so the state can be true, false, or null when never set.
	 */
	@Column
	private Boolean checked;

	/**
	 * Optimistic-locking version that guards concurrent updates to the check state.
	 */
	@Version
	private Integer version;

	public Long getPkBuyMedicinePaer() {
		return pkBuyMedicinePaer;
	}

	public void setPkBuyMedicinePaer(Long pkBuyMedicinePaer) {
		this.pkBuyMedicinePaer = pkBuyMedicinePaer;
	}

	public User getCheckPerson() {
		return checkPerson;
	}

	public void setCheckPerson(User checkPerson) {
		this.checkPerson = checkPerson;
	}

	public PaperType getPapertype() {
		return papertype;
	}

	public void setPapertype(PaperType papertype) {
		this.papertype = papertype;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
}

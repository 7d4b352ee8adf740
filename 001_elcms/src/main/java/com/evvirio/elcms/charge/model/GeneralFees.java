/*
 * Maps a fee header in charge_generalfees to a searchable entity: one required member signing, a
 * fee month, a payer, and the set of detail lines billed under it. The details are owned one way,
 * through a pkGeneralFees column in their own table, and every JPA operation on the header
 * cascades to them. An optional import record link cascades only merges. Methods are plain
 * accessors, and the version column gives optimistic locking.
 */
package com.evvirio.elcms.charge.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Indexed
@Table(name = "charge_generalfees")
public class GeneralFees extends BaseModel{
	
	private static final long serialVersionUID = 265934616721076615L;

	@Id
	@DocumentId
	@GeneratedValue
	@In
	private Long pkGeneralFees;

	/**
	 * optional = false declares the link mandatory, so a header cannot be saved without a
	 * memberSigning; lazy fetching means reading it needs an open session.
	 */
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;

	@Column
	@Field
	@Between
	private Date feeMonth;

	@Column
	private String payer;

	/**
	 * With no mappedBy, the join column lives in the detail table and the header writes it;
	 * CascadeType.ALL means saving, merging or deleting a header does the same to every detail in
	 * the set.
	 */
	@OneToMany(cascade=CascadeType.ALL)
	@JoinColumn(name="pkGeneralFees")
	@IndexedEmbedded
	private Set<GeneralFeesDetail> generalFeesDetails;
	
	/**
	 * Only merge cascades, so persisting a header does not save a new import record; the record
	 * must already be persisted or be merged.
	 */
	@ManyToOne(cascade=CascadeType.MERGE, fetch=FetchType.LAZY)
	@JoinColumn(name="pkGeneralFeesImportRecord")
	private GeneralFeesImportRecord generalFeesImportRecord;

	@Version
	private Integer version;

	public Long getPkGeneralFees() {
		return pkGeneralFees;
	}

	public void setPkGeneralFees(Long pkGeneralFees) {
		this.pkGeneralFees = pkGeneralFees;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public Date getFeeMonth() {
		return feeMonth;
	}

	public void setFeeMonth(Date feeMonth) {
		this.feeMonth = feeMonth;
	}

	public String getPayer() {
		return payer;
	}

	public void setPayer(String payer) {
		this.payer = payer;
	}
	

	public Set<GeneralFeesDetail> getGeneralFeesDetails() {
		return generalFeesDetails;
	}

	public void setGeneralFeesDetails(Set<GeneralFeesDetail> generalFeesDetails) {
		this.generalFeesDetails = generalFeesDetails;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public GeneralFeesImportRecord getGeneralFeesImportRecord() {
		return generalFeesImportRecord;
	}

	public void setGeneralFeesImportRecord(
			GeneralFeesImportRecord generalFeesImportRecord) {
		this.generalFeesImportRecord = generalFeesImportRecord;
	}

	/**
	 * Static accessor for the serialization id; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}

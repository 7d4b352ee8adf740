/*
 * Stores a named date for one Member in hpy_familyanniversary, with an attention level and a set
 * of Congratulation rows linked through hpy_family_cong. Only the name column is declared NOT
 * NULL; the member, date and attention level may be null. @Version adds optimistic locking, so two
 * concurrent edits of one anniversary cannot both commit.
 */
package com.evvirio.elcms.happiness.model;

import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

/**
 * app-家族会员纪念日
 */
@Entity
@Table(name = "hpy_familyanniversary")
public class FamilyAnniversary extends BaseModel {
	private static final long serialVersionUID = 7214400794051200012L;

	@Id
	@GeneratedValue
	private Long pkFamilyAnniversary;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * Declared NOT NULL with room for 30 characters, so saving a null name fails at the database.
	 */
	@Column(length = 30, nullable = false)
	private String name;

	@Column
	private Date date;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private AttachDegree attentionDegree;

	/**
	 * No cascade is set, so Congratulation rows must exist before they are linked, and removing
	 * one from the set deletes only its link row.
	 */
	@ManyToMany
	@JoinTable(name = "hpy_family_cong", 
			joinColumns = {@JoinColumn(name = "pkFamilyAnniversary") }, 
			inverseJoinColumns = {@JoinColumn(name = "pkCongratulation") })	
	private Set<Congratulation> congratulations;

	@Version
	private Integer version;

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Long getPkFamilyAnniversary() {
		return pkFamilyAnniversary;
	}

	public void setPkFamilyAnniversary(Long pkFamilyAnniversary) {
		this.pkFamilyAnniversary = pkFamilyAnniversary;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public AttachDegree getAttentionDegree() {
		return attentionDegree;
	}

	public void setAttentionDegree(AttachDegree attentionDegree) {
		this.attentionDegree = attentionDegree;
	}

	public Set<Congratulation> getCongratulations() {
		return congratulations;
	}

	public void setCongratulations(Set<Congratulation> congratulations) {
		this.congratulations = congratulations;
	}

	/**
	 * Unlike the other enums in this package, it has no EnumSerializer annotation; its display
	 * label is available only through getDisplay.
	 */
	public enum AttachDegree {
		UNIMPORTANT("不重视"), COMMONLY("一般"), IMPORTANT("重视");

		private String display;

		private AttachDegree(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

}

/*
 * Full-text-indexed member record for people on a trial stay or visit, stored in table
 * cm_trylivemember and building on BaseMember, which holds the identifier. It links a membership
 * card and a customer, whose indexed fields are embedded in its search document, and records the
 * source type, a creation date and notes. A set of personal-info records lives only in memory and
 * in the index.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.member.model.BaseMember;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "cm_trylivemember")
@Indexed
public class TryLiveMember extends BaseMember {

	private static final long serialVersionUID = 3337781789676527751L;

	/**
	 * Lazy many-to-one through pkMemberShipCard; the card's indexed fields are embedded in this
	 * member's search document.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberShipCard")
	@IndexedEmbedded
	@In
	private MemberShipCard card;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCustomer")
	@IndexedEmbedded
	private Customer customer;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private SourceType sourceType;

	@Column
	@Field
	@Between
	private Date createDate;

	@Column(length = 1023)
	@Field
	private String description;

	/**
	 * Not a column: it is never loaded from the database, so it is null after a load and reaches
	 * the index only when it is set on the instance before indexing.
	 */
	@Transient
	@IndexedEmbedded
	private Set<PersonalInfo> personalInfos;

	/**
	 * Alias for the identifier held by BaseMember, so getPkTryLiveMember and getPkMember return
	 * the same value.
	 */
	public Long getPkTryLiveMember() {
		return getPkMember();
	}

	public void setPkTryLiveMember(Long pkTryLiveMember) {
		setPkMember(pkTryLiveMember);
	}

	public MemberShipCard getCard() {
		return card;
	}

	public void setCard(MemberShipCard card) {
		this.card = card;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getDescription() {
		return description;
	}

	public SourceType getSourceType() {
		return sourceType;
	}

	public void setSourceType(SourceType sourceType) {
		this.sourceType = sourceType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Set<PersonalInfo> getPersonalInfos() {
		return personalInfos;
	}

	public void setPersonalInfos(Set<PersonalInfo> personalInfos) {
		this.personalInfos = personalInfos;
	}
	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * Stored by constant name and written to JSON by EnumSerializer; each constant carries a fixed
	 * display label.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum SourceType {

		TryLive("体验试住"), TryVisit("体验参观");

		private String display;

		private SourceType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

}

/*
 * Maps a check-out repair job to the table prop_checkoutrepair and indexes it with Hibernate
 * Search. It ties one member signing to a set of Repair records through the join table
 * prop_checkoutrepair_detail. Cascade ALL and orphan removal mean that saving or deleting this row
 * carries through to those repairs, and taking a repair out of the set deletes it. The status is
 * stored by constant name, and the version field gives optimistic locking.
 */
package com.evvirio.elcms.property.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.MemberSigning;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * OrderCriteriaEnhancer is registered here with no parameter, while Repair and RepairDetail pass a
 * field and a direction such as "repairNo:desc".
 */
@Entity
@Table(name = "prop_checkoutrepair")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class)})
public class CheckOutRepair extends BaseModel {
	private static final long serialVersionUID = 7943887715702978940L;
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCheckOutRepair;
	// The foreign key pkMemberSigning sits in this table. @IndexedEmbedded copies the member
	// signing's indexed fields into this entity's search document, so a change there only reaches
	// this index when this document is reindexed.
	@OneToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMemberSigning")
	@IndexedEmbedded
	private MemberSigning memberSigning;
	
	// The column holds the constant's name, so renaming a Status constant leaves existing rows
	// unreadable. Reordering the constants is harmless. EnumBridge converts the value for the
	// search index.
	@Column
	@Enumerated(EnumType.STRING)
	@In
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Status status;
	
	// Every JPA operation cascades to the repairs, and orphanRemoval deletes a Repair row as soon
	// as it leaves this set.
	@OneToMany(cascade = CascadeType.ALL,orphanRemoval=true)
	@JoinTable(name = "prop_checkoutrepair_detail", joinColumns = @JoinColumn(name = "pkCheckOutRepair"), inverseJoinColumns = @JoinColumn(name = "pkRepair"))
	@IndexedEmbedded
	private Set<Repair> repairs;
	
	@Column
	@Field
	private Date expectedDate;
	
	@Column(length = 1024)
	@Field
	private String description;
	
	// Hibernate raises the version on each update and rejects a flush whose version no longer
	// matches the row, so two edits made from the same loaded copy cannot both succeed.
	@Version
	private Integer version;

	public Set<Repair> getRepairs() {
		return repairs;
	}

	// On a managed instance, change the set that getRepairs returns instead of passing in a new
	// one. With orphanRemoval, Hibernate rejects a flush after the collection it loaded has been
	// replaced by another instance.
	public void setRepairs(Set<Repair> repairs) {
		this.repairs = repairs;
	}

	public CheckOutRepair() {
		super();
	}

	// getDisplay gives the label for each state. Because persistence uses the name, labels can
	// change freely, but names cannot.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum Status {
		Init("初始"),
		Commit("提交"),
		Repairing("维修中"),
		End("已完成");
		private String display;

		Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkCheckOutRepair() {
		return pkCheckOutRepair;
	}

	public void setPkCheckOutRepair(Long pkCheckOutRepair) {
		this.pkCheckOutRepair = pkCheckOutRepair;
	}

	public MemberSigning getMemberSigning() {
		return memberSigning;
	}

	public void setMemberSigning(MemberSigning memberSigning) {
		this.memberSigning = memberSigning;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Date getExpectedDate() {
		return expectedDate;
	}

	public void setExpectedDate(Date expectedDate) {
		this.expectedDate = expectedDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
	
	
}

/*
 * Maps a single customer follow-up to sale_contactrecord and indexes it. Each record holds the
 * customer contacted, the date and the way, what was said, who recorded it, an optional reminder
 * date, the buying intention noted at that contact, and whether it was a visit or a return call.
 * With JOINED inheritance, a subclass entity keeps its own columns in a separate table keyed by
 * the same id, and loading a ContactRecord joins those tables. Rows may also carry the
 * pkBatchVisit column that BatchVisit's items mapping fills.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 
 * @ClassName: ContactRecord
 * @Description:跟踪记录
 * 
 */
@Entity
@Table(name = "sale_contactrecord")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
@Inheritance(strategy = InheritanceType.JOINED)
public class ContactRecord extends BaseModel {
	private static final long serialVersionUID = 4175338597872428393L;

	// Generated on first persist; under JOINED inheritance the same value also keys any subclass
	// table row.
	@Id
	@GeneratedValue
	private Long pkContactRecord;

	/**
	 * 联系的客户
	 */
	@ManyToOne(cascade={CascadeType.MERGE}, fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCustomer")
	@IndexedEmbedded
	private Customer customer;
	
	/**
	 * 跟踪日期 
	 */
	@Column
	@Between
	private Date visitDate;
	
	/**
	 * 跟踪方式 
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkVisitWay")
	@IndexedEmbedded
	private VisitWay visitWay;
	
	/**
	 * 联系内容
	 */
	@Column(length=1023)
	@Field
	private String content;
	
	/**
	 * 记录创建人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "creator")
	@IndexedEmbedded
	private User creator;
	
	/**
	 * 提醒日期
	 */
	@Column
	@Between
	private Date remindDate;

	/**
	 * 购买意向
	 */
	@Column
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	private Customer.Intention intention;
	
	// Stored by constant name, so a Visit row holds the text Visit rather than its display label,
	// and renaming a constant breaks existing rows.
	@Column
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	private ContactType type;
	
	@Column(length = 1023)
	@Field
	private String description;
	
	// Optimistic lock counter; a flush with a stale value fails rather than overwriting.
	@Version
	private Integer version;
	

	public Long getPkContactRecord() {
		return pkContactRecord;
	}


	public void setPkContactRecord(Long pkContactRecord) {
		this.pkContactRecord = pkContactRecord;
	}


	public Customer getCustomer() {
		return customer;
	}


	// Only merge cascades to the customer. Merging this record also merges edits on a detached
	// Customer, but persisting it does not save a new Customer, which must already be stored.
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}


	public Date getVisitDate() {
		return visitDate;
	}


	public void setVisitDate(Date visitDate) {
		this.visitDate = visitDate;
	}


	public VisitWay getVisitWay() {
		return visitWay;
	}


	public void setVisitWay(VisitWay visitWay) {
		this.visitWay = visitWay;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}


	public User getCreator() {
		return creator;
	}


	public void setCreator(User creator) {
		this.creator = creator;
	}


	public Date getRemindDate() {
		return remindDate;
	}


	public void setRemindDate(Date remindDate) {
		this.remindDate = remindDate;
	}


	public Customer.Intention getIntention() {
		return intention;
	}


	public void setIntention(Customer.Intention intention) {
		this.intention = intention;
	}


	public ContactType getType() {
		return type;
	}


	public void setType(ContactType type) {
		this.type = type;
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


	@JsonSerialize(using=EnumSerializer.class)	
	public enum ContactType {
		Visit("来访"),
		Return("回访");
		
		private String display;
		
		
		/**
		 * Each constant's label is fixed when the enum loads, and there is no setter to change it.
		 */
		private ContactType(String display){
			this.display=display;
		}
		
		/**
		 * Returns the human-readable label. The stored and indexed value comes from the constant
		 * name, not from this label.
		 */
		public String getDisplay(){
			return display;
		}
	}
}

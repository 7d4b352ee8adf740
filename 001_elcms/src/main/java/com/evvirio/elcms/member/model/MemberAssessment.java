/*
 * Maps one assessment record: a numbered header with card type, current card holder, creator,
 * handler, room, dates, occupant count and flow status, plus a set of detail rows that are saved
 * and deleted along with it. The class names an ordering criteria enhancer with the parameter
 * createTime:desc. A version column guards against concurrent edits.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.MemberShipCardType;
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 会员评估
 * 
 * 
 */
@Entity
@Table(name = "mem_memberassessment")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "createTime:desc") })
public class MemberAssessment extends BaseModel {

	private static final long serialVersionUID = 1L;

	// The id is generated with the default strategy and also serves as the search document id.
	@Id
	@DocumentId
	@GeneratedValue
	@In
	private Long pkMemberAssessment;
	
	// Detail rows own the link through their memberAssessment property, so each one must point
	// back here. Cascade ALL saves and deletes them with the assessment, and dropping one from the
	// set deletes its row. The load query sorts by the detail's personalInfo property, and
	// Hibernate keeps that order in the loaded set.
	@OneToMany(mappedBy = "memberAssessment", cascade = { CascadeType.ALL }, orphanRemoval = true)
	@IndexedEmbedded
	@OrderBy("personalInfo")
	private Set<MemberAssessmentDetail> memberAssessmentDetail;
	
	/**
	 * 评估表编号
	 */
	@Field
	@Column
	private String assessmentNumber;
	
	 /**
	  * 使用会员卡
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMemberShipCardType")
	@IndexedEmbedded
	@In
	private MemberShipCardType cardType;
	
	/**
	 * 现持卡人
	 */
	@Column
	private String personalCardowners;
	
	/**
	 * 制表人
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCreator")
	@IndexedEmbedded
	private User creator;
	
	/**
	 * 制表日期
	 */
	@Column
	@Between
	@Field
	private Date createTime;

	/**
	 * 经办人

	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name="pkLeading")
	@IndexedEmbedded
	private User leading;
	/**
	 * 评估时间

	 */
	@Column
	@Between
	@Field
	private Date assessmentTime;
	/**
	 * 入住人数

	 */
	@Column
	@Field
	private Integer peopleQuantity;
	

	/**
	 * 入住日期
	 */
	@Column
	@Between
	@Field
	private Date checkInTime;
	
	// This is a lazy room link through pkRoom; the room's indexed fields join this assessment's
	// search document.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkRoom")
	@IndexedEmbedded
	private Room room;
	
	// The value is saved as the FlowStatus constant name, so renaming a constant breaks stored
	// rows. JSON output for this field goes through EnumSerializer.
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@In
	@JsonSerialize(using=EnumSerializer.class)
	private FlowStatus flowStatus;
    
    /**
     * 乐观锁

     */
    @Version
    private Integer version;

	public Long getPkMemberAssessment() {
		return pkMemberAssessment;
	}

	public void setPkMemberAssessment(Long pkMemberAssessment) {
		this.pkMemberAssessment = pkMemberAssessment;
	}

	public String getAssessmentNumber() {
		return assessmentNumber;
	}

	public void setAssessmentNumber(String assessmentNumber) {
		this.assessmentNumber = assessmentNumber;
	}

	public MemberShipCardType getCardType() {
		return cardType;
	}

	public void setCardType(MemberShipCardType cardType) {
		this.cardType = cardType;
	}

	public String getPersonalCardowners() {
		return personalCardowners;
	}

	public void setPersonalCardowners(String personalCardowners) {
		this.personalCardowners = personalCardowners;
	}

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	// createTime is the property named in the class's ordering parameter createTime:desc, so
	// renaming it means updating that string too.
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public User getLeading() {
		return leading;
	}

	public void setLeading(User leading) {
		this.leading = leading;
	}

	public Date getAssessmentTime() {
		return assessmentTime;
	}

	public void setAssessmentTime(Date assessmentTime) {
		this.assessmentTime = assessmentTime;
	}

	public Integer getPeopleQuantity() {
		return peopleQuantity;
	}

	public void setPeopleQuantity(Integer peopleQuantity) {
		this.peopleQuantity = peopleQuantity;
	}

	public Date getCheckInTime() {
		return checkInTime;
	}

	public void setCheckInTime(Date checkInTime) {
		this.checkInTime = checkInTime;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	// Hibernate raises this value on every update and checks the old value in the update
	// statement. A save that carries an outdated value fails as a stale update instead of
	// overwriting another user's change.
	public Integer getVersion() {
		return version;
	}

	// Callers that rebuild an assessment from client data must pass back the version they
	// originally read; otherwise the optimistic check compares against the wrong value.
	public void setVersion(Integer version) {
		this.version = version;
	}

	// Returns the mapped set itself. With orphan removal on, Hibernate expects callers to change
	// its contents on a managed instance rather than replace it through the setter.
	public Set<MemberAssessmentDetail> getMemberAssessmentDetail() {
		return memberAssessmentDetail;
	}

	public void setMemberAssessmentDetail(Set<MemberAssessmentDetail> memberAssessmentDetail) {
		this.memberAssessmentDetail = memberAssessmentDetail;
	}
}

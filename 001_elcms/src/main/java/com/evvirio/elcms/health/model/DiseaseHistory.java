/*
 * Binds a member to a disease detail as one history row. The row holds onset and cure dates,
 * severity, description, attentions, current status, critical and inherited flags, and who
 * recorded it and when. Hibernate Search indexes the row with the member's and the disease
 * detail's indexed fields embedded, plus degree, status, critical and record date. The class-level
 * enhancer passes OrderCriteriaEnhancer two comma-separated paths:
 * member.memberSigning.room.number, and diseaseTime with a desc suffix.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.DiseaseDegree;
import com.evvirio.elcms.basedoc.model.DiseaseStatusType;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
* @Description: 疾病与会员绑定关系
 */
@Entity
@Indexed
@Table(name="health_diseasehistory")
@CriteriaEnhancers(criteriaEnhancers = { 
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, 
				parameter = "member.memberSigning.room.number,diseaseTime:desc") })
public class DiseaseHistory extends BaseModel {

	private static final long serialVersionUID = -235203395264566753L;
	
	@Id
	@GeneratedValue
	private Long pkDiseaseHistory;
	
	// Many histories may point at the same member. The field name member is the root of the
	// enhancer path member.memberSigning.room.number, so renaming the field breaks that parameter.
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkMember")
	@IndexedEmbedded
	@In
	private Member member;
	
	// Lazy, and embedded into this row's search document with no depth given, so Hibernate
	// Search's default depth applies to any indexed associations DiseaseDetail itself embeds.
	@IndexedEmbedded
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkDiseaseDetail")
	private DiseaseDetail diseaseDetail;
	
	// diseaseTime is the property named in the second enhancer entry, diseaseTime:desc, so
	// renaming it requires changing that string as well.
	@Column
	private Date diseaseTime; //得病时间
	
	@Column
	private Date cureTime; //治愈时间
	
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl=EnumBridge.class)
	private DiseaseDegree diseaseDegree; //得病程度
	
	// Neither description nor attentions carries @Field, so both are stored in the database but
	// cannot be matched by full-text search.
	@Column(length=1024)
	private String description; //描述
	
	@Column(length=1024)
	private String attentions; //注意事项
	
	// A DiseaseStatusType, separate from diseaseDegree. It is stored by constant name, indexed
	// through EnumBridge and marked @In like member.
	@Field
	@FieldBridge(impl=EnumBridge.class)
	@Enumerated(EnumType.STRING)
	@In
	private DiseaseStatusType diseaseStatus;//当前疾病状态
	
	// critical and inherited are nullable Booleans, so each can be true, false or null, and
	// unboxing one without a null check throws. Only critical is indexed.
	@Field
	@Column
	private Boolean critical;//是否重病
	
	@Column
	private Boolean inherited;//是否遗传病
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="pkUser")
	private User recordPerson; //记录人员
	
	// recordDate is indexed while diseaseTime and cureTime are not, so full-text queries can match
	// on when an entry was recorded but not on onset or cure.
	@Field
	@Column
	private Date recordDate; //记录时间

	public User getRecordPerson() {
		return recordPerson;
	}

	public void setRecordPerson(User recordPerson) {
		this.recordPerson = recordPerson;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public Date getCureTime() {
		return cureTime;
	}

	public void setCureTime(Date cureTime) {
		this.cureTime = cureTime;
	}

	public Long getPkDiseaseHistory() {
		return pkDiseaseHistory;
	}

	public void setPkDiseaseHistory(Long pkDiseaseHistory) {
		this.pkDiseaseHistory = pkDiseaseHistory;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getDiseaseTime() {
		return diseaseTime;
	}

	public void setDiseaseTime(Date diseaseTime) {
		this.diseaseTime = diseaseTime;
	}

	public DiseaseDegree getDiseaseDegree() {
		return diseaseDegree;
	}

	public void setDiseaseDegree(DiseaseDegree diseaseDegree) {
		this.diseaseDegree = diseaseDegree;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAttentions() {
		return attentions;
	}

	public void setAttentions(String attentions) {
		this.attentions = attentions;
	}
	
	public DiseaseStatusType getDiseaseStatus() {
		return diseaseStatus;
	}

	public void setDiseaseStatus(DiseaseStatusType diseaseStatus) {
		this.diseaseStatus = diseaseStatus;
	}

	public Boolean getCritical() {
		return critical;
	}

	public void setCritical(Boolean critical) {
		this.critical = critical;
	}

	public Boolean getInherited() {
		return inherited;
	}

	public void setInherited(Boolean inherited) {
		this.inherited = inherited;
	}

	public DiseaseDetail getDiseaseDetail() {
		return diseaseDetail;
	}

	public void setDiseaseDetail(DiseaseDetail diseaseDetail) {
		this.diseaseDetail = diseaseDetail;
	}
}

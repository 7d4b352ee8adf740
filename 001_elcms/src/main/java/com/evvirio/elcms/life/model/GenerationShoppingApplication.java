/*
 * Maps one member's request for staff to buy goods for them: the applicant, the cascaded
 * shopping-list lines, a remark, the supplying user, the money and a FlowStatus. Requests are
 * gathered under a GenerationShoppingApplicationSummary, and this side owns that link. Both
 * class-level enhancers take property paths through member, memberSigning and room, so renaming
 * any of those properties breaks their parameters. The entity is @Indexed and embeds member and
 * list fields in its search document.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;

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
 * 代采购申请实体类
 * 
 */
@Entity
@Indexed
@Table(name = "life_generationshoppingapplication")
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "member.memberSigning.room.building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "member.memberSigning.room.number") })
public class GenerationShoppingApplication extends BaseModel {

	private static final long serialVersionUID = 2973509812380913440L;

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkGenerationShoppingApplication;

	// Lazy and embedded in the search document; this is the start of the property chain that both
	// class-level enhancers walk.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	// Cascade ALL, so persisting, merging or removing a request does the same to its lines. The
	// foreign key pkGenerationShoppingApplication sits in the list table and is written from this
	// side; lines load ordered by their own primary key.
	@OneToMany(cascade = CascadeType.ALL)
	@JoinColumn(name = "pkGenerationShoppingApplication")
	@OrderBy(value = "pkGenerationShoppingList")
	@IndexedEmbedded
	private Set<GenerationShoppingList> shoppinglists;

	@Column
	@Between
	private Date applicationDate;

	@Column(length = 1023)
	@Field
	private String remark;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User provideUser;

	// A Double that may be null; the summary's getTotalMoney counts null as 0.
	@Column
	@Field
	private Double money;

	// Stored by constant name, e.g. "Commited", so that exact spelling is what the column holds
	// and renaming it strands rows.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private FlowStatus flowStatus;

	// Optimistic lock: each update bumps it, and a write carrying an outdated value is rejected.
	@Version
	private Integer version;

	// Owning side of the summary link: the summary maps apps with mappedBy = "summary", so only
	// this field writes pkGenerationShoppingApplicationSummary, and adding a request to the
	// summary's set alone does not.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkGenerationShoppingApplicationSummary")
	private GenerationShoppingApplicationSummary summary;

	public Long getPkGenerationShoppingApplication() {
		return pkGenerationShoppingApplication;
	}

	public void setPkGenerationShoppingApplication(Long pkGenerationShoppingApplication) {
		this.pkGenerationShoppingApplication = pkGenerationShoppingApplication;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getApplicationDate() {
		return applicationDate;
	}

	public void setApplicationDate(Date applicationDate) {
		this.applicationDate = applicationDate;
	}

	public Set<GenerationShoppingList> getShoppinglists() {
		return shoppinglists;
	}

	public void setShoppinglists(Set<GenerationShoppingList> shoppinglists) {
		this.shoppinglists = shoppinglists;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public User getProvideUser() {
		return provideUser;
	}

	public void setProvideUser(User provideUser) {
		this.provideUser = provideUser;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}

	// A separate type from GenerationShoppingApplicationSummary.FlowStatus, although both have
	// Bought and Closed; labels are Chinese for temporarily saved, submitted, printed, bought back
	// and handed out.
	public enum FlowStatus {
		Temporary("暂存"), Commited("已提交"), Printed("已打印"), Bought("已买回"), Closed("已发放");

		private String display;

		FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public GenerationShoppingApplicationSummary getSummary() {
		return summary;
	}

	public void setSummary(GenerationShoppingApplicationSummary summary) {
		this.summary = summary;
	}

}

/*
 * Persistent card account tied to one membership contract. It holds the balance, a reminder
 * threshold, an overdraft flag, a credit line, the credit already used, and the set of recharges
 * made to the account. Rows map to consume_cardbalance and are indexed for full-text search with
 * the contract embedded. The class annotation attaches an OrderCriteriaEnhancer with the path
 * membershipContract.membershipCard.name. getTotalMoney adds up the recharge set each time it is
 * called; no total is stored.
 */
package com.evvirio.elcms.consume.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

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
 * 卡余额资料
 */
//卡余额表
@Entity
@Table(name = "consume_cardbalance")
@Indexed
@CriteriaEnhancers(criteriaEnhancers={ @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "membershipContract.membershipCard.name") })
public class CardBalance extends BaseModel {
	private static final long serialVersionUID = -5389762055808609584L;
	// Account status with a Chinese display label. EnumSerializer writes its JSON form and
	// EnumBridge writes its search-index form.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Normal("正常"), 
		Termination("已冻结");
	
		private String display;
		Status(String display) {
			this.display = display;
		}
		public String getDisplay() {
			return display;
		}
	}
	
	// Generated primary key, which also serves as the search document id.
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCardbalance;// 主键
	// Links the account to one contract through the pkMembershipContract column. The contract is
	// loaded lazily and its indexed fields are embedded in this account's search document.
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipContract")
	@IndexedEmbedded
	private MembershipContract membershipContract;// 会员合同资料
	@Column
	@Field
	private Float balance;// 账户余额
	@Column
	@Field
	private Float remindBalance;// 余额提醒值
	// Required column; the other amount fields of the account may be null.
	@Column(nullable = false)
	@Field
	private Boolean ifExcess;// 允许透支(0不允许，1允许)
	// Stored by constant name, so renaming a constant stops existing rows from mapping to it.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Status status;//卡状态
	@Column
	@Field
	private Float creditLine;// 信用额度
	@Column
	@Field
	private Float creditBalance;// 已使用信用额度
	@Column(length = 1023)
	@Field
	private String description;//描述
	// Optimistic-locking counter kept by JPA; an update made from a stale copy fails instead of
	// overwriting newer data.
	@Version
	private Integer version;// 运作序号

	// Inverse side of the link: CardRecharge.cardBalance owns the foreign key, so adding a
	// recharge to this set alone does not link it. CascadeType.ALL carries persist, merge and
	// remove to the recharges, so removing an account also removes its recharges.
	@OneToMany(mappedBy = "cardBalance", cascade = CascadeType.ALL)
	private Set<CardRecharge> apps;
	
	// Adds up the recharge amounts in float arithmetic. A null set gives 0, and each null amount
	// counts as 0; for example, amounts 100, null and 50.5 give 150.5. Reading the set can trigger
	// a lazy load.
	public float getTotalMoney(){
		if(null == getApps()) return 0f;
		
		float total = 0f;
		for(CardRecharge app : apps){
			// The amounts column is non-nullable, but a recharge that has not been saved yet can
			// still hold null here.
			total += null == app.getAmounts() ? 0f : app.getAmounts().floatValue();
		}
		
		return total;
	}

	public Set<CardRecharge> getApps() {
		return apps;
	}

	public void setApps(Set<CardRecharge> apps) {
		this.apps = apps;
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

	public Long getPkCardbalance() {
		return pkCardbalance;
	}

	public void setPkCardbalance(Long pkCardbalance) {
		this.pkCardbalance = pkCardbalance;
	}

	public Float getBalance() {
		return balance;
	}

	public void setBalance(Float balance) {
		this.balance = balance;
	}

	public Float getRemindBalance() {
		return remindBalance;
	}

	public void setRemindBalance(Float remindBalance) {
		this.remindBalance = remindBalance;
	}

	public Boolean getIfExcess() {
		return ifExcess;
	}

	public void setIfExcess(Boolean ifExcess) {
		this.ifExcess = ifExcess;
	}

	public Float getCreditLine() {
		return creditLine;
	}

	public void setCreditLine(Float creditLine) {
		this.creditLine = creditLine;
	}

	public Float getCreditBalance() {
		return creditBalance;
	}

	public void setCreditBalance(Float creditBalance) {
		this.creditBalance = creditBalance;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public MembershipContract getMembershipContract() {
		return membershipContract;
	}

	public void setMembershipContract(MembershipContract membershipContract) {
		this.membershipContract = membershipContract;
	}

}

/*
 * Maps sale_recommendpeople rows: a referrer of a membership contract, holding only a name of up
 * to 30 characters and the link to the contract through pkMembershipContract. Hibernate Search
 * indexes the entity with name as a search field, so changing a name also changes what a search
 * finds.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 会籍合同的推荐人。
 */
@Entity
@Table(name = "sale_recommendpeople")
@Indexed
public class RecommendPeople extends BaseModel {

	private static final long serialVersionUID = -1173820440519318756L;

	@Id
	@DocumentId
	@GeneratedValue
	private Long pkRecommendPeople;

	/**
	 * 会籍合同，保存时按请求参数 pkMembershipContract 取得
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipContract")
	private MembershipContract contract;

	/**
	 * 名称
	 */
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * Optimistic lock version; an update made with a stale value fails instead of overwriting a
	 * newer change.
	 */
	@Version
	private Integer version;

	public Long getPkRecommendPeople() {
		return pkRecommendPeople;
	}

	public void setPkRecommendPeople(Long pkRecommendPeople) {
		this.pkRecommendPeople = pkRecommendPeople;
	}

	/**
	 * Lazy many-to-one: the contract is loaded on first access, which needs the session still
	 * open.
	 */
	public MembershipContract getContract() {
		return contract;
	}

	public void setContract(MembershipContract contract) {
		this.contract = contract;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

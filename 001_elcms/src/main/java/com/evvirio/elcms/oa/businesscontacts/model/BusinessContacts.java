/*
 * Holds one business contact (name, company, phone, mobile and e-mail) in oa_businesscontacts and
 * mirrors it in a Hibernate Search index. Every text column is a @Field, so a full-text search can
 * match a contact by any of them. The column lengths of 30, 100, 30, 30 and 60 characters cap what
 * each can store.
 */
package com.evvirio.elcms.oa.businesscontacts.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 业务联系人（通讯录），可从 businesscontacts.xlsx 批量导入。
 */
@Entity
@Indexed
@Table(name = "oa_businesscontacts")
public class BusinessContacts extends BaseModel {

	private static final long serialVersionUID = 5521375236612840517L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkBusinessContacts;

	/** 姓名 */
	@Column(length = 30)
	@Field
	private String name;

	/** 单位 */
	@Column(length = 100)
	@Field
	private String company;

	/** 电话 */
	@Column(length = 30)
	@Field
	private String phone;

	/** 手机 */
	@Column(length = 30)
	@Field
	private String mobilePhone;

	/** 邮箱 */
	@Column(length = 60)
	@Field
	private String email;

	/**
	 * Hibernate raises this on each update, and a save from a stale copy fails with an optimistic
	 * lock error.
	 */
	@Version
	private Integer version;

	public Long getPkBusinessContacts() {
		return pkBusinessContacts;
	}

	public void setPkBusinessContacts(Long pkBusinessContacts) {
		this.pkBusinessContacts = pkBusinessContacts;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

/*
 * JPA entity for a community, stored in table cm_community and indexed for full-text search by
 * Hibernate Search. Each indexed field carries @Field, so searches can match on name, code,
 * address, description and both sets of contact details. The organization link is embedded one
 * level deep into the same index, so a community can also be found through its organization's
 * indexed fields. The @Version field gives optimistic locking: Hibernate checks it on update and
 * rejects writes made from a stale copy.
 */
package com.evvirio.elcms.community.model;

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

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/** Community model.
 *
 * */
@Entity
@Table(name = "cm_community")
@Indexed
public class Community extends BaseModel {
	private static final long serialVersionUID = 3975517313435056368L;
	
	// Fields
	@Id
	@GeneratedValue(generator = "commGenerator")
	@GenericGenerator(name = "commGenerator", strategy = "com.evvirio.elcms.core.dao.hibernate.generator.AssignedIdentityGenerator")
	private Long pkCommunity;

	/**
	 * The name is required and must be unique across all communities, with at most 60 characters
	 * in the column.
	 */
	@Column(length = 60, unique = true, nullable = false)
	@Field
	private String name;

	/**
	 * The code is unique but may be null, so several communities can exist without one.
	 */
	@Column(length = 30, unique = true)
	@Field
	private String code;

	/**
	 * Zip code and address are required. Saving with either one null is rejected by the not-null
	 * column constraint.
	 */
	@Column(length = 30, nullable = false)
	@Field
	private String zipCode;

	@Column(length = 255, nullable = false)
	@Field
	private String address;

	@Column(length = 1024)
	@Field
	private String description;

	@Column(length = 30)
	@Field
	private String contact1Name;

	@Column(length = 30)
	@Field
	private String contact1Phone;

	@Column(length = 30)
	@Field
	private String contact1Email;

	@Column(length = 255)
	@Field
	private String contact1Address;

	@Column(length = 30)
	@Field
	private String contact1ZipCode;

	@Column(length = 30)
	@Field
	private String contact2Name;

	@Column(length = 30)
	@Field
	private String contact2Phone;

	@Column(length = 30)
	@Field
	private String contact2Email;

	@Column(length = 255)
	@Field
	private String contact2Address;

	@Column(length = 30)
	@Field
	private String contact2ZipCode;

	/**
	 * Lazily loaded owning organization. The join column is not nullable, so each community needs
	 * an organization when it is inserted. Because it is not updatable, Hibernate leaves
	 * pkOrganization out of UPDATE statements, so changing the organization later is not stored.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkOrganization", nullable = false, updatable = false)
	@IndexedEmbedded(depth=1)
	private Organization organization;

	@Column(nullable = false)
	private Integer membersLimit;

	/**
	 * No length is given, so the JPA default column length of 255 applies.
	 */
	@Column
	@Field
	private String permissionIP;

	// 乐观锁
	@Version
	private int version;


	public Long getPkCommunity() {
		return pkCommunity;
	}

	public void setPkCommunity(Long pkCommunity) {
		this.pkCommunity = pkCommunity;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContact1Name() {
		return contact1Name;
	}

	public void setContact1Name(String contact1Name) {
		this.contact1Name = contact1Name;
	}

	public String getContact1Phone() {
		return contact1Phone;
	}

	public void setContact1Phone(String contact1Phone) {
		this.contact1Phone = contact1Phone;
	}

	public String getContact1Email() {
		return contact1Email;
	}

	public void setContact1Email(String contact1Email) {
		this.contact1Email = contact1Email;
	}

	public String getContact1ZipCode() {
		return contact1ZipCode;
	}

	public void setContact1ZipCode(String contact1ZipCode) {
		this.contact1ZipCode = contact1ZipCode;
	}

	public String getContact2Name() {
		return contact2Name;
	}

	public void setContact2Name(String contact2Name) {
		this.contact2Name = contact2Name;
	}

	public String getContact2Phone() {
		return contact2Phone;
	}

	public void setContact2Phone(String contact2Phone) {
		this.contact2Phone = contact2Phone;
	}

	public String getContact2Email() {
		return contact2Email;
	}

	public void setContact2Email(String contact2Email) {
		this.contact2Email = contact2Email;
	}

	public String getContact2ZipCode() {
		return contact2ZipCode;
	}

	public void setContact2ZipCode(String contact2ZipCode) {
		this.contact2ZipCode = contact2ZipCode;
	}

	public Organization getOrganization() {
		return organization;
	}

	public void setOrganization(Organization organization) {
		this.organization = organization;
	}

	public Integer getMembersLimit() {
		return membersLimit;
	}

	public void setMembersLimit(Integer membersLimit) {
		this.membersLimit = membersLimit;
	}

	/**
	 * Hibernate raises this version on each update and compares it with the stored value. Setting
	 * it by hand changes the value used in that check.
	 */
	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getContact1Address() {
		return contact1Address;
	}

	public void setContact1Address(String contact1Address) {
		this.contact1Address = contact1Address;
	}

	public String getContact2Address() {
		return contact2Address;
	}

	public void setContact2Address(String contact2Address) {
		this.contact2Address = contact2Address;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPermissionIP() {
		return permissionIP;
	}

	public void setPermissionIP(String permissionIP) {
		this.permissionIP = permissionIP;
	}
}

/*
 * Persists a person's profile as a JPA entity in table bd_personalinfo and also indexes it for
 * Hibernate Search full-text queries. Most scalar fields are both a column and an indexed field,
 * while the nativePlace, citizenship and overseasExperience associations embed one level of the
 * linked entity's fields into this entity's index document. Enum fields are stored by constant
 * name, except sex, which is stored by ordinal. The version column lets JPA reject concurrent
 * updates made from a stale copy. Accessors only read and write fields; getBirthdayString is the
 * one derived value.
 */
package com.evvirio.elcms.basedoc.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "bd_personalinfo")
@Indexed
public class PersonalInfo extends BaseModel {

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -2194479395979211561L;

	/**
	 * Primary key generated on insert and reused as the Hibernate Search document id, so it is
	 * null until the entity is first persisted.
	 */
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkPersonalInfo;

	/**
	 * Limited to 30 characters in the mapped column, like most short text fields in this entity.
	 */
	@Column(length = 30)
	@Field
	private String name;

	@Enumerated
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Sex sex;

	/**
	 * Raw value behind getBirthdayString, which turns null into an empty string.
	 */
	@Column
	@Field
	@Between
	private Date birthday;

	@Column(length = 30)
	@Field
	private String nameEn;

	@Column(length = 30)
	@Field
	private String formerName;

	@Column(length = 30)
	@Field
	private String birthplace;

	@Column(length = 30)
	@Field
	private String relationship;

	/**
	 * Loaded lazily, so reading it outside an open Hibernate session needs it initialised
	 * beforehand; depth 1 copies the division's own indexed fields into this document without
	 * following its further associations.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nativePlace")
	@IndexedEmbedded(depth = 1)
	private AdministrativeDivision nativePlace;

	@Column
	@Field
	private Boolean singleResidence;

	@Column(length = 30)
	@Field
	private String residenceCity;

	/**
	 * No length given, so the JPA default of 255 characters applies, roomier than the 30 used for
	 * residenceCity.
	 */
	@Column
	@Field
	private String residenceAddress;

	/**
	 * Same lazy loading and one-level embedded indexing as nativePlace, here pointing at a
	 * Country.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "citizenship")
	@IndexedEmbedded(depth = 1)
	private Country citizenship;

	@Column
	private Boolean communistParty;

	/**
	 * EnumType.STRING stores the constant name, e.g. MZTM, so renaming an OtherParty constant
	 * strands existing rows while reordering is harmless; EnumBridge supplies the indexed form.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private OtherParty otherParty;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Nationality nationality;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private MaritalStatus maritalStatus;

	/**
	 * Uses the nested IdType enum below, stored by name like the other enum fields.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private IdType idType;

	@Column(length = 30)
	@Field
	private String idNumber;

	@Column(length = 30)
	@Field
	private String graduateSchool;

	@Column(length = 30)
	@Field
	private String specialty;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Qualifications qualifications;

	@Column(length = 30)
	@Field
	private String degree;

	@Column(length = 30)
	@Field
	private String workUnit;

	@Column(length = 30)
	@Field
	private String jobTitle;

	@Column(length = 30)
	@Field
	private String phone;

	@Column(length = 30)
	@Field
	private String mobilePhone;

	@Column(length = 30)
	@Field
	private String email;

	/**
	 * Default-length column, the same 255-character limit as residenceAddress.
	 */
	@Column
	@Field
	private String address;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private AnnualIncome annualIncome;

	@Column
	@Field
	private Date weddingDate;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private ProfessionalTitle professionalTitle;

	/**
	 * An enum JobTitle stored by name, separate from the free-text jobTitle string above.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private JobTitle topJobTitle;

	/**
	 * This side owns the many-to-many link: table bd_person_overseas holds one row per pair, with
	 * pkPersonalInfo pointing here and pkCountry at the country, and changes to the set rewrite
	 * those rows on flush; default fetching for many-to-many is lazy.
	 */
	@ManyToMany
	@JoinTable(name = "bd_person_overseas", joinColumns = { @JoinColumn(name = "pkPersonalInfo") }, inverseJoinColumns = {
			@JoinColumn(name = "pkCountry") })
	@IndexedEmbedded(depth = 1)
	private Set<Country> overseasExperience;

	/**
	 * ffl is paired with its proficiency fflDof, and sfl below with sflDof, both rated on the
	 * KnowDegree scale.
	 */
	@Column(length = 20)
	@Field
	private String ffl;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private KnowDegree fflDof;

	@Column(length = 20)
	@Field
	private String sfl;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private KnowDegree sflDof;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private KnowDegree computerDof;

	/**
	 * The widest text column in this entity at 1024 characters.
	 */
	@Column(length = 1024)
	@Field
	private String otherIntroduction;

	@Column
	@In
	private Boolean died;

	/**
	 * Optimistic-lock counter that JPA raises on each update; an update carrying a stale version
	 * fails instead of overwriting newer data, so a value set through setVersion must match the
	 * row.
	 */
	@Version
	private Integer version;

	/**
	 * Returns an empty string for a null birthday, never null; otherwise year-month-day with
	 * two-digit month and day in the JVM default time zone, so the third month's fifth day ends in
	 * -03-05.
	 */
	public String getBirthdayString() {
		return null == birthday ? "" : DateFormatUtils.format(birthday, "yyyy-MM-dd");
	}

	/**
	 * Identity document kinds with Chinese labels, used by idType and stored by constant name;
	 * JSON output is routed through EnumSerializer.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum IdType {
		IdentityCard("身份证"), Passport("护照"), DrivingLicence("驾驶证"), HKandMacaoPermits("港澳通行证"), TaiwanTrafficPermit("台湾通行证"), MilitaryID(
				"军官证"), Other("其他");

		private String display;

		private IdType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	}

	public Long getPkPersonalInfo() {
		return pkPersonalInfo;
	}

	public void setPkPersonalInfo(Long pkPersonalInfo) {
		this.pkPersonalInfo = pkPersonalInfo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Sex getSex() {
		return sex;
	}

	public void setSex(Sex sex) {
		this.sex = sex;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public String getNameEn() {
		return nameEn;
	}

	public void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public String getFormerName() {
		return formerName;
	}

	public void setFormerName(String formerName) {
		this.formerName = formerName;
	}

	public String getBirthplace() {
		return birthplace;
	}

	public void setBirthplace(String birthplace) {
		this.birthplace = birthplace;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public AdministrativeDivision getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(AdministrativeDivision nativePlace) {
		this.nativePlace = nativePlace;
	}

	public Boolean getSingleResidence() {
		return singleResidence;
	}

	public void setSingleResidence(Boolean singlResidence) {
		this.singleResidence = singlResidence;
	}

	public String getResidenceCity() {
		return residenceCity;
	}

	public void setResidenceCity(String residenceCity) {
		this.residenceCity = residenceCity;
	}

	public String getResidenceAddress() {
		return residenceAddress;
	}

	public void setResidenceAddress(String residenceAddress) {
		this.residenceAddress = residenceAddress;
	}

	public Country getCitizenship() {
		return citizenship;
	}

	public void setCitizenship(Country citizenship) {
		this.citizenship = citizenship;
	}

	public Boolean getCommunistParty() {
		return communistParty;
	}

	public void setCommunistParty(Boolean communistParty) {
		this.communistParty = communistParty;
	}

	public OtherParty getOtherParty() {
		return otherParty;
	}

	public void setOtherParty(OtherParty otherParty) {
		this.otherParty = otherParty;
	}

	public Nationality getNationality() {
		return nationality;
	}

	public void setNationality(Nationality nationality) {
		this.nationality = nationality;
	}

	public MaritalStatus getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(MaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getGraduateSchool() {
		return graduateSchool;
	}

	public void setGraduateSchool(String graduateSchool) {
		this.graduateSchool = graduateSchool;
	}

	public String getSpecialty() {
		return specialty;
	}

	public void setSpecialty(String specialty) {
		this.specialty = specialty;
	}

	public void setQualifications(Qualifications qualifications) {
		this.qualifications = qualifications;
	}

	public Qualifications getQualifications() {
		return qualifications;
	}

	public String getDegree() {
		return degree;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public String getWorkUnit() {
		return workUnit;
	}

	public void setWorkUnit(String workUnit) {
		this.workUnit = workUnit;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public AnnualIncome getAnnualIncome() {
		return annualIncome;
	}

	public void setAnnualIncome(AnnualIncome annualIncome) {
		this.annualIncome = annualIncome;
	}

	public Date getWeddingDate() {
		return weddingDate;
	}

	public void setWeddingDate(Date weddingDate) {
		this.weddingDate = weddingDate;
	}

	public ProfessionalTitle getProfessionalTitle() {
		return professionalTitle;
	}

	public void setProfessionalTitle(ProfessionalTitle professionalTitle) {
		this.professionalTitle = professionalTitle;
	}

	public JobTitle getTopJobTitle() {
		return topJobTitle;
	}

	public void setTopJobTitle(JobTitle topJobTitle) {
		this.topJobTitle = topJobTitle;
	}

	/**
	 * Hands out the field itself, not a copy; once loaded by Hibernate that is its tracked
	 * collection, so adding or removing countries through it changes the join rows on flush.
	 */
	public Set<Country> getOverseasExperience() {
		return overseasExperience;
	}

	public void setOverseasExperience(Set<Country> overseasExperience) {
		this.overseasExperience = overseasExperience;
	}

	public String getFfl() {
		return ffl;
	}

	public void setFfl(String ffl) {
		this.ffl = ffl;
	}

	public KnowDegree getFflDof() {
		return fflDof;
	}

	public void setFflDof(KnowDegree fflDof) {
		this.fflDof = fflDof;
	}

	public String getSfl() {
		return sfl;
	}

	public void setSfl(String sfl) {
		this.sfl = sfl;
	}

	public KnowDegree getSflDof() {
		return sflDof;
	}

	public void setSflDof(KnowDegree sflDof) {
		this.sflDof = sflDof;
	}

	public KnowDegree getComputerDof() {
		return computerDof;
	}

	public void setComputerDof(KnowDegree computerDof) {
		this.computerDof = computerDof;
	}

	public String getOtherIntroduction() {
		return otherIntroduction;
	}

	public void setOtherIntroduction(String otherIntroduction) {
		this.otherIntroduction = otherIntroduction;
	}

	public Boolean getDied() {
		return died;
	}

	public void setDied(Boolean died) {
		this.died = died;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// 语言，微软office软件
	public enum KnowDegree {
		/**
		 * Five proficiency steps, lowest first, shared by fflDof, sflDof and computerDof; stored
		 * by name, so reordering is harmless but renaming breaks existing rows.
		 */
		UNTOUCH("未接触过"), COMMONLY("一般"), GOOD("良好"), SKILLED("熟练"), MASTER("精通");

		private String display;

		private KnowDegree(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	}

	public IdType getIdType() {
		return idType;
	}

	public void setIdType(IdType idType) {
		this.idType = idType;
	}

}

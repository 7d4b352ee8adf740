/*
 * Maps a sales prospect to the sale_customer table and the Hibernate Search index. It holds
 * profile text, contact channels and sales progress, and links to an adviser user, a card type, a
 * native-place division and two questionnaire sheets. Almost every profile field, including ages,
 * sexes and child counts, is a free-text String, so none of them is type-checked. The intention
 * and status enums are stored and indexed by constant name, and the visit and return counters sit
 * beside the date of the latest event. Associations load lazily, and the version field gives
 * optimistic locking on updates.
 */
package com.evvirio.elcms.sale.model;

import com.evvirio.elcms.basedoc.model.AdministrativeDivision;
import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * The unique constraint pairs name with phoneNumber, not mobilePhone, so two rows with the same
 * name and landline number cannot both be stored, while the same name with two different landlines
 * can. OrderCriteriaEnhancer is attached through the project's CriteriaEnhancers annotation.
 */
@Entity
@Table(name = "sale_customer", uniqueConstraints = { @UniqueConstraint(columnNames = {
		"name", "phoneNumber" }) })
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class Customer extends BaseModel {
	private static final long serialVersionUID = 2367872489035275861L;
	// Primary key assigned by the persistence provider on persist and reused as the search
	// document id; it stays null on a new, unsaved customer.
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkCustomer;
	/**
	 * 客户来源
	 */
	@Column
	@Field
	private String origin;
	/**
	 * 客户姓名
	 */
	@Column
	@Field
	private String name;

	/**
	 * 客户性别
	 */
	@Column
	@Field
	private String custSex;

	/**
	 * 客户年龄
	 */
	@Column
	@Field
	private String custAge;
	/**
	 * 父母年龄
	 */
	@Column
	@Field
	private String parentAge;
	
	/**
	 * 父母性别
	 */
	@Column
	@Field
	private String parentSex;	
	
	/**
	 * 接待地区
	 */
	@Column
	@Field
	private String blongArea;
	
	/**
	 * 子女数目
	 */
	@Column
	@Field
	private String childNumber;
	
	/**
	 *  户口所在地
	 */
	@Column
	@Field
	private String whoHouse;
	/**
	 * 受教育背景
	 */
	@Column
	@Field
	private String eduBakground;
	
	/**
	 * 父母受教育背景
	 */
	@Column
	@Field
	private String pareduBakground;
	
	
	// 职业
	@Column
	@Field
	private String profession;

	/**
	 * 所属行业
	 */
	@Column
	@Field
	private String underWay;
	/**
	 * 婚姻状况
	 */
	@Column
	@Field
	private String maritalStatus;

	/**
	 * 居住条件
	 */
	@Column
	@Field
	private String liveCond;
	
	
	/**
	 * 手机号码
	 */
	@Column
	@Field
	private String mobilePhone;
	
	/**
	 * 电话号码
	 */
	@Column
	@Field
	private String phoneNumber;		
	
	/**
	 * 微信号
	 */
	@Column
	@Field
	private String wechat;
	
	/**
	 * qq号
	 */
	@Column
	@Field
	private String qq;
	
	/**
	 * Email
	 */
	@Column
	@Field
	private String email;
	
	/**
	 * 客户地址
	 */
	@Column
	@Field
	private String sAddress;
	
	

	/**
	 * 客户邮编
	 */
	@Column
	@Field
	private String sPostcode;
	
	
	

	
	
	
	/**
	 * 客户籍贯
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nativePlace")
	@IndexedEmbedded(depth=1)
	private AdministrativeDivision nativePlace;	

	/**
	 * 联系方式
	 */
	@Column
	@Field
	private String contactInfo;	

	/**
	 * 会籍卡类型
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMembershipCardType")
	@IndexedEmbedded
	private MemberShipCardType cardType;	
	
	
	
	// Stored as the constant name, for example Hopebuy, so renaming a constant leaves existing
	// rows unreadable, while reordering the constants does not change what is stored; EnumBridge
	// converts the value for the index.
	@Column
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	private Intention intention;

	// Stored and indexed by constant name, like intention; the project's In annotation is also
	// applied, as it is to MemberShipCard.cardStatus.
	@Column
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	@In
	private Status status;
	

	/**
	 * 拜访次数
	 */
	@Column
	private Integer visitCount;
	/**
	 * 最后拜访时间
	 */
	@Column
	@Between
	private Date lastVisitDate;
	/**
	 * 返访次数
	 */
	@Column
	private Integer returnCount;
	/**
	 * 最后返访时间
	 */
	@Column
	@Between
	private Date lastReturnDate;
	/**
	 * 客户归属于哪个置业顾问
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkSender")
	private User user;

	

	/**
	 * 拜访问卷调查
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkVisitQuestionAnswerSheet", nullable = true)
	private QuestionAnswerSheet visitQuestionAnswerSheet;

	/**
	 * 返访问卷调查
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkReturnQuestionAnswerSheet", nullable = true)
	private QuestionAnswerSheet returnQuestionAnswerSheet;


	// Integer, so a new customer starts with null and Hibernate seeds it on insert; each update
	// increments it, and an update carrying a stale value fails with an optimistic lock exception
	// instead of overwriting newer data.
	@Version
	private Integer version;

	// phoneNumber is half of the table's unique key, so changing it on a saved customer can
	// collide at flush with another row of the same name.
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public Long getPkCustomer() {
		return pkCustomer;
	}

	public void setPkCustomer(Long pkCustomer) {
		this.pkCustomer = pkCustomer;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Intention getIntention() {
		return intention;
	}

	public void setIntention(Intention intention) {
		this.intention = intention;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	// Lazy association; the card type's indexed fields are also embedded into this customer's
	// search document.
	public MemberShipCardType getCardType() {
		return cardType;
	}

	public void setCardType(MemberShipCardType cardType) {
		this.cardType = cardType;
	}

	public Integer getVersion() {
		return version;
	}

	// Lets a detached copy carry the version it was read with, so the stale-data check still
	// applies when that copy is merged back.
	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	// The class does no counting itself: the count and lastVisitDate are set independently through
	// these accessors, and the count is null rather than 0 on a new customer.
	public Integer getVisitCount() {
		return visitCount;
	}

	public void setVisitCount(Integer visitCount) {
		this.visitCount = visitCount;
	}

	public Date getLastVisitDate() {
		return lastVisitDate;
	}

	public void setLastVisitDate(Date lastVisitDate) {
		this.lastVisitDate = lastVisitDate;
	}

	// Like visitCount, this is null until set and is not kept in step with lastReturnDate by this
	// class.
	public Integer getReturnCount() {
		return returnCount;
	}

	public void setReturnCount(Integer returnCount) {
		this.returnCount = returnCount;
	}

	public Date getLastReturnDate() {
		return lastReturnDate;
	}

	public void setLastReturnDate(Date lastReturnDate) {
		this.lastReturnDate = lastReturnDate;
	}

	/**
	 * 意向类型
	 * 
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Intention {
		/**
		 * Each constant carries a Chinese display label, and the four run from no interest to
		 * hoping to buy; the column stores names, so this order is not what gets persisted.
		 */
		Dislike("不感兴趣"), General("一般"), Like("感兴趣"), Hopebuy("希望购买");

		private String display;

		private Intention(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

	/**
	 * 状态
	 * 
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		/**
		 * Only MemberShipContract and CheckOutCard carry an i18n key; the other four constants
		 * pass null.
		 */
		Purpose("意向中", null), Deposit("已交预约金", null), MemberShipContract(
				"已会籍签约", "sale_card_yetcontract"), CheckIn("已入住", null), CheckOutRoom(
				"已退房", null), CheckOutCard("已退会籍卡", "sale_card_backcontract");

		private String display;
		private String i18n;

		private Status(String display, String i18n) {
			this.display = display;
			this.i18n = i18n;
		}

		public String getDisplay() {
			return display;
		}

		/**
		 * Returns null for Purpose, Deposit, CheckIn and CheckOutRoom, so callers must handle a
		 * missing key.
		 */
		public String getI18n() {
			return i18n;
		}
	}

	public String getCustSex() {
		return custSex;
	}

	public void setCustSex(String custSex) {
		this.custSex = custSex;
	}

	

	public String getCustAge() {
		return custAge;
	}

	public void setCustAge(String custAge) {
		this.custAge = custAge;
	}

	public String getParentAge() {
		return parentAge;
	}

	public void setParentAge(String parentAge) {
		this.parentAge = parentAge;
	}

	public String getParentSex() {
		return parentSex;
	}

	public void setParentSex(String parentSex) {
		this.parentSex = parentSex;
	}

	

	public String getBlongArea() {
		return blongArea;
	}

	public void setBlongArea(String blongArea) {
		this.blongArea = blongArea;
	}

	public String getChildNumber() {
		return childNumber;
	}

	public void setChildNumber(String childNumber) {
		this.childNumber = childNumber;
	}

	public String getWhoHouse() {
		return whoHouse;
	}

	public void setWhoHouse(String whoHouse) {
		this.whoHouse = whoHouse;
	}

	public String getEduBakground() {
		return eduBakground;
	}

	public void setEduBakground(String eduBakground) {
		this.eduBakground = eduBakground;
	}

	public String getPareduBakground() {
		return pareduBakground;
	}

	public void setPareduBakground(String pareduBakground) {
		this.pareduBakground = pareduBakground;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getUnderWay() {
		return underWay;
	}

	public void setUnderWay(String underWay) {
		this.underWay = underWay;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getLiveCond() {
		return liveCond;
	}

	public void setLiveCond(String liveCond) {
		this.liveCond = liveCond;
	}

	// The accessor names keep the field's lowercase s after get and set, so bean-style naming
	// derives the property sAddress; renaming them to getSAddress would change that property name.
	public String getsAddress() {
		return sAddress;
	}

	public void setsAddress(String sAddress) {
		this.sAddress = sAddress;
	}

	public String getsPostcode() {
		return sPostcode;
	}

	public void setsPostcode(String sPostcode) {
		this.sPostcode = sPostcode;
	}

	// Lazy association that is indexed one level deep, so only the division's own fields reach the
	// customer's search document.
	public AdministrativeDivision getNativePlace() {
		return nativePlace;
	}

	public void setNativePlace(AdministrativeDivision nativePlace) {
		this.nativePlace = nativePlace;
	}

	public String getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(String contactInfo) {
		this.contactInfo = contactInfo;
	}

	// Lazy proxy for the adviser, so reading its fields after the session has closed can raise a
	// lazy-initialization error.
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	// One-to-one link that may be null when no visit questionnaire is attached; the return sheet
	// below follows the same rule.
	public QuestionAnswerSheet getVisitQuestionAnswerSheet() {
		return visitQuestionAnswerSheet;
	}

	public void setVisitQuestionAnswerSheet(QuestionAnswerSheet visitQuestionAnswerSheet) {
		this.visitQuestionAnswerSheet = visitQuestionAnswerSheet;
	}

	public QuestionAnswerSheet getReturnQuestionAnswerSheet() {
		return returnQuestionAnswerSheet;
	}

	public void setReturnQuestionAnswerSheet(QuestionAnswerSheet returnQuestionAnswerSheet) {
		this.returnQuestionAnswerSheet = returnQuestionAnswerSheet;
	}
	
	

	
}

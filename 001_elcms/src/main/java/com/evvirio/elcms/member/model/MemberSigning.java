/*
 * Holds one signing of a membership contract for a room as a JPA entity on sale_membersigning,
 * indexed for Hibernate Search. It ties together the contract, card, room, wanted room type and
 * operator with the annual fee, the sign, stop, check-in and annual-fee dates, a status and a stop
 * reason. Linked people (residents, relatives, companions, guarantors, emergency contacts and
 * other relations) hang off it as one-to-many sets, embedded into the search document to limited
 * depths. A comma-separated memberNames string is compared with the size of the members set to
 * decide whether resident data is complete. Class-level enhancers are given the paths
 * room.building and room.number.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.RoomType;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "sale_membersigning")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "room.building"),
@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "room.number") })
public class MemberSigning extends BaseModel implements Cloneable {

	private static final long serialVersionUID = -6873490658609024765L;
	// Signing state. Each constant carries a display label from getDisplay and is stored by name,
	// so constant names must stay fixed once rows exist.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum Status {
		Normal("正常"), Termination("终止");
		private String display;

		Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	// Generated key that also identifies the search document; it is additionally marked @In.
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkMemberSigning;

	// Many signings may reference one contract; the foreign key pkMembershipContract lives on this
	// table.
	@ManyToOne(fetch = FetchType.LAZY)
	@In
	@JoinColumn(name = "pkMembershipContract")
	@IndexedEmbedded
	private MembershipContract membershipContract;

	@Column(length = 30)
	@Field
	private String contractNo; // 合同号

	@ManyToOne(fetch = FetchType.LAZY)
	@In
	@JoinColumn(name = "pkMemberShipCard")
	@IndexedEmbedded
	private MemberShipCard card; // 卡

	// Lazily loaded room whose indexed fields are embedded here; the class-level enhancer paths
	// room.building and room.number go through this property.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoom")
	@IndexedEmbedded
	private Room room; // 房间

	// Embedded to depth 1, so only the room type's own indexed fields are pulled into this
	// document, not those of its further associations.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkWantedRoomType")
	@IndexedEmbedded(depth = 1)
	private RoomType wantedRoomType; // 期望房型

	@Column
	@Field
	private Double annualFee; // 年费

	@Column
	@Field
	@Between
	private Date signDate; // 签约日期

	@Column
	@Field
	@Between
	private Date stopDate; // 停约日期

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "operator")
	@IndexedEmbedded(depth = 1)
	private User operator; // 操作人

	// Inverse side mapped by Member.memberSigning: the foreign key is owned by Member, so adding a
	// member to this set alone does not persist the link until that member's memberSigning is set.
	@OneToMany(mappedBy="memberSigning")
	@IndexedEmbedded(depth = 2)
	private Set<Member> members;// 住养人

	// Unidirectional one-to-many: the pkMemberSigning column lives on the relative's table and is
	// maintained from this side.
	@OneToMany
	@JoinColumn(name = "pkMemberSigning")
	@IndexedEmbedded(depth = 1)
	private Set<Relative> relatives;// 有血缘人

	// Same unidirectional mapping as relatives: pkMemberSigning sits on the companion's table and
	// is written from this side.
	@OneToMany
	@JoinColumn(name = "pkMemberSigning")
	@IndexedEmbedded(depth = 1)
	private Set<AccompanyPerson> accompanyPeople;// 陪同人

	// Inverse side: the guarantor's memberSigning property owns the link, and guarantors are
	// embedded two levels deep.
	@OneToMany(mappedBy="memberSigning")
	@IndexedEmbedded(depth = 2)
	private Set<Guarantor> guarantors;// 担保人

	@OneToMany(mappedBy="memberSigning")
	@IndexedEmbedded(depth = 2)
	private Set<EmergencyContactPerson> ecPersons;// 紧急联系人

	// Inverse side of OtherRelation.memberSigning, which owns the pkMemberSigning column; setting
	// that property on each OtherRelation is what links it.
	@OneToMany(mappedBy="memberSigning")
	@IndexedEmbedded
	private Set<OtherRelation> otherRelations;// 其他关联人，从保证人和紧急联系人中录入

	@Column
	@Field
	@Between
	private Date checkInDate; // 入住时间

	@Column
	@Field
	Boolean houseingNotIn; // 住养在集团外

	// Stored by name, indexed through EnumBridge and marked @In.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private Status status; // 状态

	// Stored by name and indexed through EnumBridge; unlike status, it carries no @In marker.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private StopReason stopReason; // 停约原因

	@Column
	@Field
	private Date annualFeeDate; // 年费日期
	
	// Comma-separated resident names, compared by count with the members set in
	// isMemberInfoComplete.
	@Column
	@Field
	private String  memberNames;//包含住养人姓名
	
	
	// Complete means one name per resident. With members "A,B" and a set of two, split gives 2
	// entries and returns true; with three residents it returns false. A null set yields false and
	// a null name string yields true. Trailing commas are dropped by split, so "A,B," also counts
	// as 2.
	public boolean isMemberInfoComplete(){//住养人表单是否填写完整
		if (null == members) return false;
		if(null==memberNames) return true;
		
		return memberNames.split(",").length==members.size();
	}
	

	// Returns the superclass clone narrowed to MemberSigning so that callers need no cast;
	// implementing Cloneable lets Object.clone copy instead of throwing
	// CloneNotSupportedException.
	@Override
	public MemberSigning clone() throws CloneNotSupportedException {
		return (MemberSigning) super.clone();
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Long getPkMemberSigning() {
		return pkMemberSigning;
	}

	public void setPkMemberSigning(Long pkMemberSigning) {
		this.pkMemberSigning = pkMemberSigning;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public MemberShipCard getCard() {
		return card;
	}

	public void setCard(MemberShipCard card) {
		this.card = card;
	}

	public Room getRoom() {
		return room;
	}

	public void setRoom(Room room) {
		this.room = room;
	}

	public RoomType getWantedRoomType() {
		return wantedRoomType;
	}

	public void setWantedRoomType(RoomType wantedRoomType) {
		this.wantedRoomType = wantedRoomType;
	}

	public Double getAnnualFee() {
		return annualFee;
	}

	public void setAnnualFee(Double annualFee) {
		this.annualFee = annualFee;
	}

	public Date getSignDate() {
		return signDate;
	}

	public void setSignDate(Date signDate) {
		this.signDate = signDate;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public Set<Member> getMembers() {
		return members;
	}

	public void setMembers(Set<Member> members) {
		this.members = members;
	}

	public Set<Relative> getRelatives() {
		return relatives;
	}

	public void setRelatives(Set<Relative> relatives) {
		this.relatives = relatives;
	}

	public Set<AccompanyPerson> getAccompanyPeople() {
		return accompanyPeople;
	}

	public void setAccompanyPeople(Set<AccompanyPerson> accompanyPeople) {
		this.accompanyPeople = accompanyPeople;
	}

	public Set<Guarantor> getGuarantors() {
		return guarantors;
	}

	public void setGuarantors(Set<Guarantor> guarantors) {
		this.guarantors = guarantors;
	}

	public Set<EmergencyContactPerson> getEcPersons() {
		return ecPersons;
	}

	public void setEcPersons(Set<EmergencyContactPerson> ecPersons) {
		this.ecPersons = ecPersons;
	}

	public Boolean getHouseingNotIn() {
		return houseingNotIn;
	}

	public void setHouseingNotIn(Boolean houseingNotIn) {
		this.houseingNotIn = houseingNotIn;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public Date getStopDate() {
		return stopDate;
	}

	public void setStopDate(Date stopDate) {
		this.stopDate = stopDate;
	}

	// Why a signing stopped. Constants are stored by name, so the spelling Tranfer is what rows
	// hold and must stay as it is.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum StopReason {
		Tranfer("换房"), Died("过世"), CheckOut("退房");
		private String display;

		StopReason(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public StopReason getStopReason() {
		return stopReason;
	}

	public void setStopReason(StopReason stopReason) {
		this.stopReason = stopReason;
	}

	public Date getAnnualFeeDate() {
		return annualFeeDate;
	}

	public void setAnnualFeeDate(Date annualFeeDate) {
		this.annualFeeDate = annualFeeDate;
	}

	public String getMemberNames() {
		return memberNames;
	}

	public void setMemberNames(String memberNames) {
		this.memberNames = memberNames;
	}

	public MembershipContract getMembershipContract() {
		return membershipContract;
	}

	public void setMembershipContract(MembershipContract membershipContract) {
		this.membershipContract = membershipContract;
	}

	public Set<OtherRelation> getOtherRelations() {
		return otherRelations;
	}

	public void setOtherRelations(Set<OtherRelation> otherRelations) {
		this.otherRelations = otherRelations;
	}
}

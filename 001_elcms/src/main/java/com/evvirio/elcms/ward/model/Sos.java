/*
 * Records one help request as a JPA entity in ward_sos: who raised it (member, place, device and
 * card ids), who was liable for it, who operated it and who confirmed it, how it is classified,
 * its status, and an owned, time-ordered set of SosDispose handling steps. Hibernate Search
 * indexes the record together with the embedded users, place, member and steps, so a search on a
 * step's handler type or on a member's fields finds the Sos. Every enum is stored by constant name
 * and carries a display text for output.
 */
package com.evvirio.elcms.ward.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.Hospital;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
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

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "ward_sos")
@Indexed
public class Sos extends BaseModel {

	private static final long serialVersionUID = 2630564276869678713L;

	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public Sos() {

	}

	@Id
	@GeneratedValue
	private Long pkSos;

	/**
	 * The column is non-null, so persisting a Sos with a null sosNo fails at the database.
	 */
	@Column(nullable = false)
	@Field
	private String sosNo;

	/**
	 * Owns its handling steps: saves and deletes cascade to them, and a step removed from this set
	 * is deleted on flush. The pkSos foreign key lives in ward_sos_dispose and is written from
	 * this side, since SosDispose has no link back. Steps load newest doTime first.
	 */
	@OneToMany(cascade = { CascadeType.ALL }, orphanRemoval = true)
	@JoinColumn(name = "pkSos")
	@OrderBy("doTime DESC")
	@IndexedEmbedded
	private Set<SosDispose> sosDisposes;

	@Column
	@Field
	@Between
	private Date sosTime;

	/**
	 * Lazy User link; depth 1 indexes each user's own fields but not that user's associations. The
	 * operator and confirmor links below work the same way.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPersonLiable")
	@IndexedEmbedded(depth = 1)
	private User personLiable;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkOperator")
	@IndexedEmbedded(depth = 1)
	private User operator;

	@Field
	private String content;

	@Column
	private Date confirmTime;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkConfirm")
	@IndexedEmbedded(depth = 1)
	private User confirmor;

	/**
	 * Stored by constant name, so renaming automatic or Manual breaks rows already saved, while
	 * reordering the constants does not. The stored names keep the exact case written here.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private DataSource dataSource;
	
	@JsonSerialize(using = EnumSerializer.class)
	public enum DataSource {
		automatic("自动"), Manual("手工");

		private String display;

		private DataSource(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}
	
	/**
	 * The four ids have no annotations. JPA persists them with default columns, but they are not
	 * in the search index.
	 */
	private String deviceId;
	
	private String cardId;
	
	private String gateId;
	
	private String dataId;

	@Column
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	private SosType sosType;
	
	/**
	 * State of the handling flow, Processing or Finish; stored by name like the other enums.
	 */
	@Column
	@Enumerated(EnumType.STRING)
	@FieldBridge(impl = EnumBridge.class)
	@Field
	@In
	private Status flowStatus;
	

	/**
	 * The place and member links set no depth limit, unlike the user links, so indexing may also
	 * pull in their own embedded associations.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPlace")
	@IndexedEmbedded
	private Place place;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;
	
	
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private AlarmType alarmType;
	
	@Column
	@Between
	@Field
	private Date recordDate;
	
	/**
	 * The hospital and disease-history links are lazy and not indexed, so they cannot be searched
	 * through this entity.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkHospital")
	private Hospital hospital;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkDiseaseHistory")
	private DiseaseHistory diseaseHistory;
	
	/**
	 * Boxed Boolean, so null (not recorded) stays distinct from false.
	 */
	@Column
	private Boolean hospitalize;

	/**
	 * Classifies the request; the display text is used for output, while the database keeps the
	 * constant name.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum AlarmType {
		FalseAlarm("误报"), LifeTurn("生活求助"), HealthTurn("健康求助"), OtherType("其他类型");

		private String display;

		private AlarmType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

	public AlarmType getAlarmType() {
		return alarmType;
	}
	
	public void setAlarmType(AlarmType alarmType) {
		this.alarmType = alarmType;
	}
	public Date getRecordDate() {
		return recordDate;
	}
	
	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}
	
	public Hospital getHospital() {
		return hospital;
	}
	
	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}
	
	public DiseaseHistory getDiseaseHistory() {
		return diseaseHistory;
	}
	
	public void setDiseaseHistory(DiseaseHistory diseaseHistory) {
		this.diseaseHistory = diseaseHistory;
	}

	public Boolean getHospitalize() {
		return hospitalize;
	}

	public void setHospitalize(Boolean hospitalize) {
		this.hospitalize = hospitalize;
	}

	public Long getPkSos() {
		return pkSos;
	}

	public void setPkSos(Long pkSos) {
		this.pkSos = pkSos;
	}

	public String getSosNo() {
		return sosNo;
	}

	public void setSosNo(String sosNo) {
		this.sosNo = sosNo;
	}

	public Date getSosTime() {
		return sosTime;
	}

	public void setSosTime(Date sosTime) {
		this.sosTime = sosTime;
	}

	public User getPersonLiable() {
		return personLiable;
	}

	public void setPersonLiable(User personLiable) {
		this.personLiable = personLiable;
	}

	public User getOperator() {
		return operator;
	}

	public void setOperator(User operator) {
		this.operator = operator;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public User getConfirmor() {
		return confirmor;
	}

	public void setConfirmor(User confirmor) {
		this.confirmor = confirmor;
	}

	public String getDeviceId() {
		return deviceId;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getCardId() {
		return cardId;
	}
	
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	
	public String getGateId() {
		return gateId;
	}
	
	public void setGateId(String gateId) {
		this.gateId = gateId;
	}
	
	public String getDataId() {
		return dataId;
	}
	
	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public SosType getSosType() {
		return sosType;
	}

	public void setSosType(SosType sosType) {
		this.sosType = sosType;
	}

	public Status getFlowStatus() {
		return flowStatus;
	}
	
	public void setFlowStatus(Status flowStatus) {
		this.flowStatus = flowStatus;
	}

	public Set<SosDispose> getSosDisposes() {
		return sosDisposes;
	}

	public void setSosDisposes(Set<SosDispose> sosDisposes) {
		this.sosDisposes = sosDisposes;
	}

	/**
	 * How the request arrived: by phone, by alarm device or by member card. It is stored by name,
	 * so renaming a constant breaks rows already saved.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public enum SosType {
		Tel("电话"), Alarm("报警器"), MemberCard("会员卡");

		private String display;

		private SosType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Processing("处理中"), Finish("结束");

		private String display;

		private Status(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}

	}

	public Sos.DataSource getDataSource() {
		return dataSource;
	}
	
	public void setDataSource(Sos.DataSource dataSource) {
		this.dataSource = dataSource;
	}
	

}

/*
 * Maps a room of table cm_room with number, phone number, level, areas, prices, use type, status
 * and description, and ties it to a required RoomType and Building. Queries get two criteria
 * enhancers: BuildingPrivilegeCriteriaEnhancer with parameter building and OrderCriteriaEnhancer
 * with parameter number, each naming a field of this class. UseType and Status are nested enums
 * stored by constant name and indexed through EnumBridge. Status also carries an i18n key that
 * only one constant fills. Accessors only read and write fields, with no derived values.
 */
package com.evvirio.elcms.community.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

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
import javax.persistence.Version;

import org.hibernate.search.annotations.Analyze;
import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Fields;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "cm_room")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "number") })
public class Room extends BaseModel {

	private static final long serialVersionUID = 7732946245526049851L;

	// Generated on insert and reused as the search document id, so it is null until the room is
	// saved.
	@Id
	@GeneratedValue
	@DocumentId
	@In
	private Long pkRoom;

	// Non-null, unique at schema level and at most 30 characters; indexed twice without analysis,
	// as number and number_forsort, so each value stays one whole token.
	@Column(length = 30, nullable = false, unique = true)
	@Fields({ @Field(analyze = Analyze.NO), @Field(name = "number_forsort", analyze = Analyze.NO) })
	private String number;

	@Column
	@Field
	private String telnumber;

	// level, type and building are non-null columns, so saving a room without any of them fails at
	// the database.
	@Column(nullable = false)
	@Field
	private Integer level;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRoomType", nullable = false)
	@IndexedEmbedded
	@In
	private RoomType type;

	// grossArea, useArea and publicArea are independent Float values; nothing here checks that
	// they add up.
	@Column
	@Field
	private Float grossArea;

	@Column
	@Field
	private Float useArea;

	// depth = 1 embeds only the building's own indexed fields, not fields of entities the building
	// links to.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkBuilding", nullable = false)
	@IndexedEmbedded(depth = 1)
	@In
	private Building building;

	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private UseType useType;

	@Enumerated(EnumType.STRING)
	@Field
	@In
	@FieldBridge(impl = EnumBridge.class)
	private Status status;

	@Column(length = 1024)
	@Field
	private String description;

	// unitPrice and totalPrice are stored but not indexed; no method computes one from the other
	// or from an area, so callers keep them consistent.
	@Column
	private Double unitPrice;

	@Column
	private Double totalPrice;

	@Column
	@Field
	private Float publicArea;

	// The provider bumps this on each update and rejects updates carrying an older value.
	@Version
	private Integer version;

	// Stored by constant name, so renaming any constant, spelled as written, orphans rows already
	// saved.
	@JsonSerialize(using = EnumSerializer.class)
	public enum UseType {
		Apartment("公寓"), Hotel("酒店"), ActivityRoom("活动室"), Lounge("休息室"), Office("办公"), Storehouse("仓库"), TryToLive("试住"), RrototypeRoom("样板间");

		private String display;

		UseType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public Long getPkRoom() {
		return pkRoom;
	}

	public void setPkRoom(Long pkRoom) {
		this.pkRoom = pkRoom;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTelnumber() {
		return telnumber;
	}

	public void setTelnumber(String telnumber) {
		this.telnumber = telnumber;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public RoomType getType() {
		return type;
	}

	public void setType(RoomType type) {
		this.type = type;
	}

	public Float getGrossArea() {
		return grossArea;
	}

	public void setGrossArea(Float grossArea) {
		this.grossArea = grossArea;
	}

	public Float getUseArea() {
		return useArea;
	}

	public void setUseArea(Float useArea) {
		this.useArea = useArea;
	}

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public UseType getUseType() {
		return useType;
	}

	public void setUseType(UseType useType) {
		this.useType = useType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Float getPublicArea() {
		return publicArea;
	}

	public void setPublicArea(Float publicArea) {
		this.publicArea = publicArea;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	// Only Occupy has a non-null i18n key, cm_room_control; getI18n returns null for every other
	// constant, so callers must handle null.
	@JsonSerialize(using = EnumSerializer.class)
	public enum Status {
		Empty("空房", null), Waitting("待入住", null), InUse("使用中", null), Occupy("占用", "cm_room_control"), Appoint("已预约", null), NotLive("选房不住", null), OutRoomMaintenance("退房维护", null);

		private String display;

		private String i18n;

		Status(String display, String i18n) {
			this.display = display;
			this.i18n = i18n;
		}

		public String getDisplay() {
			return display;
		}

		public String getI18n() {
			return i18n;
		}
	}
}

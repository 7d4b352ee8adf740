/*
 * Maps a member's travel tool to table life_memtravetool: each row pairs a generated key with one
 * Member and one Vehicle value, and the class holds only fields and their accessors.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.Vehicle;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

/**
 * 会员出行工具实体
 */
@Entity
@Table(name = "life_memtravetool")
public class TravelTool extends BaseModel {
	private static final long serialVersionUID = -1374163893981807530L;

	@Id
	@GeneratedValue
	private Long pkTravelTool;

	/**
	 * Lazy fetch loads the Member only when it is first accessed, which needs an open persistence
	 * session; the foreign key column is pkMember.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@In
	private Member member;

	// 会员出行工具 Vehicle
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@Enumerated(EnumType.STRING)
	private Vehicle memTravelTool;

	public Long getPkTravelTool() {
		return pkTravelTool;
	}

	public void setPkTravelTool(Long pkTravelTool) {
		this.pkTravelTool = pkTravelTool;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Vehicle getMemTravelTool() {
		return memTravelTool;
	}

	/**
	 * The value is stored as the Vehicle constant's name, so renaming a constant leaves existing
	 * rows unreadable as that constant.
	 */
	public void setMemTravelTool(Vehicle memTravelTool) {
		this.memTravelTool = memTravelTool;
	}

}

/*
 * Action subtype in joined table sm_action_advancealone that adds three nullable Date columns,
 * phone, meet and visit, alongside the inherited action fields.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "sm_action_advancealone")
public class AdvanceAloneAction extends Action {

	private static final long serialVersionUID = 525548776590707203L;

	@Column
	private Date phone;

	@Column
	private Date meet;
	
	@Column
	private Date visit;

	public AdvanceAloneAction() {
	}

	/**
	 * Fills inherited fields through setters because Action's fields are private. Unlike Action's
	 * six-argument constructor, it also sets target type and id; phone, meet and visit stay null.
	 */
	public AdvanceAloneAction(String title, TaskType type, Date date,
			Integer duration, TargetType targetType, Long pkTarget,
			Building building, CreateType createType) {
		setTitle(title);
		setType(type);
		setDate(date);
		setDuration(duration);
		setTargetType(targetType);
		setPkTarget(pkTarget);
		setBuilding(building);
		setCreateType(createType);
	}

	public Date getPhone() {
		return phone;
	}

	public void setPhone(Date phone) {
		this.phone = phone;
	}

	public Date getMeet() {
		return meet;
	}

	public void setMeet(Date meet) {
		this.meet = meet;
	}

	public Date getVisit() {
		return visit;
	}

	public void setVisit(Date visit) {
		this.visit = visit;
	}

}

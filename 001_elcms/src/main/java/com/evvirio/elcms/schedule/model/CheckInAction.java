/*
 * Action subtype in joined table sm_action_checkin that lazily links an action to a CheckInAgent
 * through the pkCheckInAgent column.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.annotation.In;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "sm_action_checkin")
public class CheckInAction extends Action {

	private static final long serialVersionUID = -8347220477148199557L;

	@In
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkCheckInAgent")
	private CheckInAgent checkinAgent;

	public CheckInAction() {
	}

	/**
	 * Fills inherited fields through setters because Action's fields are private. Unlike Action's
	 * six-argument constructor, it also sets target type and id; checkinAgent stays null and must
	 * be set separately.
	 */
	public CheckInAction(String title, TaskType type, Date date,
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

	public CheckInAgent getCheckinAgent() {
		return checkinAgent;
	}

	public void setCheckinAgent(CheckInAgent checkinAgent) {
		this.checkinAgent = checkinAgent;
	}

}

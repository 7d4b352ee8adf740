/*
 * Action subtype in its own joined table sm_action_activity that adds a lazy link to an Activity
 * through the pkActivity column.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.happiness.model.Activity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "sm_action_activity")
public class ActivityAction extends Action {

	private static final long serialVersionUID = 8596678881583851299L;

	@In
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivity")
	private Activity activity;

	public ActivityAction() {
	}

	/**
	 * Fills inherited fields through setters because Action's fields are private. Unlike Action's
	 * six-argument constructor, it also sets target type and id; activity stays null.
	 */
	public ActivityAction(String title, TaskType type, Date date,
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

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}

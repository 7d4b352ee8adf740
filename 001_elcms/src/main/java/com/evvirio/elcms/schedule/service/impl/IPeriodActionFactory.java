/*
 * Contract for beans that build new periodic actions; PeriodActionLoader finds every
 * implementation and saves what it returns.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.schedule.model.Action;

import java.util.List;

/**
 * 用于生成周期性的任务。
 */
public interface IPeriodActionFactory {

	public List<Action> createPeriodActions();

}

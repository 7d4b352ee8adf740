/*
 * Persistence for DutyScheduling entities plus native lookups: users with their buildings by role,
 * roles by key, and raw rows comparing scheduled duty with the duty-user list over a date range.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.schedule.model.DutyScheduling;
import com.evvirio.elcms.schedule.model.view.BuildingOfRoleView;

import java.util.Date;
import java.util.List;

public interface IDutySchedulingDao extends IGenericDao<DutyScheduling, Long> {

    List<BuildingOfRoleView> queryroleuser(String roles);

    List<Role> queryrole(List<Long> pkroles);

    List<Object[]> getAddDutyUser(Date start, Date end, DutyScheduling.SchedulType type, Boolean effect);
    List<Object[]> getRemoveDutyUser(Date start, Date end, DutyScheduling.SchedulType type, Boolean effect);
}

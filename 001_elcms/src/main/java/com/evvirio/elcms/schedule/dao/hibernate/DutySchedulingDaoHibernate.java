/*
 * Hibernate repository for DutyScheduling whose added methods each run one native SQL query and
 * read the rows by position. queryroleuser turns a comma-separated string of role keys into
 * BuildingOfRoleView rows that pair users with their buildings, and queryrole builds Role objects
 * for the given keys. getAddDutyUser and getRemoveDutyUser compare ds_dutyscheduling rows inside a
 * date window with ds_dutyuser rows of one schedule type and effect flag. They return the
 * unmatched side as raw arrays of pkDutyUser, pkBuilding and schedulType. No state is held between
 * calls.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.schedule.dao.IDutySchedulingDao;
import com.evvirio.elcms.schedule.model.DutyScheduling;
import com.evvirio.elcms.schedule.model.view.BuildingOfRoleView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class DutySchedulingDaoHibernate extends GenericDaoHibernate<DutyScheduling, Long> implements IDutySchedulingDao {

    public DutySchedulingDaoHibernate() {
        super(DutyScheduling.class);
    }

    @Override
    public List<BuildingOfRoleView> queryroleuser(String roles) {
        List<BuildingOfRoleView> list = new ArrayList<>();
        // With null or empty roles pkRoles stays empty and is never bound, because the role filter
        // is then left out of the SQL. Long.valueOf throws NumberFormatException on any piece that
        // is not a plain number, such as " 2" from "1, 2".
        Long[] pkRoles = new Long[]{};
        if (roles != null && !roles.isEmpty()) {
            String[] role = roles.split(",");
            pkRoles = new Long[role.length];
            for (int i = 0; i < pkRoles.length; i++) {
                pkRoles[i] = Long.valueOf(role[i]);
            }
        }

        // Only users with seal='true' are selected (a bit column that MariaDB compares with 0 here, so
        // the users not frozen), and users 1, 2 and 7 are left out. A user with several matching roles
        // or buildings can appear more than once.
        String sql = "select b.pkBuilding , b.name as buildname ,"
                + " u.pkUser  , u.name as username "
                + "   from sm_user u,sm_user_building ub,cm_building b "
                + "  where u.pkUser=ub.pkUser "
                + "and ub.pkBuilding=b.pkBuilding "
                + "and u.seal='true' "
                + "and ub.pkUser in ("
                + "\tselect pkUser from sm_user_role  where pkUser not in(1,2,7) "
                // the roles asked for are those of sm_user_role, inside the subquery
                + (roles != null && !roles.isEmpty() ? "and  pkRole in (:pkRoles) " : "") + ") "
                + "order by b.pkBuilding";

        Query query = getSession().createSQLQuery(sql);
        if (roles != null && !roles.isEmpty()) {
            query.setParameterList("pkRoles", pkRoles);
        }
        // Columns are read in select order: building key, building name, user key, user name; a
        // null in any of them throws on toString. Rows are sorted by pkBuilding, so the users of
        // one building are consecutive.
        List<Object[]> obj = query.list();
        for (int i = 0; i < obj.size(); i++) {
            Object[] o = (Object[]) obj.get(i);
            BuildingOfRoleView buildingOfRoleView = new BuildingOfRoleView();
            buildingOfRoleView.setPkBuilding(Long.valueOf(o[0].toString()));
            buildingOfRoleView.setBuildname(o[1].toString());
            buildingOfRoleView.setPkUser(Long.valueOf(o[2].toString()));
            buildingOfRoleView.setName(o[3].toString());

            list.add(buildingOfRoleView);
        }
        return list;
    }

    @Override
    public List<Role> queryrole(List<Long> pkroles) {
        List<Role> list = new ArrayList<>();

        // select * is read by position, so the result depends on the column order of sm_role;
        // columns after the second are ignored.
        String sql = "select * "
                + "   from sm_role   where pkRole in (:pkRoles)";

        Query query = getSession().createSQLQuery(sql);
        query.setParameterList("pkRoles", pkroles);
        List<Object[]> obj = query.list();
        for (int i = 0; i < obj.size(); i++) {
            Object[] o = (Object[]) obj.get(i);
            Role role = new Role();
            role.setPkRole(Long.valueOf(o[0].toString()));
            role.setDescription(o[1].toString());
            role.setName(o[1].toString());
            list.add(role);
        }
        return list;
    }

    @Override
    public List<Object[]> getAddDutyUser(Date start, Date end, DutyScheduling.SchedulType type, Boolean effect) {
        // The right join keeps every duty user of the type and effect flag. The where clause keeps
        // only those with no on-duty row (ifDuty true) dated from start to end inclusive for the
        // same building, and two null buildings count as the same. Example: user 5 at building 3
        // with no such row in the week gives [5, 3, type].
        String sql = "select vv.pkDutyUser, vv.pkBuilding , vv.schedulType "
                + "from "
                + "(select pkdutyUser, pkBuilding ,schedulType from ds_dutyscheduling where dutyDate>=:start and dutyDate<=:end and schedulType= :type and ifDuty = true group by pkdutyUser, pkBuilding) v "
                + "right join "
                + "(select pkDutyUser, pkUser, pkBuilding ,schedulType  from ds_dutyuser where schedulType= :type and ifEffect=:effect ) vv "
                + "on v.pkdutyUser = vv.pkDutyUser  and v.schedulType = vv.schedulType and (v.pkBuilding = vv.pkBuilding or (v.pkBuilding is null and vv.pkBuilding is null)) "
                + "where v.pkdutyUser is null;";

        Query query = getSession().createSQLQuery(sql);
        // type is bound as its enum name, the form the schedulType column is compared against; a
        // null effect makes ifEffect=null match nothing.
        query.setParameter("start", start).setParameter("end", end)
                .setParameter("type", type.name()).setParameter("effect", effect);

        List<Object[]> obj = query.list();
        return obj;
    }

    @Override
    public List<Object[]> getRemoveDutyUser(Date start, Date end, DutyScheduling.SchedulType type, Boolean effect) {
        // The reverse comparison: scheduling rows in the window, with or without ifDuty, whose
        // user and building pair has no duty user of this type and flag. The group by makes each
        // pair appear once.
        String sql = "select v.pkdutyUser, v.pkBuilding ,v.schedulType "
                + "from (select pkdutyUser, pkBuilding ,schedulType from ds_dutyscheduling where dutyDate>=:start and dutyDate<=:end and schedulType= :type group by pkdutyUser, pkBuilding) v "
                + "left join (select pkDutyUser,pkUser, pkBuilding, schedulType from ds_dutyuser where schedulType= :type and ifEffect=:effect ) vv "
                + "on v.pkdutyUser = vv.pkDutyUser  and v.schedulType = vv.schedulType and (v.pkBuilding = vv.pkBuilding or (v.pkBuilding is null and vv.pkBuilding is null)) "
                + "where vv.pkDutyUser is null;";
        Query query = getSession().createSQLQuery(sql);
        query.setParameter("start", start).setParameter("end", end)
                .setParameter("type", type.name()).setParameter("effect", effect);

        // Rows are returned raw; the Java type of each element comes from the JDBC driver, so
        // callers must convert them.
        List<Object[]> obj = query.list();
        return obj;
    }


}

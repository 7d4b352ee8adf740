/*
 * Hibernate repository for Action rows that builds each query from an ActionCond: target type and
 * key, task types, a date window and finish state. queryAction, queryAdvanceAction and
 * queryMemberConcernAction assemble HQL text piece by piece and share getFinishedString for the
 * finish clause. queryActionCount runs native SQL over sm_action and counts actions per type in
 * two unioned branches. The two removal methods bulk-delete unfinished actions under one or more
 * fathers. Nothing is kept between calls; every method works through the current session from
 * GenericDaoHibernate.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IActionDao;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.AdvanceAloneAction;
import com.evvirio.elcms.schedule.model.MemberConcernAction;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.model.view.ActionCountView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class ActionDaoHibernate extends GenericDaoHibernate<Action, Long> implements IActionDao {

    public ActionDaoHibernate() {
        super(Action.class);
    }

    @Override
    public List<Action> queryAction(ActionCond cond, boolean roomOrder) {
        // A null targetType returns an immutable empty list before any query is built, so callers
        // cannot add to that result.
        if (cond.getTargetType() == null) {
            return Collections.emptyList();
        }

        String orderSql = "order by a.date desc";
        // An empty typeIn adds no priority sort. The first type decides the extra priority sort and
        // the date rule.
        if (!cond.getTypeIn().isEmpty() && cond.getTypeIn().get(0) == TaskType.HealthRoutIns) {
            orderSql+= ", a.service.priority";
        }
        if (roomOrder) {
            orderSql += ", a.member.memberSigning.room.number";
        }
        
        // With every option on, rows sort by newest date, then service priority, then room number,
        // then latest deadline; the deadline is always the last key.
        orderSql += ", a.deadline desc";
        
        // Only the enum name is spliced into the text, while pkTarget, types and dates are bound
        // as parameters. A Building target with no pkTarget skips the key filter and returns
        // actions of all Building targets. For any other target a null pkTarget makes
        // a.pkTarget=null match no row.
        String condSql = "where a.targetType='" + cond.getTargetType().name() + "' ";
        if (cond.getTargetType() != TargetType.Building || cond.getPkTarget() != null) {
            condSql += "and a.pkTarget=:pkTarget ";
        }
        if (!cond.getTypeIn().isEmpty()) {
            condSql += "and a.type in :types ";
        }
        // The overlap rule keeps an action dated the 3rd with deadline the 5th for a window of the
        // 4th to 6th (3<=6 and 5>4). The finish-based rule keeps an action dated the 1st and still
        // unfinished for a window of the 10th to 11th, because maxDate>=10 and 1<11; had it
        // finished on the 5th, 5>=10 fails and it drops out.
        if (cond.getDate() != null && cond.getDateEnd() != null) {
            if (cond.getTypeIn().isEmpty() || !cond.getTypeIn().get(0).isExpireDeal()) {
                condSql += "and ( a.date<=:dateEnd and a.deadline>:dateBegin ) ";
            } else {
                condSql += "and (case when a.finishDate is null then :maxDate else a.finishDate end) >=:dateBegin and date<:dateEnd ";
            }
        }
        // The finish clause from getFinishedString starts with "and", so it relies on condSql
        // already opening a where clause, which the targetType condition always does.
        String hql ="from Action a "+ condSql+ getFinishedString(cond, "a")+ orderSql;
        
        Query query = getSession().createQuery(hql);
        // Each binding repeats the exact test that appended its parameter. Hibernate rejects a
        // query with an unbound named parameter, or a binding for a name that is absent from the
        // text, so the two blocks must change together.
        if (cond.getTargetType() != TargetType.Building || cond.getPkTarget() != null) {
            query.setParameter("pkTarget", cond.getPkTarget());
        }
        if (!cond.getTypeIn().isEmpty()) {
            query.setParameterList("types", cond.getTypeIn());
        }
        if (cond.getDate() != null && cond.getDateEnd() != null) {
            query.setParameter("dateBegin", cond.getDate()).setParameter("dateEnd", cond.getDateEnd());
            // maxDate is bound only when the finish-based rule was chosen, because only that
            // clause names it.
            if (!cond.getTypeIn().isEmpty() && cond.getTypeIn().get(0).isExpireDeal()) {
                query.setParameter("maxDate", ElcmsDateUtils.MAX_DATE);
            }
        }

        return query.list();
    }


    /**
     * A null date or dateEnd never counts as today. When both truncate to today, finished and
     * unfinished actions are both returned. Otherwise cond.getUnfinished() picks one set, and a
     * null value there throws on unboxing.
     */
    private String getFinishedString(ActionCond cond, String tName) {
        String result = "";
        // Example: run at 14:30 on the 9th with date at 00:00 on the 9th and dateEnd at 23:59 on
        // the 9th; all three truncate to the 9th, isToday is true and the clause stays empty.
        Date today = DateUtils.truncate(new Date(), Calendar.DATE);
        Date date = cond.getDate() == null ? null : DateUtils.truncate(cond.getDate(), Calendar.DATE);
        Date dateEnd = cond.getDateEnd() == null ? null : DateUtils.truncate(cond.getDateEnd(), Calendar.DATE);
        Boolean isToday = today.equals(date) && today.equals(dateEnd);
        if (!isToday) {

            // 如果当天 不限制是否完成
            result = cond.getUnfinished() ? "and " + tName + ".finishDate is null " : "and " + tName + ".finishDate is not null ";
        }
        return result;
    }


    @Override
    public List<ActionCountView> queryActionCount(ActionCond cond) {
        if (cond.getTargetType() == null) {
            return Collections.emptyList();
        }

        // Unlike queryAction there is no today case here: the finish filter always applies, and a
        // null unfinished throws on unboxing.
        String finishStr = cond.getUnfinished() ? "and a.finishDate is null " : "and a.finishDate is not null ";

        String condHqlTarget = "and a.targetType='" + cond.getTargetType().name() + "' ";
        if (cond.getTargetType() != TargetType.Building || cond.getPkTarget() != null) {
            condHqlTarget += "and a.pkTarget=:pkTarget ";
        }

        // Types in getAllExpireNotDeal use the date-overlap rule in the second branch, and all
        // other types use the finish-based rule in the first. The branches split the types without
        // overlap, so each type gives at most one row, and a type with no matching actions gives
        // none.
        List<TaskType> typeExpire = TaskType.getAllExpireNotDeal();
        String condHqlExpireDeal = "";
        String condHqlExpireNotDeal = "";
        if (cond.getDate() != null && cond.getDateEnd() != null) {
            condHqlExpireDeal += "and (case when a.finishDate is null then :maxDate else a.finishDate end) >=:dateBegin and date<:dateEnd ";
            condHqlExpireNotDeal += "and (a.date<=:dateEnd and a.deadline>:dateBegin) ";
        }
        // Native SQL rather than HQL. The outer select keeps only the types in cond.typeIn, and
        // all type lists are bound as enum names because the column holds names.
        String hql ="select * from ((select type, count(pkAction) from sm_action a where a.type not in :typeExpire "+ condHqlExpireDeal+ condHqlTarget + finishStr + "group by a.type order by a.date desc, a.deadline desc) "
                + "union all (select type, count(pkAction) from sm_action a where a.type in :typeExpire "+ condHqlExpireNotDeal + condHqlTarget +finishStr+  "group by a.type order by a.date desc, a.deadline desc)) "
                + "v where v.type in :typeCond ;";

        List<Object[]> list = null;
        Query query = getSession().createSQLQuery(hql).setParameterList("typeExpire", typeExpire.stream().map(a -> a.name()).collect(Collectors.toList()))
                .setParameterList("typeCond", cond.getTypeIn().stream().map(a -> a.name()).collect(Collectors.toList()));
        if (cond.getDate() != null && cond.getDateEnd() != null) {
            query.setParameter("maxDate", ElcmsDateUtils.MAX_DATE).setParameter("dateBegin", cond.getDate()).setParameter("dateEnd", cond.getDateEnd());
        }
        if (cond.getTargetType() != TargetType.Building || cond.getPkTarget() != null) {
            query.setParameter("pkTarget", cond.getPkTarget());
        }
        list = query.list();

        List<ActionCountView> result = new ArrayList<>();
        for (Object[] obj : list) {
            ActionCountView count = new ActionCountView();

            // TaskType.valueOf throws IllegalArgumentException for a stored name outside the enum.
            // The count is cast on the assumption that the driver returns it as BigInteger,
            // otherwise a ClassCastException follows; it is then narrowed to int.
            count.setType(TaskType.valueOf(obj[0].toString()));
            count.setCount((int) ((BigInteger) obj[1]).longValue());

            result.add(count);
        }
        return result;
    }


    @Override
    public List<Action> queryCurUserAction(ActionCond cond) {
        // Left fetch joins load member, personal info, signing, room and building with each action
        // in one query, and they still keep actions that have no member. A null date, dateEnd or
        // pkTarget makes the comparisons unknown, so no rows come back.
        String hql ="from Action a left join fetch a.member as am left join fetch am.personalInfo left join fetch am.memberSigning ams "
                + "left join fetch ams.room amsr left join fetch amsr.building "
                + "where ( a.date<=:dateEnd and a.deadline>:dateBegin ) and a.finishDate is null"
                + " and (a.targetType='User' and a.pkTarget=:pkTarget)  order by a.date desc, a.deadline desc";
        return getSession().createQuery(hql).setParameter("dateBegin", cond.getDate()).setParameter("dateEnd", cond.getDateEnd())
                .setParameter("pkTarget", cond.getPkTarget()).list();
    }


    @Override
    public List<AdvanceAloneAction> queryAdvanceAction(ActionCond cond) {
        // Same fetch chain as queryCurUserAction, but the target type comes from cond and typeIn
        // plus the finish filter apply. targetType must be non-null because name() is called on it
        // here.
        String hql ="from AdvanceAloneAction a left join fetch a.member as am left join fetch am.personalInfo left join fetch am.memberSigning ams "
                + "left join fetch ams.room amsr left join fetch amsr.building "
                + "where a.type in :types and ( a.date<=:dateEnd and a.deadline>:dateBegin ) " + getFinishedString(cond, "a") + "and (a.targetType='" + cond.getTargetType().name() + "'"
                        + "and a.pkTarget=:pkTarget)"
                        + " order by a.date desc, a.deadline desc, a.member.memberSigning.room.number ";
        return getSession().createQuery(hql).setParameterList("types", cond.getTypeIn()).setParameter("dateBegin", cond.getDate()).setParameter("dateEnd", cond.getDateEnd())
                .setParameter("pkTarget", cond.getPkTarget()).list();
    }


    @Override
    public List<MemberConcernAction> queryMemberConcernAction(ActionCond cond) {
        // Like queryAdvanceAction but without a type filter; querying MemberConcernAction directly
        // lets the entity class decide which actions match.
        String hql ="from MemberConcernAction a left join fetch a.member as am left join fetch am.personalInfo left join fetch am.memberSigning ams "
                + "left join fetch ams.room amsr left join fetch amsr.building "
                + "where ( a.date<=:dateEnd and a.deadline>:dateBegin ) " + getFinishedString(cond, "a") 
                + "and (a.targetType='" + cond.getTargetType().name() + "'"
                + "and a.pkTarget=:pkTarget)" + " order by a.date desc, a.deadline desc, a.member.memberSigning.room.number ";
        return getSession().createQuery(hql).setParameter("dateBegin", cond.getDate()).setParameter("dateEnd", cond.getDateEnd())
                .setParameter("pkTarget", cond.getPkTarget()).list();
    }


    @Override
    public void removeByFather(Long pkFather, String fatherType) {
        // Bulk HQL delete: it runs straight in the database, skips cascades and leaves Action
        // objects already loaded in the session unchanged. Finished actions under the father are
        // kept.
        String hql = "delete Action where fatherType= :fatherType and pkFather= :pkFather and finishDate is null ";
        getSession().createQuery(hql).setParameter("fatherType", fatherType).setParameter("pkFather", pkFather).executeUpdate();
    }

    @Override
    public void removeByFathers(List<Long> pkFathers, String fatherType) {
        // Same delete for several fathers; pkFathers is bound as a list for the in clause.
        String hql = "delete Action where fatherType= :fatherType and pkFather in :pkFather and finishDate is null ";
        getSession().createQuery(hql).setParameter("fatherType", fatherType).setParameterList("pkFather", pkFathers).executeUpdate();
    }

}

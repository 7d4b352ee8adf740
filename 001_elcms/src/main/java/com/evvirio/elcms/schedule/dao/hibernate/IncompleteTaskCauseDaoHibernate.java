/*
 * Hibernate DAO for IncompleteTaskCause that adds two bulk deletes keyed by an action's parent.
 * Each runs native SQL that first finds unfinished actions in sm_action (finishDate is null) for a
 * fatherType and one or several pkFather values. It then deletes every cause row pointing at those
 * actions, so causes of finished actions are kept.
 */
package com.evvirio.elcms.schedule.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.schedule.dao.IIncompleteTaskCauseDao;
import com.evvirio.elcms.schedule.model.IncompleteTaskCause;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class IncompleteTaskCauseDaoHibernate extends
        GenericDaoHibernate<IncompleteTaskCause, Long> implements
        IIncompleteTaskCauseDao {

    public IncompleteTaskCauseDaoHibernate() {
        super(IncompleteTaskCause.class);
    }

    @Override
    public void removeByActionFather(Long pkFather, String fatherType) {
        String sql = "delete from cm_incompletetaskcause where pkAction in " +
                "(select pkAction from sm_action where fatherType=:fatherType and pkFather=:pkFather and finishDate is null) ";
        // The native delete runs straight in the database, so IncompleteTaskCause objects already
        // loaded in the current session stay in it.
        getSession().createSQLQuery(sql).setParameter("fatherType", fatherType).setParameter("pkFather", pkFather).executeUpdate();
    }

    @Override
    public void removeByActionFathers(List<Long> pkFathers, String fatherType) {
        String sql = "delete from cm_incompletetaskcause where pkAction in " +
                "(select pkAction from sm_action where fatherType=:fatherType and pkFather in :pkFather and finishDate is null) ";
        getSession().createSQLQuery(sql).setParameter("fatherType", fatherType).setParameterList("pkFather", pkFathers).executeUpdate();
    }

}

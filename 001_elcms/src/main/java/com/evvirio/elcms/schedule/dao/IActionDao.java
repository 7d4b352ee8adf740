/*
 * Declares Action persistence beyond the generic DAO: queries driven by an ActionCond, one for
 * each of two Action subtypes, per-type counts, and deletion of unfinished actions by their
 * father.
 */
package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.AdvanceAloneAction;
import com.evvirio.elcms.schedule.model.MemberConcernAction;
import com.evvirio.elcms.schedule.model.view.ActionCond;
import com.evvirio.elcms.schedule.model.view.ActionCountView;

import java.util.List;

public interface IActionDao extends IGenericDao<Action, Long> {

    /**
     * @param cond；date和dateEnd必须都非空；typeIn不能为空
     * @param roomOrder false则无该排序， 否则按房号排序；
     */
    List<Action> queryAction(ActionCond cond, boolean roomOrder);
    
    /**
     * In ActionDaoHibernate this returns only unfinished actions whose target is a User with
     * cond's pkTarget, and it ignores typeIn and the unfinished flag.
     */
    List<Action> queryCurUserAction(ActionCond cond);
    
    /**
     * Both subtype queries need targetType, pkTarget, date and dateEnd set in cond; the advance
     * query also filters by typeIn.
     */
    List<AdvanceAloneAction> queryAdvanceAction(ActionCond cond);
    List<MemberConcernAction> queryMemberConcernAction(ActionCond cond);
    
    /**为了提供快速数量统计，根据当前user/building，从常规 和 即将过期未处理 任务中分别统计，在合并为一个list
     * @param cond 
     */
    List<ActionCountView> queryActionCount(ActionCond cond);

    /**
     * 删除该父对象下尚未完成的行动
     * @param pkFather
     * @param fatherType
     */
    void removeByFather(Long pkFather, String fatherType);

    /**
     * 删除多个父对象下尚未完成的行动
     * @param pkFathers
     * @param fatherType
     */
    void removeByFathers(List<Long> pkFathers, String fatherType);
    
}

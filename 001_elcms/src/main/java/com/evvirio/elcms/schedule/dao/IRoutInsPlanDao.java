package com.evvirio.elcms.schedule.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.schedule.model.RoutInspectionPlan;
import com.evvirio.elcms.schedule.model.view.RoutInsPlanCond;

import java.util.Date;
import java.util.List;

/**
 * DAO for routine inspection plans. The two unfinished-plan queries select by building and date
 * range, or by member contracts.
 */
public interface IRoutInsPlanDao extends IGenericDao<RoutInspectionPlan, Long> {

    /**
     * cond中所有的日期查询条件gt 和lt都是指day,不是直接的毫秒数比较
     * @param cond
     */
    List<RoutInspectionPlan> queryRoutPlans(RoutInsPlanCond cond);

    /**获取尚未完成的查房计划
     * @param pkBuilding
     * @param dateStart
     * @param endDate
     * @param memberTypes
     */
    List<RoutInspectionPlan> queryUnfinishedRoutPlans(Long pkBuilding, Date dateStart, Date endDate, String memberTypes);

    /**
     * 根据传入的老人合同表pk找到老人（一个老人可能有多个合同）并根据老人pk找到老人的查房计划表
     * @param pkCurMemContracts
     * @param memberTypes
     */
    List<RoutInspectionPlan> queryUnfinishedRoutPlans(Long[] pkCurMemContracts, String memberTypes);
}

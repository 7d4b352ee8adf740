package com.evvirio.elcms.report.service;

import com.evvirio.elcms.report.vo.TryLiveIntention;

import java.util.List;

/**
 * 试住意向业务
 */
public interface ITryLiveIntentionManager {


    /**
     * 会员试住意向信息查询
     *
     * @param startDate 开始时间
     * @param endDate   结束时间
     * @return 查询结果
     */
    List<TryLiveIntention> queryTryLiveIntention(Long startDate, Long endDate);

}

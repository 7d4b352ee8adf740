/*
 * Spring service for the yearly member-card fee report. Its single query passes the year string
 * unchanged to the injected DAO and returns the CardFeeMonthStatistics rows, so the year is not
 * validated or reformatted in this layer.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ICardFeeMonthStatisticsDao;
import com.evvirio.elcms.report.service.ICardFeeMonthStatisticsManager;
import com.evvirio.elcms.report.vo.CardFeeMonthStatistics;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员卡收费回款月度统计manager
 */
@Service
public class CardFeeMonthStatisticsManagerImpl implements ICardFeeMonthStatisticsManager {

    /**
     * 会员卡收费回款月度统计DAO
     */
    @Autowired
    private ICardFeeMonthStatisticsDao iCardFeeMonthStatisticsDao;
    /**
     * @param year 年份
     * @return 查询结果
     * @see ICardFeeMonthStatisticsManager#cardFeeMonthStatisticsquery(String)
     */
    @Override
    public List<CardFeeMonthStatistics> cardFeeMonthStatisticsquery(String year) {
        return iCardFeeMonthStatisticsDao.cardFeeMonthStatisticsquery(year);
    }
}

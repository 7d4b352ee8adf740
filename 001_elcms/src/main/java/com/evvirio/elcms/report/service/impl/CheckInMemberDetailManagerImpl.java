package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ICheckInMemberDetailDao;
import com.evvirio.elcms.report.service.ICheckInMemberDetailManager;
import com.evvirio.elcms.report.vo.CheckInMemberDetail;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 入住会员明细
 */
@Service
public class CheckInMemberDetailManagerImpl implements ICheckInMemberDetailManager {

    /**
     * 数据库
     */
    @Autowired
    private ICheckInMemberDetailDao checkInMemberDetailDao;

    /**
     * 入住会员明细
     *
     * @param orderBy           下拉纵坐标
     * @param memberStatusQuery 会员状态
     * @param checkInStatusQuery 入住状态
     * @param pkBuilding        楼宇
     * @param cardType          卡类型
     * @param startDate         开始时间
     * @param endDate           结束时间
     * @return 查询结果
     * @see ICheckInMemberDetailManager#query(String, String, String, String, String, Long, Long, String)
     */
    @Override
    public List<CheckInMemberDetail> query(String orderBy, String memberStatusQuery, String checkInStatusQuery, String pkBuilding, String cardType, Long startDate, Long endDate, String s) {
        // Turns the epoch-millisecond bounds into "yyyy-MM-dd HH:mm:ss" strings in the JVM's
        // default time zone, because the DAO expects text. A new formatter is made on every call,
        // since SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // startDate and endDate are unboxed here, so a null value throws a NullPointerException.
        String start = dateFormat.format(new java.sql.Date(startDate));
        String end = dateFormat.format(new java.sql.Date(endDate));
        // The last argument, s, goes to the DAO unchanged after the date bounds.
        return checkInMemberDetailDao.query(orderBy, memberStatusQuery, checkInStatusQuery, pkBuilding, cardType, start, end, s);
    }

    /**
     * 入住明细查询
     *
     * @param s 查询条件
     * @return 查询结果
     * @see ICheckInMemberDetailManager#checkInMemberDetailQuery(String)
     */
    @Override
    public List<CheckInMemberDetail> checkInMemberDetailQuery(String s) {
        // The condition string s is forwarded as it is.
        return checkInMemberDetailDao.checkInMemberDetailQuery(s);
    }
}

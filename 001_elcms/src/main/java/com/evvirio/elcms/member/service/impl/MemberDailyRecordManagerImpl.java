/*
 * Stores member daily records and refuses broad queries. Every query must name a member or give
 * both ends of a date range. queryByPKMember builds a condition from the type and member and
 * passes through the same check.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.dao.IMemberDailyRecordDao;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberDailyRecord;
import com.evvirio.elcms.member.service.IMemberDailyRecordManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberDailyRecordManagerImpl extends GenericManagerImpl<MemberDailyRecord,Long> implements IMemberDailyRecordManager {

    @Autowired
    public void setDao(IMemberDailyRecordDao dao){
        this.dao=dao;
    }

    @Override
    public List<MemberDailyRecord> queryByPKMember(MemberDailyRecord.RecordType type, Member member) {
        MemberDailyRecord cond = new MemberDailyRecord();
        cond.setType(type);
        cond.setMember(member);
        // No dates are set here, so the member must carry pkMember or the query throws.
        return query(cond);
    }

    @Override
    public List<MemberDailyRecord> query(MemberDailyRecord cond){
        // The values are read by property path, including the nested member key.
        Date date = (Date) PropertyUtils.getProperty(cond, "date");
        Date dateEnd = (Date) PropertyUtils.getProperty(cond, "dateEnd");
        Long pkMember = (Long) PropertyUtils.getProperty(cond, "member.pkMember");
        // Example: with date set, dateEnd null and no member, the call throws; with both dates
        // set, it runs even without a member.
        if ((dateEnd!=null && date!=null) || pkMember != null){
            return super.query(cond);
        }
        else {
            throw new BusinessException("查询会员日志必须指定时间范围或者会员："+" date="+cond.getDate()+",dateEnd="+dateEnd);
        }
    }
}

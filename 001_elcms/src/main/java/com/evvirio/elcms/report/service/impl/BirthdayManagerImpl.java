/*
 * Member birthday service. birthdayquery forwards the building, date range and ordering string to
 * the DAO, while pkquery turns a list of keys into Member objects by fetching each one through
 * IMemberManager.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.report.dao.IBirthdayDao;
import com.evvirio.elcms.report.service.IBirthdayManager;
import com.evvirio.elcms.report.vo.MemberBirthday;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 会员生日信息
 */
@Service
public class BirthdayManagerImpl implements IBirthdayManager {
    @Autowired
    IBirthdayDao dao;
    @Autowired
    private IMemberManager membermanager;


    @Override
    public List<MemberBirthday> birthdayquery(Long building, Date starttime, Date endtime, String orderString) throws ParseException {
        return dao.birthdayquery(building, starttime, endtime, orderString);
    }

    /**
     * 根据pk列表逐个查询会员
     */
    @Override
    public List<Member> pkquery(List<Object> pkid) {


        List<Member> member = new ArrayList<Member>();
        // Each key is converted with toString and then Long.valueOf, so a null key throws
        // NullPointerException and a non-numeric one throws NumberFormatException. Results keep
        // the input order, with one lookup per key.
        for (Object pk : pkid) {

            Member m = membermanager.get(Long.valueOf(pk.toString()));
            member.add(m);
        }
        return member;
    }
}

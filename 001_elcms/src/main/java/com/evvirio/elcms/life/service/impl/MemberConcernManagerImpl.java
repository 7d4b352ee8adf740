/*
 * Lists member concern records for one member by copying the member key into a query condition and
 * running the generic query.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IMemberConcernDao;
import com.evvirio.elcms.life.model.MemberConcern;
import com.evvirio.elcms.life.service.IMemberConcernManager;
import com.evvirio.elcms.member.model.Member;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberConcernManagerImpl extends GenericManagerImpl<MemberConcern, Long>
        implements IMemberConcernManager {

    @Autowired
    public void setDao(IMemberConcernDao dao) {
        this.dao = dao;
    }

    @Override
    public List<MemberConcern> queryByPKMember(MemberConcern cond, String pkMember) {
        // A null or blank key skips the query and returns a new empty list.
        if (StringUtils.isNoneBlank(pkMember)) {
            Member member = new Member();
            // Long.valueOf throws NumberFormatException for a non-numeric key; the stub Member
            // carries only the key, and the caller's condition object is modified in place.
            member.setPkMember(Long.valueOf(pkMember));
            cond.setMember(member);
            return super.query(cond);
        }
        List<MemberConcern> list = new ArrayList<>();
        return list;
    }

}

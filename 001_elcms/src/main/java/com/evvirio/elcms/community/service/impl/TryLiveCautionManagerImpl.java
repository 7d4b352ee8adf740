/*
 * Handles caution records tied to trial-living members. Queries are narrowed to one member by its
 * key. Saving swaps the member reference on the caution for the entity loaded through the member
 * DAO, so the stored link points at a loaded member.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.ITryLiveCautionDao;
import com.evvirio.elcms.community.dao.ITryLiveMemberDao;
import com.evvirio.elcms.community.model.TryLiveCaution;
import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.community.service.ITryLiveCautionManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TryLiveCautionManagerImpl extends GenericManagerImpl<TryLiveCaution, Long> implements ITryLiveCautionManager {
    @Autowired
    private ITryLiveMemberDao tryLiveMemberDao;

    @Autowired
    public void setDao(ITryLiveCautionDao dao) {
        this.dao = dao;
    }

    /**
     * With a non-blank key, this sets the member condition on cond (changing the caller's object)
     * and runs the generic query. With a blank or null key, it returns an empty list and never
     * queries. A key that is not a valid long makes Long.valueOf throw NumberFormatException.
     */
    public List<TryLiveCaution> queryByPKMember(TryLiveCaution cond, String pkTryLiveMember) {
        if (StringUtils.isNoneBlank(pkTryLiveMember)) {
            TryLiveMember trylivemember = new TryLiveMember();
            trylivemember.setPkTryLiveMember(Long.valueOf(pkTryLiveMember));
            cond.setTrylivemember(trylivemember);
            return super.query(cond);
        }
        List<TryLiveCaution> list = new ArrayList<>();
        return list;
    }

    @Override
    public TryLiveCaution save(TryLiveCaution trylivecaution) {
        // Looks up the member by the getPkMember value of the attached member and replaces the
        // attached object with the result. The caution must already carry a member.
        TryLiveMember tryLiveMember = (TryLiveMember) tryLiveMemberDao.get(trylivecaution.getTrylivemember().getPkMember());
        trylivecaution.setTrylivemember(tryLiveMember);
        return super.save(trylivecaution);
    }

}

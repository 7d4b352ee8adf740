/*
 * Service contract for CommunityData records. It adds open and close operations, which each take a
 * record's key and return the updated record.
 */
package com.evvirio.elcms.basedoc.service;

import com.evvirio.elcms.basedoc.model.CommunityData;
import com.evvirio.elcms.core.service.IGenericManager;

public interface ICommunityDataManager extends IGenericManager<CommunityData, Long>{
    /**
     * 小区开通*/
    public CommunityData open(Long pkServiceCommunity);
    /**
     * 小区关闭*/
    public CommunityData close(Long pkServiceCommunity);
}

package com.evvirio.elcms.report.dao;

import java.util.List;

/**
 * 老人及居住情况统计表
 */
public interface ILivingStatusDao {
    /**
     * 查询陪养人数
     */
    public List<Object>accompanypersonquery(Long communityId);

    /**
     * 按性别查询人数
     */
    public List<Object>sexquery(Long communityId,int sex);

    /**
     * 按性别查询人数
     */
    public List<Object>newsexquery(Long communityId,Long buildingId,int sex);

    /**
     * 查询入住人数
     */
    public List<Object>newmemberquery(Long communityId,Long buildingId);

    /**
     * 查询陪养人数
     */
    public List<Object>shackmonthquery(Long communityId,Long buildingId);


    /**
     * 查询陪养月数
     */
    public List<Object>accompanyMonth(Long communityId,Long buildingId);

    /**
     * 查询住院人数
     */
    public List<Object>innursinghomequery(Long communityId);

    /**
     * 查询外出人数
     */
    public List<Object>gooutquery(Long communityId);

    /**
     * 查询离园人数
     */
    public List<Object>shackquery(Long communityId);

    /**
     * 查询死亡人数
     */
    public List<Object>passAwayquery(Long communityId);

    /**
     * 查询住院人数
     */
    public List<Object>inHospital1Sqlquery(Long communityId);
}

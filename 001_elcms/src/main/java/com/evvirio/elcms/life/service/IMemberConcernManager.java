package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.MemberConcern;

import java.util.List;

/**
 * 长者关注Manager 接口
 */
public interface IMemberConcernManager extends IGenericManager<MemberConcern, Long>{
	
	/**
	 * 根据长者关注以及指定的member的pk 查询关注的记录
	 * @param memberConcern 查询的条件
	 * @param memberId 指定member的pk
	 * @return List<MemberConcern> 查询到的结果集
	 */
	public List<MemberConcern> queryByPKMember(MemberConcern memberConcern, String memberId);
}

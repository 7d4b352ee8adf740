/*
 * Manager contract for member-concern settings keyed by Long, adding an operation that marks a
 * setting as concerned by id and returns it.
 */
package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.MemberConcernSet;

/**
 * 长者关注设定Manager 接口
 */
public interface IMemberConcernSetManager extends IGenericManager<MemberConcernSet, Long>{
	
	/**
	 * 指定长者关注
	 * 
	 * @param memberConcernSetId 指定长者关注的id
	 * @return MemberConcernSet 指定的长者关注的记录
	 */
	public MemberConcernSet concern(Long memberConcernSetId);
	
	/**
	 * Dedicated save that returns the stored setting, separate from the inherited generic save.
	 */
	public MemberConcernSet saveMemberConcernSet(MemberConcernSet memberConcernSet);
}

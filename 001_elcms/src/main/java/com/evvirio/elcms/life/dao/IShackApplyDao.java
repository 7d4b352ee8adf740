package com.evvirio.elcms.life.dao;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.life.model.ShackApply;

import java.util.Date;
import java.util.Map;

/**
 * DAO for ShackApply forms. It approves or rejects forms in bulk by id, given as strings, and
 * returns a Boolean for success. It also counts a member's shack stays for a month and a quarter,
 * returned as a map of Integer keys to counts.
 */
public interface IShackApplyDao extends IGenericDao<ShackApply, Long> {

	/**
	 * 批准
	 * 
	 * @param ids
	 *            申报单id
	 * @return 操作是否成功
	 */
	public Boolean approval(String[] ids);

	/**
	 * 驳回
	 * 
	 * @param ids
	 *            申报单id
	 * @return 操作是否成功
	 */
	public Boolean rebut(String[] ids);

	/**
	 * 得到用户小屋住宿数量 月和季度
	 * 
	 * @param queryDate
	 *            日期
	 */
	public Map<Integer, Integer> getMemberDataCount(Long memberPK, Date queryDate);
}

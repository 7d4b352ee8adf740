package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.ShackApply;

/**
 * Manager for shack applications; the batch methods take string ids and return an int count.
 */
public interface IShackApplyManager extends IGenericManager<ShackApply, Long> {
	
	/**
	 * 批量通过
	 * @param ids
	 * @return
	 */
	public int approval(String[] ids);
	
	/**
	 * 批量驳回
	 * @param ids
	 * @return
	 */
	public int rebut(String[] ids);
	
	/**
	 * 申请延期
	 * @param shackApply
	 * @return
	 */
	public ShackApply postpone(ShackApply shackApply);
	
	/**
	 * 删除外宿申请,同时删除member.isShacking
	 * @param id
	 */
	public void removeShack(Long id);
	
	/**
	 * 向各个顾问通知外宿情况
	 * @return
	 */
	public String getMsg();
	
	/**
	 * 提交申请
	 * @param shackApply
	 * @return
	 */
	ShackApply flowStatusSubmit(ShackApply shackApply);
}

package com.evvirio.elcms.ward.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.report.vo.SosSummary;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.SosDispose;
import com.evvirio.elcms.ward.model.view.SosCond;

import java.util.Date;
import java.util.List;

/**
 * Manager for Sos records, including alarm-driven creation and dispose handling.
 */
public interface ISosManager extends IGenericManager<Sos, Long> {
	/**
	 * 特殊处理一条紧急求助，这一过程可能设置了求助的状态以及自动处理紧急求助
	 * @param sos
	 * @return
	 */
	Sos specialHandling(Sos sos);
	
	/**
	 * 保存对紧急求助的处置情况
	 * @param sosCond
	 * @param def
	 */
	Sos saveDispose(SosCond sosCond, Sos def);
	
	/**
	 * 根据日期与操作员对紧急求助信息进行汇总
	 * 
	 * @param start 开始日期
	 * @param end 结束日期
	 * @return
	 */
	List<SosSummary> summary(Date start, Date end);
	
	/**
	 * 根据日期来汇总紧急求助（以紧急求助为基，不关注操作员）
	 * @param start
	 * @param end
	 * @return
	 */
	List<SosSummary> summary2(Date start, Date end);
	
	/**
	 * 保存一个已关闭的紧急求助
	 * @param sos
	 * @return
	 */
	Sos saveClose(Sos sos);
	
	/**
	 * 根据床位主键查询最新的紧急求助
	 * @param pkPlace
	 * @return 如果没有紧急求助则返回null
	 */
	Sos queryLastSosByPkPlace(long pkPlace);
	
	/**
	 * 为紧急求助增加处置情况
	 * @param sosDispose 处置情况
	 * @param sos 紧急求助
	 * @return
	 */
	Sos appendDispose(SosDispose sosDispose, Sos sos);
}

package com.evvirio.elcms.life.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.life.model.NightSecretaryScheduling;

import java.util.Date;
import java.util.List;

/**
 * 夜间安排值秘清单Manager 接口
 */
public interface INightSecretarySchedulingManager extends IGenericManager<NightSecretaryScheduling, Long>{

	/**
	 * 根据指定的时间查询这一个时间的和其余的时间的夜间巡视的值秘信息
	 * 
	 * @param date 查询的指定的时间
	 * @return List<NightSecretaryScheduling> 查询到的值秘信息结合
	 */
	public List<NightSecretaryScheduling> getNightSecretarySchedulingByDate(Date date);
}

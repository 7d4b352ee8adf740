/*
 * Looks up the push setting for a task type and reports who should receive its notifications:
 * either just the target type, or the key of the configured user or role. Both lookups query by
 * task type, use only the first match, and throw BusinessException when there is none.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.dao.IInfoPushSettingDao;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InfoPushSettingManagerImpl extends GenericManagerImpl<InfoPushSetting, Long> implements
		IInfoPushSettingManager {

	/**
	 * Injected directly as well; the setter below puts the same DAO into the base class's dao
	 * field.
	 */
	@Autowired
	private IInfoPushSettingDao infoPushSettingDao;

	@Autowired
	public void setPlaceDao(IInfoPushSettingDao dao) {
		super.dao = dao;
	}

	@Override
	public TargetType getTargetType(TaskType taskType) {
		InfoPushSetting info = new InfoPushSetting();
		info.setTaskType(taskType);
		List<InfoPushSetting> infoList = query(info);
		if(infoList.isEmpty()){
			throw new BusinessException("任务类型不存在");
		}
		return infoList.get(0).getTargetType();
	}

	@Override
	public Long getTarget(TaskType taskType) {
		Long pk = null;
		//获取TaskType设置数据集
		InfoPushSetting info = new InfoPushSetting();
		info.setTaskType(taskType);
		List<InfoPushSetting> infoList = query(info);
		if(infoList.isEmpty()){
			throw new BusinessException("任务类型设置未设置推送对象");
		}
		info = infoList.get(0);
		//根据对象填写pk
		if(info.getTargetType().equals(TargetType.User)){
			pk = info.getToUser().getPkUser();
		}else if(info.getTargetType().equals(TargetType.Role)){
			pk = info.getToRole().getPkRole();
		}
			
		return pk;
	}
}

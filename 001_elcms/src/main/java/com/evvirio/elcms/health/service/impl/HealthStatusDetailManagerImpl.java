/*
 * Serves health status detail records: generic CRUD comes from the inherited manager, while the
 * member lookup and the blood type, height and weight statistics are passed straight to the
 * injected DAO with no logic added here.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IHealthStatusDetailDao;
import com.evvirio.elcms.health.model.HealthStatusDetail;
import com.evvirio.elcms.health.service.IHealthStatusDetailManager;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 健康状态详细信息的管理器的实现类
 *
 */
@Service
public class HealthStatusDetailManagerImpl extends GenericManagerImpl<HealthStatusDetail, Long> implements IHealthStatusDetailManager {
	/**
	 * Refers to the same DAO object as the inherited dao field; the query methods below call
	 * through this reference.
	 */
	private IHealthStatusDetailDao healthStatusDetailDao;

	@Autowired
	public void setHealthStatusDetailDao(IHealthStatusDetailDao healthStatusDetailDao) {
		// Both fields are set from one argument so that generic CRUD and the specific queries
		// share one DAO; leaving either unset would leave it null.
		this.dao = healthStatusDetailDao;
		this.healthStatusDetailDao = healthStatusDetailDao;
	}

	@Override
	public List<HealthStatusDetail> queryByPKMember(Long pkMember) {
		return healthStatusDetailDao.queryByPKMember(pkMember);
	}

	@Override
	public Map<String, Integer> queryBloodType() {
		return healthStatusDetailDao.queryBloodType();
	}

	@Override
	public Map<String, Integer> queryHeight() {
		return healthStatusDetailDao.queryHeight();
	}

	@Override
	public Map<String, Integer> queryWeight() {
		return healthStatusDetailDao.queryWeight();
	}

}

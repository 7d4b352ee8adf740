/*
 * Records payment of general fee details on top of the generic manager's operations.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IGeneralFeesDetailDao;
import com.evvirio.elcms.charge.model.GeneralFeesDetail;
import com.evvirio.elcms.charge.service.IGeneralFeesDetailService;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralFeesDetailServiceImpl extends GenericManagerImpl<GeneralFeesDetail, Long> implements IGeneralFeesDetailService {
	
	@Autowired
	private IGeneralFeesDetailDao generalFeesDao;
	
	@Autowired
	public void setDao(IGeneralFeesDetailDao dao) {
		this.dao = dao;
		this.generalFeesDao = dao;

	}

	@Override
	public void pay(Long[] pks, String payType) {
		GeneralFeesDetail generalfees = null;
		List<GeneralFeesDetail> generalfeeslist = new ArrayList<GeneralFeesDetail>() ;
		for (int i = 0; i < pks.length; i++) {
			generalfees = (GeneralFeesDetail) this.get(pks[i]);
			generalfees.setPayDate(new Date());
			generalfees.setPayStatus(GeneralFeesDetail.PayStatus.Paid);
			generalfees.setOperator(AppContext.curUser());
			generalfees.setPayType(GeneralFeesDetail.PayType.valueOf(payType));
			save(generalfees);
			generalfeeslist.add(generalfees);
		}
	}

}

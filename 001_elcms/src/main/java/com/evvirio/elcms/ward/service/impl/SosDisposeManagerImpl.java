/*
 * Saves and lists SosDispose records through their parent Sos. A new disposition is saved on its
 * own, added to the Sos's disposition set, and then the Sos is saved again. Listing copies that
 * set into a new list.
 */
package com.evvirio.elcms.ward.service.impl;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.ward.dao.ISosDao;
import com.evvirio.elcms.ward.dao.ISosDisposeDao;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.SosDispose;
import com.evvirio.elcms.ward.service.ISosDisposeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SosDisposeManagerImpl extends GenericManagerImpl<SosDispose, Long> implements ISosDisposeManager {
	@Autowired
	private ISosDao sosDao;
	@Autowired
	private ISosDisposeDao sosDisposeDao;
	
	@Autowired
	public void setDao(ISosDisposeDao dao) {
		this.dao = dao;
	}
	
	@Override
	public SosDispose save(SosDispose sosDispose, Long pkSos) {
		// A disposition without a parent Sos key is refused with a BusinessException before
		// anything is saved.
		if(pkSos==null){
			throw new BusinessException("请在对应的紧急求助单下填写反馈信息！");
		}
		Sos sos1 = (Sos)sosDao.get(pkSos);
		Set<SosDispose> sosDisposeItem = sos1.getSosDisposes();
		//保存处置情况
		SosDispose sosDispose1 = (SosDispose)sosDisposeDao.save(sosDispose);
		//关联到紧急求助并保存
		sosDisposeItem.add(sosDispose1);
		// Puts back the same set taken from the Sos, which now holds the saved disposition.
		sos1.setSosDisposes(sosDisposeItem);
		sosDao.save(sos1);
		return sosDispose1;
	}
	
	@Override
	public List<SosDispose> queryByPkSos(Long pkSos) {
		Sos sos = (Sos)sosDao.get(pkSos);
		Set<SosDispose> sosDisposeItem = sos.getSosDisposes();
		List<SosDispose> sosDisposeList = new ArrayList<SosDispose>();
		// The list follows the set's iteration order; no sorting is applied.
		Iterator<SosDispose> it = sosDisposeItem.iterator();
		while(it.hasNext()){
			SosDispose sosDispose = it.next();
			sosDisposeList.add(sosDispose);
		}
		return sosDisposeList;
	}
}

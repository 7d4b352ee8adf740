/*
 * Complaint manager whose generic CRUD comes from the inherited manager, plus an implement step
 * that replaces a complaint's implementation records with those sent in the condition object and
 * then saves the complaint.
 */
package com.evvirio.elcms.operation.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.operation.dao.IComplainDao;
import com.evvirio.elcms.operation.model.Complain;
import com.evvirio.elcms.operation.model.view.ComplainCond;
import com.evvirio.elcms.operation.service.IComplainManager;

import java.util.HashSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 投诉Manager接口实现类
 */
@Service
public class ComplainManagerImpl extends GenericManagerImpl<Complain, Long> implements IComplainManager {
	
	private IComplainDao complainDao;
	
	@Autowired
	public void setDao(IComplainDao dao) {
		// Stored twice so the inherited generic methods and DAO-specific calls share one instance.
		this.dao = dao;
		this.complainDao = dao;
	}

	@Override
	public Complain implement(Complain comp, ComplainCond compcond) {
		// The request must bind implist, because the HashSet constructor throws on null; entries
		// that are equal collapse into one, and the previous set is replaced rather than merged.
		comp.setComplainImplements(new HashSet<>(compcond.getImplist()));
		return (Complain) this.save(comp);
	}

}

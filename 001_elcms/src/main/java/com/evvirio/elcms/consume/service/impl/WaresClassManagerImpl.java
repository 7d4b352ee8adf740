/*
 * Saves an item class after clearing the fee limits of free classes and rejecting any code or name
 * that the DAO reports as already taken. New and existing classes go through the same two checks,
 * code first. The first clash throws BusinessException before anything is written.
 */
package com.evvirio.elcms.consume.service.impl;

import com.evvirio.elcms.consume.dao.IWaresClassDao;
import com.evvirio.elcms.consume.model.WaresClass;
import com.evvirio.elcms.consume.service.IWaresClassManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WaresClassManagerImpl extends GenericManagerImpl<WaresClass, Long> implements IWaresClassManager {

	@Autowired
	private IWaresClassDao  waresClassDao;
	
	@Autowired
	public void setDao(IWaresClassDao dao) {
		this.dao = dao;
	}
	
	@Override
	public WaresClass save(WaresClass waresClass){
		// ifCharge must be set, because unboxing a null flag throws; a free class keeps no fee
		// limits.
		if(!waresClass.getIfCharge())   
			{
			waresClass.setMaxFees(null); 
			waresClass.setMinFees(null);
			}
		if(waresClass.getPkWaresClass()==null){
		
			if(waresClassDao.existWaresClassCode(waresClass)){
				throw new BusinessException("此编码已经存在，请更换编码！");
			}
			if(waresClassDao.existWaresClassName(waresClass)){
				throw new BusinessException("此名称已经存在，请更换名称！");
			}
		}
		else
		{
			if(waresClassDao.existWaresClassCode(waresClass)){
				throw new BusinessException("此编码已经存在，请更换编码!");
			}
			if(waresClassDao.existWaresClassName(waresClass)){
				throw new BusinessException("此名称已经存在，请更换名称!");
			}
		}
		
		return dao.save(waresClass);
	}


}

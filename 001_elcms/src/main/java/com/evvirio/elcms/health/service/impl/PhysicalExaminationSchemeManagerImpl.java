/*
 * Manages physical-examination schemes. isExist tells whether any detail of a stored scheme is
 * already referenced by recorded exam data. addAll enforces the rules on the default scheme and on
 * unique names, then saves the scheme together with the detail rows from the condition object.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IPhysicalExaminationSchemeDao;
import com.evvirio.elcms.health.model.PhysicalExamData;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;
import com.evvirio.elcms.health.model.view.PhysicalExaminationSchemeCond;
import com.evvirio.elcms.health.service.IPhysicalExamDataManager;
import com.evvirio.elcms.health.service.IPhysicalExaminationSchemeManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PhysicalExaminationSchemeManagerImpl extends GenericManagerImpl<PhysicalExaminationScheme, Long> 
	implements
		IPhysicalExaminationSchemeManager {

	@Autowired
	private IPhysicalExamDataManager physicalExamDataManager;
	
	@Autowired
	public void setDao(IPhysicalExaminationSchemeDao dao) {
		this.dao = dao;
	}

	/**
	 * Loads the scheme by key and queries exam data for each of its details, reusing one probe
	 * object. The loop stops at the first detail that has any match, so the result is 1 when some
	 * detail is in use and 0 otherwise, including when the scheme has no details.
	 */
	@Override
	public int isExist(PhysicalExaminationScheme pes) {
		PhysicalExamData pesd =new PhysicalExamData();
		List<PhysicalExamData> pe; 
		int j=0;
		Set<PhysicalExaminationSchemeDetail> set=new HashSet<PhysicalExaminationSchemeDetail>();
		set=get(pes.getPkPhysicalExaminationScheme()).getPhysicalExaminationSchemeDetail();
		if(set!=null){
			Iterator<PhysicalExaminationSchemeDetail> item=set.iterator();
			while(item.hasNext()){
				PhysicalExaminationSchemeDetail pe1=item.next();
				pesd.setPhysicalExaminationSchemeDetail(pe1);
				pe=physicalExamDataManager.query(pesd);
				if(pe.size()>0){
					j++;
					break;
				}
			}
		}
		return j;
	}

	@Override
	public PhysicalExaminationScheme addAll(PhysicalExaminationScheme pes,PhysicalExaminationSchemeCond cond) {
		PhysicalExaminationScheme con = new PhysicalExaminationScheme();
		con.setStatus(PhysicalExaminationScheme.Status.Default);
		/**
		 * 默认方案不存在，且此次保存的为非默认方案，则不让保存
		 */
		List<PhysicalExaminationScheme> list2 = super.query(con);
		// While no default scheme is stored, only a scheme marked Default may be saved, so saving
		// the first scheme with any other status throws.
		if(list2.size()<1 && !pes.getStatus().equals(PhysicalExaminationScheme.Status.Default)){
			throw new BusinessException("必须有一个默认方案！");
		}
		// Because && binds tighter than ||, a new Default scheme with a null key fails whenever a
		// default exists. An existing one fails only if the first stored default has a different
		// key, so saving the current default again passes.
		if(pes.getStatus().equals(PhysicalExaminationScheme.Status.Default) ){
			if(pes.getPkPhysicalExaminationScheme() == null && list2.size() > 0
					|| list2.size() > 0
					&& !list2.get(0).getPkPhysicalExaminationScheme().equals(pes.getPkPhysicalExaminationScheme())){
				throw  new BusinessException("已经存在一个默认方案！");
			}
		}
		/**
		 * 方案重名不给保存
		 */
		con = new PhysicalExaminationScheme();
		con.setName(pes.getName());
		// Names are checked the same way: any exact match blocks a new scheme, and for an existing
		// one only the first match's key is compared.
		List<PhysicalExaminationScheme> list3 = super.query(con);
		if(pes.getPkPhysicalExaminationScheme() == null && list3.size() > 0
				|| list3.size() > 0
				&& !list3.get(0).getPkPhysicalExaminationScheme().equals(pes.getPkPhysicalExaminationScheme())){
			throw  new BusinessException("方案名称不允许重复！");
		}
		List<PhysicalExaminationSchemeDetail> pesd = cond.getListsParams(); 
		// Each detail gets a back reference to pes before it goes into the scheme's set. A null
		// list leaves the scheme's current details unchanged.
		for(int i=0;pesd != null && i<pesd.size();i++){
			pesd.get(i).setPhysicalExaminationScheme(pes);
		}
		if (pesd != null) {
			pes.setPhysicalExaminationSchemeDetail(new HashSet<PhysicalExaminationSchemeDetail>(pesd));
		}
		return super.save(pes);
	}
}

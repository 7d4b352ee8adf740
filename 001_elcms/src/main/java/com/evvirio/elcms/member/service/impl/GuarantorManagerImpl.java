/*
 * Service for guarantors under a member signing that adds a lookup by signing key. On save, it
 * links existing personal info in the same way as the other contact services.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.dao.IGuarantorDao;
import com.evvirio.elcms.member.model.Guarantor;
import com.evvirio.elcms.member.service.IGuarantorManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GuarantorManagerImpl extends GenericManagerImpl<Guarantor, java.lang.Long> implements IGuarantorManager {
	private IGuarantorDao guarantorDao;
	@Autowired 
	private IPersonalInfoService personalInfoService;

	@Autowired
	public void setDao(IGuarantorDao dao) {
		super.dao = dao;
		this.guarantorDao = dao;
	}
	@Override
	public List<Guarantor> queryByMemberSign(String pkMemberSigning) {
		return guarantorDao.queryByMemberSign(pkMemberSigning);
	}
	@Override
	public Guarantor saveGuarantor(Guarantor guarantor) {
		// 处理联系人中存在的基础资料
		if (guarantor.getPersonalInfo().getPkPersonalInfo() != null && guarantor.getAssociatedInput()) {
			guarantor.setPersonalInfo(personalInfoService.get(guarantor.getPersonalInfo().getPkPersonalInfo()));
		}
		return (Guarantor) this.save(guarantor);
	}
	

}

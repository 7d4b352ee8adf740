/*
 * Confirms check-in registrations chosen by a comma-separated key list. Each confirmation also
 * updates the linked member's status. Results are reported as message strings rather than
 * exceptions.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.ICheckInNursingHomeRegisteredDao;
import com.evvirio.elcms.health.model.CheckInNursingHomeRegistered;
import com.evvirio.elcms.health.service.ICheckInNursingHomeRegisteredManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInNursingHomeRegisteredManagerImpl extends
	GenericManagerImpl<CheckInNursingHomeRegistered, Long> implements ICheckInNursingHomeRegisteredManager {

	@Autowired
	private IMemberManager memberManager;
	
	@Autowired
	public void setNursingHomeDao(ICheckInNursingHomeRegisteredDao dao) {
		this.dao = dao;
	}

	/**
	 * Keys are processed in order and each one is saved as it goes. Meeting an already confirmed
	 * record returns at once. Records before it stay confirmed and later ones are left untouched.
	 * For example, with "3,4,5" and 4 already confirmed, only 3 changes.
	 */
	@Override
	public String confirm(String pks) {
		if (StringUtils.isNotBlank(pks)) {
			String[] pkCheckInNursingHomeRegistereds = pks.split(",");
			for (int i = 0; i < pkCheckInNursingHomeRegistereds.length; i++) {
				CheckInNursingHomeRegistered checkinnursinghomeregistered = get(Long
						.valueOf(pkCheckInNursingHomeRegistereds[i]));
				if (checkinnursinghomeregistered.getFlowStatus().equals(CheckInNursingHomeRegistered.FlowStatus.Confirm))
					return "该单已确认，请重新选择";
				else {
					checkinnursinghomeregistered
							.setFlowStatus(CheckInNursingHomeRegistered.FlowStatus.Confirm);
					save(checkinnursinghomeregistered);
					//确认后修改会员状态
					Member member = checkinnursinghomeregistered.getMember();
					// A BeInHospital registration puts the member into Nursing status. Any other
					// registration status resets the member to Normal.
					if(checkinnursinghomeregistered.getStatus() == CheckInNursingHomeRegistered.Status.BeInHospital){
						member.setStatus(Member.Status.Nursing);
					}else {
						member.setStatus(Member.Status.Normal);
					}
					memberManager.save(member);
				}
			}
			return "确认成功";
		} else {
			return "请选择一条单据进行确认";
		}
	}

}

/*
 * Stores physical examinations together with the measured health data attached to them. addAll
 * first rejects a second exam for the same member on the same calendar day. It then turns each
 * parameter row with a non-blank first value into a saved HealthExamData or TryLiveHealthExamData,
 * chosen by the member's class, and links that record to the matching scheme detail through a new
 * PhysicalExamData. For an exam that already exists, the stored data links and their health data
 * are deleted before the exam is saved again. The injected setter fills both physicalExamDao and
 * the inherited dao with the same object.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.community.model.TryLiveMember;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.health.dao.IHealthStatusDetailDao;
import com.evvirio.elcms.health.dao.IPhysicalExamDao;
import com.evvirio.elcms.health.dao.IPhysicalExamDataDao;
import com.evvirio.elcms.health.dao.IPhysicalExaminationSchemeDetailDao;
import com.evvirio.elcms.health.model.BaseHealthExamData;
import com.evvirio.elcms.health.model.HealthExamData;
import com.evvirio.elcms.health.model.HealthStatusDetail;
import com.evvirio.elcms.health.model.PhysicalExamData;
import com.evvirio.elcms.health.model.PhysicalExamination;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;
import com.evvirio.elcms.health.model.TryLiveHealthExamData;
import com.evvirio.elcms.health.model.view.PhysicalExaminationCond;
import com.evvirio.elcms.health.service.IPhysicalExamManager;
import com.evvirio.elcms.member.model.Member;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PhysicalExamManagerImpl extends GenericManagerImpl<PhysicalExamination, Long> implements
						IPhysicalExamManager {
	@Autowired
	private IHealthStatusDetailDao healthStatusDetailDao;
	/**
	 * Holds the same object as the inherited dao, kept under its specific type for
	 * queryByPKMember; it is assigned only by setPhysicalExamDao.
	 */
	private IPhysicalExamDao physicalExamDao;
	@Autowired
	private IPhysicalExamDataDao physicalExamDataDao;
	@Autowired
	private IPhysicalExaminationSchemeDetailDao physicalExaminationSchemeDetailDao;
	@Autowired
	private IGenericModelService gms;
	
	@Autowired
	public void setPhysicalExamDao(IPhysicalExamDao dao) {
		this.dao = dao;
		this.physicalExamDao = dao;
	}

	@Override
	public PhysicalExamination queryByPKMember(Long pkMember) {
		return physicalExamDao.queryByPKMember(pkMember);
	}

	/**
	 * Each health status detail is saved through its own DAO before the exam is saved, and a null
	 * details list skips that step. The returned value is the exam as saved by physicalExamDao.
	 */
	@Override
	public PhysicalExamination savePhysicalExamAndDetails(PhysicalExamination physicalExam, List<HealthStatusDetail> details) {
		PhysicalExamination pe = null;
		if (null != physicalExam.getPkPhysicalExam()) {
		}

		if (details != null) {
			List<HealthStatusDetail> list = new ArrayList<HealthStatusDetail>();
			for (HealthStatusDetail healthStatusDetail : details) {
				list.add(healthStatusDetailDao.save(healthStatusDetail));
			}
		}
		pe = physicalExamDao.save(physicalExam);
		return pe;
	}

	@Override
	public PhysicalExamination addAll(PhysicalExamination cond,PhysicalExaminationCond con,PhysicalExaminationScheme physicalExaminationScheme) {
		// The member type is derived only when the caller left it null: a Member maps to
		// MemberType.Member and a TryLiveMember maps to MemberType.TryLiveMember.
		if(cond.getMemberType()==null){
			if(cond.getMember() instanceof Member){
				cond.setMemberType(com.evvirio.elcms.health.model.PhysicalExamination.MemberType.Member);
			}else if(cond.getMember() instanceof TryLiveMember){
				cond.setMemberType(com.evvirio.elcms.health.model.PhysicalExamination.MemberType.TryLiveMember);
			}else{
				new AppException("不支持的会员类型："+ cond.getMember().getClass().getName());
			}
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		PhysicalExamination pe = new PhysicalExamination();
		pe.setMember(cond.getMember());
		// Builds a probe for the same member over one whole day. For an updateTime of 14:30, the
		// window runs from 00:00:00 to 23:59:59 of that day, because the ceiling is the next
		// midnight and one second is taken off it.
		pe.setUpdateTime(DateUtils.truncate(cond.getUpdateTime(), Calendar.DAY_OF_MONTH));
		PropertyUtils.setProperty(pe, "updateTimeEnd", DateUtils.addSeconds(
				DateUtils.ceiling(cond.getUpdateTime(), Calendar.DAY_OF_MONTH), -1));
		List<PhysicalExamination> li = this.query(pe);
		// A new exam with no key is rejected if any exam exists that day. An existing exam is
		// rejected only when the first match has a different key, so saving the same exam again
		// passes.
		if ((li.size() > 0 && cond.getPkPhysicalExam() == null)
				|| (cond.getPkPhysicalExam() != null && li.size() > 0 && !cond.getPkPhysicalExam().equals(
						li.get(0).getPkPhysicalExam()))) {
			throw new BusinessException("当前会员" + cond.getMember().getPersonalInfo().getName() + "在"
					+ sdf.format(cond.getUpdateTime()) + "已经存在一份体检信息！");
		}

		List<? extends BaseHealthExamData> list = con.getListsParams();
		List<PhysicalExamData> list2 = new ArrayList<PhysicalExamData>();
		
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				// Rows whose value1 is null, empty or whitespace are skipped, so they create
				// neither health data nor a link.
				if (StringUtils.isNotBlank(list.get(i).getValue1())) {
					PhysicalExaminationSchemeDetail pesd = new PhysicalExaminationSchemeDetail();
					pesd.setHealthExamDataType(list.get(i).getType());
					pesd.setPhysicalExaminationScheme(physicalExaminationScheme);
					// Finds the detail of this scheme that has the row's data type. If nothing
					// matches, lis.get(0) below throws IndexOutOfBoundsException after the health
					// data has already been saved.
					List<PhysicalExaminationSchemeDetail> lis = physicalExaminationSchemeDetailDao
							.query(pesd);
					BaseHealthExamData hed=null;
					// The data class follows the runtime class of the member, not the memberType
					// field, and any other class of member aborts with AppException.
					if(cond.getMember() instanceof Member){
						hed = new HealthExamData();
					}else if(cond.getMember() instanceof TryLiveMember){
						hed = new TryLiveHealthExamData();	
					}else{
						throw new AppException("不支持的会员类型："+ cond.getMember().getClass().getName());
					}
					// Copies the row into the new entity, then overrides hospital, member, creator
					// (the current user) and creation date (the exam's updateTime) before saving
					// it through the generic model service.
					PropertyUtils.copyProperties(hed, list.get(i));
					hed.setHospital(cond.getExamDepart());
					hed.setMember(cond.getMember());
					hed.setCreator(AppContext.curUser());
					hed.setCreateDate(cond.getUpdateTime());
					hed=(BaseHealthExamData) gms.save(hed);

					PhysicalExamData ped = new PhysicalExamData();
					ped.setPhysicalExaminationSchemeDetail(lis.get(0));
					ped.setHealthExamData(hed);
					ped.setPhysicalExamination(cond);
					list2.add(ped);
				}
			}

			// Replaces the exam's data set with only the links built above, so a list whose rows
			// are all blank yields an empty set.
			cond.setPhysicalExamDatas(new HashSet<PhysicalExamData>(list2));
			com.evvirio.elcms.health.model.PhysicalExamination pen = new com.evvirio.elcms.health.model.PhysicalExamination();

			// For an existing exam, the old links and their health data are loaded from the stored
			// copy and removed, so the saved exam keeps only the new links.
			if (cond.getPkPhysicalExam() != null) {
				pen = (com.evvirio.elcms.health.model.PhysicalExamination) super
						.get(cond.getPkPhysicalExam());
				Set<PhysicalExamData> pea = pen.getPhysicalExamDatas();

				for (PhysicalExamData pa : pea) {
					physicalExamDataDao.remove(pa);
					// A link that carries no health data is removed on its own.
					if(pa.getHealthExamData()!=null)
					gms.remove(pa.getHealthExamData());
				}
			}
		}
		// The exam is saved even when the parameter list is null, and in that case the data links
		// it already has are left as they are.
		return super.save(cond);
	}
}

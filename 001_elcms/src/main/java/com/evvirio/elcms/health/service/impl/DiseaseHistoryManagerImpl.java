/*
 * Manages a member's disease history: save refuses duplicate or conflicting entries for the same
 * member and disease before storing, the query methods build member-keyed conditions from string
 * keys, and the export method flattens histories into rows for a spreadsheet.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.basedoc.model.DiseaseStatusType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IDiseaseHistoryDao;
import com.evvirio.elcms.health.model.DiseaseDetail;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.view.DiseaseStatiscsVo;
import com.evvirio.elcms.health.service.IDiseaseHistoryManager;
import com.evvirio.elcms.member.model.Member;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DiseaseHistoryManagerImpl extends GenericManagerImpl<DiseaseHistory, Long> implements IDiseaseHistoryManager {

	@Autowired
	public void setDiseaseHistoryDao(IDiseaseHistoryDao dao) {
		super.dao = dao;
	}

	@Override
	public DiseaseHistory save(DiseaseHistory diseaseHistory) {
		// The condition carries only the member key and disease-detail key, so it matches every
		// existing history of this member for this disease.
		DiseaseHistory dh=new DiseaseHistory();
		Member member=new Member();
		member.setPkMember(diseaseHistory.getMember().getPkMember());
		DiseaseDetail diseaseDetail=new DiseaseDetail();
		diseaseDetail.setPkDiseaseDetail(diseaseHistory.getDiseaseDetail().getPkDiseaseDetail());
		dh.setMember(member);
		dh.setDiseaseDetail(diseaseDetail);
		List<DiseaseHistory> list=dao.query(dh);
		if(!list.isEmpty()){
			for(DiseaseHistory dih : list){
				// For two ill (BEILL) entries, a new record (no key) is rejected, and an edit is
				// rejected only when it clashes with a different record; editing record 5 while
				// record 5 is the ill entry passes.
				if(diseaseHistory.getDiseaseStatus().equals(dih.getDiseaseStatus())&&diseaseHistory.getDiseaseStatus()==DiseaseStatusType.BEILL){
					if(null != diseaseHistory.getPkDiseaseHistory() && !diseaseHistory.getPkDiseaseHistory().equals(dih.getPkDiseaseHistory())){
					// The message always quotes the first matched history, which shares member and
					// disease with whichever entry clashed.
					throw new BusinessException(list.get(0).getMember().getMemberSigning().getRoom().getNumber()+" "+list.get(0).getMember().getPersonalInfo().getName()+"的疾病史中已经存在"+list.get(0).getDiseaseDetail().getName()+"疾病，请勿重复添加！");
					}
					else if(null == diseaseHistory.getPkDiseaseHistory()){
						throw new BusinessException(list.get(0).getMember().getMemberSigning().getRoom().getNumber()+" "+list.get(0).getMember().getPersonalInfo().getName()+"的疾病史中已经存在"+list.get(0).getDiseaseDetail().getName()+"疾病，请勿重复添加！");
					}
				}
				else if(null == diseaseHistory.getPkDiseaseHistory() &&diseaseHistory.getDiseaseStatus()==DiseaseStatusType.RECURE&&dih.getDiseaseStatus()==DiseaseStatusType.BEILL){
					throw new BusinessException(list.get(0).getMember().getMemberSigning().getRoom().getNumber()+" "+list.get(0).getMember().getPersonalInfo().getName()+"的疾病史中"+list.get(0).getDiseaseDetail().getName()+"疾病未康复，请勿重复添加！");
				 }
			}
		}
		// Only after every existing entry passes the checks is the record stored through the
		// generic save.
		return super.save(diseaseHistory);
	}

	@Override
	public List<DiseaseHistory> diseaseQuery(String pkDisease,String pkMember) {
		// A null or empty member key returns a new empty list; a non-numeric key makes
		// Long.valueOf throw NumberFormatException.
		if(!"".equals(pkMember)&&pkMember!=null){
			Member member=new Member();
			member.setPkMember(Long.valueOf(pkMember));	
			DiseaseHistory disease=new DiseaseHistory();
			disease.setMember(member);
			// Only the exact string "BEILL" selects ill status; any other value, null included,
			// selects RECURE.
			if("BEILL".equals(pkDisease))
				disease.setDiseaseStatus(DiseaseStatusType.BEILL);
			else
				disease.setDiseaseStatus(DiseaseStatusType.RECURE);
			return this.query(disease);
		}else{
			List<DiseaseHistory> list=new ArrayList<>();
			return list;
		}
	}
	@Override
	public List<DiseaseHistory> diseaseBeIllQuery(String pkMember) {
		if(!"".equals(pkMember)&&pkMember!=null){
			Member member=new Member();
			member.setPkMember(Long.valueOf(pkMember));
			DiseaseHistory disease=new DiseaseHistory();
			disease.setMember(member);
			// No status is set, so every history of the member is returned; a blank key gives the
			// immutable empty list.
			return this.query(disease);
		}
		return Collections.emptyList();
	}

	@Override
	public List<DiseaseStatiscsVo> detailToExcel(DiseaseHistory diseaseHistory) {
		// The given history is used directly as the query condition, and each match becomes one
		// row in the same order.
		List<DiseaseHistory> list=dao.query(diseaseHistory);
		ElcmsDateUtils ed=new ElcmsDateUtils();
		List<DiseaseStatiscsVo> listToExcel=new ArrayList<>();
		for(int i=0;i<list.size();i++){
			DiseaseHistory dh=list.get(i);
			DiseaseStatiscsVo diseaseStatiscsVo=new DiseaseStatiscsVo();
			diseaseStatiscsVo.setRoom(dh.getMember().getMemberSigning().getRoom().getNumber());
			diseaseStatiscsVo.setMember(dh.getMember().getPersonalInfo().getName());
			diseaseStatiscsVo.setSex(dh.getMember().getPersonalInfo().getSex().getDisplay());
			// The age comes from the helper's age calculation on the birthday and is stored as
			// text.
			diseaseStatiscsVo.setAge(ed.getAge(dh.getMember().getPersonalInfo().getBirthday()).toString());
			diseaseStatiscsVo.setCheckInDate(dh.getMember().getMemberSigning().getCheckInDate());
			diseaseStatiscsVo.setDiseaseTime(dh.getDiseaseTime());
			diseaseStatiscsVo.setCureTime(dh.getCureTime());
			diseaseStatiscsVo.setStatus(dh.getDiseaseStatus().getDisplay());
			listToExcel.add(diseaseStatiscsVo);
		}
		return listToExcel;
	}
}

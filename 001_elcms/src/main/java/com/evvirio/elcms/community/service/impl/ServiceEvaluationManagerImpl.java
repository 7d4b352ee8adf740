/*
 * Service-evaluation service that returns only the most recent evaluation of each kind for one
 * person, and finds the secretaries tied to that person's buildings. queryByPkPersonalInfo loads
 * the person's evaluations and passes them through filter. filter splits them by evaluate type and
 * keeps the latest Overall one, the latest FamilyCommunication one, and the latest Secretary one
 * per appraised user. querySecretaryByPkPersonalInfo walks from the person to related members,
 * from members to building keys, and from buildings to users.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.IServiceEvaluationDao;
import com.evvirio.elcms.community.model.ServiceEvaluation;
import com.evvirio.elcms.community.service.IServiceEvaluationManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.system.model.ElcmsUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServiceEvaluationManagerImpl extends
		GenericManagerImpl<ServiceEvaluation, Long> implements
		IServiceEvaluationManager {
	/**
	 * This field is autowired directly and holds the DAO used for the custom queries, while the
	 * setter below fills the inherited dao field.
	 */
	@Autowired
	IServiceEvaluationDao serviceEvaluationDao;
	@Autowired
	private IMemberManager memberManager;

	@Autowired
	public void setServiceEvaluationDao(IServiceEvaluationDao dao) {
		this.dao = dao;
	}


	@Override
	public List<ServiceEvaluation> queryEvaluation(ServiceEvaluation serviceEvaluation) {
		List<ServiceEvaluation> evaluationList=dao.query(serviceEvaluation);

		List<ServiceEvaluation> overallList = new ArrayList<>();
		List<ServiceEvaluation> familyCommuList = new ArrayList<>();
		List<ServiceEvaluation> secretaryList = new ArrayList<>();

		for (ServiceEvaluation serviceEvaluation2 : evaluationList) {
			if(serviceEvaluation2.getEvaluateType().equals("Overall")){
				//总体管家满意率
				overallList.add(serviceEvaluation2);
			}else if(serviceEvaluation2.getEvaluateType().equals("FamilyCommunication")){
				//家庭沟通服务满意率
				familyCommuList.add(serviceEvaluation2);
			}else if(serviceEvaluation2.getEvaluateType().equals("Secretary")){
                //私人秘书满意率
				secretaryList.add(serviceEvaluation2);
			}
		}
		return null;
	}

	/**
	 * 过滤掉满意率评价表中的旧的评价数据，只保留最近的一次评价
	 */
	private List<ServiceEvaluation> filter(List<ServiceEvaluation> list){
		List<ServiceEvaluation> overallList = new ArrayList<>();
		List<ServiceEvaluation> familyCommuList = new ArrayList<>();
		List<ServiceEvaluation> secretaryList = new ArrayList<>();
		List<ServiceEvaluation> resultList = new ArrayList<>();

		// Evaluations whose type matches none of the three kinds are dropped.
		for (ServiceEvaluation serviceEvaluation : list) {
			if(serviceEvaluation.getEvaluateType().equals(
                    ServiceEvaluation.EvaluateType.Overall)){
				//总体管家满意率
				overallList.add(serviceEvaluation);
			}else if(serviceEvaluation.getEvaluateType().equals(
                    ServiceEvaluation.EvaluateType.FamilyCommunication)){
				//家庭沟通服务满意率
                familyCommuList.add(serviceEvaluation);
			}else if(serviceEvaluation.getEvaluateType().equals(
                    ServiceEvaluation.EvaluateType.Secretary)){
				//私人秘书满意率
				secretaryList.add(serviceEvaluation);
			}
		}

		// Each non-empty group adds to the result. This gives at most one Overall entry, at most
		// one FamilyCommunication entry, and one Secretary entry per appraised user.
		ServiceEvaluation se = new ServiceEvaluation();
		if(!overallList.isEmpty()){
			se = getLatestServiceEvaluation(overallList);
			resultList.add(se);
		}
		if(!familyCommuList.isEmpty()){
			se = getLatestServiceEvaluation(familyCommuList);
			resultList.add(se);
		}
		if(!secretaryList.isEmpty()){
			resultList.addAll(getLatestServiceEvaluationFromSecretaryList(secretaryList));
		}
		return resultList;
	}

	/**
	 * The caller must pass a non-empty list, because get(0) seeds the search. Only a strictly
	 * later date replaces the current pick, so on ties the earlier element wins. For example,
	 * evaluations on days 3, 7 and 7 yield the first day-7 entry.
	 */
	private ServiceEvaluation getLatestServiceEvaluation(List<ServiceEvaluation> list){
        ServiceEvaluation latest = list.get(0);
		for (ServiceEvaluation serviceEvaluation : list) {
			if(serviceEvaluation.getEvaluateDate().compareTo(latest.getEvaluateDate()) > 0){
				latest = serviceEvaluation;
			}
		}
        return latest;
    }

    private List<ServiceEvaluation> getLatestServiceEvaluationFromSecretaryList(
            List<ServiceEvaluation> list) {
        // Keyed by the appraised user's pkUser, the map keeps the later-dated evaluation for each
        // user. The result order follows HashMap iteration, not date or user.
        Map<Long, ServiceEvaluation> map = new HashMap<>();
        for (ServiceEvaluation serviceEvaluation : list) {
            if(map.containsKey(serviceEvaluation.getAppraisee().getPkUser())){
                if(map.get(serviceEvaluation.getAppraisee().getPkUser()).getEvaluateDate().
                        compareTo(serviceEvaluation.getEvaluateDate()) < 0){
                    map.put(serviceEvaluation.getAppraisee().getPkUser(), serviceEvaluation);
                }
            }else{
                map.put(serviceEvaluation.getAppraisee().getPkUser(), serviceEvaluation);
            }
        }
        List<ServiceEvaluation> resultList = new ArrayList<>(map.values());
        return resultList;
    }

	@Override
	public List<ServiceEvaluation> queryByPkPersonalInfo(Long pkPersonalInfo) {
		ServiceEvaluation serviceEvaluation = new ServiceEvaluation();
		// The nested property path sets pkPersonalInfo on the evaluation's personalInfo, turning
		// the blank evaluation into a query condition for that person.
		PropertyUtils.setProperty(serviceEvaluation, "personalInfo.pkPersonalInfo", pkPersonalInfo);
		List<ServiceEvaluation> list = serviceEvaluationDao.query(serviceEvaluation);
		List<ServiceEvaluation> resultList = filter(list);
		return resultList;
	}

	@Override
	public List<Long> queryPkBuildingByMember(List<Member> memList) {
		return serviceEvaluationDao.queryPkBuildingByMember(memList);
	}

	@Override
	public List<ElcmsUser> querySecretaryByPkPersonalInfo(Long pkPersonalInfo) {
		// A null key stops the call here, before any member or building lookup runs.
		if(pkPersonalInfo == null){
			throw new BusinessException("pkPersonalInfo为空");
		}
		List<Member> memList = memberManager.queryRelatedMembers(pkPersonalInfo);
		// The buildings come from the related members, so the secretaries returned are those
		// linked to any building of the person's related members.
		List<Long> buildList = queryPkBuildingByMember(memList);
		return serviceEvaluationDao.querySecretaryByPkBuilding(buildList);
	}
}

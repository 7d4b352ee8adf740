/*
 * Lists commendation letters and converts them into flat rows for an Excel export. Results can be
 * limited to letters with at least one member whose signed room lies in a given building. find and
 * toExcel run the same DAO query and building filter. toExcel then passes the kept letters through
 * getExcelData, which copies letter fields and joins member room numbers and names into one
 * string.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IPraiseDao;
import com.evvirio.elcms.life.model.Praise;
import com.evvirio.elcms.life.model.view.PraiseView;
import com.evvirio.elcms.life.service.IPraiseManager;
import com.evvirio.elcms.member.model.Member;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表扬信类
 */
@Service
public class PraiseManagerImpl extends GenericManagerImpl<Praise, Long> implements
		IPraiseManager {
	
	@Autowired
	public void setDao(IPraiseDao dao) {
		this.dao = dao;
	}
	
	/**
	 * 表扬信  查询数据导出Excel
	 */
	@Override
	public List<PraiseView> toExcel(Praise cond, Long pkBuilding) {
		List<Praise> list = new ArrayList<Praise>();
		List<PraiseView> list_excel = new ArrayList<PraiseView>();
		// A null building skips filtering, so every letter the condition matches is exported.
		if(pkBuilding != null){
			list = dao.query(cond);
			List<Praise> list1 = new ArrayList<Praise>();
			for (Praise p : list) {
				int flag=0;
				Set<Member> set =  p.getMembers();
				List<Member> listMember = new ArrayList<Member>();
				listMember.addAll(set);
				for(Member m : listMember){
					// Members without a signing or a room are never counted, so when a building is
					// given, a letter whose members all lack a room is dropped.
					if(m.getMemberSigning()!=null && m.getMemberSigning().getRoom()!=null &&
							pkBuilding.equals(m.getMemberSigning().getRoom().getBuilding().getPkBuilding())){
						flag++;
					}
				}
				// One matching member is enough to keep the letter, and it is added once however
				// many members match.
				if(flag>0){
					list1.add(p);
				}
			}
			list_excel = getExcelData(list1);
		}else{
			list = dao.query(cond);
			list_excel = getExcelData(list);
		}
		return list_excel;
	}
	private List<PraiseView> getExcelData(List<Praise> list) {
		List<PraiseView> list_excel = new ArrayList<PraiseView>();
		for (Praise l : list) {
			PraiseView praiseView = new PraiseView();
			praiseView.setReceiveDate(l.getReceiveDate());// 接收日期
			praiseView.setSynopsis(l.getSynopsis());// 梗概
			praiseView.setInvolvePerson(l.getInvolvePerson());// 涉及人员
			// A missing department or supplier becomes an empty string in the exported row, not
			// null.
			praiseView.setDepartment(l.getDepartment()!=null? l.getDepartment().getName():"");// 部门
			praiseView.setSupplier(l.getSupplier()!=null? l.getSupplier().getName():"");// 供应商
			praiseView.setPraiseType(l.getPraiseType().getDisplay());// 表扬类型
			String membername = "";//业主
			Set<Member> set = l.getMembers();
			List<Member> listMember = new ArrayList<Member>();
			listMember.addAll(set);
			// Each member contributes room number then name with no separator, and members are
			// joined by "、". For example, rooms 101 and 102 with names A and B give "101A、102B",
			// and a member without a room gives just the name. The order follows the set's
			// iteration.
			for (int i=0 ; i<listMember.size() ; i++) {
				Member member = listMember.get(i);
				if (i != listMember.size() - 1) {
					membername += (member.getMemberSigning() != null ? 
							(member.getMemberSigning().getRoom() != null ?	member.getMemberSigning().getRoom().getNumber() : "") : "")
									+ member.getPersonalInfo().getName() + "、";
				} else {
					membername += (member.getMemberSigning() != null ? 
							(member.getMemberSigning().getRoom() != null ?	member.getMemberSigning().getRoom().getNumber() : "") : "")
							+ member.getPersonalInfo().getName();
				}
			}
			praiseView.setMember(membername);
			list_excel.add(praiseView);
		}
		return list_excel;
	}
	/**
	 * 表扬信 条件查询
	 */
	@Override
	public List<Praise> find(Praise cond,Long pkBuilding) {
		List<Praise> list = new ArrayList<Praise>();
		// Same building filter as toExcel, but the matching letters are returned as entities
		// rather than export rows.
		if(pkBuilding != null){
			List<Praise> list1 = dao.query(cond);
			//1、获取表扬信的业主， 选取业主位于该楼盘的记录
			for (Praise p : list1) {
				int flag=0;
				Set<Member> set =  p.getMembers();
				List<Member> listMember = new ArrayList<Member>();
				listMember.addAll(set);
				for(Member m : listMember){
					if(m.getMemberSigning()!=null && m.getMemberSigning().getRoom()!=null &&
							pkBuilding.equals(m.getMemberSigning().getRoom().getBuilding().getPkBuilding())){
						flag++;
					}
				}
				if(flag>0){
					list.add(p);
				}
			}
		}else{
			list = dao.query(cond);
		}
		return list;
	}
}

/*
 * Turns per-building political-party counts into a flat report list, and passes other party and
 * political-status queries through to DAOs. queryMemberParty reads one row per building from the
 * check-in status DAO and calls arrangeData once per party, passing the column indices of that
 * party's total, male and female counts. arrangeData appends five entries per building, the total
 * and each sex's count and percentage, then five summary entries, all built by produceMemberParty.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.dao.IMemberPartyDao;
import com.evvirio.elcms.report.service.IMemberPartyManager;
import com.evvirio.elcms.report.vo.MemberParty;
import com.evvirio.elcms.report.vo.MemberPartyNew;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberPartyManagerImpl implements IMemberPartyManager {

	@Autowired
	private IMemberPartyDao dao;
	@Autowired
	private I18nService i18n;
	@Autowired
	ICheckinStatusDao checkinStatusDao;
	@Override
	public List<MemberParty> query() {
		return dao.query();
	}
	
	@Override
	public List<MemberPartyNew> queryMemberParty() {
		List<MemberPartyNew> list = new ArrayList<MemberPartyNew>();
		List<Object[]> obj = checkinStatusDao.memberParty();
		int allPeople=0;
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			allPeople+=Integer.valueOf(o[34].toString());
		}
		
		// Parties use consecutive column triples from 1 to 33 after the building name in column 0;
		// call order sets output order, and with 3 buildings the list gets 11 × (3 + 1) × 5 = 220
		// entries.
		arrangeData(obj, list, "共产党",		1, 2, 3);
		arrangeData(obj, list, "中国国民党革命委员会",    4, 5, 6);
		arrangeData(obj, list, "中国民主同盟",  7, 8, 9);
		arrangeData(obj, list, "中国民主建国",  10, 11, 12);
		arrangeData(obj, list, "中国民主促进",  13, 14, 15);
		arrangeData(obj, list, "中国农工民主党", 16, 17, 18);
		arrangeData(obj, list, "中国致公党", 	19,20,21);
		arrangeData(obj, list, "九三学社", 	22,23,24);
		arrangeData(obj, list, "台湾民主自治同盟",25,26,27);
		arrangeData(obj, list, "其他",		28,29,30);
		arrangeData(obj, list, "无党派",		31,32,33);
		
		return list;
	}

	private void arrangeData(List<Object[]> objList, List<MemberPartyNew> list, String partyName, int totalMemberSequence,
			int manMemberSequence, int womanMemberSequence) {
		float f1 = 0,f2 = 0;
		Integer sumAllPeople=0;//该党派总人数
		Integer sumMan=0;//该党派男人数
		Integer sumWomen=0;//该党派女人数
		// Classification labels embed this translated word, falling back to a fixed default when
		// the key yields a blank value.
		String code = i18n.get("sale_ship_owner");
		if(!StringUtils.isNotBlank(code))
			code = "会员";
		for (int i = 0; i < objList.size(); i++) {
			// Reset per row so a zero count shows 0% instead of the previous building's
			// percentage.
			f1 = 0;
			f2 = 0;
			Object[] o = objList.get(i);
			
			// A zero count skips the division, so a building with no members of this party does
			// not divide by a zero total.
			if(Integer.valueOf(o[manMemberSequence].toString())==0){
				
			}else{
				// Percentage of the total, rounded half-up to 2 decimals: 3 men of 8 gives 37.5,
				// shown as "37.5%".
				f1 = new BigDecimal(Float.valueOf(o[manMemberSequence].toString()) / Float.valueOf(o[totalMemberSequence].toString())
						* 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			}
			
			if(Integer.valueOf(o[womanMemberSequence].toString())==0){
				
			}else{
				f2 = new BigDecimal(Float.valueOf(o[womanMemberSequence].toString()) / Float.valueOf(o[totalMemberSequence].toString())
						* 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			}
			
			// Entries carry the building name, the party as status, a label made of sex plus word
			// plus a count or ratio suffix, and the text value.
			list.add(produceMemberParty(o[0].toString(),partyName,"总" + code + "数", o[totalMemberSequence].toString()));
			list.add(produceMemberParty(o[0].toString(),partyName,"男" + code + "数", o[manMemberSequence].toString()));
			list.add(produceMemberParty(o[0].toString(),partyName,"男" + code + "比例", f1+"%"));
			list.add(produceMemberParty(o[0].toString(),partyName,"女" + code + "数", o[womanMemberSequence].toString()));
			list.add(produceMemberParty(o[0].toString(),partyName,"女" + code + "比例", f2+"%"));
			
			sumAllPeople = sumAllPeople +Integer.valueOf(o[totalMemberSequence].toString());
			sumMan = sumMan+Integer.valueOf(o[manMemberSequence].toString());
			sumWomen = sumWomen+Integer.valueOf(o[womanMemberSequence].toString());
		}
		// Summary percentages come from the summed counts, e.g. 5 men of 20 across all buildings
		// gives 25.0%.
		f1 = 0;
		if(sumMan==0){}else{
			f1 = new BigDecimal((float)sumMan/sumAllPeople* 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		f2=0;
		if(sumWomen==0){}else{
			f2 = new BigDecimal((float)sumWomen/sumAllPeople* 100).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		list.add(produceMemberParty("合计",partyName, "总" + code + "数",
				sumAllPeople.toString()));
		list.add(produceMemberParty("合计",partyName, "男" + code + "数",
				sumMan.toString()));
		list.add(produceMemberParty("合计",partyName, "男" + code + "比例",
				f1+"%"));
		list.add(produceMemberParty("合计",partyName, "女" + code + "数",
				sumWomen.toString()));
		list.add(produceMemberParty("合计",partyName, "女" + code + "比例",
				f2+"%"));
	}

	/**
	 * Packs one report cell; status holds the party name when called from arrangeData.
	 */
	private MemberPartyNew produceMemberParty(String buildingName,String status, String classification,
			String des) {
		MemberPartyNew memberParty = new MemberPartyNew();
		memberParty.setBuildingName(buildingName);
		memberParty.setStatus(status);
		memberParty.setClassification(classification);
		memberParty.setDes(des);
		return memberParty;
	}

	/**
	 * Returns the same raw rows queryMemberParty uses, without any arranging.
	 */
	@Override
	public List<Object[]> getObject() {
		List<Object[]> obj = checkinStatusDao.memberParty();
		return obj;
	}

	@Override
	public Map<String, Integer> queryPoliticalStatus() {
		return dao.queryPoliticalStatus();
	}

	
}

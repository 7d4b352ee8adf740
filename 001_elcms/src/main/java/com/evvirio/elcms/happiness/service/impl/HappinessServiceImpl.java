/*
 * Stores and reads a member's leisure profile: interests in three categories, followed holidays
 * and amusement types, all carried in an HpyBaseData. saveBaseData replaces the profile by
 * deleting the member's existing link rows, inserting one link row for each selected item, and
 * then asking the member manager to update the completeness degree. queryBaseData does the
 * reverse, reading the link rows and sorting interests by type into three arrays. Both methods use
 * the injected DAOs and managers directly.
 */
package com.evvirio.elcms.happiness.service.impl;

import com.evvirio.elcms.happiness.dao.IAmusementDao;
import com.evvirio.elcms.happiness.dao.IAmusementTypeDao;
import com.evvirio.elcms.happiness.dao.IFamilyAnniversaryDao;
import com.evvirio.elcms.happiness.dao.IFollowHolidayDao;
import com.evvirio.elcms.happiness.dao.IMemberInterestDao;
import com.evvirio.elcms.happiness.model.Amusement;
import com.evvirio.elcms.happiness.model.AmusementType;
import com.evvirio.elcms.happiness.model.FollowHoliday;
import com.evvirio.elcms.happiness.model.Holiday;
import com.evvirio.elcms.happiness.model.Interest;
import com.evvirio.elcms.happiness.model.MemberInterest;
import com.evvirio.elcms.happiness.model.view.HpyBaseData;
import com.evvirio.elcms.happiness.service.IHappinessService;
import com.evvirio.elcms.happiness.service.InterestManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HappinessServiceImpl implements IHappinessService {
	
	@Autowired
	private IMemberManager memberManager;	
	@Autowired
	private InterestManager interestManager;
	@Autowired
	private IMemberInterestDao interestDao;
	@Autowired
	private IFollowHolidayDao holidayDao;
	@Autowired
	private IAmusementDao amusementDao;
	@Autowired
	private IAmusementTypeDao amusementTypeDao;
	@Autowired
	private IFamilyAnniversaryDao familyAnniversaryDao;
	
	@Override
	public void saveBaseData(HpyBaseData baseData) {
		// 删除原有的数据
		this.clearMemHpyBaseData(baseData.getPkMember());
 
		// This single loaded member is set on every link row created below.
		Member member = memberManager.get(baseData.getPkMember());
		
		// A null or empty array skips its category, so after the clear that category is left
		// empty.
		if( baseData.getLiteratureAndArts()!=null && baseData.getLiteratureAndArts().length != 0){
			this.saveMemberInterest(member, baseData.getLiteratureAndArts());
		}
		
		if( baseData.getSports()!=null  && baseData.getSports().length != 0){
			this.saveMemberInterest(member, baseData.getSports());
		}
		
		if( baseData.getOther()!=null && baseData.getOther().length != 0){			
			this.saveMemberInterest(member, baseData.getOther());
		}
		
		if( baseData.getHolidaies()!=null && baseData.getHolidaies().length != 0){
			// Each holiday gives one FollowHoliday row, and a holiday listed twice gives two rows.
			for(Holiday holiday : baseData.getHolidaies()){
				FollowHoliday fh = new FollowHoliday();
				fh.setMember(member);
				fh.setHoliday(holiday);
				holidayDao.save(fh);
			}
		}
		
		if( baseData.getAmusements()!=null && baseData.getAmusements().length != 0){
			// Each amusement type gives one Amusement row linking it to the member.
			for(AmusementType at : baseData.getAmusements()){
				Amusement amusement = new Amusement();
				amusement.setMember(member);
				amusement.setMemAmusement(at);
				amusementDao.save(amusement);
			}
		}
		
		/*更新资料完成度*/
		memberManager.updatCompleteDegree(member.getPkMember());
	}

	private void clearMemHpyBaseData(Long pkMember) {
		// A key of 0 skips deletion, and a null key throws NullPointerException when it is unboxed
		// for this comparison.
		if(pkMember != 0){
			interestDao.removeByMember(pkMember);
			holidayDao.removeByMember(pkMember);
			amusementDao.removeByMember(pkMember);
		}
	}
	
	private void saveMemberInterest(Member member,Long[] pkInterest){
		// Each key is loaded as an Interest through the interest manager before its MemberInterest
		// row is saved, one row per key.
		for(Long memPkInterest : pkInterest){
			MemberInterest memInterest = new MemberInterest();
			Interest interest = interestManager.get(memPkInterest);
			memInterest.setMember(member);
			memInterest.setInterest(interest);
			interestDao.save(memInterest);
		}
	}

	@Override
	public HpyBaseData queryBaseData(Long pkMember) {
		List<Long> laa = new ArrayList<Long>();
		List<Long> sports = new ArrayList<Long>();
		List<Long> other = new ArrayList<Long>();
		for(MemberInterest in : interestDao.queryByMember(pkMember)){
			// Interests with a type other than the three handled here are left out of the result.
			switch (in.getInterest().getInteresttype()) {
			case LITERATUREANDART:
				laa.add(in.getInterest().getPkInterest());
				break;
			case SPORT:
				sports.add(in.getInterest().getPkInterest());
				break;
			case OTHER:
				other.add(in.getInterest().getPkInterest());
				break;
			default:
				break;
			}
		}
		List<Holiday> holidaies = new ArrayList<Holiday>();
		for(FollowHoliday holiday :holidayDao.queryByMember(pkMember)){
			holidaies.add(holiday.getHoliday());
		}
		List<AmusementType> amusements = new ArrayList<AmusementType>();
		for(Amusement amusement : amusementDao.queryByMember(pkMember)){
			amusements.add(amusement.getMemAmusement());
		}
		// toArray on empty lists gives empty arrays rather than null, so a member with no data
		// comes back with all five arrays empty.
		return new HpyBaseData(pkMember, laa.toArray(new Long[0]), sports.toArray(new Long[0]), other.toArray(new Long[0]),
						holidaies.toArray(new Holiday[0]), amusements.toArray(new AmusementType[0]));
	}
	
}

/*
 * Keeps elder-member records and, on each save, works out how complete their basic, happiness,
 * life and health information is by asking many related DAOs and managers whether each kind of
 * child data exists. `query` and `search` add default filters for members who have not died, sit
 * in one of five statuses and have a normal signing, unless the caller set those filters already.
 * `queryRelatedMembers` collects every member tied to one person through cards, signing roles or
 * fee payers, removes duplicates by key and loads them again. The two check-out variants drop
 * members who still have a check-out record with `checkOutConfrim` set to false.
 */
package com.evvirio.elcms.member.service.impl;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.service.IAnnualFeePayerManager;
import com.evvirio.elcms.checkout.model.CheckOutLiving;
import com.evvirio.elcms.checkout.service.ICheckOutLivingManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.happiness.dao.IFamilyAnniversaryDao;
import com.evvirio.elcms.happiness.model.view.HpyBaseData;
import com.evvirio.elcms.happiness.service.IHappinessService;
import com.evvirio.elcms.health.dao.IAllergicHistoryDao;
import com.evvirio.elcms.health.dao.ICharacterDao;
import com.evvirio.elcms.health.dao.IDiseaseHistoryDao;
import com.evvirio.elcms.health.dao.IHealthDataDao;
import com.evvirio.elcms.health.dao.ISurgeryHistoryDao;
import com.evvirio.elcms.health.model.DiseaseHistory;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.life.dao.IColorDao;
import com.evvirio.elcms.life.dao.IFeeSourceDao;
import com.evvirio.elcms.life.dao.ILifeDataDao;
import com.evvirio.elcms.life.dao.IMoneyManageDao;
import com.evvirio.elcms.life.dao.IPreferFoodDao;
import com.evvirio.elcms.life.dao.IPreferTasteDao;
import com.evvirio.elcms.life.dao.ITravelToolDao;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.member.dao.IMemberDao;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.member.model.EmergencyContactPerson;
import com.evvirio.elcms.member.model.Guarantor;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.Member.Status;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IEducationManager;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.member.webapp.controller.InformationFinishUtils2;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MemberManagerImpl extends GenericManagerImpl<Member, Long> implements IMemberManager {

	@Autowired
	private IEducationManager educationManager;

	@Autowired
	private IMemberSignManager memberSigningManager;

	@Autowired
	private IFamilyAnniversaryDao familyAnniversaryDao;

	@Autowired
	private ICheckOutLivingManager checkOutLivingManager;
	@Autowired
	private ILifeDataDao lifeDataDao;

	@Autowired
	private IColorDao colorDao;
	@Autowired
	private IFeeSourceDao feeSourceDao;
	@Autowired
	private IMoneyManageDao moneyManageDao;
	@Autowired
	private ITravelToolDao travelToolDao;
	@Autowired
	private IMemberDao memberDao;
	@Autowired
	private IPreferFoodDao preferFoodDao;
	@Autowired
	private IPreferTasteDao preferTasteDao;

	@Autowired
	private IHappinessService happinessService;

	@Autowired
	private IDiseaseHistoryDao diseaseHistoryDao;

	@Autowired
	private ISurgeryHistoryDao surgeryHistoryDao;

	@Autowired
	private ICharacterDao characterDao;

	@Autowired
	private IAllergicHistoryDao allergicHistoryDao;

	@Autowired
	private IHealthDataManager healthDataManager;

	@Autowired
	private IHealthDataDao healthDataDao;

	@Autowired
	private IPersonalInfoService personalInfoService;

	@Autowired
	private IAnnualFeePayerManager annualFeePayerManager;

	@Autowired
	private IMembershipContractManager membershipContractManager;

	@Autowired
	public void setDao(IMemberDao dao) {
		// Fills the inherited generic `dao`, so every `super.get`, `super.save`, `super.query` and
		// `super.search` call runs against the member DAO, which is also injected as `memberDao`.
		this.dao = dao;
	}

	/**
	 * Scores are computed before the write. A member with no key yet is new and gets `Waitting`;
	 * for such a member `setCompleteDegree` fills only the basic score.
	 */
	public Member save(Member member) {
		member = this.setCompleteDegree(member);
		if (member.getPkMember() == null) {
			member.setStatus(Status.Waitting);
		}
		return super.save(member);
	}

	public int memberCount(Long pkRoom) {
		return memberDao.memberCount(pkRoom);
	}

	@Override
	public Member updatCompleteDegree(Long pkMember) {
		Member member = this.setCompleteDegree(this.get(pkMember));
		return this.save(member);
	}

	/**
	 * 计算老人各项信息的完整度
	 */
	public Member setCompleteDegree(Member mb) {
		Long pkMember = mb.getPkMember();
		if (null == pkMember) {
			// 刚创建的老人，肯定是没有信息的
			mb.setBasicInformationFinish(InformationFinishUtils2.basic(mb, false));
			// 基本信息
			return mb;
		}
		// `queryByPKMember` of the education manager takes the key as a string.
		boolean hasEducation = !educationManager.queryByPKMember(pkMember.toString()).isEmpty();
		// 已填写学历信息
		mb.setBasicInformationFinish(InformationFinishUtils2.basic(mb, hasEducation));
		// 幸福信息
		boolean familyAnniversary = !familyAnniversaryDao.queryByMember(pkMember).isEmpty();
		HpyBaseData baseData = happinessService.queryBaseData(pkMember);
		mb.setHappyInformationFinish(InformationFinishUtils2.happy(baseData, familyAnniversary));

		// 生活信息
		LifeData lifeData = lifeDataDao.queryByMemberPK(pkMember);
		boolean hasColor = !colorDao.queryByMemberPK(pkMember).isEmpty();
		boolean hasTravelTool = !travelToolDao.queryByMemberPK(pkMember).isEmpty();
		boolean hasMoneyManage = !moneyManageDao.queryByMemberPK(pkMember).isEmpty();
		boolean hasFeeSource = !feeSourceDao.queryByMemberPK(pkMember).isEmpty();
		boolean hasPreferTaste = !preferTasteDao.queryByMemberPK(pkMember).isEmpty();
		boolean hasPreferFood = !preferFoodDao.queryByMemberPK(pkMember).isEmpty();
		// Starts at 0 and is only replaced when a `LifeData` row exists, so a member with colours
		// or foods on file but no `LifeData` still scores 0.
		float lifeInformation = 0;
		if (lifeData != null) {
			lifeInformation = InformationFinishUtils2.life(lifeData, hasColor, hasTravelTool, hasMoneyManage,
					hasFeeSource, hasPreferTaste, hasPreferFood);
		}
		mb.setLifeInformationFinish(lifeInformation);
		
		// 健康信息
		HealthData healthData = healthDataManager.queryByPKMember(pkMember);
		// With no `HealthData` the child health tables are not queried and
		// `healthInformationFinish` is not written at all.
		if(null != healthData){
			// Unlike the other inputs this is a count of filled items, not a yes/no flag.
			int physical = healthDataDao.queryFilledItemCount(pkMember); 
			boolean character = !characterDao.queryByPKMember(pkMember).isEmpty();
			boolean allergicHistory = !allergicHistoryDao.queryByPKMember(pkMember).isEmpty();
			boolean surgeryHistory = !surgeryHistoryDao.queryByPKMember(pkMember).isEmpty();	
			// Disease history is found by example: a blank condition whose only set field is this
			// member.
			DiseaseHistory cond = new DiseaseHistory();
			cond.setMember(mb);
			boolean diseaseHistory = !diseaseHistoryDao.query(cond).isEmpty();
			float healthInformation = InformationFinishUtils2.heath(physical,healthData,diseaseHistory,
					surgeryHistory,allergicHistory,character);
			mb.setHealthInformationFinish(healthInformation);		
		}

		return mb;
	}

	/*
	 * 如果是查询所有信息则把删除老人的信息去除 如果是查询的字段有删除字段的话则默认显示是没有删除的信息
	 */
	@Override
	public List<Member> query(Member cond) {
		if (cond.getPkMember() == null && PropertyUtils.getProperty(cond, "pkMemberIn") == null) {
			cond = (Member) setDefaultQueryCond(cond);
		}
		return super.query(cond);
	}

	@Override
	public List<Member> search(SearchCondition sc) {
		BaseModel cond = sc.getQueryCondition();
		if (cond != null) {
			sc.setQueryCondition(setDefaultQueryCond(cond));
		}
		return super.search(sc);
	}

	public List<Member> searchByName(SearchCondition sc) {
		return super.search(sc);
	}

	/**
	 * Changes the condition it is given and returns that same object. Each of the three defaults
	 * is added only when the caller left the matching property empty. For example, a condition
	 * with `status` set to `Waitting` keeps that status but still gets `died` set to false and
	 * signing status `Normal`. `houseingNotIn` is set to false only together with the default
	 * signing status.
	 */
	private BaseModel setDefaultQueryCond(BaseModel cond) {
		if (null == PropertyUtils.getProperty(cond, "personalInfo.died")
				&& null == PropertyUtils.getProperty(cond, "personalInfo.diedIn")) {
			PropertyUtils.setProperty(cond, "personalInfo.died", Boolean.FALSE);
		}
		if (null == PropertyUtils.getProperty(cond, "status") && null == PropertyUtils.getProperty(cond, "statusIn")) {
			// The default status set is `Normal`, `Out`, `Nursing`, `Behospitalized` and
			// `NursingAndBehospitalized`, so a search without a status never returns `Waitting`
			// members.
			List<Status> sList = new ArrayList<>();
			sList.add(Status.Normal);
			sList.add(Status.Out);
			sList.add(Status.Nursing);
			sList.add(Status.Behospitalized);
			sList.add(Status.NursingAndBehospitalized);
			PropertyUtils.setProperty(cond, "statusIn", sList);
		}

		if (null == PropertyUtils.getProperty(cond, "memberSigning.status")) {
			PropertyUtils.setProperty(cond, "memberSigning.status", MemberSigning.Status.Normal);
			PropertyUtils.setProperty(cond, "memberSigning.houseingNotIn", false);
		}

		return cond;
	}

	public List<Member> getQueryBirthday(Date date) {
		return memberDao.getQueryBirthday(date);
	}

	public List<Member> getByIdCardNo(Boolean isRegiste, Long pkBuilding) {
		return memberDao.getByIdCardNo(isRegiste, pkBuilding);
	}

	public List<Member> queryForeigner(Long pkBuilding) {
		return memberDao.queryForeigner(pkBuilding);
	}

	/**
	 * 获取该人有关联的老人的信息
	 */
	public List<Member> queryRelatedMembers(Long pkPersonalInfo) {
		List<Member> list = new ArrayList<Member>();
		List<MemberSigning> msL;
		// 1. 会员卡
		MemberSigning membersign = new MemberSigning();
		Set<PersonalCardowner> pset= new HashSet<>();
		PersonalCardowner  pc = new PersonalCardowner ();
		// The person is loaded again for each role, seven times in all.
		pc.setPersonalInfo(personalInfoService.get(pkPersonalInfo));
		pset.add(pc);
		MembershipContract msc = new MembershipContract();
		List<MemberShipCard> clist = new ArrayList<MemberShipCard>();
		msc.setPersonalCardowners(pset);
		// Finds contracts in which the person is a card owner; their cards then become the
		// `cardIn` filter for signings.
		List<MembershipContract> mcL = membershipContractManager.query(msc);
		for(MembershipContract mc : mcL)
		{
			clist.add(mc.getMembershipCard());
		}
		PropertyUtils.setProperty(membersign, "cardIn", clist);
		msL = memberSigningManager.query(membersign);
		for(MemberSigning ms : msL)
		{
			list.addAll(ms.getMembers());
		}
		// Cleared before step 2; otherwise the card filter would still apply to every later
		// signing query.
		PropertyUtils.setProperty(membersign, "cardIn", null);
		// 2. 老人
		Set<Member> set = new HashSet<Member>();
		Member m = new Member();
		m.setPersonalInfo(personalInfoService.get(pkPersonalInfo));
		set.add(m);
		membersign.setMembers(set);
		msL = memberSigningManager.query(membersign);
		for(MemberSigning ms : msL)
		{
			list.addAll(ms.getMembers());
		}
		membersign.setMembers(null);
		// 3. 相关人
		Set<Relative> set1 = new HashSet<Relative>();
		Relative r = new Relative();
		r.setPersonalInfo(personalInfoService.get(pkPersonalInfo));
		set1.add(r);
		membersign.setRelatives(set1);
		msL = memberSigningManager.query(membersign);
		for(MemberSigning ms : msL)
		{
			list.addAll(ms.getMembers());
		}
		membersign.setRelatives(null);
		// 4. 陪护人
		Set<AccompanyPerson> set2 = new HashSet<AccompanyPerson>();
		AccompanyPerson a = new AccompanyPerson();
		a.setPersonalInfo(personalInfoService.get(pkPersonalInfo));
		set2.add(a);
		membersign.setAccompanyPeople(set2);
		msL = memberSigningManager.query(membersign);
		for(MemberSigning ms : msL)
		{
			list.addAll(ms.getMembers());
		}
		membersign.setAccompanyPeople(null);
		// 5. 担保人
		Set<Guarantor> set3 = new HashSet<Guarantor>();
		Guarantor g = new Guarantor();
		g.setPersonalInfo(personalInfoService.get(pkPersonalInfo));
		set3.add(g);
		membersign.setGuarantors(set3);
		msL = memberSigningManager.query(membersign);
		for(MemberSigning ms : msL)
		{
			list.addAll(ms.getMembers());
		}
		membersign.setGuarantors(null);
		// 6. 紧急联系人
		Set<EmergencyContactPerson> set4 = new HashSet<EmergencyContactPerson>();
		EmergencyContactPerson e = new EmergencyContactPerson();
		e.setPersonalInfo(personalInfoService.get(pkPersonalInfo));
		set4.add(e);
		membersign.setEcPersons(set4);
		msL = memberSigningManager.query(membersign);
		for(MemberSigning ms : msL)
		{
			list.addAll(ms.getMembers());
		}
		membersign.setEcPersons(null);
		// 7. 收费人
		Payer pay = new Payer();
		pay.setPersonalInfo(personalInfoService.get(pkPersonalInfo));
		List<Payer> payerL = annualFeePayerManager.query(pay);
		for(Payer p : payerL)
		{
			list.addAll(p.getMemberSigning().getMembers());
		}
		// Keyed by `pkMember`, so a member reached through several roles, such as guarantor and
		// emergency contact, ends up once; a later entry replaces an earlier one.
		HashMap<Long, Member> map = new HashMap<>();
		for(Member m1 : list)
		{
			map.put(m1.getPkMember(), m1);
		}
		list.clear();
		list.addAll(map.values());
		Member tem = new Member();
		// Returns fresh rows from the DAO for the collected keys rather than the objects gathered
		// above. It calls `memberDao` directly, so this class's default filters are not applied.
		PropertyUtils.setProperty(tem, "pkMemberIn", map.keySet().toArray());
		return memberDao.query(tem);
	}

	@Override
	public List<Member> queryMemberHasDevice(Long pkBuilding) {
		return memberDao.queryMemberHasDevice(pkBuilding);
	}

	/**
	 * 累计后台人员入住搜索添加退住不是未提交不显示
	 */
	public List<Member> searchcheckout(SearchCondition sc) {
		List<Member> list = new ArrayList<>();
		List<Member> lists = super.search(sc);
		CheckOutLiving checkOutLiving = new CheckOutLiving();
		checkOutLiving.setCheckOutConfrim(false);
		List<CheckOutLiving> checkOutLivingList = checkOutLivingManager.query(checkOutLiving);
		for (int i = 0; i < lists.size(); i++) {
			boolean flang = true;
			for (int j = 0; j < checkOutLivingList.size(); j++) {
				if (lists.get(i).getPkMember().equals(checkOutLivingList.get(j).getMember().getPkMember())) {
					flang = false;
				}
			}
			if (flang == true) {
				list.add(lists.get(i));
			}
		}
		return list;
	}

	/**
	 * 累计后台人员入住搜索添加退住不是未提交不显示
	 */
	public List<Member> queryCheckOut(Member cond) {
		List<Member> list = new ArrayList<>();
		List<Member> lists = super.query(cond);
		CheckOutLiving checkOutLiving = new CheckOutLiving();
		checkOutLiving.setCheckOutConfrim(false);
		List<CheckOutLiving> checkOutLivingList = checkOutLivingManager.query(checkOutLiving);
		for (int i = 0; i < lists.size(); i++) {
			boolean flang = true;
			for (int j = 0; j < checkOutLivingList.size(); j++) {
				if (lists.get(i).getPkMember().equals(checkOutLivingList.get(j).getMember().getPkMember())) {
					flang = false;
				}
			}
			if (flang == true) {
				list.add(lists.get(i));
			}
		}
		return list;
	}

	@Override
	public List<Member> queryByMemberStatus(Status status) {
		Member member = new Member();
		member.setStatus(status);
		return memberDao.query(member);
	}

	@Override
	public Member commonSave(Member member) {
		member = this.setCompleteDegree(member);
		return super.save(member);
	}

}

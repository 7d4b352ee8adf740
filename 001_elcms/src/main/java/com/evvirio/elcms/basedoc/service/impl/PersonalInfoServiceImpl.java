/*
 * Gathers the PersonalInfo records of the people tied to a membership card or membership signing:
 * card owners, members, relatives, guarantors, emergency contacts, accompanying people, other
 * relations and the annual-fee payer. Card-based methods take owners from the card's Normal
 * contract and find the signing through getMemberSigningByCard. The five queryByCardBesides
 * methods start from the shared helper querycardBesidesExistMember and then strip one role's
 * people. Lists are deduplicated by putting entries into a HashMap keyed by pkPersonalInfo, so
 * result order follows the map, not the order of collection. The class keeps no state between
 * calls beyond its injected managers.
 */
package com.evvirio.elcms.basedoc.service.impl;

import com.evvirio.elcms.basedoc.dao.IPersonalInfoDao;
import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.basedoc.service.IPersonalInfoService;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.service.IAnnualFeePayerManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.member.model.EmergencyContactPerson;
import com.evvirio.elcms.member.model.Guarantor;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.OtherRelation;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersonalInfoServiceImpl extends GenericManagerImpl<PersonalInfo, Long> implements
		IPersonalInfoService {

	/**
	 * Field-injected collaborators: contracts supply card owners, signings supply the role sets,
	 * and the annual-fee payer manager supplies the payer.
	 */
	@Autowired
	IMembershipContractManager membershipContractManager;
	@Autowired
	IMemberSignManager memberSignManager;
	@Autowired
	IAnnualFeePayerManager annualFeePayerManager;
	
	/**
	 * Spring injects the DAO through this setter, and it is stored in the dao field inherited from
	 * GenericManagerImpl.
	 */
	@Autowired
	public void setDao(IPersonalInfoDao dao){
		this.dao=dao;
	}
	/**
	 * 根据会员卡查找到相关会籍
	 * @param pkCard
	 * @return
	 */
	private MemberSigning getMemberSigningByCard(MemberShipCard pkCard){
		MemberSigning ms =new MemberSigning();
		// Sets the card key on the nested path membershipContract.membershipCard.pkMemberShipCard
		// of the probe, so the query below matches signings by card; a null pkCard throws
		// NullPointerException here.
		PropertyUtils.setProperty(ms, "membershipContract.membershipCard.pkMemberShipCard", pkCard.getPkMemberShipCard());
		// Only the first matching signing is used; with no match the method returns null, and
		// every caller checks for null before reading role sets.
		ms = memberSignManager.query(ms).isEmpty()?null:memberSignManager.query(ms).get(0);
		return ms;
	}
    /**
     * Returns the card owners on the card's Normal contract, minus anyone who is a member of the
     * card's signing. Example: owners A and B with member A give [B].
     */
    @Override
    public List<PersonalInfo> queryPersonalCardownerBycardBesidesExistMember(MemberShipCard pkCard) {

        List<PersonalInfo> list=new ArrayList<PersonalInfo>();
        //移入全部卡主
        MembershipContract contract=new MembershipContract();
        contract.setMembershipCard(pkCard);
        contract.setStatus(MembershipContract.Status.Normal);
        // The contract acts as a probe for this card with Normal status; when several match, only
        // the first one's owners are read.
        List<MembershipContract> mclist=membershipContractManager.query(contract);
        // Adds no card owners if the card has no Normal contract.
        Iterator<PersonalCardowner> pciter= mclist.isEmpty()?new ArrayList<PersonalCardowner>().iterator():mclist.get(0).getPersonalCardowners().iterator();
        while (pciter.hasNext()) {
            PersonalInfo p = pciter.next().getPersonalInfo();
            if (p!=null) {
                list.add(p);
            }
        }
        //移出会员
        MemberSigning ms = getMemberSigningByCard(pkCard);
        if (ms!=null&&ms.getMembers()!=null&&ms!=null) {
            // Removal matches by PersonalInfo.equals and drops only the first equal entry; this
            // list is not deduplicated first.
            Iterator<Member> miter= ms.getMembers().iterator();
            while (miter.hasNext()) {
                PersonalInfo p = miter.next().getPersonalInfo();
                if (p!=null) {
                    list.remove(p);
                }
            }
        }
        
        return list;
    }
	/**
	 * Candidates from querycardBesidesExistMember, minus people already recorded as relatives.
	 * Example: owner A, relative B, guarantor C and member A give {B, C} from the helper, then {C}
	 * here.
	 */
	@Override
	public List<PersonalInfo> queryByCardBesidesExistRelative(
			MemberShipCard pkCard) {
		//会员、亲属
		List<PersonalInfo> list=querycardBesidesExistMember(pkCard);
		// Looks the signing up again with the same query the helper already ran; a null result
		// leaves the helper's list untouched.
		MemberSigning ms = getMemberSigningByCard(pkCard);
		if (ms!=null&&ms.getRelatives()!=null&&ms!=null) {
			Iterator<Relative> riter= ms.getRelatives().iterator();
			while (riter.hasNext()) {
				PersonalInfo p = riter.next().getPersonalInfo();
				if (p!=null) {
					list.remove(p);
				}
			}
		}
		
		return list;
	}

	/**
	 * Candidates from the helper minus people with an other relation; the helper never collects
	 * other relations, so this only removes someone also present in another role, such as a
	 * guarantor who is also an other relation.
	 */
	@Override
	public List<PersonalInfo> queryByCardBesidesExistOtherRelation(
			MemberShipCard pkCard) {
		//会员、其他关系
		List<PersonalInfo> list=querycardBesidesExistMember(pkCard);
		MemberSigning ms = getMemberSigningByCard(pkCard);
		if (ms!=null&&ms.getOtherRelations()!=null&&ms!=null) {
			Iterator<OtherRelation> riter= ms.getOtherRelations().iterator();
			while (riter.hasNext()) {
				PersonalInfo p = riter.next().getPersonalInfo();
				if (p!=null) {
					list.remove(p);
				}
			}
		}
		
		return list;
	}

	/**
	 * Candidates from the helper minus existing guarantors, so a person who is both guarantor and
	 * emergency contact is dropped as well.
	 */
	@Override
	public List<PersonalInfo> queryByCardBesidesExistGuarantor(
			MemberShipCard pkCard) {
		//会员、担保人
		List<PersonalInfo> list=querycardBesidesExistMember(pkCard);
		MemberSigning ms = getMemberSigningByCard(pkCard);
		if (ms!=null&&ms.getGuarantors()!=null&&ms!=null) {
			Iterator<Guarantor> giter= ms.getGuarantors().iterator();
			while (giter.hasNext()) {
				PersonalInfo p = giter.next().getPersonalInfo();
				if (p!=null) {
					list.remove(p);
				}
			}
		}
		
		return list;
	}

	/**
	 * Candidates from the helper minus existing emergency contacts; removal matches by
	 * PersonalInfo.equals.
	 */
	@Override
	public List<PersonalInfo> queryByCardBesidesExistEmergencyContactPerson(
			MemberShipCard pkCard) {
		//会员、紧急联系人
		List<PersonalInfo> list=querycardBesidesExistMember(pkCard);
		MemberSigning ms = getMemberSigningByCard(pkCard);
		if (ms!=null&&ms.getEcPersons()!=null&&ms!=null) {
			Iterator<EmergencyContactPerson> eciter= ms.getEcPersons().iterator();
			while (eciter.hasNext()) {
				PersonalInfo p = eciter.next().getPersonalInfo();
				if (p!=null) {
					list.remove(p);
				}
			}
		}
		
		return list;
	}

	/**
	 * Candidates from the helper minus existing accompanying people; owners, emergency contacts,
	 * relatives, guarantors and the payer who are not also accompanying people remain.
	 */
	@Override
	public List<PersonalInfo> queryByCardBesidesAccompanyPeople(
			MemberShipCard pkCard) {
		//会员、长住人
		List<PersonalInfo> list=querycardBesidesExistMember(pkCard);
		MemberSigning ms = getMemberSigningByCard(pkCard);
		if (ms!=null&&ms.getAccompanyPeople()!=null&&ms!=null) {
			Iterator<AccompanyPerson> giter= ms.getAccompanyPeople().iterator();
			while (giter.hasNext()) {
				PersonalInfo p = giter.next().getPersonalInfo();
				if (p!=null) {
					list.remove(p);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * Builds the shared candidate list: Normal-contract card owners, then the signing's
	 * accompanying people, emergency contacts, relatives, guarantors and annual-fee payer,
	 * deduplicated by key and stripped of members. Other relations are not collected. With no
	 * signing, only the deduplicated owners are returned.
	 */
	private List<PersonalInfo> querycardBesidesExistMember(MemberShipCard pkCard){
		List<PersonalInfo> list=new ArrayList<PersonalInfo>();
		//移入全部卡主
		MembershipContract contract=new MembershipContract();
		contract.setMembershipCard(pkCard);
		contract.setStatus(MembershipContract.Status.Normal);
		List<MembershipContract> mclist=membershipContractManager.query(contract);
		// Adds no card owners if the card has no Normal contract.
		Iterator<PersonalCardowner> pciter= mclist.isEmpty()?new ArrayList<PersonalCardowner>().iterator():mclist.get(0).getPersonalCardowners().iterator();
		while (pciter.hasNext()) {
			PersonalInfo p = pciter.next().getPersonalInfo();
			if (p!=null) {
				list.add(p);
			}
		}
		// Looked up once and reused by every block below; each block checks it for null, so a card
		// without a signing skips all of them.
		MemberSigning ms = getMemberSigningByCard(pkCard);
		//移入长住人
		if (ms!=null&&ms.getAccompanyPeople()!=null&&ms!=null) {
			Iterator<AccompanyPerson> acciter= ms.getAccompanyPeople().iterator();
			while (acciter.hasNext()) {
				PersonalInfo p = acciter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入紧急联系人
		if (ms!=null&&ms.getEcPersons()!=null&&ms!=null) {
			Iterator<EmergencyContactPerson> eciter= ms.getEcPersons().iterator();
			while (eciter.hasNext()) {
				PersonalInfo p = eciter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入亲属
		if (ms!=null&&ms.getRelatives()!=null&&ms!=null) {
			Iterator<Relative> riter= ms.getRelatives().iterator();
			while (riter.hasNext()) {
				PersonalInfo p = riter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入担保人
		if (ms!=null&&ms.getGuarantors()!=null&&ms!=null) {
			Iterator<Guarantor> giter= ms.getGuarantors().iterator();
			while (giter.hasNext()) {
				PersonalInfo p = giter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入缴费人
		if(ms!=null){
			// The probe payer is keyed by the signing; only the first matching payer's
			// PersonalInfo is added, and nothing is added when there is no payer or it has no
			// PersonalInfo.
			Payer payer = new Payer();
			payer.setMemberSigning(ms);
			payer =annualFeePayerManager.query(payer).isEmpty()?null:annualFeePayerManager.query(payer).get(0);
			if(payer != null && payer.getPersonalInfo() != null){
				list.add(payer.getPersonalInfo());
			}
		}
		
		//set to list
		HashMap<Long, PersonalInfo> map = new HashMap<Long, PersonalInfo>();
		// Later entries with the same pkPersonalInfo overwrite earlier ones, and all entries with
		// a null key collapse into one. Example: owner A with key 5 who is also guarantor with key
		// 5 leaves one entry.
		for (PersonalInfo p: list) {
			map.put(p.getPkPersonalInfo(), p);

		}
		// Deduplicating before member removal leaves each member at most one entry per key to
		// remove, since list.remove drops only one equal entry per call; the list now follows the
		// map's order.
		list.clear();
		list.addAll(map.values());
		//移出会员
		
		if(ms!=null && ms.getMembers()!=null && ms !=null){
			Iterator<Member> miter= ms.getMembers().iterator();
			while (miter.hasNext()) {
				PersonalInfo p = miter.next().getPersonalInfo();
				if (p!=null) {
					list.remove(p);
				}
			}
		}
		return list;
	}
	
	/**
	 * Returns the signing's members plus the card owners of its card's Normal contract,
	 * deduplicated by key.
	 */
	@Override
	public List<PersonalInfo> queryPersonalInfoByMemberSigning(
			MemberSigning memberSigning ) {
		
		List<PersonalInfo> list=new ArrayList<PersonalInfo>();
		// Re-reads the signing, using the argument as a probe. The probe must match at least one
		// signing, otherwise memberSigning is null and getMembers below throws
		// NullPointerException. Only the local variable changes, not the caller's reference.
		memberSigning = memberSignManager.query(memberSigning).isEmpty()?null:memberSignManager.query(memberSigning).get(0);
		MembershipContract contract=new MembershipContract();
		//获得会员
		Set<Member> members = memberSigning.getMembers();
		for (Member member : members) {
			
			// Each member's PersonalInfo is reloaded by key through the inherited get instead of
			// being taken from the association; a member without PersonalInfo throws
			// NullPointerException.
			PersonalInfo p=(PersonalInfo) super.get(member.getPersonalInfo().getPkPersonalInfo());	
			list.add(p);
		}
		// Card owners come from the re-read signing's card, with the same first-Normal-contract
		// rule as the card-based methods.
		contract.setMembershipCard(memberSigning.getCard());
		contract.setStatus(MembershipContract.Status.Normal);
		List<MembershipContract> mclist=membershipContractManager.query(contract);
		//获得卡主
		Iterator<PersonalCardowner> pciter= mclist.isEmpty()?new ArrayList<PersonalCardowner>().iterator():mclist.get(0).getPersonalCardowners().iterator();
		while (pciter.hasNext()) {
			PersonalInfo p = pciter.next().getPersonalInfo();
			if (p!=null) {
				list.add(p);
			}
		}
		//list去重
		HashMap<Long, PersonalInfo> map = new HashMap<Long, PersonalInfo>();
		// A member who is also a card owner ends up as a single entry.
		for (PersonalInfo p: list) {
			map.put(p.getPkPersonalInfo(), p);

		}
		list.clear();
		list.addAll(map.values());
		return list;
	}
	/**
	 * Every party of the card: owners, accompanying people, emergency contacts, relatives,
	 * guarantors, other relations and the payer, deduplicated by key. Unlike the helper, it keeps
	 * members who hold any of these roles and also collects other relations; members are not added
	 * on their own.
	 */
	@Override
	public List<PersonalInfo> queryPersonalInfoByCard(MemberShipCard pkCard) {
		//全部相关方
		List<PersonalInfo> list=new ArrayList<PersonalInfo>();
		//移入全部卡主
		MembershipContract contract=new MembershipContract();
		contract.setMembershipCard(pkCard);
		contract.setStatus(MembershipContract.Status.Normal);
		List<MembershipContract> mclist=membershipContractManager.query(contract);
		// Adds no card owners if the card has no Normal contract.
		Iterator<PersonalCardowner> pciter= mclist.isEmpty()?new ArrayList<PersonalCardowner>().iterator():mclist.get(0).getPersonalCardowners().iterator();
		while (pciter.hasNext()) {
			PersonalInfo p = pciter.next().getPersonalInfo();
			if (p!=null) {
				list.add(p);
			}
		}
		//移入所有会籍相关人
		MemberSigning ms = getMemberSigningByCard(pkCard);
		//移入长住人
		if (ms!=null&&ms.getAccompanyPeople()!=null) {
			Iterator<AccompanyPerson> acciter= ms.getAccompanyPeople().iterator();
			while (acciter.hasNext()) {
				PersonalInfo p = acciter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入紧急联系人
		if (ms!=null&&ms.getEcPersons()!=null) {
			Iterator<EmergencyContactPerson> eciter= ms.getEcPersons().iterator();
			while (eciter.hasNext()) {
				PersonalInfo p = eciter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入亲属
		if (ms!=null&&ms.getRelatives()!=null) {
			Iterator<Relative> riter= ms.getRelatives().iterator();
			while (riter.hasNext()) {
				PersonalInfo p = riter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入担保人
		if (ms!=null&&ms.getGuarantors()!=null) {
			Iterator<Guarantor> giter= ms.getGuarantors().iterator();
			while (giter.hasNext()) {
				PersonalInfo p = giter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入其他关系
		if (ms!=null&&ms.getOtherRelations()!=null) {
			Iterator<OtherRelation> giter= ms.getOtherRelations().iterator();
			while (giter.hasNext()) {
				PersonalInfo p = giter.next().getPersonalInfo();
				if (p!=null) {
					list.add(p);
				}
			}
		}
		//移入缴费人
		if(ms!=null){
			Payer payer = new Payer();
			payer.setMemberSigning(ms);
			payer =annualFeePayerManager.query(payer).isEmpty()?null:annualFeePayerManager.query(payer).get(0);
			if(payer != null && payer.getPersonalInfo() != null){
				list.add(payer.getPersonalInfo());
			}
		}
		//list去重
		HashMap<Long, PersonalInfo> map = new HashMap<Long, PersonalInfo>();
		// Example: a relative with key 8 who is also the payer appears once.
		for (PersonalInfo p: list) {
			map.put(p.getPkPersonalInfo(), p);

		}
		list.clear();
		list.addAll(map.values());
		return list;
	}
	/**
	 * Starts from members and card owners via queryPersonalInfoByMemberSigning, then adds each
	 * role's people from the caller's memberSigning object itself, not the re-read copy, and
	 * deduplicates by key. The payer is not included.
	 */
	@Override
	public List<PersonalInfo> queryRelatedPersonnelByMemberSigning(
			MemberSigning memberSigning) {
		//获得会沉所有相关方
		List<PersonalInfo> list = queryPersonalInfoByMemberSigning(memberSigning);
		//获得所有会员
		Set<Member> memlist = memberSigning.getMembers();
		for (Member member : memlist) {
			list.add(member.getPersonalInfo());
		}
		//获得所有亲属
		Set<Relative> rellist = memberSigning.getRelatives();
		for (Relative relative : rellist) {
			list.add(relative.getPersonalInfo());
		}
		//获得所有长住人
		Set<AccompanyPerson> acclist = memberSigning.getAccompanyPeople();
		for (AccompanyPerson accompanyPerson : acclist) {
			list.add(accompanyPerson.getPersonalInfo());
		}
		//获得所有紧急联系人
		Set<EmergencyContactPerson> emerlist = memberSigning.getEcPersons();
		for (EmergencyContactPerson emer : emerlist) {
			list.add(emer.getPersonalInfo());
		}
		//获得所有其他关系
		Set<OtherRelation> otlist = memberSigning.getOtherRelations();
		for (OtherRelation ot : otlist) {
			list.add(ot.getPersonalInfo());
		}
		//获得所有担保人
		Set<Guarantor> gualist = memberSigning.getGuarantors();
		for (Guarantor gua : gualist) {
			list.add(gua.getPersonalInfo());
		}
		//list去重
		HashMap<Long, PersonalInfo> map = new HashMap<Long, PersonalInfo>();
		// Example: member A with key 3, reached both through queryPersonalInfoByMemberSigning and
		// the members loop, ends as one entry.
		for (PersonalInfo p: list) {
			map.put(p.getPkPersonalInfo(), p);

		}
		list.clear();
		list.addAll(map.values());
		return list;
	}
	/**
	 * Members and card owners of the signing, as from queryPersonalInfoByMemberSigning, without
	 * the people flagged as died.
	 */
	@Override
	public List<PersonalInfo> queryPersonalInfoByMemberSigningRemoceDie(
			MemberSigning memberSigning) {
		List<PersonalInfo> list = queryPersonalInfoByMemberSigning(memberSigning);
		// Removal goes through the iterator so the list can shrink while it is being walked;
		// list.remove inside a for-each can throw ConcurrentModificationException.
		Iterator<PersonalInfo> it = list.iterator();
		while (it.hasNext()) {
			// only those marked dead are dropped; a null flag is not a death
			if (Boolean.TRUE.equals(it.next().getDied())) {
				it.remove();
			}
		}
		return list;
	}
	
}

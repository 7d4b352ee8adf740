package com.evvirio.elcms.basedoc.service;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.sale.model.MemberShipCard;

import java.util.List;

/**
 * Queries that gather the people tied to a membership card or signing. Most of them also drop one
 * role so that the same person is not offered for that role twice.
 */
public interface IPersonalInfoService extends IGenericManager<PersonalInfo, Long> {
	/**
	 * @Title: queryByCardBesidesExistRelative
	 * @Description: 除了已存在的直系亲属外的，该会员卡所有相关方，
	 * @param card
	 * @return
	 */
	List<PersonalInfo> queryByCardBesidesExistRelative(MemberShipCard card);

	/**
	 * @Title: queryByCardBesidesExistOtherRelation
	 * @Description: 除了已存在的其他关系外的，该会员卡所有相关方，
	 * @param card
	 * @return
	 */
	List<PersonalInfo> queryByCardBesidesExistOtherRelation(MemberShipCard card);

	/**
	 * @Title: queryByCardBesidesExistGuarantor
	 * @Description: 除了已存在的担保人外的，该会员卡所有相关方，
	 * @param card
	 * @return
	 */
	List<PersonalInfo> queryByCardBesidesExistGuarantor(MemberShipCard card);

	/**
	 * @Title: queryByCardBesidesExistEmergencyContactPerson
	 * @Description: 除了已存在的紧急联系人外的，该会员卡所有相关方
	 * @param card
	 * @return
	 */
	List<PersonalInfo> queryByCardBesidesExistEmergencyContactPerson(MemberShipCard card);
	
	/**
	 * @Title: queryByCardBesidesAccompanyPeople
	 * @Description: 除了已存在的长住人外的，该会员卡所有相关方，
	 * @param card
	 * @return
	 */
	List<PersonalInfo> queryByCardBesidesAccompanyPeople(MemberShipCard card);
	
     /**
     * @Title: queryPersonalCardownerBycardBesidesExistMember
     * @Description: 除了已存在的会员外，当前会籍的卡主
     * @param pkCard
     * @return
     */
    List<PersonalInfo> queryPersonalCardownerBycardBesidesExistMember(MemberShipCard pkCard);
	/**
	 * @Title: queryPersonalInfoByMemberSigning
	 * @Description: 获得会籍的所有相关方
	 * @param memberSigning
	 * @return
	 */
	List<PersonalInfo> queryPersonalInfoByMemberSigning(MemberSigning memberSigning);
	/**
	 * @Title: queryPersonalInfoByCard
	 * @Description: 获得会员卡所有相关方
	 * @param pkCard
	 * @return
	 */
	List<PersonalInfo> queryPersonalInfoByCard(MemberShipCard pkCard);
	
	/**
	 * @Title: queryRelatedPersonnelByMemberSigning
	 * @Description: 获得会沉所有相关方以及人员
	 * @param memberSigning
	 * @return
	 */
	List<PersonalInfo> queryRelatedPersonnelByMemberSigning(MemberSigning memberSigning);
	/**
	 * @Title: queryPersonalInfoByMemberSigningRemoceDie
	 * @Description: 移除已死亡的相关人员
	 * @param memberSigning
	 * @return
	 */
	List<PersonalInfo> queryPersonalInfoByMemberSigningRemoceDie(
			MemberSigning memberSigning);

}

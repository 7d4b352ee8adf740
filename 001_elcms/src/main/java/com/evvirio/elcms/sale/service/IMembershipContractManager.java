/*
 * Service for MembershipContract entities keyed by Long. Besides the generic operations, it saves
 * a personal card owner against a contract id and confirms a contract with a final price. It also
 * removes contracts and card owners by id, and runs list queries that return entities, views or
 * check-out applications.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.model.view.EquityPersonView;
import com.evvirio.elcms.sale.model.view.MembershipContractView;

import java.util.Date;
import java.util.List;

/** 
 * @describe IMembershipContractManager 会籍合同Service接口
 */
public interface IMembershipContractManager extends IGenericManager<MembershipContract, Long> {

	/**
	 * Links the card owner and its personal info to the contract with the given id, and returns a
	 * PersonalCardowner.
	 */
	PersonalCardowner savePersonalCardowner(PersonalCardowner personalCardowner,
			PersonalInfo personalInfo, Long contractId);
	/**
	 * Receives both the new and the previous contract with a boxed Double final price, and returns
	 * a MembershipContract.
	 */
	MembershipContract comfirm(MembershipContract membershipContract, Double finalPrice,
			MembershipContract oldMembershipContract);
	/**
	 * Takes a Long id directly rather than an entity.
	 */
	void delete(Long id);

	void removeCardowner(Long id);
	List<MembershipContract> queryNotSign();
	
	/**
	 * Filtering is driven by a generic SearchCondition, and the results are MembershipContractView
	 * rows.
	 */
	List<MembershipContractView> queryBowOutMembershipContract(SearchCondition searchCondition);
    List<MembershipContract> queryUnChangeRoomHisCon();
	List<CheckOutRoomApply> queryCheckrOutRoom(MembershipContract entity);
	/**
	 * The salesperson id, date range and payment type are all object types, so any of them may be
	 * null.
	 */
	List<EquityPersonView> queryPersonalCardOwner(Long saleId,Date start,Date end,String paymentType);

	List<EquityPersonView> searchPersonalCardOwner(String personalcardname);

	/** 
	 * @describe  taskPush按揭件返给房间原会籍信息推送
	 * @return void
	 */
	void taskPush(MemberShipContractFees fees);
	/** 
	 * @describe  退没有会籍合同的已入住签约的业务
	 * @return void
	 */
	void HouseingNotInMemberSigning(MembershipContract membershipContract, Double finalPrice);
}

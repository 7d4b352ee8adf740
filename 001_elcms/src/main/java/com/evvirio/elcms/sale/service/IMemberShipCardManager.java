/*
 * Service for MemberShipCard entities keyed by Long. It adds several list queries over cards and
 * one query that returns PersonalInfo records.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.MemberShipCard;

import java.util.List;

/** 
 * @describe IMemberShipCardManager 会籍卡Service接口
 */
public interface IMemberShipCardManager extends IGenericManager<MemberShipCard, Long> {

	/**
	 * The card keys arrive as a String array, although the entity key type is Long.
	 */
	List<MemberShipCard> queryByPKs(String[] cardIds);

	List<MemberShipCard> queryNotMemSigned();

	/**
	 * The status is passed as a plain String.
	 */
	List<MemberShipCard> queryCardByStatus(String status);

	List<MemberShipCard> queryCardByCardType(MemberShipCard entity);

	/**
	 * Returns PersonalInfo records, not cards, for the given Long id.
	 */
	List<PersonalInfo> queryName(Long id);
}

/*
 * Queries MemberShipCard entities and the people who hold a card. It uses HQL for card lookups and
 * native SQL for holder names. Card lookups filter by a list of keys, by status or by card type.
 * The two status queries also exclude card types marked isExperience.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.basedoc.model.PersonalInfo;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.sale.dao.IMemberShipCardDao;
import com.evvirio.elcms.sale.model.MemberShipCard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class MemberShipCardDaoHibernate extends GenericDaoHibernate<MemberShipCard, Long> implements
		IMemberShipCardDao {

	public MemberShipCardDaoHibernate() {
		super(MemberShipCard.class);
	}

	@Override
	public List<MemberShipCard> queryByPKs(String[] pks) {
		List<String> params = Arrays.asList(pks);
		return getSession().createQuery("from MemberShipCard where pkMemberShipcard in :alist")
				.setParameterList("alist", params).list();
	}

	@Override
	public List<MemberShipCard> queryNotMemSigned() {
		// Returns only cards whose CardStatus is 'Free' and whose card type is not an experience
		// type.
		String hql = "from MemberShipCard where CardStatus = 'Free' and cardType.isExperience =false";
		List<MemberShipCard> cards = this.getSession().createQuery(hql).list();
		return cards;
	}

	@Override
	public List<MemberShipCard> queryCardByStatus(String status) {
		// Works like queryNotMemSigned but takes the status as positional parameter 0.
		String hql = "from MemberShipCard where CardStatus = ? and cardType.isExperience =false";
		List<MemberShipCard> cards = this.getSession().createQuery(hql).setParameter(0, status)
				.list();
		return cards;
	}

	@Override
	public List<MemberShipCard> queryCardByCardType(MemberShipCard cond) {
		// Matches on the card type entity held in cond; no other field of cond is used.
		String hql = "from MemberShipCard where cardType = ?";
		List<MemberShipCard> cards = this.getSession().createQuery(hql)
				.setParameter(0, cond.getCardType()).list();
		return cards;
	}

	@Override
	public List<PersonalInfo> queryName(Long pkMemberShipCard) {
		List<PersonalInfo> list = new ArrayList<PersonalInfo>();
		String sql = "select p.pkpersonalinfo,b.name,m.name as card "
				+ "	from sale_membershipcontract s,sale_contract_card c,sale_contract_cardowner o,"
				+ "		sale_personalcardowner p,bd_personalinfo b,sale_membershipcard m "
				+ "	where s.pkMembershipContract=c.pkcontract "
				+ "		and o.pkcontract=c.pkcontract "
				+ "		and o.pkcardowner=p.pkpersonalcardowner "
				+ "		and b.pkpersonalinfo=p.pkpersonalinfo "
				+ "		and c.pkmembershipcard=m.pkmembershipcard "
				+ "		and s.status = 'Normal' " + "		and m.pkmembershipcard=?";
		List<Object[]> obj = this.getSession().createSQLQuery(sql)
				.setParameter(0, pkMemberShipCard).list();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			PersonalInfo pi = new PersonalInfo();
			// The key is converted through its text form, so whatever numeric type the driver
			// returns parses as a Long.
			pi.setPkPersonalInfo(Long.valueOf(o[0].toString()));
			pi.setName(o[1].toString());
			list.add(pi);
		}
		return list;
	}

}

/*
 * Hibernate data access for MemberCardBind, with one added native SQL lookup. The lookup starts
 * from a membership card key and returns the key of the membership contract bound to it, going
 * through the contract-card link table.
 */
package com.evvirio.elcms.consume.dao.hibernate;

import com.evvirio.elcms.consume.dao.IMemberCardBindDao;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.model.MemberCardBind;

import java.math.BigInteger;

import org.springframework.stereotype.Repository;

@Repository
public class MemberCardBindDaoHibernate extends GenericDaoHibernate<MemberCardBind, Long> implements IMemberCardBindDao {
	public MemberCardBindDaoHibernate() {
		super(MemberCardBind.class);
	}
	/**
	 * Joins sale_membershipcontract, sale_contract_card and sale_membershipcard on the given card
	 * key, and returns null when no row matches.
	 */
	@Override
	public Long getPkMembershipContract(Long pkMemberShipCard) {  
	  	String sql="select s.pkMembershipContract " + 
	  			"	  from sale_membershipcontract s," + 
	  			"	  	   sale_contract_card c," + 
	  			"	  	   sale_membershipcard m " + 
	  			"  where s.pkMembershipContract=c.pkcontract " + 
	  			"    and c.pkmembershipcard=m.pkmembershipcard " + 
	  			"	   and m.pkmembershipcard=:pkMemberShipCard";
	
		// uniqueResult throws when the card is linked to more than one contract. The code expects
		// the native query to return the key column as a BigInteger and casts it to one.
		Object data =getSession().createSQLQuery(sql).setParameter("pkMemberShipCard", pkMemberShipCard).uniqueResult();
		Long pkMembershipContract=null;
		if(data!=null){
			pkMembershipContract=((BigInteger)data).longValue();
		}
		return pkMembershipContract;
	}
}

/*
 * Reads and changes membership contract data with native SQL and HQL on top of the generic
 * Hibernate DAO. Its queries find checked-in contracts with no normal signing, terminated
 * contracts not replaced by a room change, per-contract status views, and card owner listings with
 * member names and statuses. Native queries return positional Object arrays, which are copied into
 * view objects by column index, so each select list and its mapping loop must change together.
 * Status and type values enter the SQL as enum constant names.
 */
package com.evvirio.elcms.sale.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.sale.dao.IMembershipContractDao;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.MembershipTransfer;
import com.evvirio.elcms.sale.model.view.EquityPersonView;
import com.evvirio.elcms.sale.model.view.MembershipContractView;

import java.math.BigInteger;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.stereotype.Repository;

@Repository
public class MemberShipContractDaoHibernate extends GenericDaoHibernate<MembershipContract, Long> implements IMembershipContractDao {

    /**
     * Binds the inherited generic operations to the MembershipContract entity.
     */
    public MemberShipContractDaoHibernate() {
        super(MembershipContract.class);
    }

    /**
     * Returns keys of Normal contracts whose check-in type is CheckIn and that have no signing row
     * in Normal status. Because this is a native query, the keys come back as BigInteger rather
     * than Long. Renaming any of the three enum constants changes the strings matched in the
     * database.
     */
    @Override
    public List<BigInteger> queryNotSign() {
        String sql =
            " SELECT  mc.pkMembershipContract  FROM  sale_membershipcontract mc  WHERE   mc.pkMembershipContract NOT IN " +
                " (  SELECT  ms.pkMembershipContract  FROM  sale_membersigning ms  WHERE ms.status = '"
                + MemberSigning.Status.Normal.name()
                + "'"
                + " ) and mc.status='" + MembershipContract.Status.Normal.name() + "' and mc.checkintype = '"
                + MembershipContract.CheckInType.CheckIn.name() + "' ";
        List<BigInteger> obj = null;
        obj = getSession().createSQLQuery(sql).list();
        return obj;
    }

    @Override
    public void removeCardowner(Long pkPersonalCardowner) {
        // Removes every link row in sale_contract_cardowner for the given cardowner key. The
        // statement runs at once as native SQL, so entities already loaded in the session are not
        // refreshed.
        String sql = " delete from sale_contract_cardowner where pkCardowner=:pkPersonalCardowner";
        getSession().createSQLQuery(sql).setParameter("pkPersonalCardowner", pkPersonalCardowner).executeUpdate();
    }

    @Override
    public List<MembershipContractView> membershipcontractPksSetMembershipContractView(List<Long> membershipcontractpks) {
        List<MembershipContractView> list = new ArrayList<MembershipContractView>();
        // The left joins to fees and to signing plus checkout apply can give several rows per
        // contract, and each row becomes its own view. The comma join to cm_room keeps only
        // contracts whose room exists.
        String sql =
            " select msc.pkMembershipContract pkMembershipContract,  mscf.chargeStatus msfcs , ms.pkMemberSigning pkMemberSigning,  ms.status msstatus,  ms.checkInDate checkindate,  co.checkoutdate checkoutdate,  r.number"
                + "		 from sale_membershipcontract msc  left join charge_membershipcontractfees mscf on msc.pkMembershipContract = mscf.pkMembershipContract "
                + " left join (sale_membersigning ms left join co_checkoutroomapply co on ms.pkMemberSigning = co.pkMemberSigning)on msc.pkMembershipContract = ms.pkMembershipContract "
                + ",cm_room r  where r.pkRoom  = msc.pkRoom and  msc.pkMembershipContract in (:pks) ";
        List<Object[]> objs = getSession().createSQLQuery(sql).setParameterList("pks", membershipcontractpks).list();
        for (Object[] objects : objs) {
            MembershipContractView tmp = new MembershipContractView();
	    // Columns are read by position: 0 contract key, 1 charge status, 2 signing key, 3 signing
	    // status, 4 check-in date (stored under ms.signDate), 5 checkout date, 6 room number.
	    // Nulls stay null, and timestamps are rewrapped as java.sql.Date from their milliseconds.
	    tmp.setPkMembershipContract(((BigInteger)objects[0]).longValue());
 	    PropertyUtils.setProperty(tmp , "chargeStatus",  objects[1]==null?null:objects[1].toString());
 	    PropertyUtils.setProperty(tmp , "ms.pkMemberSigning",  objects[2]==null?null:objects[2].toString() );
 	    PropertyUtils.setProperty(tmp , "ms.status",  objects[3]== null?null:objects[3].toString() );
 	    PropertyUtils.setProperty(tmp , "ms.signDate",  objects[4]== null? null:  new Date( ((Timestamp) objects[4]).getTime() ) );
 	    tmp.setCheckOutDate( objects[5]==null? null:new Date(((Timestamp) objects[5]).getTime())   );
 	    PropertyUtils.setProperty(tmp , "ms.room.number",  objects[6]==null?null: objects[6].toString()  );
            list.add(tmp);
        }
        return list;
    }

	/**
	 * Lists Termination contracts, fetching memberAssessment in the same query, but leaves out any
	 * contract named as the previous contract of a RoomChange transfer.
	 */
	@Override
	public List<MembershipContract> queryUnChangeRoomHisCon() {
		  Session session = getSession();
		    String sql =  " select m.previousContract.pkMembershipContract from MembershipTransfer m where m.transferType ='"+ MembershipTransfer.TransferType.RoomChange.name() +"' ";
		    List<Long> pks = (List<Long>)session.createQuery(sql).list(); 
		    List<MembershipContract> list = new ArrayList<MembershipContract>();
		    String hql="";
		    // With no room-change transfers the NOT IN clause is dropped, because binding an empty
		    // list would leave an empty IN list in the generated SQL.
		    if(pks.isEmpty())
		    {
		    	hql =  " from MembershipContract msc left join fetch msc.memberAssessment where msc.status= '"+ MembershipContract.Status.Termination.name() +"'";
		    	list =session.createQuery(hql).list();
		    } else {
		    	hql =  " from MembershipContract msc left join fetch msc.memberAssessment where msc.pkMembershipContract not in :pks and msc.status= '"+ MembershipContract.Status.Termination.name() +"'";
		    	list =(List<MembershipContract>)session.createQuery(hql).setParameterList("pks",pks).list();
		    }

		    return list;
	}

	/**
	 * Lists card owners of Normal contracts that have a named card, with each signing's member
	 * names and statuses, room and building, sorted by building order code, room number and sign
	 * date.
	 */
	@Override
	public List<EquityPersonView> queryPersonalCardOwner(Long pkBuilding, java.util.Date start, java.util.Date end,
			String checkintype,String s) {
		List<EquityPersonView> obj = new ArrayList<EquityPersonView>();
		// The innermost subquery maps each member status to a display label, with ELSE giving a
		// fallback label. The next level forms name(label) for each member, and group_concat joins
		// these per signing into mm, so a signing with two members gives one comma-separated
		// string.
		String sql="SELECT distinct  "+
		"c.name  cname , "+
		"  ps.name  pname,"+
		"  mm     , "+
		" ps.mobilephone,  "+
		"  b.name  bname,  "+
		"  mc.checkInType,"+
		" mc.signDate    ,"+
		"  ms.checkInDate, "+
		" r.number  "+
		"FROM"+
		"  sale_membershipcontract mc "+
		"LEFT JOIN"+
		" sale_contract_card cc "+
		"ON"+
		" mc.pkmembershipcontract=cc.pkcontract"+
		" LEFT JOIN"+
		" sale_membershipcard c "+
		"ON"+
		" cc.pkmembershipcard=c.pkmembershipcard"+
		" LEFT JOIN"+
		"  sale_membershipcardtype ct "+
		"ON"+
		" c.pkmembershipcardtype = ct.pkmembershipcardtype"+
		" LEFT JOIN"+
		" sale_contract_cardowner cco "+
		"ON"+
		"  mc.pkmembershipcontract = cco.pkcontract"+
		" LEFT JOIN"+
		" sale_personalcardowner pco "+
		"ON"+
		"  cco.pkCardowner = pco.pkPersonalCardowner"+
		" LEFT JOIN"+
		" bd_personalinfo ps "+
		"ON"+
		" pco.pkPersonalInfo=ps.pkpersonalinfo"+
		" LEFT JOIN"+
		"  sale_membersigning ms "+
		"ON"+
		" mc.pkmembershipcontract=ms.pkmembershipcontract"+
		" LEFT JOIN"+
		" ("+
		" SELECT"+
		" pkmembersigning,"+
		" group_concat(memname) AS mm"+
		" FROM"+
		" ("+
		" SELECT"+
		" pkmembersigning,"+
		" concat(name,\"(\",memstatus,\")\") AS memname"+
		" FROM"+
		" ("+
		" SELECT"+
		" m.pkmembersigning,"+
		" p.name,"+
		" CASE m.status"+
		" WHEN 'Normal' "+
		" THEN '在住'"+
		" WHEN 'Out'"+
		" THEN '外出' "+
		" WHEN 'Nursing'"+
		" THEN '颐养' "+
		" WHEN 'Died'"+
		" THEN '去世'"+
		" WHEN 'Checkout'"+
		" THEN '退住' "+
		" WHEN 'Behospitalized'"+
		" THEN '住院' "+
		" WHEN 'Waitting'"+
		" THEN '预入住'"+
		" WHEN 'NotLive' "+
		" THEN '选房不住'"+
		" WHEN 'NursingAndBehospitalized'"+
		" THEN '颐养且住院'"+
		" ELSE '无'"+
		" END memstatus"+
		" FROM"+
		" mem_member m"+
		" LEFT JOIN "+
		" bd_personalinfo p"+
		" ON"+
		" m.pkpersonalinfo=p.pkpersonalinfo"+
		" ORDER BY"+
		" m.pkmembersigning"+
		") v"+
		") vv"+
		" GROUP BY"+
		" pkmembersigning"+
		") vvv"+
		" ON"+
		" ms.pkmembersigning = vvv.pkmembersigning"+
		" LEFT JOIN"+
		" cm_room r"+
		" ON"+
		" ms.pkroom = r.pkroom"+
		" LEFT JOIN"+
		" cm_building b"+
		" ON"+
		" r.pkbuilding= b.pkbuilding "+
		" where   c.name is not null   and  mc.status ='"+MembershipContract.Status.Normal.name()+"'";
		Query query=null;
		// A non-blank s switches to search mode. Start, end, building and check-in type are then
		// ignored, and the text is matched anywhere in card name, member names or personal name:
		// an s of ab binds %ab%.
		if (StringUtils.isNoneBlank(s)) {
			sql = sql+" and (c.name like :s";
			sql = sql+" or  mm like :s";
			sql = sql+" or ps.name like :s)";
			sql = sql + " order by b.orderCode , r.number , mc.signDate ";
            query = getSession().createSQLQuery(sql).setParameter("s", "%"+s+"%");
		}else{
			// Both bounds are inclusive. A null start or end makes the comparison unknown, so no
			// rows match.
			sql  = sql +"  and   mc.signDate  >= :start " + 
			       "  and  " +  " mc.signDate <= :end" ;
			if(pkBuilding!=null){
				sql = sql+" and b.pkBuilding  = :pkBuilding ";
			}
			if(StringUtils.isNotBlank(checkintype)){
				sql = sql+" and mc.CheckInType  = :CheckInType ";
			}
			sql = sql + " order by b.orderCode , r.number , mc.signDate ";
			query = getSession().createSQLQuery(sql).setParameter("start", start).setParameter("end",  end);
			// These bindings must stay in step with the clauses appended above, since each named
			// parameter is bound only when its clause is present.
			if(pkBuilding!=null){
				query.setParameter("pkBuilding",pkBuilding);
			}
			if(StringUtils.isNotBlank(checkintype)){
				query.setParameter("CheckInType",checkintype);
			}
				
		}
		List<Object[]> objects=query.list();
		for (Object[] object : objects) {
			EquityPersonView tmp = new EquityPersonView();
			// Card name needs no null check because the WHERE clause requires it. Other text
			// columns default to an empty string and dates to null.
			tmp.setCardname(object[0].toString());
			tmp.setPname(object[1]!=null?object[1].toString():"");
			tmp.setMname(object[2]!=null?object[2].toString():"");
			tmp.setMobliephone(object[3]!=null?object[3].toString():"");
			tmp.setBuilding(object[4]!=null?object[4].toString():"");
			if(object[5]!=null){
				// The stored value becomes the enum's display text; valueOf throws
				// IllegalArgumentException for a value that matches no constant.
				tmp.setCheckintype(MembershipContract.CheckInType.valueOf(object[5].toString()).getDisplay());
			}
			tmp.setSignDate(object[6]!=null? new java.util.Date( ((Timestamp) object[6]).getTime() ):null);
			tmp.setCheckInDate(object[7]!=null?new java.util.Date( ((Timestamp) object[7]).getTime()):null);
			tmp.setRoom(object[8]!=null?object[8].toString():"");
			obj.add(tmp);
		}
		return obj;

	}
}

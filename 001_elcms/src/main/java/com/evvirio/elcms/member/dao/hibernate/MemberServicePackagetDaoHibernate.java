/*
 * Reads member service packages for a building and date window and reports how much of each
 * package item is left. queryByEffectiveState builds HQL that loads packages together with their
 * member, personal info, signing, room and building. queryMemeberPackageCondition builds native
 * SQL. An inner subquery selects one row per package and item, and an outer join against
 * deductions turns those rows into remaining counts. Those rows are then copied by position into
 * MemberServiceItemSurplus objects. In both methods, each optional clause added to the query text
 * is guarded by the same test that later binds its parameter, so text and bindings stay in step.
 */
package com.evvirio.elcms.member.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.member.dao.IMemberServicePackageDao;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.report.vo.MemberServiceItemSurplus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Query;
import org.springframework.stereotype.Repository;

/**
 * Spring repository keyed by Long; generic persistence operations come from GenericDaoHibernate.
 */
@Repository
public class MemberServicePackagetDaoHibernate extends GenericDaoHibernate<MemberServicePackage, Long> implements
		IMemberServicePackageDao {

	public MemberServicePackagetDaoHibernate() {
		super(MemberServicePackage.class);
	}

	/**
	 * Returns packages with an effective date between start and end, newest first. effective
	 * selects a window relative to the current time: Init means not yet effective, Unarrange means
	 * currently in force, and Unrepaired means expired. Any other value, null included, adds no
	 * state filter.
	 */
	@Override
	public List<MemberServicePackage> queryByEffectiveState(Long pkBuilding,String effective,Date start,Date end) {
		List<MemberServicePackage > list = new ArrayList<MemberServicePackage>();
		// The left join fetch chain loads related entities in the same query, so callers can use
		// them without further loads. A package with no signing or room still matches unless
		// pkBuilding is given, because b.pkBuilding is then null and fails the equality.
		String hql = "from MemberServicePackage msp left join fetch msp.member as mem left join fetch mem.personalInfo left join fetch mem.memberSigning ams left join fetch ams.room amsr left join fetch amsr.building b where  msp.effectiveDate between :start and :end ";
		if(pkBuilding != null){
			hql += " and b.pkBuilding = :pkBuilding ";
		}
		// Calling equals on the literal keeps a null effective from throwing.
		if("Init".equals(effective)){
			hql += " and msp.effectiveDate > :now ";
		}else if("Unarrange".equals(effective)){
			// Both bounds are strict, so a package whose effective or expiry date equals now
			// exactly falls in none of the three states.
			hql += " and msp.effectiveDate < :now  and msp.expiryDate > :now ";
		}else if("Unrepaired".equals(effective)){
			hql += " and msp.expiryDate < :now ";
		}
		hql += " order by msp.effectiveDate desc";
		// start and end are bound unconditionally because the HQL always refers to them.
		Query query = this.getSession().createQuery(hql).setParameter("start", start).setParameter("end",end);
		if(pkBuilding != null ){
			query.setParameter("pkBuilding", pkBuilding);
		}
		// :now is bound only for the three known codes, the same codes that add it to the HQL.
		if ("Init".equals(effective) || "Unarrange".equals(effective) || "Unrepaired".equals(effective)) {
			// A single new Date() is bound, so both :now comparisons in Unarrange use the same
			// instant.
			query.setParameter("now", new Date());
		}
		list = query.list();
		return list;
	}

	/**
	 * Lists, per member package and service item, the item's allotted count and what remains after
	 * deductions. Every filter is optional. The date range applies only when both start and end
	 * are non-null. sc does a substring match on person name, room number or package name.
	 */
	@Override
	public List<MemberServiceItemSurplus> queryMemeberPackageCondition(Long pkBuilding, String effective, Date start,
			Date end, String sc, Long pkMemberServicePackage, Long pkServiceItem) {
		// The inner subquery mm yields one row per package and item in the package definition. Its
		// LEFT JOIN to the charge table keeps packages that have no charge, leaving
		// pkGeneralServiceCharge null. The outer sum counts deductions that match both item and
		// charge, and CASE turns an unmatched row into 0. For example, count 10 with deductions 3
		// and 2 gives surplus 5, and with no deductions it gives 10.
		String sql = "  SELECT "
					 +"	mm.pkMemberServicePackage, "
					 +"	mm.username,mm.number, "
					 +"	mm.pkGeneralServiceCharge, "
					 +"	mm.pkGeneralServicePackage, "
					 +"	mm.packagename,mm.effectiveDate,mm.expiryDate, "
					 +"	mm.pkGeneralServiceItem, "
					 +"	mm.itemname,mm.count, "
					 +"	( "
					 +"		mm.count - SUM( "
					 +"			CASE WHEN pd.number IS NOT NULL THEN pd.number ELSE 0 END "
					 +"		) "
					 +"	) AS surplus,mm.unit "
					 +"  "
					 +" FROM  "
					 +" ( "
					 +"		SELECT  "
					 +"			mp.pkMemberServicePackage, "
					 +"			pi.`name` AS username, "
					 +"			r.number, "
					 +"			gsp.`name` AS packagename, "
					 +"			mp.effectiveDate, "
					 +"			mp.expiryDate, "
					 +"			gsi.pkGeneralServiceItem, "
					 +"			gsi.`name` AS itemname, "
					 +"			si.count, "
					 +"			gc.pkGeneralServiceCharge, "
					 +"			mp.pkGeneralServicePackage,gsi.unit "
					 +"		FROM  "
					 +"			mem_memberservicepackage mp "
					 +"		LEFT JOIN charge_generalservicecharge gc ON mp.pkMemberServicePackage = gc.pkMemberServicePackage,  "
					 +"		mem_member m, "
					 +"		bd_personalinfo pi, "
					 +"		sale_membersigning ms, "
					 +"		cm_room r, "
					 +"		cm_building b, "
					 +"		svm_generalservicepackage gsp, "
					 +"		svm_servicepackage_item si, "
					 +"		svm_generalserviceitem gsi "
					 +"	WHERE  "
					 +"		mp.pkMember = m.pkMember "
					 +"	AND m.pkPersonalInfo = pi.pkPersonalInfo "
					 +"	AND m.pkMemberSigning = ms.pkMemberSigning "
					 +"	AND ms.pkRoom = r.pkRoom "
					 +"	AND r.pkBuilding = b.pkBuilding "
					 +"	AND mp.pkGeneralServicePackage = gsp.pkGeneralServicePackage "
					 +"	AND mp.pkGeneralServicePackage = si.pkGeneralServicePackage "
					 +"	AND si.pkGeneralServiceItem = gsi.pkGeneralServiceItem "
					 +"  ";
		// If only one of start and end is given, no date filter is applied at all.
		if(start != null  && end != null){
			sql += " and  mp.effectiveDate between :start and :end ";
		}
		if (pkBuilding != null) {
			sql += " and b.pkBuilding = :pkBuilding ";
		}
		// These filters are added inside the subquery before it is closed, so they limit which
		// package rows get aggregated.
		if (StringUtils.isNotBlank(effective) && effective.equals("Init")) {
			sql += " and mp.effectiveDate > :now ";
		} else if (StringUtils.isNotBlank(effective) && effective.equals("Unarrange")) {
			sql += " and mp.effectiveDate < :now  and mp.expiryDate > :now ";
		} else if (StringUtils.isNotBlank(effective) && effective.equals("Unrepaired")) {
			sql += " and mp.expiryDate < :now ";
		}
		if (pkMemberServicePackage != null) {
			sql += " and mp.pkMemberServicePackage = :pkMemberServicePackage ";
		}
		if (pkServiceItem != null) {
			sql += " and gsi.pkGeneralServiceItem = :pkServiceItem ";
		}
		if (StringUtils.isNotBlank(sc)) {
			// The one named parameter :sc appears three times and is bound once below.
			sql += " AND (pi.name like :sc or r.number like :sc or gsp.name like :sc) ";
		}
		// Closes subquery mm, then groups by package and item so that each pair yields one surplus
		// figure.
		sql += "  "
				 +"	) mm "
				 +"  "
				 +" LEFT JOIN svm_packagededuction pd ON mm.pkGeneralServiceItem = pd.pkGeneralServiceItem "
				 +" AND mm.pkGeneralServiceCharge = pd.pkGeneralcharges  "
				 +" GROUP BY  "
				 +"	mm.pkMemberServicePackage, "
				 +"	mm.pkGeneralServiceItem  "
				 +" ORDER BY  "
				 +"	mm.effectiveDate DESC; ";
		
		// A native query returns each row as an Object[] in SELECT order.
		Query query = this.getSession().createSQLQuery(sql);
		if(start != null && end != null){
			query.setParameter("start",start)
				 .setParameter("end",end);
		}
		if(pkBuilding != null ){
			query.setParameter("pkBuilding", pkBuilding);
		}
		// These are the same three codes that added :now above, so the parameter is bound exactly
		// when the SQL uses it.
		if ("Init".equals(effective) || "Unarrange".equals(effective) || "Unrepaired".equals(effective)) {
			query.setParameter("now", new Date());
		}
		if (pkMemberServicePackage != null) {
			query.setParameter("pkMemberServicePackage", pkMemberServicePackage);
		}
		if (pkServiceItem != null) {
			query.setParameter("pkServiceItem", pkServiceItem);
		}
		if (StringUtils.isNotBlank(sc)) {
			// Wrapping sc in % gives a contains match, and any % or _ inside sc also acts as a
			// wildcard.
			String m = "%" + sc + "%";
			query.setParameter("sc",m);
		}
		// Row layout: 0 package key, 1 name, 2 room number, 3 charge key, 4 general package key, 5
		// package name, 6 and 7 dates, 8 item key, 9 item name, 10 count, 11 surplus, 12 unit.
		List<Object[]> obj = query.list();
		List<MemberServiceItemSurplus> itemList =new ArrayList<MemberServiceItemSurplus>();
		for (int i = 0; i < obj.size(); i++) {
			Object[] o = obj.get(i);
			MemberServiceItemSurplus oss = new MemberServiceItemSurplus();
			// Numbers pass through toString and valueOf, so any numeric type the driver returns
			// converts if its text is a plain integer. Columns 0, 4, 8, 10 and 11 are converted
			// without a null check.
			oss.setPkMemberServicePackage(Long.valueOf(o[0].toString()));
			oss.setName(o[1]!=null?o[1].toString():null);
			oss.setRoomNumber(o[2]!=null?o[2].toString():null);
			// Null when the package had no charge row in the left join.
			oss.setPkGeneralServiceCharge(o[3]!=null?Long.valueOf(o[3].toString()):null);
			oss.setPkGeneralServicePackage(Long.valueOf(o[4].toString()));
			oss.setPackageName(o[5]!=null?o[5].toString():null);
			// The casts require the driver to return java.util.Date values; java.sql.Date and
			// Timestamp both qualify.
			oss.setEffectiveDate((Date) o[6]);
			oss.setExpiryDate((Date) o[7]);
			oss.setPkGeneralServiceItem(Long.valueOf(o[8].toString()));
			oss.setItemName(o[9]!=null?o[9].toString():null);
			oss.setCount(Integer.valueOf(o[10].toString()));
			oss.setSurplus(Integer.valueOf(o[11].toString()));
			oss.setUnit(o[12]!=null?o[12].toString():null);
			itemList.add(oss);
		}
		return itemList;
	}
	
}

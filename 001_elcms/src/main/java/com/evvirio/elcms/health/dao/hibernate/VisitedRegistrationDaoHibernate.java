/*
 * Produces monthly visit statistics for patient registrations within a date range, optionally
 * limited to one building. A native SQL subquery joins visit records through registration, member,
 * signing and room to the building, and the outer query groups the result by year and month. Each
 * result row is then mapped into a VisitedRegistrationStatistics.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IVisitedRegistrationDao;
import com.evvirio.elcms.health.model.VisitedRegistration;
import com.evvirio.elcms.health.model.view.VisitedRegistrationStatistics;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Query;
import org.springframework.stereotype.Repository;

@Repository
public class VisitedRegistrationDaoHibernate extends GenericDaoHibernate<VisitedRegistration, Long> implements IVisitedRegistrationDao {

	public VisitedRegistrationDaoHibernate() {
		super(VisitedRegistration.class);
	}

	@Override
	public List<VisitedRegistrationStatistics> getVisitedRegistrationStatistics(Building building, Date start, Date end) {
		
		// visitcount counts every visit row, while memberCount counts distinct registrations, so
		// three visits under two registrations give 3 and 2. Both date bounds are inclusive, and
		// the building clause is added only when building is non-null.
		String sql = "select DATE_FORMAT(visitDate,'%m') as month, count(pkPatientregistration) visitcount, count(distinct pkPatientregistration) memberCount, "
		+ "			sum(giftAllowance) gift, sum(carFare) car, COALESCE(sum(giftAllowance),0)+COALESCE(sum(carFare),0) allFee "
		+ "		from "
		+ "			(select hv.visitDate, hp.pkPatientregistration, hv.carFare, hv.giftAllowance, b.pkBuilding,b.name buName "
		+ "				from health_visitedregistration hv,health_patientregistration hp, mem_member m,bd_personalinfo p, "
		+ "					sale_membersigning ms, cm_room r, cm_building b  "
		+ "				where hv.visitDate >= :start"
		+ "					and hv.visitDate <= :end "
		+ "					and hv.pkPatientRegistration = hp.pkPatientRegistration "
		+ "					and hp.pkMember = m.pkMember "
		+ "					and m.pkPersonalInfo = p.pkPersonalInfo "
		+ "					and m.pkMemberSigning = ms.pkMemberSigning "
		+ "					and ms.pkRoom = r.pkRoom "
		+ "					and r.pkBuilding = b.pkBuilding " + (building != null ? " and r.pkBuilding = :building " : "")
		+ "			) v "
		+ "		group by DATE_FORMAT(visitDate,'%Y-%m') "
		+ "		order by DATE_FORMAT(visitDate,'%Y-%m');";
		Query query = this.getSession().createSQLQuery(sql).setParameter("start", start).setParameter("end", end);
		List<Object[]> list = null;
		// The building parameter is bound exactly when its clause was added to the SQL; binding it
		// otherwise would name a parameter the query does not contain.
		if(building != null){
			list = query.setParameter("building", building.getPkBuilding()).list();
		}else{
			list = query.list();
		}
		List<VisitedRegistrationStatistics> result = new ArrayList<VisitedRegistrationStatistics>();
		// Grouping is by '%Y-%m' but only '%m' is returned, so March of two different years yields
		// two rows, both labelled '03'.
		for(Object[] obj : list){
			VisitedRegistrationStatistics s = new VisitedRegistrationStatistics();
			s.setMonth(obj[0].toString());
			// Both counts are cast from BigInteger, the type this code expects for native COUNT
			// results, and narrowed to int.
			s.setVisitCount((int)((BigInteger)obj[1]).longValue());
			s.setMemberNumber((int)((BigInteger)obj[2]).longValue());
			// SUM yields NULL when every value in a group is NULL, so the sums fall back to 0.0.
			// allFee counts a NULL sum as zero, so it still includes whichever of gift or car
			// is present.
			s.setGiftAllowance(obj[3] != null ? Double.valueOf(obj[3].toString()) : 0.0);
			s.setCarFare(obj[4] != null ? Double.valueOf(obj[4].toString()) : 0.0);
			s.setCount(obj[5] != null ? Double.valueOf(obj[5].toString()) : 0.0);
			result.add(s);
		}
		return result;
	}
}

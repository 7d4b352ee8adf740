/*
 * Hibernate repository for Sos. It orders example queries by sosTime and builds two report tables
 * from native SQL. Each report groups ward_sos rows in a time window and fills a fixed grid of
 * SosSummary rows, using zero where a combination has no rows. For each of the two statuses it
 * emits one row per type and hospitalize flag, followed by two total rows. The grid is 2 × (3 × 2
 * + 2) = 16 rows. queryLastSosByPkPlace returns the newest Sos for a place.
 */
package com.evvirio.elcms.ward.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.report.vo.SosSummary;
import com.evvirio.elcms.ward.dao.ISosDao;
import com.evvirio.elcms.ward.model.Sos;
import com.evvirio.elcms.ward.model.Sos.AlarmType;
import com.evvirio.elcms.ward.model.Sos.SosType;
import com.evvirio.elcms.ward.model.Sos.Status;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class SosDaoHibernate extends GenericDaoHibernate<Sos, Long> implements ISosDao {

	public SosDaoHibernate() {
		super(Sos.class);
	}

	@Override
	protected Criteria prepareQueryCriteria(Sos cond) {
		// Keeps the inherited example filters and adds an ascending sosTime order, so callers of
		// the generic query get records in time order.
		return super.prepareQueryCriteria(cond).addOrder(Order.asc("sosTime"));
	}

	@Override
	public List<SosSummary> summary(String startDate, String endDate) {

		List<SosSummary> list = new ArrayList<SosSummary>();
		// The start and end bounds are both inclusive and are bound as strings, so the database
		// does the date comparison.
		String sql = " select alarmType,flowStatus,hospitalize,count(1)    from ward_sos " + " 	 where sosTime >= :startDate " + " 	   and sosTime<= :endDate " + " 	 group by alarmType,flowStatus,hospitalize";

		@SuppressWarnings("unchecked")
		List<Object[]> obj = getSession().createSQLQuery(sql).setParameter("startDate", startDate).setParameter("endDate", endDate).list();
		// The order of this list sets the order of the type rows within each status block of the
		// result.
		List<String> obj1 = new ArrayList<String>();
		obj1.add(AlarmType.FalseAlarm.name());
		obj1.add(AlarmType.HealthTurn.name());
		obj1.add(AlarmType.LifeTurn.name());

		List<String> obj2 = new ArrayList<String>();
		obj2.add(Status.Finish.name());
		obj2.add(Status.Processing.name());
		
		// Each inner pass replaces ss2 and ss3, so only the pair from the last type pass receives
		// the totals and is added to the list.
		SosSummary ss2 = new SosSummary();
		SosSummary ss3 = new SosSummary();
		// The outer loop runs over statuses and the inner loop over alarm types. For each status
		// this yields six detail rows and then two total rows.
		for (int m = 0; m < obj2.size(); m++) {
			// These totals restart for each status, so each pair of total rows covers one status
			// across all three types.
			Integer sum = 0;
			Integer sum1 = 0;
			for (int j = 0; j < obj1.size(); j++) {
				ss2 = new SosSummary();
				ss3 = new SosSummary();
				SosSummary ss = new SosSummary();
				SosSummary ss1 = new SosSummary();
				ss.setClassify("求助类型");
				ss.setCount(0);
				ss1.setClassify("求助类型");
				ss1.setCount(0);
				ss2.setClassify("求助类型");
				ss2.setCount(0);
				ss3.setClassify("求助类型");
				ss3.setCount(0);
				com.evvirio.elcms.report.vo.SosSummary.AlarmType at = new com.evvirio.elcms.report.vo.SosSummary.AlarmType();
				at.setKey(obj1.get(j));
				at.setValue(AlarmType.valueOf(obj1.get(j)).getDisplay());
				ss.setType(at);
				ss1.setType(at);

				com.evvirio.elcms.report.vo.SosSummary.AlarmType a = new com.evvirio.elcms.report.vo.SosSummary.AlarmType();
				a.setValue("合计");
				a.setKey("sum");
				ss2.setType(a);
				ss3.setType(a);
				com.evvirio.elcms.report.vo.SosSummary.Status s = new com.evvirio.elcms.report.vo.SosSummary.Status();

				s.setKey(obj2.get(m));
				s.setValue(Status.valueOf(obj2.get(m)).getDisplay());
				ss.setFlowStatus(s);
				ss1.setFlowStatus(s);
				ss2.setFlowStatus(s);
				ss3.setFlowStatus(s);

				com.evvirio.elcms.report.vo.SosSummary.Hospitalize he = new com.evvirio.elcms.report.vo.SosSummary.Hospitalize();
				he.setKey("true");
				he.setValue("需要就医");
				ss.setHospitalize(he);
				ss2.setHospitalize(he);

				com.evvirio.elcms.report.vo.SosSummary.Hospitalize hp = new com.evvirio.elcms.report.vo.SosSummary.Hospitalize();
				hp.setKey("false");
				hp.setValue("不需要就医");
				ss1.setHospitalize(hp);
				ss3.setHospitalize(hp);

				// Scans every grouped row for a match on type and status; each match sets the
				// count for its hospitalize side.
				for (int i = 0; i < obj.size(); i++) {
					Object[] o = obj.get(i);
					if (o[0].toString().equals(at.getKey()) && o[1].toString().equals(s.getKey())) {
						// A null or false hospitalize value counts toward the "does not need" row.
						// For example, rows (HealthTurn, Finish, null, 3) and (HealthTurn, Finish,
						// false, 2) both land in ss1: its count ends at 2, the last value set,
						// while sum1 gains 5.
						if (o[2]!=null && (boolean) o[2]) {
							// The count column of the native query is cast to BigInteger before it
							// is narrowed to int.
							ss.setCount(((BigInteger) o[3]).intValue());
							sum = sum + ((BigInteger) o[3]).intValue();
						} else {
							ss1.setCount(((BigInteger) o[3]).intValue());
							sum1 = sum1 + ((BigInteger) o[3]).intValue();
						}
					}
				}
				list.add(ss);
				list.add(ss1);
			}
			// Example: rows (HealthTurn, Finish, true, 5) and (LifeTurn, Finish, true, 2) give the
			// Finish "needs" total row a count of 7.
			ss2.setCount(sum);
			ss3.setCount(sum1);
			list.add(ss2);
			list.add(ss3);
		}
		return list;
	}

	@Override
	public List<SosSummary> summary2(String startDate, String endDate) {

		List<SosSummary> list = new ArrayList<SosSummary>();
		List<String> obj2 = new ArrayList<String>();
		obj2.add(Status.Finish.name());
		obj2.add(Status.Processing.name());
		
		// Uses the same inclusive string-bound window as summary, with sosType in place of
		// alarmType as the first column.
		String sql = " select sosType,flowStatus,hospitalize,count(1)    from ward_sos " + " 	 where sosTime >= :startDate " + " 	   and sosTime<= :endDate " + " 	 group by sosType,flowStatus,hospitalize";

		@SuppressWarnings("unchecked")
		List<Object[]> obj = getSession().createSQLQuery(sql).setParameter("startDate", startDate).setParameter("endDate", endDate).list();
		List<String> obj1 = new ArrayList<String>();
		obj1.add(SosType.Alarm.name());
		obj1.add(SosType.MemberCard.name());
		obj1.add(SosType.Tel.name());
		SosSummary ss2 = new SosSummary();
		SosSummary ss3 = new SosSummary();
		for (int m = 0; m < obj2.size(); m++) {
			Integer sum = 0;
			Integer sum1 = 0;
			for (int j = 0; j < obj1.size(); j++) {
				ss2 = new SosSummary();
				ss3 = new SosSummary();
				SosSummary ss = new SosSummary();
				SosSummary ss1 = new SosSummary();
				ss.setClassify("求助方式");
				ss.setCount(0);
				ss1.setClassify("求助方式");
				ss1.setCount(0);
				ss2.setClassify("求助方式");
				ss2.setCount(0);
				ss3.setClassify("求助方式");
				ss3.setCount(0);
				com.evvirio.elcms.report.vo.SosSummary.AlarmType at = new com.evvirio.elcms.report.vo.SosSummary.AlarmType();
				at.setKey(obj1.get(j));
				at.setValue(SosType.valueOf(obj1.get(j)).getDisplay());
				ss.setType(at);
				ss1.setType(at);

				com.evvirio.elcms.report.vo.SosSummary.AlarmType a = new com.evvirio.elcms.report.vo.SosSummary.AlarmType();
				a.setValue("合计");
				a.setKey("sum");
				ss2.setType(a);
				ss3.setType(a);
				com.evvirio.elcms.report.vo.SosSummary.Status s = new com.evvirio.elcms.report.vo.SosSummary.Status();

				s.setKey(obj2.get(m));
				s.setValue(Status.valueOf(obj2.get(m)).getDisplay());
				ss.setFlowStatus(s);
				ss1.setFlowStatus(s);
				ss2.setFlowStatus(s);
				ss3.setFlowStatus(s);

				com.evvirio.elcms.report.vo.SosSummary.Hospitalize he = new com.evvirio.elcms.report.vo.SosSummary.Hospitalize();
				he.setKey("true");
				he.setValue("需要就医");
				ss.setHospitalize(he);
				ss2.setHospitalize(he);

				com.evvirio.elcms.report.vo.SosSummary.Hospitalize hp = new com.evvirio.elcms.report.vo.SosSummary.Hospitalize();
				hp.setKey("false");
				hp.setValue("不需要就医");
				ss1.setHospitalize(hp);
				ss3.setHospitalize(hp);

				for (int i = 0; i < obj.size(); i++) {
					Object[] o = obj.get(i);
					if (o[0].toString().equals(at.getKey()) && o[1].toString().equals(s.getKey())) {
						// As in summary, a null hospitalize value is counted on the "does not
						// need" side.
						if (o[2]!=null && (boolean) o[2]) {
							ss.setCount(((BigInteger) o[3]).intValue());
							sum = sum + ((BigInteger) o[3]).intValue();
						} else {
							ss1.setCount(((BigInteger) o[3]).intValue());
							sum1 = sum1 + ((BigInteger) o[3]).intValue();
						}
					}
				}
				list.add(ss);
				list.add(ss1);
			}
			ss2.setCount(sum);
			ss3.setCount(sum1);
			list.add(ss2);
			list.add(ss3);
		}
		return list;
	}
	

	@Override
	public Sos queryLastSosByPkPlace(long pkPlace) {
		
		// Results are ordered by pkSos descending, so the first row is the Sos with the highest key for
		// the place. If the place has no Sos, null is returned.
		Sos sos = (Sos) getSession().createQuery("from Sos where place.pkPlace = ? order by pkSos desc").setParameter(0, pkPlace).setMaxResults(1).uniqueResult();
		return sos;
	}
}

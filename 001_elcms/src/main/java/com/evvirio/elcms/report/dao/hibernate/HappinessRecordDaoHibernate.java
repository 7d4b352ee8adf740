/*
 * Builds a date-ranged list of happiness entries from two native SQL sources. One is daily records
 * of type Happy, the other is activity reports of type happinessmember, and each is joined to
 * member, personal info, signing, room and recording user. The recordtype argument picks which of
 * the two queries are built and run, type and flg add or drop filter clauses, and a building or
 * member key narrows both. Rows are mapped by column position into HappinessRecord objects, daily
 * records first and activity reports after, with no further sorting.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.report.dao.IHappinessRecordDao;
import com.evvirio.elcms.report.vo.HappinessRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Repository;

@Repository
public class HappinessRecordDaoHibernate extends ReportDaoHibernate implements
		IHappinessRecordDao {

	/**
	 * start and end are epoch milliseconds as strings; a non-numeric value throws
	 * NumberFormatException. Only the date part is kept, so both bounds are compared as yyyy-MM-dd
	 * strings; end is moved to the next day's midnight and excluded, so the whole end day counts.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<HappinessRecord> queryAll(String start, String end, String pkBuilding,
			String pkMember, String recordtype, String type, String flg
			) throws ParseException {
		// Results accumulate here; when neither query runs, for example a recordtype such as "2"
		// that ends in neither 0 nor 1, the list comes back empty.
		List<HappinessRecord> list = new ArrayList<HappinessRecord>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String str_start = sdf.format(new Date(Long.valueOf(start)));
		String str_end = sdf.format(DateUtils.ceiling(new Date(Long.valueOf(end)), Calendar.DATE));
		String sqlstatusdetail = "";
		String sqlmemhaprep = "";
		List<Object[]> dailyrecord = null;
		List<Object[]> memhaprep = null;
		// normalize to the "" literal so the identity checks below match an empty type
		if(recordtype == null || recordtype.isEmpty()){
			recordtype = "";}
		 // The daily-record query is built for an empty recordtype or one ending in "0", so a
		 // value like "10" also selects it.
		 if(recordtype == "" || recordtype.endsWith("0")){
			sqlstatusdetail = " select  dr.date ,dr.record  ,r.number ,bd.name,bd.birthday ,dr.recordDate ,dr.pkUser ,u.name  uname"
			+"\t\tfrom mem_member m, cm_room r,sale_membersigning ms,bd_personalinfo bd,mem_dailyrecord dr,sm_user u";
			// With type "1" the health_data table is joined so a later clause can keep only
			// members living alone.
			if (type != null && type.equals("1")) {
				sqlstatusdetail += "\t\t\t\t\t  , health_data h ";
			}
			sqlstatusdetail += " \t\twhere dr.type='Happy' and dr.date >= :str_start "
			+"  and  dr.date < :str_end  "
			+"\t\t\tand r.pkRoom = ms.pkRoom   "
			+"\t\t    and m.pkPersonalInfo = bd.pkPersonalInfo  "
			+"  \t\tand m.pkMember =dr.pkMember  "
			+"  \t\tand ms.pkMemberSigning = m.pkMemberSigning  "
					+"\t\t\tand dr.pkUser = u.pkUser";
			// With flg null, rows are limited to the listed member statuses plus the literal
			// 'Out', and to normal signings that are housed; any non-null flg, even an empty one,
			// drops this whole restriction.
			if (flg==null) {
				sqlstatusdetail += "\t\t   and m.status in ('"+Member.Status.Normal.name()+"','Out','"+Member.Status.Nursing.name()+"','"
						+Member.Status.Behospitalized.name()+"','"+Member.Status.NotLive.name()+"','"+Member.Status.Waitting.name()+"','"
						+Member.Status.NursingAndBehospitalized.name()+"')"
						+"\t\t   and ms.status ='"+MemberSigning.Status.Normal.name()+"'"
						+"\t\t   and ms.houseingNotIn = false";
			}
			if (type != null && type.equals("1")) {
					sqlstatusdetail += "\t  and h.pkmember=m.pkmember  "
							+"     and h.livingAlone=true";
								}
			
			}
				// The activity-report query is built for an empty recordtype or one ending in "1",
				// with the same optional health_data join and flg and type clauses as the daily
				// query.
				if(recordtype == "" || recordtype.endsWith("1")){
					sqlmemhaprep = "select actr.date,actr.description,p.name,r.number,p.birthday"+
								  " ,actr.recordDate ,actr.pkUser ,u.name uname"+
								  "\t\t\t\t  from hpy_activityreport actr,"+
								  "\t\t\t\t\t   mem_member m,"+
								  "\t\t\t\t\t   bd_personalinfo p,"+
								  "\t\t\t\t\t   sale_membersigning ms, "+
								  "\t\t\t\t\t   cm_room r,                     sm_user u ";
								  if (type != null && type.equals("1")) {
										sqlmemhaprep += "\t\t\t\t\t  , health_data h ";
									}
								  sqlmemhaprep += " \t\t\t where actr.type='happinessmember'"+
								 "\t\t\t\t   and actr.date >=:str_start and actr.date <:str_end "+
								 "\t\t\t\t   and m.pkmember=actr.pkmember "+
								 "\t\t\t\t   and m.pkPersonalInfo = p.pkPersonalInfo "+
								 "\t\t\t\t   and r.pkRoom = ms.pkRoom "+
								 "\t\t\t\t   and ms.pkMemberSigning = m.pkMemberSigning   "
								  +"\t\t\t   and actr.pkUser  = u.pkUser ";
								  if (flg==null) {
										sqlmemhaprep += "\t\t   and m.status in ('"+Member.Status.Normal.name()+"','Out','"
												+Member.Status.Nursing.name()+"','"
												+Member.Status.Behospitalized.name()+"','"
												+Member.Status.NotLive.name()+"','"
												+Member.Status.Waitting.name()+"','"
												+Member.Status.NursingAndBehospitalized.name()+"')"
												+"\t\t   and ms.status ='"+MemberSigning.Status.Normal.name()+"'"
												+"\t\t   and ms.houseingNotIn = false";
									}
								  if (type != null && type.equals("1")) {
										sqlmemhaprep += "\t      and h.pkmember=m.pkmember  "
												+"          and h.livingAlone=true";
											}
				}
		// The building key wins over the member key, so pkMember is ignored whenever pkBuilding is
		// non-empty; the key must be numeric or Long.valueOf throws NumberFormatException. The
		// clause is appended last, after any flg and type clauses.
		if (pkBuilding != null && !"".equals(pkBuilding)) {
			Long pkBuildings = Long.valueOf(pkBuilding);
			if(recordtype == "" || recordtype.endsWith("0")){
					sqlstatusdetail += "    and r.pkBuilding =:pkBuildings ";
					dailyrecord = getSession().createSQLQuery(sqlstatusdetail).setParameter("str_start", str_start)
					.setParameter("str_end", str_end)
					.setParameter("pkBuildings", pkBuildings).list();
				}
			if(recordtype == "" || recordtype.endsWith("1")){
					sqlmemhaprep += "  and r.pkBuilding =:pkBuildings";
					memhaprep = getSession().createSQLQuery(sqlmemhaprep).setParameter("str_start", str_start)
					.setParameter("str_end", str_end)
					.setParameter("pkBuildings", pkBuildings).list();
				}
		} else if (pkMember != null&& !"".equals(pkMember)) {
			// The member key narrows whichever of the two queries recordtype selected, bound under
			// the name pkMember.
			Long pkMembers = Long.valueOf(pkMember);
			if(recordtype == "" || recordtype.endsWith("0")){
				    sqlstatusdetail += "    and m.pkMember =:pkMember  ";
				    dailyrecord = getSession().createSQLQuery(sqlstatusdetail).setParameter("str_start", str_start)
					.setParameter("str_end", str_end)
					.setParameter("pkMember", pkMembers).list();
				}
			if(recordtype == "" || recordtype.endsWith("1")){
				    sqlmemhaprep += "  and m.pkMember =:pkMember";
				    memhaprep = getSession().createSQLQuery(sqlmemhaprep).setParameter("str_start", str_start)
					.setParameter("str_end", str_end)
					.setParameter("pkMember", pkMembers).list();
				}
		} else {
			// With neither key given, the queries run with only the date range bound.
			if(recordtype == "" || recordtype.endsWith("0")){
				     dailyrecord = getSession().createSQLQuery(sqlstatusdetail).setParameter("str_start", str_start)
					.setParameter("str_end", str_end).list();
				}
			if(recordtype == "" || recordtype.endsWith("1")){
				     memhaprep = getSession().createSQLQuery(sqlmemhaprep).setParameter("str_start", str_start)
					.setParameter("str_end", str_end).list();
				}
		}
		if (dailyrecord != null) {
			for (int i = 0; i < dailyrecord.size(); i++) {
				Object[] daily = dailyrecord.get(i);
				HappinessRecord LifeRecord = new HappinessRecord();
				// Type "0" keeps only people whose 85th-birthday year is not after the current
				// year. Both dates are truncated to YEAR, so only years are compared: someone born
				// in year Y passes from the first day of Y+85, whatever the birth month.
				if (type != null && type.equals("0")) {
					if (DateUtils.truncatedCompareTo(DateUtils.addYears((Date) daily[4], 85), new Date(), Calendar.YEAR) <= 0) {
						// Columns follow the select order: 0 date, 1 record text, 2 room number, 3
						// name, 4 birthday, 5 recordDate, 6 pkUser (not read), 7 user name. A date
						// whose text does not parse as yyyy-MM-dd HH:mm:ss throws ParseException
						// out of the method.
						LifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(daily[0].toString()));
						LifeRecord.setDescription(daily[1].toString());
						LifeRecord.setNumber(daily[2].toString());
						LifeRecord.setName(daily[3].toString());
						// A missing recordDate is kept as null rather than parsed.
						LifeRecord.setRecordDate(daily[5] != null ? new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").parse(daily[5].toString()) : null);
						LifeRecord.setRecordor(daily[7].toString());
						LifeRecord.setType("快乐记录");
						list.add(LifeRecord);
					}
				} else {
					// Without type "0", every row is mapped the same way with no age check.
					LifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(daily[0].toString()));
					LifeRecord.setDescription(daily[1].toString());
					LifeRecord.setNumber(daily[2].toString());
					LifeRecord.setName(daily[3].toString());
					LifeRecord.setRecordDate(daily[5] != null ? new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").parse(daily[5].toString()) : null);
					LifeRecord.setRecordor(daily[7].toString());
					LifeRecord.setType("快乐记录");
					list.add(LifeRecord);
				}
			}
		}
		if (memhaprep != null) {
			for (int i = 0; i < memhaprep.size(); i++) {
				Object[] family = memhaprep.get(i);
				HappinessRecord LifeRecord = new HappinessRecord();
				if (type != null && type.equals("0")) {
					if (DateUtils.truncatedCompareTo(DateUtils.addYears((Date) family[4], 85), new Date(), Calendar.YEAR) <= 0) {
						// Activity-report columns put the name at 2 and the room number at 3, the
						// reverse of the daily query, so the indices swap here.
						LifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(family[0].toString()));
						LifeRecord.setDescription(family[1].toString());
						LifeRecord.setNumber(family[3].toString());
						LifeRecord.setName(family[2].toString());
						LifeRecord.setRecordDate(family[5] != null ? new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss").parse(family[5].toString()) : null);
						LifeRecord.setRecordor(family[7].toString());
						// Each entry carries a fixed type label that tells activity reports apart
						// from daily records in the merged list.
						LifeRecord.setType("快乐活动报告");
						list.add(LifeRecord);
					}
				} else {
					LifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(family[0].toString()));
					LifeRecord.setDescription(family[1].toString());
					LifeRecord.setNumber(family[3].toString());
					LifeRecord.setName(family[2].toString());
					LifeRecord.setRecordDate(family[5] != null ? new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss").parse(family[5].toString()) : null);
					LifeRecord.setRecordor(family[7].toString());
					LifeRecord.setType("快乐活动报告");
					list.add(LifeRecord);
				  }
			   }
		     }
		// Daily records come first, then activity reports, each in the order the database returned
		// them.
		return list;
	  }
}

/*
 * Builds and runs native SQL reports of residents' life events and merges them into one list of
 * LifeRecord rows. Five event kinds can be queried: outings, visits, temporary stays, daily "Life"
 * records and family communications. queryAll first assembles each selected query string and
 * appends the optional status and living-alone filters. It then adds one scope filter (building,
 * member or none), runs the queries on the inherited Hibernate session and maps each row array to
 * a labelled LifeRecord. An optional age filter is applied in Java during mapping.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.report.dao.ILifeRecordDao;
import com.evvirio.elcms.report.vo.LifeRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Repository;

/**
 * Registered as a Spring repository; the Hibernate session used for every query comes from the
 * inherited getSession().
 */
@Repository
public class LifeRecordDaoHibernate extends ReportDaoHibernate implements ILifeRecordDao{

	/**
	 * Returns the life events dated between start and end, inclusive on both ends. recordtype
	 * chooses the event kinds; pkBuilding or pkMember narrows the scope. A non-null flg turns off
	 * the member and signing status filters. type "1" keeps only members marked as living alone,
	 * and type "0" keeps only members aged 85 or over by calendar year. ParseException comes from
	 * reparsing date columns.
	 */
	@Override
	public List<LifeRecord> queryAll(Date start, Date end ,String pkBuilding, String pkMember, String recordtype,String type,String flg) throws ParseException {
		// Rows are appended section by section in a fixed order: family communication, outing,
		// visitor, temporary stay, daily record. They are never sorted by date.
		List<LifeRecord> list = new ArrayList<LifeRecord>();
		String sql = "";
		String sqlfamilycommunication = "";
		String sqlvisitorrecord = "";
		String sqlshackapplyrecord = "";
		String sqlstatusdetail = "";
		// Each result list stays null when its section is not selected, and the mapping loops
		// below skip null lists.
		List<Object[]> goOutRecord = null;
		List<Object[]> objvisitorrecord = null;
		List<Object[]> objsqlshackapplyrecord = null;
		List<Object[]> dailyrecord = null;
		List<Object[]> familycommunication = null;
		// normalize to the literal "" so the identity checks below match any empty value
		if(recordtype==null || recordtype.isEmpty()){
			recordtype="";
		}
		// Only the last character of recordtype is checked. For example, "01" ends with "1" and so
		// selects only the outing query. A non-empty value picks at most one section, and a last
		// character outside 0 to 4 selects nothing, so an empty list is returned.
		if(recordtype=="" || recordtype.endsWith("1")){
			sql = "  select  g.outDate out1,r.number ,p.name ,g.accompanyPerson,p.birthday,g.recordDate ,g.pkUser,u.name uname "+   
		  	    "    from mem_member m, cm_room r,sale_membersigning ms,bd_personalinfo p, "+  
		  	    "    life_gooutrecord g LEFT JOIN sm_user u ON u.pkUser = g.pkUser "+   
			    "     LEFT JOIN health_data h ON h.pkMember=g.pkMember "+
                "\t\twhere  outDate >= ? "+ 
                "  and outDate <= ?  "+ 
                "\t\t   and r.pkRoom = ms.pkRoom "+   
				"   \t   and m.pkPersonalInfo = p.pkPersonalInfo "+  
				"   \t   and m.pkMember =g.pkMember "+
                "          and ms.pkMemberSigning = m.pkMemberSigning ";
			// With flg null, only members in the listed statuses with a Normal signing and
			// houseingNotIn false are kept. For outings, only rows whose own status is 'Out' are
			// kept as well.
			if(flg==null){
				sql +="\t\t   and m.status in ('"+Member.Status.Normal.name()+"','Out','"+Member.Status.Nursing.name()+"','"+Member.Status.Behospitalized.name()+"','"+Member.Status.NotLive.name()+"','"+Member.Status.Waitting.name()+"','"+Member.Status.NursingAndBehospitalized.name()+"')" + 
                        "\t\t   and ms.status ='"+MemberSigning.Status.Normal.name()+"'" + 
                        "\t\t   and ms.houseingNotIn = false" 
						+"          and g.status = 'Out'"; 
			}
			// The living-alone filter is applied in SQL through the left-joined health_data row.
			// The type "0" age filter is instead applied in Java while the rows are mapped.
			if(type != null &&type.equals("1")){				
				sql +="\t\t   and h.livingAlone=true";
			}
		}
		// Every positional query binds start at index 0 and end at index 1. Any scope filter is
		// appended last, so it always takes index 2.
		if(recordtype=="" || recordtype.endsWith("2")){
			sqlvisitorrecord = " select v.visitorTime time2 ,v.relationship,v.numberOfPeople, r.number,p.name,p.birthday ,v.recordDate ,v.creator_pkUser,u.name uname "+   
		            " from mem_member m, cm_room r, "+
		    		"\t\t\tsale_membersigning ms,bd_personalinfo p, "+
		    		"        life_visitorrecord v LEFT JOIN sm_user u ON u.pkUser = v.creator_pkUser "+ 
		    		"         LEFT JOIN health_data h ON h.pkmember = v.pkmember "+ 
                    "  where visitorTime >= ? "+ 
                    "  and  visitorTime <= ?  "+ 
					"\tand r.pkRoom = ms.pkRoom "+  
					"     and m.pkPersonalInfo = p.pkPersonalInfo "+  
					"     and m.pkMember =v.pkMember "+
                    "     and ms.pkMemberSigning = m.pkMemberSigning ";
			if(flg==null){
				sqlvisitorrecord +="\t\t   and m.status in ('"+Member.Status.Normal.name()+"','Out','"+Member.Status.Nursing.name()+"','"+Member.Status.Behospitalized.name()+"','"+Member.Status.NotLive.name()+"','"+Member.Status.Waitting.name()+"','"+Member.Status.NursingAndBehospitalized.name()+"')" + 
	                     "\t\t   and ms.status ='"+MemberSigning.Status.Normal.name()+"'" + 
	                     "\t\t   and ms.houseingNotIn = false"; 
			}
			if(type != null &&type.equals("1")){				
				sqlvisitorrecord +="\tand h.livingAlone=true";
			}
         }
		if(recordtype=="" || recordtype.endsWith("3")){
			// The room number is selected twice, at index 1 for the description and at index 3 for
			// the record's number. The date range is checked against the date column, while index
			// 0 reports nowdate.
			sqlshackapplyrecord = " select  s.nowdate,r.number fangjian ,s.number renshu, r.number fanghao ,p.name,s.nexus,p.birthday,s.recordDate ,s.creator_pkUser,u.name uname "+
				    " from mem_member m, cm_room r, "+
				    "\t\tsale_membersigning ms,bd_personalinfo p, "+
				    "       life_shackapply s LEFT JOIN sm_user u ON u.pkUser = s.creator_pkUser "+
				    "        LEFT JOIN health_data h ON  h.pkmember = s.pkmember "+
				    " \twhere  date >= ? "+ 
				    "  and  date <= ?  "+ 
				    "\t   and r.pkRoom = ms.pkRoom "+  
					"       and m.pkPersonalInfo = p.pkPersonalInfo "+  
					"       and m.pkMember =s.pkMember "+
					"       and ms.pkMemberSigning = m.pkMemberSigning"; 
			if(flg==null){
			sqlshackapplyrecord +="\t\t   and m.status in ('"+Member.Status.Normal.name()+"','Out','"+Member.Status.Nursing.name()+"','"+Member.Status.Behospitalized.name()+"','"+Member.Status.NotLive.name()+"','"+Member.Status.Waitting.name()+"','"+Member.Status.NursingAndBehospitalized.name()+"')" + 
                    "\t\t   and ms.status ='"+MemberSigning.Status.Normal.name()+"'" + 
                    "\t\t   and ms.houseingNotIn = false"; 
			}
			if(type != null &&type.equals("1")){				
				sqlshackapplyrecord +="\t   and h.livingAlone=true";
			}
		}
		// Only daily records whose type is 'Life' are included; other daily record types in the
		// same table are excluded.
		if(recordtype==""||recordtype.endsWith("0")){
			 sqlstatusdetail = " select  d.date ,d.record ,r.number ,p.name,p.birthday ,d.recordDate ,d.pkUser,u.name uname"+
					"\t\tfrom mem_member m, cm_room r,sale_membersigning ms,bd_personalinfo p, "+
					"      mem_dailyrecord d LEFT JOIN sm_user u ON u.pkUser = d.pkUser "+
					"       LEFT JOIN health_data h ON h.pkmember = d.pkmember " + 
					"\t\twhere type='Life' and date >= ? "+ 
					"  and  date <= ?  "+ 
					"\t\t\tand r.pkRoom = ms.pkRoom "+  
					"  \t\t    and m.pkPersonalInfo = p.pkPersonalInfo "+  
					"   \t\tand m.pkMember =d.pkMember "+
					"   \t\tand ms.pkMemberSigning = m.pkMemberSigning "; 
			if(flg==null){
				sqlstatusdetail +="\t\t   and m.status in ('"+Member.Status.Normal.name()+"','Out','"+Member.Status.Nursing.name()+"','"+Member.Status.Behospitalized.name()+"','"+Member.Status.NotLive.name()+"','"+Member.Status.Waitting.name()+"','"+Member.Status.NursingAndBehospitalized.name()+"')" + 
	                     "\t\t   and ms.status ='"+MemberSigning.Status.Normal.name()+"'" + 
	                     "\t\t   and ms.houseingNotIn = false" ;
			}
			if(type != null &&type.equals("1")){				
				sqlstatusdetail +="\t        and h.livingAlone=true";
			}
		}
		if(recordtype=="" || recordtype.endsWith("4")){
			// Unlike the other four, this query uses named parameters str_start and str_end. Any
			// scope filter appended later must also be named. Its column order differs as well:
			// the name is at index 2 and the room number at index 3.
			sqlfamilycommunication = "  select l.communicationTime,l.content,p.name,r.number,p.birthday ,l.recordDate ,l.pkRecorder,u.name uname"+
				"\t\t\t\t  from life_familycommunication l LEFT JOIN sm_user u ON u.pkUser = l.pkRecorder "+
				"                    LEFT JOIN health_data h ON h.pkmember = l.pkmember,"+
				"\t\t\t\t\t   mem_member m,"+
				"\t\t\t\t\t   bd_personalinfo p,"+
				"\t\t\t\t\t   sale_membersigning ms, "+
				"\t\t\t\t\t   cm_room r  "+
				"\t\t\t where l.communicationTime >=:str_start and l.communicationTime <=:str_end " +
				"\t\t\t\t   and m.pkmember=l.pkmember "+
				"\t\t\t\t   and m.pkPersonalInfo = p.pkPersonalInfo "+
				"\t\t\t\t   and r.pkRoom = ms.pkRoom "+
				"\t\t\t\t   and ms.pkMemberSigning = m.pkMemberSigning";	
			if(flg==null){
				sqlfamilycommunication +="\t\t   and m.status in ('"+Member.Status.Normal.name()+"','"+Member.Status.Out.name()+"','"+Member.Status.Nursing.name()+"'"+
                    ",'"+Member.Status.Behospitalized.name()+"','"+Member.Status.NotLive.name()+"','"+Member.Status.Waitting.name()+"','"+Member.Status.NursingAndBehospitalized.name()+"')" + 
                    "\t\t   and ms.status ='"+MemberSigning.Status.Normal.name()+"'" + 
                    "\t\t   and ms.houseingNotIn = false"; 
			}
			if(type != null &&type.equals("1")){				
				sqlfamilycommunication +="\t               and h.livingAlone=true";
			}
		}
		// A building scope takes precedence, so pkMember is ignored whenever pkBuilding is
		// non-empty. The value must be numeric: Long.valueOf throws NumberFormatException
		// otherwise, including for blank text such as a single space.
		if(pkBuilding!=null && !"".equals(pkBuilding)){
			Long pkBuildings = Long.valueOf(pkBuilding);
			if(recordtype=="" || recordtype.endsWith("1"))
			{
				sql +="    and r.pkBuilding = ? ";
				// The building condition is appended after the date conditions, so its placeholder
				// is the third one and is bound at index 2.
				goOutRecord = this.getSession().createSQLQuery(sql).setParameter(0, start).setParameter(1, end).setParameter(2, pkBuildings).list();
			}
			if(recordtype=="" || recordtype.endsWith("2")){
				sqlvisitorrecord  +="    and r.pkBuilding = ? ";
				objvisitorrecord = this.getSession().createSQLQuery(sqlvisitorrecord).setParameter(0, start).setParameter(1, end).setParameter(2, pkBuildings).list();
			}
			if(recordtype=="" || recordtype.endsWith("3")){
				sqlshackapplyrecord +="    and r.pkBuilding = ? ";
				objsqlshackapplyrecord = this.getSession().createSQLQuery(sqlshackapplyrecord).setParameter(0, start).setParameter(1, end).setParameter(2, pkBuildings).list();
			}
			if(recordtype=="" || recordtype.endsWith("0")){
				sqlstatusdetail +="    and r.pkBuilding = ? ";
				dailyrecord = this.getSession().createSQLQuery(sqlstatusdetail).setParameter(0, start).setParameter(1, end).setParameter(2, pkBuildings).list();
			}
			if(recordtype=="" || recordtype.endsWith("4")){
				sqlfamilycommunication +="  and r.pkBuilding =:pkBuildings";
				// The building key is bound by the name pkBuildings, matching the named
				// placeholder appended to this query.
				familycommunication = this.getSession().createSQLQuery(sqlfamilycommunication).setParameter("str_start", start).setParameter("str_end", end).setParameter("pkBuildings", pkBuildings).list();
			}
		}else if (StringUtils.isNotBlank(pkMember)) {
			// The member key must be numeric or Long.valueOf throws NumberFormatException.
			Long pkMembers = Long.valueOf(pkMember);
			if(recordtype=="" || recordtype.endsWith("1"))
			{
				sql+="    and m.pkMember = ? ";
				goOutRecord = this.getSession().createSQLQuery(sql).setParameter(0, start).setParameter(1, end).setParameter(2, pkMembers).list();
			}
			if(recordtype=="" || recordtype.endsWith("2")){
				sqlvisitorrecord +="    and m.pkMember = ?  ";
				objvisitorrecord = this.getSession().createSQLQuery(sqlvisitorrecord).setParameter(0, start).setParameter(1, end).setParameter(2, pkMembers).list();
			}
			if(recordtype=="" || recordtype.endsWith("3")){
				sqlshackapplyrecord +="    and m.pkMember = ?  ";
				objsqlshackapplyrecord = this.getSession().createSQLQuery(sqlshackapplyrecord).setParameter(0, start).setParameter(1, end).setParameter(2, pkMembers).list();
			}
			if(recordtype=="" || recordtype.endsWith("0")){
				sqlstatusdetail +="    and m.pkMember = ?  ";
				dailyrecord = this.getSession().createSQLQuery(sqlstatusdetail).setParameter(0, start).setParameter(1, end).setParameter(2, pkMembers).list();
			}
			if(recordtype=="" || recordtype.endsWith("4")){
				sqlfamilycommunication +="  and m.pkMember =:pkMember";
				// The family query binds pkMember by name. Here the value is the original string
				// argument, not the parsed pkMembers.
				familycommunication = this.getSession().createSQLQuery(sqlfamilycommunication).setParameter("str_start", start).setParameter("str_end", end).setParameter("pkMember", pkMember).list();
			}	
		}else{
			if(recordtype=="" || recordtype.endsWith("1"))
			{
				goOutRecord = this.getSession().createSQLQuery(sql).setParameter(0, start).setParameter(1, end).list();
			}
			if(recordtype=="" || recordtype.endsWith("2")){
				objvisitorrecord = this.getSession().createSQLQuery(sqlvisitorrecord).setParameter(0, start).setParameter(1, end).list();
			}
			if(recordtype=="" || recordtype.endsWith("3")){
				objsqlshackapplyrecord = this.getSession().createSQLQuery(sqlshackapplyrecord).setParameter(0, start).setParameter(1, end).list();
			}
			if(recordtype=="" || recordtype.endsWith("0")){
				dailyrecord = this.getSession().createSQLQuery(sqlstatusdetail).setParameter(0, start).setParameter(1, end).list();
			}
			if(recordtype=="" || recordtype.endsWith("4")){
				familycommunication = this.getSession().createSQLQuery(sqlfamilycommunication).setParameter("str_start", start).setParameter("str_end", end).list();
			}
		}	
		// Family row layout: 0 communication time, 1 content, 2 name, 3 room number, 4 birthday, 5
		// record date, 7 recorder name from the left-joined user.
		if(familycommunication != null){
			for (int i = 0;i < familycommunication.size();i++) {
				Object[] family = familycommunication.get(i);
				LifeRecord lifeRecord = new LifeRecord();
				if(type != null &&type.equals("0")){
					// The birthday plus 85 years is compared with today at year precision, so only
					// calendar years count. A member whose birth year plus 85 equals the current
					// year is kept even before that birthday. A null birthday makes DateUtils
					// throw IllegalArgumentException.
					if(DateUtils.truncatedCompareTo(DateUtils.addYears((Date)family[4], 85), new Date(), Calendar.YEAR)<=0){
						// The column's toString form is reparsed. parse(String) stops once the
						// pattern is matched, so a trailing fractional-seconds part is ignored. A
						// value printed without a time part fails with ParseException.
						lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(family[0].toString()));
						lifeRecord.setDescription(family[1].toString());
						lifeRecord.setNumber(family[3].toString());
						lifeRecord.setName(family[2].toString());
						lifeRecord.setRecordDate(family[5] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(family[5].toString()):null);
						// Index 7 holds the user name from the left join, not the key at index 6.
						// When no user row matches it is null, and the recorder becomes an empty
						// string.
						lifeRecord.setRecorder(family[7] != null? family[7].toString():"");
						// Each section stamps a fixed Chinese label; this one means family
						// communication.
						lifeRecord.setType("家属沟通");
						list.add(lifeRecord);
					}
				}else{
					lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(family[0].toString()));
					lifeRecord.setDescription(family[1].toString());
					lifeRecord.setNumber(family[3].toString());
					lifeRecord.setName(family[2].toString());
					lifeRecord.setRecordDate(family[5] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(family[5].toString()):null);
					lifeRecord.setRecorder(family[7] != null? family[7].toString():"");
					lifeRecord.setType("家属沟通");
					list.add(lifeRecord);
				}	
				
			}
		}
		// Outing rows go through the same type "0" age check as the other sections. Row layout:
		// 0 out date, 1 room, 2 name, 3 accompanying person (used as the description), 4
		// birthday, 5 record date, 7 recorder name.
		if(goOutRecord!=null){
			for (int i = 0; i < goOutRecord.size(); i++) {
				Object[] record = goOutRecord.get(i);
				// Skipping with continue gives the same result as the nested age check used in the
				// other sections.
				if(type != null &&type.equals("0") && DateUtils.truncatedCompareTo(DateUtils.addYears((Date)record[4], 85), new Date(), Calendar.YEAR)>0){
					continue;
				}
				LifeRecord lifeRecord = new LifeRecord();
				lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record[0].toString()));
				lifeRecord.setDescription(record[3].toString());
				lifeRecord.setNumber(record[1].toString());
				lifeRecord.setName(record[2].toString());
				lifeRecord.setRecordDate(record[5] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record[5].toString()):null);
				lifeRecord.setRecorder(record[7] != null? record[7].toString():"");
				// Label meaning outing record.
				lifeRecord.setType("外出记录");
				list.add(lifeRecord);
			}
		}
		// Visitor row layout: 0 visit time, 1 relationship, 2 number of people, 3 room number, 4
		// name, 5 birthday, 6 record date, 8 recorder name.
		if (objvisitorrecord != null) {
			for (int i = 0; i < objvisitorrecord.size(); i++) {
				Object[] visitor = objvisitorrecord.get(i);
				LifeRecord lifeRecord = new LifeRecord();
				if(type != null &&type.equals("0")){
					if(DateUtils.truncatedCompareTo(DateUtils.addYears((Date)visitor[5], 85), new Date(), Calendar.YEAR)<=0){
						// The description combines the relationship to the member and the visitor
						// count. A null relationship prints as empty and a null count prints as 0.
						String visitorrecord = "与会员关系:"+(visitor[1]!=null?visitor[1]:"")+"   来访人数:"+(visitor[2] != null? visitor[2]:0);
						lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(visitor[0].toString()));
						lifeRecord.setDescription(visitorrecord);
						lifeRecord.setNumber(visitor[3].toString());
						lifeRecord.setName(visitor[4].toString());
						lifeRecord.setRecordDate(visitor[6] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(visitor[6].toString()):null);
						lifeRecord.setRecorder(visitor[8] != null? visitor[8].toString():"");
						// Label meaning visitor record.
						lifeRecord.setType("来访记录");
						list.add(lifeRecord);
					}
				}else{
					String visitorrecord = "与会员关系:"+(visitor[1]!=null?visitor[1]:"")+"   来访人数:"+(visitor[2] != null? visitor[2]:0);
					lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(visitor[0].toString()));
					lifeRecord.setDescription(visitorrecord);
					lifeRecord.setNumber(visitor[3].toString());
					lifeRecord.setName(visitor[4].toString());
					lifeRecord.setRecordDate(visitor[6] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(visitor[6].toString()):null);
					lifeRecord.setRecorder(visitor[8] != null? visitor[8].toString():"");
					lifeRecord.setType("来访记录");
					list.add(lifeRecord);
				}
			}
		}
		// Temporary stay row layout: 0 nowdate, 1 and 3 room number, 2 number of people, 4 name, 5
		// relationship, 6 birthday, 7 record date, 9 recorder name. The age check reads index 6.
		if(objsqlshackapplyrecord != null){
			for (int i = 0;i < objsqlshackapplyrecord.size(); i++) {
				Object[] shack = objsqlshackapplyrecord.get(i);
				LifeRecord lifeRecord = new LifeRecord();
				if(type != null &&type.equals("0")){
					if(DateUtils.truncatedCompareTo(DateUtils.addYears((Date)shack[6], 85), new Date(), Calendar.YEAR)<=0){
						// The description combines room number, number of people staying and
						// relationship. A null count prints as 0 and a null relationship prints as
						// empty.
						String shackapplyrecord = "房间号:" + shack[1] + "     暂住人数:" + (shack[2] != null? shack[2]:0) + "    与会员关系:" + (shack[5] != null ? shack[5] : "");
						lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shack[0].toString()));
						lifeRecord.setDescription(shackapplyrecord);
						lifeRecord.setNumber(shack[3].toString());
						lifeRecord.setName(shack[4].toString());
						lifeRecord.setRecordDate(shack[7] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shack[7].toString()):null);
						lifeRecord.setRecorder(shack[9] != null? shack[9].toString():"");
						// Label meaning temporary stay application.
						lifeRecord.setType("暂住申请");
						list.add(lifeRecord);
					}
				}else{
					String shackapplyrecord = "房间号:" + shack[1] + "     暂住人数:" + (shack[2] != null? shack[2]:0) + "    与会员关系:" + (shack[5] != null ? shack[5] : "");
					lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shack[0].toString()));
					lifeRecord.setDescription(shackapplyrecord);
					lifeRecord.setNumber(shack[3].toString());
					lifeRecord.setName(shack[4].toString());
					lifeRecord.setRecordDate(shack[7] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(shack[7].toString()):null);
					lifeRecord.setRecorder(shack[9] != null? shack[9].toString():"");
					lifeRecord.setType("暂住申请");
					list.add(lifeRecord);
				}
			}
		}
		// Daily row layout: 0 date, 1 record text used as the description, 2 room number, 3 name,
		// 4 birthday, 5 record date, 7 recorder name.
		if (dailyrecord != null) {
			for (int i = 0; i < dailyrecord.size(); i++) {
				Object[] daily = dailyrecord.get(i);
				LifeRecord lifeRecord = new LifeRecord();
				if(type != null &&type.equals("0")){
					if(DateUtils.truncatedCompareTo(DateUtils.addYears((Date)daily[4], 85), new Date(), Calendar.YEAR)<=0){
						lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(daily[0].toString()));
						lifeRecord.setDescription(daily[1].toString());
						lifeRecord.setNumber(daily[2].toString());
						lifeRecord.setName(daily[3].toString());
						lifeRecord.setRecordDate(daily[5] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(daily[5].toString()):null);
						lifeRecord.setRecorder(daily[7] != null? daily[7].toString():"");
						// Label meaning life record.
						lifeRecord.setType("生活记录");
						list.add(lifeRecord);
					}
				}else{
					
					lifeRecord.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(daily[0].toString()));
					lifeRecord.setDescription(daily[1].toString());
					lifeRecord.setNumber(daily[2].toString());
					lifeRecord.setName(daily[3].toString());
					lifeRecord.setRecordDate(daily[5] != null? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(daily[5].toString()):null);
					lifeRecord.setRecorder(daily[7] != null? daily[7].toString():"");
					lifeRecord.setType("生活记录");
					list.add(lifeRecord);
				}
			}
		}
		// The list is never null; it is empty when no section was selected or no rows matched.
		return list;
	}

}

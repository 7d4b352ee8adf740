/*
 * Runs up to eight native SQL queries over different health-record tables for one inclusive time
 * window, then turns every returned row into a common HealthRecord carrying a display date, a
 * generated Chinese description, room number, person name, record date, recorder and a kind label.
 * Each query string is built in two stages. First come the shared select and join text and the
 * optional living-alone and member-status filters. Then a building or member scope clause is
 * appended just before the query runs, so each string is mutated across both stages. Results are
 * appended kind by kind in a fixed order with no sorting. When type is "0", each row is also kept
 * or dropped by a year comparison on its birthday column.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.member.model.Member.Status;
import com.evvirio.elcms.report.dao.IHealthRecordDao;
import com.evvirio.elcms.report.vo.HealthRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean; every query it runs goes through the getSession() inherited from
 * ReportDaoHibernate.
 */
@Repository
public class HealthRecordDaoHibernate extends ReportDaoHibernate implements IHealthRecordDao {
    
  /**
   * Collects health records between start and end, given as epoch-millisecond strings and compared
   * inclusively. pkBuilding or pkMember, numeric ids as strings, narrow the scope. type "1" keeps
   * living-alone members only, type "0" applies the birthday-year filter in the mapping loops, and
   * any other value adds neither. A null or empty flg restricts member status to a fixed list.
   * Unchecked warnings are suppressed because Hibernate's list() returns a raw List cast to
   * List<Object[]>. Non-numeric ids or bounds throw NumberFormatException, and a date column whose
   * text does not match the parse pattern throws ParseException.
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<HealthRecord> queryAll(String start, String end,String pkBuilding, String pkMember ,String recordtype,String type,String flg) throws ParseException {
	  	// A null or empty recordtype becomes the "" literal, so the recordtype=="" checks below treat it as
	  	// "all kinds". Any non-empty value selects only the kind named by its final character. For
	  	// example, "12" selects only kind 2.
	  	if(recordtype==null||recordtype.isEmpty()){
	  		recordtype="";
	  	}
	    // Accumulates records from every selected kind in the order of the mapping loops below; it
	    // is returned even when nothing matched.
	    List<HealthRecord> list= new ArrayList<HealthRecord> ();
	  	// A null or non-numeric start or end makes Long.valueOf throw NumberFormatException before
	  	// any query is built or run. Both dates are bound as :str_start and :str_end in every
	  	// query.
	  	Date str_start = new Date(Long.valueOf(start));
		Date str_end = new Date(Long.valueOf(end));
	    
	    // Each SQL string starts empty and only gets text when its kind is selected; an unselected
	    // kind keeps "" and is never executed because the same kind check guards its execution.
	    String sqlExaminationrecord="";
	    String sqlPatientRegistration = "";
	    String sqlPharmacytakenotes = "";
	    String sqlDiseasehistory = "";
	    String sqldailyrecord = "";
	    String sqlDoctorEvaluation = "";
	    String sqlallerhistory = "";
	    String sqlmedicalrecords = "";
	    // Each result list stays null when its kind is not selected; the mapping loops test for
	    // null to skip the kind, and an empty list likewise adds nothing.
	    List<Object[]> objPatientRegistration=null;
	    List<Object[]> objPharmacytakenotes=null;
	    List<Object[]> objExaminationrecord=null;
	    List<Object[]> objDiseasehistory=null;
	    List<Object[]> objdailyrecord=null;
	    // Holds the doctor-evaluation rows produced by sqlDoctorEvaluation, not a separate
	    // status-detail query.
	    List<Object[]> objstatusdetail=null;
	    List<Object[]> objallerhistory=null;
	    List<Object[]> objmedicalrecords=null;
	    
	    //就诊记录--住院登记
	    if(recordtype=="" ||recordtype.endsWith("2")){

	    	// Selected columns by index: 0 checkInDate, 1 room number, 2 person name, 3 disease, 4
	    	// hospital name, 5 department/sickbed, 6 doctor advice, 7 birthday, 8 recordDate, 9
	    	// pkUser, 10 user name. The mapping loop reads these positions, so reordering the
	    	// select list requires updating the indices there. Tables listed after the commas are
	    	// inner-joined by the WHERE conditions, so a registration lacking a signing, room,
	    	// personal info or hospital row is left out.
	    	sqlPatientRegistration +="   select hp.checkInDate,r.number,p.name,hp.disease,hh.name hispital,hp.departmentsSickbed,hp.doctorAdvised,p.birthday ,hp.recordDate ,hp.pkUser ,u.name uname "
		    		+ "     from health_patientregistration hp left join sm_user u on hp.pkUser =u.pkUser left join health_data h on h.pkmember=hp.pkmember,mem_member m ,cm_room r,sale_membersigning ms, bd_personalinfo p ,cm_building bd ,health_hospital hh "
		    		+ "     where hp.pkMember=m.pkMember "
		    		+ "       and m.pkPersonalInfo = p.pkPersonalInfo"
		    		+ "       and ms.pkMemberSigning = m.pkMemberSigning"
		    		+ "       and hp.pkHospital = hh.pkHospital"
		    		+ "       and r.pkRoom=ms.pkRoom "
		    		+ "       and hp.checkInDate >= :str_start and hp.checkInDate <=:str_end "
		    		+ "       and r.pkBuilding=bd.pkBuilding";
		    // Because the livingAlone test sits in WHERE against a left-joined table, members with
		    // no health_data row are excluded too when type is "1".
		    if(type!=null&&type.equals("1")){
		    	sqlPatientRegistration += "   and h.livingAlone=true";
		    }
	   		//入住，实住，住院，退住中，定房，预定，待入住老人  除去：正式退住
	   		if(flg==null||"".equals(flg)){
	   			// Only a null or empty flg adds this status restriction; any non-empty flg returns
	   			// members of every status. The enum names are spliced in as quoted literals,
	   			// alongside the literal 'Out'.
	   			sqlPatientRegistration +=   "		and m.status in ('"+Status.Normal.name()+"','Out','"
				+Status.Nursing.name()+"','"+Status.Behospitalized.name()+"','"
				+Status.NotLive.name()+"','"+Status.Waitting.name()+"','"
				+Status.NursingAndBehospitalized.name()+"')";
	   		}
	    }
	    //就诊记录--用药记录
	    if(recordtype=="" ||recordtype.endsWith("6")){
	    	// Columns: 0 startTime, 1 room, 2 name, 3 medicine, 4 disease, 5 dosage, 6 direction,
	    	// 7 birthday, 8 recordDate, 9 pkUser, 10 user name. Joining through
	    	// health_diseasedetail_pharmacytakenotes gives one row per linked disease, so a note
	    	// linked to two diseases becomes two records.
	    	sqlPharmacytakenotes +="     select hp.startTime,r.number,p.name,hm.name as medicine,hdd.name as disease,hp.dosage,hp.direction,p.birthday ,hp.recordDate ,hp.pkUser ,u.name uname "
		    		+ "     from health_pharmacytakenotes hp LEFT JOIN sm_user u ON hp.pkUser = u.pkUser left join health_data h on hp.pkmember=h.pkmember,mem_member m ,bd_personalinfo p,sale_membersigning ms,cm_room r,cm_building bd,health_medicine hm,health_diseasedetail_pharmacytakenotes hdp,health_disease_detail hdd "
		    		+ "     where hp.pkMember=m.pkMember "
		    		+ "       and m.pkPersonalInfo = p.pkPersonalInfo ";
	    	//入住，实住，住院，退住中，定房，预定，待入住老人  除去：正式退住
	   		if(flg==null||"".equals(flg)){
	   			// The status filter is inserted between the WHERE head and the remaining joins;
	   			// the following fragment therefore has to begin with "and" for the text to stay
	   			// valid.
	   			sqlPharmacytakenotes +=   "		and m.status in ('"+Status.Normal.name()+"','Out','"
				+Status.Nursing.name()+"','"+Status.Behospitalized.name()+"','"
				+Status.NotLive.name()+"','"+Status.Waitting.name()+"','"
				+Status.NursingAndBehospitalized.name()+"')";
	   		}
		    // The time window here is applied to startTime, and medicine and disease links are
		    // inner joins, so a note without them is not returned.
		    sqlPharmacytakenotes +="         and ms.pkMemberSigning = m.pkMemberSigning"
		    		+ "       and r.pkRoom=ms.pkRoom "
		    		+ "		and hm.pkmedicine=hp.pkmedicine "
		    		+ "		and hdp.pkPharmacyTakeNotes=hp.pkPharmacyTakeNotes "
		    		+ "		and hdd.pkDiseaseDetail=hdp.pkDiseaseDetail  "
		    		+ "   	and hp.startTime >= :str_start and hp.startTime <=:str_end  "
		    		+ "   	and r.pkBuilding=bd.pkBuilding";
		    // Same living-alone restriction as the other kinds, appended after the building join
		    // so it ends the filter text before the scope clause.
		    if(type!=null&&type.equals("1")){
		    	sqlPharmacytakenotes += "     and h.livingAlone=true";
		    }
	    }
	    //就诊记录--复诊记录
	    if(recordtype=="" || recordtype.endsWith("7")){
	    	// Columns: 0 date, 1 room, 2 name, 3 doctor, 4 hospital, 5 disease name, 6 birthday, 7
	    	// recordDate, 8 pkUser, 9 user name. The disease detail is left-joined, so column 5
	    	// can be null. There are only ten columns, so birthday sits at 6, not 7.
	    	sqlExaminationrecord +="    select  e.date date,r.number number,p.name name,e.doctor doctor,hh.name hh_name,d.name name1,p.birthday ,e.recordDate ,e.pkUser ,u.name uname "
	    			+ "   from health_examinationrecord  e left join health_disease_detail d on e.pkDiseaseDetail=d.pkDiseaseDetail "
	    			+ "LEFT JOIN sm_user u ON e.pkUser = u.pkUser left join health_data h on h.pkmember=e.pkmember,"
	    			+ "            mem_member m ,cm_room r,sale_membersigning ms, bd_personalinfo p ,cm_building bd ,health_hospital hh "
	    			+ "                   where e.pkMember=m.pkMember ";
	    			//入住，实住，住院，退住中，定房，预定，待入住老人  除去：正式退住
	    	   		if(flg==null||"".equals(flg)){
	    	   			// Placed before the remaining join conditions, so the text appended next
	    	   			// must start with "and".
	    	   			sqlExaminationrecord +=   "		and m.status in ('"+Status.Normal.name()+"','Out','"
	    				+Status.Nursing.name()+"','"+Status.Behospitalized.name()+"','"
	    				+Status.NotLive.name()+"','"+Status.Waitting.name()+"','"
	    				+Status.NursingAndBehospitalized.name()+"')";
	    	   		}
	    			// The window is applied to e.date, and the hospital is inner-joined, so a
	    			// record with no matching hospital row is dropped.
	    			sqlExaminationrecord +="                      and   m.pkPersonalInfo = p.pkPersonalInfo "
	    			+ "                      and   ms.pkMemberSigning = m.pkMemberSigning "
	    			+ "                      and   e.pkHospital = hh.pkHospital "
	    			+ "                      and   r.pkRoom=ms.pkRoom  "
	    			+ "                       and   e.date >= :str_start and e.date <= :str_end  "
	    			+ "                       and   r.pkBuilding=bd.pkBuilding";
	    			// Appended last among the filters so the scope clause added later still
	    			// follows a complete condition.
	    			if(type!=null&&type.equals("1")){
	    		    	sqlExaminationrecord +="     and h.livingAlone=true";
	    		    }
	    }
	    //就诊记录--疾病史
	    if( recordtype=="" ||recordtype.endsWith("1")){
	    	// Columns: 0 diseaseTime, 1 diseaseStatus, 2 disease name, 3 room, 4 name, 5
	    	// diseaseDegree, 6 birthday, 7 recordDate, 8 pkUser, 9 user name. diseaseStatus is
	    	// selected but never read by the mapping. DISTINCT collapses rows that are identical
	    	// in every selected column.
	    	sqlDiseasehistory +="   select distinct d.diseaseTime diseaseTime,d.diseaseStatus diseaseStatus,hdd.name name,r.number number,p.name name1,d.diseaseDegree des,p.birthday ,d.recordDate ,d.pkUser ,u.name uname "
	    			+ "  from health_diseasehistory d left join mem_member m on d.pkMember=m.pkMember "
	    			+ "LEFT JOIN sm_user u ON d.pkUser = u.pkUser left join health_data h on h.pkmember=d.pkmember,"
	    			+ "           cm_room r,sale_membersigning ms,health_disease_detail hdd ,bd_personalinfo p,cm_building bd "
	    			+ "                where d.pkMember=m.pkMember";
	    	   		if(flg==null||"".equals(flg)){
	    	   			// Same fixed status list; the left join to mem_member behaves as an inner
	    	   			// match because the WHERE head already requires d.pkMember=m.pkMember.
	    	   			sqlDiseasehistory +=   "		and m.status in ('"+Status.Normal.name()+"','Out','"
	    				+Status.Nursing.name()+"','"+Status.Behospitalized.name()+"','"
	    				+Status.NotLive.name()+"','"+Status.Waitting.name()+"','"
	    				+Status.NursingAndBehospitalized.name()+"')";
	    	   		}
	    			// The window is applied to diseaseTime, the date the disease is recorded as
	    			// occurring, not to recordDate.
	    			sqlDiseasehistory +=                   "   and  d.pkDiseaseDetail = hdd.pkDiseaseDetail "
	    			+ "                    and  m.pkPersonalInfo = p.pkPersonalInfo "
	    			+ "                    and ms.pkMemberSigning = m.pkMemberSigning "
	    			+ "                    and r.pkRoom=ms.pkRoom "
	    			+ "                    and   d.diseaseTime >= :str_start and d.diseaseTime <= :str_end  "
	    			+ "                    and   r.pkBuilding=bd.pkBuilding";
	    			// Applied only when type is exactly "1"; a type of "0" leaves this query
	    			// unfiltered and defers to the birthday check in the mapping loop.
	    			if(type!=null&&type.equals("1")){
			    		    	sqlDiseasehistory +="   	  and h.livingAlone=true";
			    		    }
	    }
	    //就诊记录--日常记录
	    if(recordtype=="" || recordtype.endsWith("0")){
	    	// Columns: 0 date, 1 record text, 2 type, 3 room, 4 name, 5 birthday, 6 recordDate, 7
	    	// pkUser, 8 user name. Only daily records whose type is 'Health' are returned.
	    	sqldailyrecord +="  select distinct d.date,d.record,d.type,r.number,p.name,p.birthday ,d.recordDate ,d.pkUser ,su.name uname  "
	    			+ " from mem_dailyrecord d left join mem_member m on d.pkMember=m.pkMember "
	    			+ "LEFT JOIN sm_user su ON d.pkUser = su.pkUser left join health_data h on h.pkmember=d.pkmember,"
	    			+ "    cm_room r,sale_membersigning ms, bd_personalinfo p ,cm_building bd "
	    			+ "           where d.pkMember=m.pkMember  "
	    			+ "               and d.type='Health' ";
	    			// Follows the fixed 'Health' condition, so the fragment begins with "and" like
	    			// the others.
	    			if(flg==null||"".equals(flg)){
	    	   			sqldailyrecord +=   "		and m.status in ('"+Status.Normal.name()+"','Out','"
	    				+Status.Nursing.name()+"','"+Status.Behospitalized.name()+"','"
	    				+Status.NotLive.name()+"','"+Status.Waitting.name()+"','"
	    				+Status.NursingAndBehospitalized.name()+"')";
	    	   		}
	    			// The window is applied to d.date.
	    			sqldailyrecord +=                "   and m.pkPersonalInfo = p.pkPersonalInfo "
	    			+ "                and ms.pkMemberSigning = m.pkMemberSigning "
	    			+ "                and r.pkRoom=ms.pkRoom "
	    			+ "                and   d.date >= :str_start and d.date <= :str_end "
	    			+ "               and   r.pkBuilding=bd.pkBuilding";
	    			// Same living-alone condition, requiring a health_data row with livingAlone
	    			// true.
	    			if(type!=null&&type.equals("1")){
			    		    	sqldailyrecord +="    and h.livingAlone=true";
			    		    }
	    }
	    //就诊记录--巡检记录
	    if( recordtype=="" ||recordtype.endsWith("3")){
	    	// Columns: 0 description, 1 updateTime, 2 room, 3 name, 4 birthday, 5 recordDate, 6
	    	// pkUser, 7 user name. The date is the second column here, so the mapping reads the
	    	// display date from index 1.
	    	sqlDoctorEvaluation +="  select distinct d.description,d.updateTime,r.number,p.name,p.birthday ,d.recordDate ,d.pkUser ,su.name uname  "
	    			+ "  from health_doctorevaluation d left join mem_member m on d.pkMember=m.pkMember LEFT JOIN sm_user su ON d.pkUser = su.pkUser "
	    			+ "left join health_data h on h.pkmember=d.pkmember,        "
	    			+ "cm_room r,sale_membersigning ms, bd_personalinfo p ,cm_building bd "
	    			+ "             where d.pkMember=m.pkMember  ";
	    			// Same fixed status list, inserted before the remaining joins.
	    			if(flg==null||"".equals(flg)){
	    	   			sqlDoctorEvaluation +=   "		and m.status in ('"+Status.Normal.name()+"','Out','"
	    				+Status.Nursing.name()+"','"+Status.Behospitalized.name()+"','"
	    				+Status.NotLive.name()+"','"+Status.Waitting.name()+"','"
	    				+Status.NursingAndBehospitalized.name()+"')";
	    	   		}
	    			// The window is applied to updateTime, so an evaluation edited inside the
	    			// window is returned even if it was first recorded earlier.
	    			sqlDoctorEvaluation +=           "   and m.pkPersonalInfo = p.pkPersonalInfo "
	    			+ "                   and ms.pkMemberSigning = m.pkMemberSigning "
	    			+ "                   and r.pkRoom=ms.pkRoom "
	    			+ "                  and   d.updateTime >= :str_start and d.updateTime <= :str_end "
	    			+ "                   and   r.pkBuilding=bd.pkBuilding";
	    			// Same living-alone condition as the other kinds.
	    			if(type!=null&&type.equals("1")){
			    		    	sqlDoctorEvaluation +="     and h.livingAlone=true";
			    		    }
	    }
	    //就诊记录--过敏史
	    if( recordtype=="" ||recordtype.endsWith("4")){
	    	// Columns: 0 allergen name, 1 date, 2 allergicType, 3 attentions, 4 room, 5 name, 6
	    	// birthday, 7 recordDate, 8 pkUser, 9 user name.
	    	sqlallerhistory +="  select distinct a.name name1,a.date date ,a.allergicType allergicType,a.attentions attentions,r.number number,p.name name,p.birthday ,a.recordDate ,a.pkUser ,su.name uname  "
	    			+ "  from health_allergichistory a left join mem_member m on a.pkMember=m.pkMember LEFT JOIN sm_user su ON a.pkUser = su.pkUser "
	    			+ "left join health_data h on h.pkmember=a.pkmember,        "
	    			+ "cm_room r,sale_membersigning ms, bd_personalinfo p ,cm_building bd "
	    			+ "             where a.pkMember=m.pkMember  ";
	    			// Same fixed status list, inserted before the remaining joins.
	    			if(flg==null||"".equals(flg)){
	    	   			sqlallerhistory +=   "		and m.status in ('"+Status.Normal.name()+"','Out','"
	    				+Status.Nursing.name()+"','"+Status.Behospitalized.name()+"','"
	    				+Status.NotLive.name()+"','"+Status.Waitting.name()+"','"
	    				+Status.NursingAndBehospitalized.name()+"')";
	    	   		}
	    			// The window is applied to the allergy's own date column.
	    			sqlallerhistory +=           "   and m.pkPersonalInfo = p.pkPersonalInfo "
	    			+ "                   and ms.pkMemberSigning = m.pkMemberSigning "
	    			+ "                   and r.pkRoom=ms.pkRoom "
	    			+ "                  and   a.date >= :str_start and a.date <= :str_end "
	    			+ "                   and   r.pkBuilding=bd.pkBuilding";
	    			// Same living-alone condition as the other kinds.
	    			if(type!=null&&type.equals("1")){
			    		    	sqlallerhistory +="     and h.livingAlone=true";
			    		    }
	    }
	    //就诊记录--就医记录
	    if( recordtype=="" ||recordtype.endsWith("5")){
	    	// Columns: 0 date, 1 offices, 2 summary, 3 room, 4 name, 5 reason, 6 hospital, 7
	    	// disease name, 8 birthday, 9 recordDate, 10 pkUser, 11 user name. Joining through
	    	// health_diseasedetail_medicalrecords yields one row per linked disease, so one visit
	    	// linked to two diseases produces two records.
	    	sqlmedicalrecords +=" select  mr.date date,mr.offices offices,mr.summary summary,r.number number,p.name name,mr.reason reason,hb.name hb_name,hdd.name hdd_name,p.birthday ,mr.recordDate ,mr.pkUser ,u.name uname 	"
	    			+ "              from health_medicalrecords mr left join mem_member m on mr.pkMember=m.pkMember LEFT JOIN sm_user u ON mr.pkUser =u.pkUser LEFT JOIN health_data h ON h.pkmember=m.pkmember,  	"
	    			+ "                   cm_room r,sale_membersigning ms, bd_personalinfo p ,cm_building bd,health_hospital hb ,health_diseasedetail_medicalrecords hdmm,health_disease_detail hdd 	"
	    			+ "                      						  where mr.pkMember=m.pkMember  ";
	    			// Same fixed status list, inserted before the remaining joins.
	    			if(flg==null||"".equals(flg)){
	    	   			sqlmedicalrecords +=   "		and m.status in ('"+Status.Normal.name()+"','Out','"
	    				+Status.Nursing.name()+"','"+Status.Behospitalized.name()+"','"
	    				+Status.NotLive.name()+"','"+Status.Waitting.name()+"','"
	    				+Status.NursingAndBehospitalized.name()+"')";
	    	   		}
	    			// The hospital and disease links are inner joins, so a visit without a
	    			// hospital or without any linked disease is not returned.
	    			sqlmedicalrecords +=	"							 and m.pkPersonalInfo = p.pkPersonalInfo "
	    			+ "                              and ms.pkMemberSigning = m.pkMemberSigning "
	    			+ "                              and r.pkRoom=ms.pkRoom "
	    			+ "                              and r.pkBuilding=bd.pkBuilding "
	    			+ "                              and mr.pkHospital=hb.pkHospital "  
	    			+ "							  and mr.date >= :str_start and mr.date <= :str_end "
	    			+ "                              and hdmm.pkMedicalRecords=mr.pkMedicalRecords "
	    			+ "                              and hdmm.pkDiseaseDetail=hdd.pkDiseaseDetail ";
	    			// Same living-alone condition; here health_data is joined on m.pkmember, which
	    			// equals mr.pkMember through the WHERE head.
	    			if(type!=null&&type.equals("1")){
			    		    	sqlmedicalrecords +="  							  and h.livingAlone=true";
			    		    }
	    }
	    
	    
	    // Scope choice: building scope is used only when pkBuilding is non-empty and pkMember is
	    // empty. A non-empty pkMember always wins and the building is ignored, and with neither
	    // the whole date window is returned. Example: pkBuilding "3", pkMember "" takes this
	    // branch; pkBuilding "3", pkMember "12" takes the member branch.
	    if(pkBuilding!=null&&!"".equals(pkBuilding)&&(pkMember==null||"".equals(pkMember))){  //根据楼栋
	    	 // Parsed once before any query runs; a non-numeric id throws NumberFormatException
	    	 // and no query is executed.
	    	 Long pkBuildings = Long.valueOf(pkBuilding);
	    	//就诊记录--住院登记
		    if(recordtype=="" ||recordtype.endsWith("2")){
		    	// The scope clause is appended after all filters, and the query runs immediately
		    	// with all three named parameters. The kind checks repeat those of the build
		    	// stage, so only strings that were built are executed.
		    	sqlPatientRegistration +=" and bd.pkBuilding =:pkBuilding";
		    	// createSQLQuery runs the text as native SQL, and list() returns each row as an
		    	// Object[] in select-list order.
		    	objPatientRegistration = getSession().createSQLQuery(sqlPatientRegistration).
		    			setParameter("str_start", str_start).setParameter("str_end", str_end).setParameter("pkBuilding", pkBuildings).list();
		    }
		    //就诊记录--用药记录
		    if(recordtype=="" ||recordtype.endsWith("6")){
		    	sqlPharmacytakenotes +=" and bd.pkBuilding =:pkBuilding";
		    	objPharmacytakenotes = getSession().createSQLQuery(sqlPharmacytakenotes).
		    			setParameter("str_start", str_start).setParameter("str_end", str_end).setParameter("pkBuilding", pkBuildings).list();
		    }
		    //就诊记录--复诊记录
		    if(recordtype=="" || recordtype.endsWith("7")){
		    	sqlExaminationrecord +=" and bd.pkBuilding =:pkBuilding";
		    	objExaminationrecord = getSession().createSQLQuery(sqlExaminationrecord)
		    			.setParameter("str_start", str_start).setParameter("str_end", str_end).setParameter("pkBuilding", pkBuildings).list();
		    }
		    //就诊记录--疾病史
		    if( recordtype=="" ||recordtype.endsWith("1")){
		    	sqlDiseasehistory +=" and bd.pkBuilding = :pkBuilding";
		    	objDiseasehistory = getSession().createSQLQuery(sqlDiseasehistory)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkBuilding", pkBuildings).list();
		    }
		    //就诊记录--日常记录
		    if(recordtype=="" || recordtype.endsWith("0")){
		    	sqldailyrecord +=" and bd.pkBuilding = :pkBuilding";
		    	objdailyrecord =getSession().createSQLQuery(sqldailyrecord)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkBuilding", pkBuildings).list();
		    }
		    //就诊记录--巡检记录
		    if( recordtype=="" ||recordtype.endsWith("3")){
		    	sqlDoctorEvaluation +=" and bd.pkBuilding = :pkBuilding";
		    	// Doctor-evaluation rows land in objstatusdetail, which the evaluation mapping
		    	// loop reads.
		    	objstatusdetail = getSession().createSQLQuery(sqlDoctorEvaluation)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkBuilding", pkBuildings).list();
		    }
		    //就诊记录--过敏史
		    if( recordtype=="" ||recordtype.endsWith("4")){
		    	sqlallerhistory +=" and bd.pkBuilding = :pkBuilding";
		    	objallerhistory = getSession().createSQLQuery(sqlallerhistory)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkBuilding", pkBuildings).list();
		    }
		    //就诊记录--就医记录
		    if( recordtype=="" ||recordtype.endsWith("5")){
		    	sqlmedicalrecords +=" and bd.pkBuilding = :pkBuilding";
		    	objmedicalrecords = getSession().createSQLQuery(sqlmedicalrecords)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkBuilding", pkBuildings).list();
		    }
	    }else if(pkMember!=null&&!"".equals(pkMember)){ //根据老人
	    	 // Member scope; the parameter is bound as a Long under the name pkMembers, which must
	    	 // match the placeholder text appended in each block below.
	    	 Long pkMembers = Long.valueOf(pkMember);
	    	//就诊记录--住院登记
		    if(recordtype=="" ||recordtype.endsWith("2")){
		    	// Filters by the member key on mem_member, which each query already ties to its
		    	// record table.
		    	sqlPatientRegistration +=" and m.pkMember =:pkMembers";
		    	objPatientRegistration = getSession().createSQLQuery(sqlPatientRegistration).
		    			setParameter("str_start", str_start).setParameter("str_end", str_end).setParameter("pkMembers", pkMembers).list();
		    }
		    //就诊记录--用药记录
		    if(recordtype=="" ||recordtype.endsWith("6")){
		    	sqlPharmacytakenotes +=" and m.pkMember =:pkMembers";
		    	objPharmacytakenotes = getSession().createSQLQuery(sqlPharmacytakenotes).
		    			setParameter("str_start", str_start).setParameter("str_end", str_end).setParameter("pkMembers", pkMembers).list();
		    }
		    //就诊记录--复诊记录
		    if(recordtype=="" || recordtype.endsWith("7")){
		    	sqlExaminationrecord +=" and m.pkMember =:pkMembers";
		    	objExaminationrecord = getSession().createSQLQuery(sqlExaminationrecord)
		    			.setParameter("str_start", str_start).setParameter("str_end", str_end).setParameter("pkMembers", pkMembers).list();
		    }
		    //就诊记录--疾病史
		    if( recordtype=="" ||recordtype.endsWith("1")){
		    	sqlDiseasehistory +=" and m.pkMember = :pkMembers";
		    	objDiseasehistory = getSession().createSQLQuery(sqlDiseasehistory)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkMembers", pkMembers).list();
		    }
		    //就诊记录--日常记录
		    if(recordtype=="" || recordtype.endsWith("0")){
		    	sqldailyrecord +=" and m.pkMember = :pkMembers";
		    	objdailyrecord =getSession().createSQLQuery(sqldailyrecord)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkMembers", pkMembers).list();
		    }
		    //就诊记录--巡检记录
		    if( recordtype=="" ||recordtype.endsWith("3")){
		    	sqlDoctorEvaluation +=" and m.pkMember = :pkMembers";
		    	objstatusdetail = getSession().createSQLQuery(sqlDoctorEvaluation)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkMembers", pkMembers).list();
		    }
		    //就诊记录--过敏史
		    if( recordtype=="" ||recordtype.endsWith("4")){
		    	sqlallerhistory +=" and m.pkMember = :pkMembers";
		    	objallerhistory = getSession().createSQLQuery(sqlallerhistory)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkMembers", pkMembers).list();
		    }
		    //就诊记录--就医记录
		    if( recordtype=="" ||recordtype.endsWith("5")){
		    	sqlmedicalrecords +=" and m.pkMember = :pkMembers";
		    	objmedicalrecords = getSession().createSQLQuery(sqlmedicalrecords)
		    			.setParameter("str_start", str_start)
		    			.setParameter("str_end", str_end).setParameter("pkMembers", pkMembers).list();
		    }
	    }else{
	    	//就诊记录--住院登记
		    if(recordtype=="" ||recordtype.endsWith("2")){
		    	// With no scope, the SQL carries only the two date placeholders, so only those two
		    	// parameters are bound.
		    	objPatientRegistration = getSession().createSQLQuery(sqlPatientRegistration).
		    			setParameter("str_start", str_start).setParameter("str_end", str_end).list();
		    }
		    //就诊记录--用药记录
		    if(recordtype=="" ||recordtype.endsWith("6")){
		    	objPharmacytakenotes = getSession().createSQLQuery(sqlPharmacytakenotes).
		    			setParameter("str_start", str_start).setParameter("str_end", str_end).list();
		    }
		    //就诊记录--复诊记录
		    if(recordtype=="" || recordtype.endsWith("7")){
		    	objExaminationrecord = getSession().createSQLQuery(sqlExaminationrecord).setParameter("str_start", str_start).setParameter("str_end", str_end).list();
		    }
		    //就诊记录--疾病史
		    if( recordtype=="" ||recordtype.endsWith("1")){
		    	objDiseasehistory = getSession().createSQLQuery(sqlDiseasehistory).setParameter("str_start", str_start).setParameter("str_end", str_end).list();
		    }
		    //就诊记录--日常记录
		    if(recordtype=="" || recordtype.endsWith("0")){
		    	objdailyrecord =getSession().createSQLQuery(sqldailyrecord).setParameter("str_start", str_start).setParameter("str_end", str_end).list();
		    }
		    //就诊记录--巡检记录
		    if( recordtype=="" ||recordtype.endsWith("3")){
		    	objstatusdetail = getSession().createSQLQuery(sqlDoctorEvaluation).setParameter("str_start", str_start).setParameter("str_end", str_end).list();
		    }
		    //就诊记录--过敏史
		    if( recordtype=="" ||recordtype.endsWith("4")){
		    	objallerhistory = getSession().createSQLQuery(sqlallerhistory).setParameter("str_start", str_start).setParameter("str_end", str_end).list();
		    }
		    //就诊记录--就医记录
		    if( recordtype=="" ||recordtype.endsWith("5")){
		    	objmedicalrecords = getSession().createSQLQuery(sqlmedicalrecords).setParameter("str_start", str_start).setParameter("str_end", str_end).list();
		    }
	    } 
	    //住院登记数组
	    if(objPatientRegistration!=null){
	    	// Registration rows are mapped first, so they appear first in the returned list, in
	    	// the order the database returned them.
	    	for(int i=0;i<objPatientRegistration.size();i++){
	    		Object[] oobjPatientRegistration=objPatientRegistration.get(i);
	    		HealthRecord HealthRecord1= new HealthRecord();
	    		 // With type "0" a row is kept only when its birthday (index 7) plus 85 years,
	    		 // truncated to the year, is not after the current year. Example: birth year B is
	    		 // kept when B+85 is at most the current year C, regardless of month and day. A
	    		 // null birthday makes addYears throw IllegalArgumentException.
	    		 if(type!=null&&type.equals("0")){
	    			 if(DateUtils.truncatedCompareTo(DateUtils.addYears( (Date)oobjPatientRegistration[7],  85 ), new Date(),Calendar.YEAR)<=0){
	    			        // The description starts as "就诊记录:因" + disease + "在" + hospital; a
	    			        // null column prints as "null". Example: disease X, hospital H,
	    			        // department D, advice A give "就诊记录:因X在H的D科室进行治疗  ，建议处理：A".
	    			        StringBuffer descriptionmedicalrecords = new StringBuffer("就诊记录:因"+oobjPatientRegistration[3]+"在"+oobjPatientRegistration[4]); 
	    			        if(oobjPatientRegistration[5]!=null&&!"".equals(oobjPatientRegistration[5])){
	    			        	descriptionmedicalrecords.append("的"+oobjPatientRegistration[5]+"科室进行治疗  ");
	    			        }
	    			        if(oobjPatientRegistration[6]!=null&&!"".equals(oobjPatientRegistration[6])){
	    			        	descriptionmedicalrecords.append("，建议处理："+oobjPatientRegistration[6]);
	    			        }
	    				      
	    	    			// The column's toString() text is parsed with "yyyy-MM-dd HH:mm:ss";
	    	    			// parse stops after the pattern, so trailing fractional seconds are
	    	    			// ignored. Text that does not start with this pattern throws
	    	    			// ParseException and aborts the whole call.
	    	    			HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjPatientRegistration[0].toString()));			
	    	    		    HealthRecord1.setDescription(descriptionmedicalrecords.toString());	
	    	    		    // Room number and name are read with toString(), so these columns must
	    	    		    // be non-null.
	    	    		    HealthRecord1.setNumber(oobjPatientRegistration[1].toString());	
	    	    		    HealthRecord1.setName(oobjPatientRegistration[2].toString());	
	    	    		    // recordDate is optional: a null column leaves the record's recordDate
	    	    		    // null instead of failing.
	    	    		    HealthRecord1.setRecordDate(oobjPatientRegistration[8]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjPatientRegistration[8].toString()):null);
	    	    		    // A record without a joined user gets an empty recorder name.
	    	    		    HealthRecord1.setRecorder(oobjPatientRegistration[10]!=null?oobjPatientRegistration[10].toString():"");
	    	    		    HealthRecord1.setType("住院记录");
	    	    		    list.add(HealthRecord1);
	    			    }	 
	    		 }else{
	    			 StringBuffer descriptionmedicalrecords = new StringBuffer("就诊记录:因"+oobjPatientRegistration[3]+"在"+oobjPatientRegistration[4]); 
    			        if(oobjPatientRegistration[5]!=null&&!"".equals(oobjPatientRegistration[5])){
    			        	descriptionmedicalrecords.append("的"+oobjPatientRegistration[5]+"科室进行治疗  ");
    			        }
    			        if(oobjPatientRegistration[6]!=null&&!"".equals(oobjPatientRegistration[6])){
    			        	descriptionmedicalrecords.append("，建议处理："+oobjPatientRegistration[6]);
    			        }
    				      
    	    			HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjPatientRegistration[0].toString()));			
    	    		    HealthRecord1.setDescription(descriptionmedicalrecords.toString());	
    	    		    HealthRecord1.setNumber(oobjPatientRegistration[1].toString());	
    	    		    HealthRecord1.setName(oobjPatientRegistration[2].toString());	
    	    		    HealthRecord1.setRecordDate(oobjPatientRegistration[8]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjPatientRegistration[8].toString()):null);
    	    		    HealthRecord1.setRecorder(oobjPatientRegistration[10]!=null?oobjPatientRegistration[10].toString():"");
    	    		    HealthRecord1.setType("住院记录");
    	    		    list.add(HealthRecord1);
	    		 }
	    	
	    	}
	    }
	  //用药记录数组
	    if(objPharmacytakenotes!=null){
	    	for(int i=0;i<objPharmacytakenotes.size();i++){
	    		Object[] oobjPharmacytakenotes=objPharmacytakenotes.get(i);
	    		HealthRecord HealthRecord1= new HealthRecord();
	    		 if(type!=null&&type.equals("0")){
	    			 // The pharmacy query's birthday is at index 7.
	    			 if(DateUtils.truncatedCompareTo(DateUtils.addYears( (Date)oobjPharmacytakenotes[7],  85 ), new Date(),Calendar.YEAR)<=0){
	    	    		    // Example: disease X, medicine M, dosage D, direction U give
	    	    		    // "用药记录:因X用药M,剂量D,用法U"; null columns print as "null".
	    	    		    StringBuffer descriptionmedicalrecords = new StringBuffer("用药记录:因"+oobjPharmacytakenotes[4]+"用药"+oobjPharmacytakenotes[3]+",剂量"+oobjPharmacytakenotes[5]+",用法"+oobjPharmacytakenotes[6]); 
	    	    		    HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjPharmacytakenotes[0].toString()));			
		    		        HealthRecord1.setDescription(descriptionmedicalrecords.toString());	
		    		        HealthRecord1.setNumber(oobjPharmacytakenotes[1].toString());	
		    		        HealthRecord1.setName(oobjPharmacytakenotes[2].toString());	
		    		        HealthRecord1.setRecordDate(oobjPharmacytakenotes[8]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjPharmacytakenotes[8].toString()):null);
		    		        HealthRecord1.setRecorder(oobjPharmacytakenotes[10]!=null?oobjPharmacytakenotes[10].toString():"");
		    		        HealthRecord1.setType("用药记录");
		    			    list.add(HealthRecord1);
		    			    }	
	    		 }else{
	    			  // Unfiltered copy of the pharmacy mapping above.
	    			  StringBuffer descriptionmedicalrecords = new StringBuffer("用药记录:因"+oobjPharmacytakenotes[4]+"用药"+oobjPharmacytakenotes[3]+",剂量"+oobjPharmacytakenotes[5]+",用法"+oobjPharmacytakenotes[6]); 
 	    		      HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjPharmacytakenotes[0].toString()));			
		 		         HealthRecord1.setDescription(descriptionmedicalrecords.toString());	
		 		         HealthRecord1.setNumber(oobjPharmacytakenotes[1].toString());	
		 		         HealthRecord1.setName(oobjPharmacytakenotes[2].toString());	
		 		         HealthRecord1.setRecordDate(oobjPharmacytakenotes[8]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjPharmacytakenotes[8].toString()):null);
		 		         HealthRecord1.setRecorder(oobjPharmacytakenotes[10]!=null?oobjPharmacytakenotes[10].toString():"");
		 		         HealthRecord1.setType("用药记录");
		 		         list.add(HealthRecord1);
	    		 }
	    		
	    	}
	    }
	    //复诊记录数组
	    if(objExaminationrecord!=null){
	    	for(int i=0;i<objExaminationrecord.size();i++){
	    		Object[] oobjExaminationrecord=objExaminationrecord.get(i);
	    		HealthRecord HealthRecord1= new HealthRecord();
	    		if(type!=null&&type.equals("0")){
	    			 // The examination query has its birthday at index 6, one earlier than the
	    			 // registration and pharmacy queries.
	    			 if(DateUtils.truncatedCompareTo(DateUtils.addYears( (Date)oobjExaminationrecord[6],  85 ), new Date(),Calendar.YEAR)<=0){
	    				  // Joins hospital (index 4), doctor (3) and disease (5) into one line;
	    				  // because disease is left-joined, it may print as "null".
	    				  String	descriptionExaminationrecord= "复诊医院: "+ oobjExaminationrecord[4]+"    主治医生: "+ oobjExaminationrecord[3]+ "   疾病名称: "+ oobjExaminationrecord[5];
	    				  HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjExaminationrecord[0].toString()));			
		    		        HealthRecord1.setDescription(descriptionExaminationrecord.toString());	
		    		        HealthRecord1.setNumber(oobjExaminationrecord[1].toString());	
		    		        HealthRecord1.setName(oobjExaminationrecord[2].toString());	
		    		        HealthRecord1.setRecordDate(oobjExaminationrecord[7]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjExaminationrecord[7].toString()):null);
		    		        HealthRecord1.setRecorder(oobjExaminationrecord[9]!=null?oobjExaminationrecord[9].toString():"");
		    		        HealthRecord1.setType("复诊记录");
		    			    list.add(HealthRecord1);
		    			    }
	    		}else{
	    			// Unfiltered copy of the examination mapping above.
	    			String	descriptionExaminationrecord= "复诊医院: "+ oobjExaminationrecord[4]+"    主治医生: "+ oobjExaminationrecord[3]+ "   疾病名称: "+ oobjExaminationrecord[5];
   				  HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjExaminationrecord[0].toString()));			
	    		        HealthRecord1.setDescription(descriptionExaminationrecord.toString());	
	    		        HealthRecord1.setNumber(oobjExaminationrecord[1].toString());	
	    		        HealthRecord1.setName(oobjExaminationrecord[2].toString());	
	    		        HealthRecord1.setRecordDate(oobjExaminationrecord[7]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oobjExaminationrecord[7].toString()):null);
	    		        HealthRecord1.setRecorder(oobjExaminationrecord[9]!=null?oobjExaminationrecord[9].toString():"");
	    		        HealthRecord1.setType("复诊记录");
	    			    list.add(HealthRecord1);
	    		}
	    		
	    	}
	    }
	    //疾病史数组
	    if(objDiseasehistory!=null){
	    	for(int i=0;i<objDiseasehistory.size();i++){
	    		Object[] oDiseasehistory=objDiseasehistory.get(i);
	    		HealthRecord HealthRecord1= new HealthRecord();
	    		 if(type!=null&&type.equals("0")){
	    			 // The disease-history birthday is at index 6.
	    			 if(DateUtils.truncatedCompareTo(DateUtils.addYears( (Date)oDiseasehistory[6],  85 ), new Date(),Calendar.YEAR)<=0){
	    				 String diseaseDegree ="";
		    			    // Degree mapping: "SLIGHT" maps to 轻微, "COMMONLY" to 一般, any other
		    			    // non-null value to 严重, and null to 不确定. Example: "SLIGHT" with
		    			    // disease X gives "疾病:  X  病情:  轻微".
		    			    if(oDiseasehistory[5]!=null&&oDiseasehistory[5]!=""){
		    		    		if("SLIGHT".equals(oDiseasehistory[5].toString())){
		    		    			diseaseDegree="轻微";
		    		    		}else if("COMMONLY".equals(oDiseasehistory[5].toString())){
		    		    			diseaseDegree="一般";
		    		    		}else{
		    		    			diseaseDegree="严重";
		    		    		}
		    		    	}else{
		    		    		diseaseDegree="不确定";
		    		    	}
		    			     // Uses disease name (index 2) and the mapped degree; diseaseStatus
		    			     // (index 1) is not used.
		    			     String	descriptionDiseasehistory= "疾病:  "+oDiseasehistory[2]+"  病情:  "+diseaseDegree;
		    		    		HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oDiseasehistory[0].toString()));			
			    		        HealthRecord1.setDescription(descriptionDiseasehistory.toString());	
			    		        // Room and name are at indices 3 and 4 here, unlike the
			    		        // registration and pharmacy rows.
			    		        HealthRecord1.setNumber(oDiseasehistory[3].toString());	
			    		        HealthRecord1.setName(oDiseasehistory[4].toString());	
			    		        HealthRecord1.setRecordDate(oDiseasehistory[7]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oDiseasehistory[7].toString()):null);
			    		        HealthRecord1.setRecorder(oDiseasehistory[9]!=null?oDiseasehistory[9].toString():"");
			    		        HealthRecord1.setType("疾病史");
			    			    list.add(HealthRecord1);
	    			    }
	    		 }else{
	    			 // Unfiltered copy of the disease-history mapping above, including the same
	    			 // degree mapping.
	    			 String diseaseDegree ="";
	    			    if(oDiseasehistory[5]!=null&&oDiseasehistory[5]!=""){
	    		    		if("SLIGHT".equals(oDiseasehistory[5].toString())){
	    		    			diseaseDegree="轻微";
	    		    		}else if("COMMONLY".equals(oDiseasehistory[5].toString())){
	    		    			diseaseDegree="一般";
	    		    		}else{
	    		    			diseaseDegree="严重";
	    		    		}
	    		    	}else{
	    		    		diseaseDegree="不确定";
	    		    	}
	    			     String	descriptionDiseasehistory= "疾病:  "+oDiseasehistory[2]+"  病情:  "+diseaseDegree;
	    		    		HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oDiseasehistory[0].toString()));			
		    		        HealthRecord1.setDescription(descriptionDiseasehistory.toString());	
		    		        HealthRecord1.setNumber(oDiseasehistory[3].toString());	
		    		        HealthRecord1.setName(oDiseasehistory[4].toString());	
		    		        HealthRecord1.setRecordDate(oDiseasehistory[7]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oDiseasehistory[7].toString()):null);
		    		        HealthRecord1.setRecorder(oDiseasehistory[9]!=null?oDiseasehistory[9].toString():"");
		    		        HealthRecord1.setType("疾病史");
		    			    list.add(HealthRecord1);
	    		 }
	    	

	    	}
	    }
	  //日常记录数组
	    if(objdailyrecord!=null){
	    	for(int i=0;i<objdailyrecord.size();i++){
	    		Object[] odailyrecord=objdailyrecord.get(i);
	    		HealthRecord HealthRecord1= new HealthRecord();
	    		 if(type!=null&&type.equals("0")){
	    			 // The daily-record birthday is at index 5.
	    			 if(DateUtils.truncatedCompareTo(DateUtils.addYears( (Date)odailyrecord[5],  85 ), new Date(),Calendar.YEAR)<=0){
	    			   // Only the record text (index 1) goes into the description; the type column
	    			   // (index 2) is always 'Health' because of the query filter.
	    			   String	descriptiondailyrecord= "日常记录:  "+odailyrecord[1];
	    			   HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(odailyrecord[0].toString()));			
				       HealthRecord1.setDescription(descriptiondailyrecord.toString());	
				       HealthRecord1.setNumber(odailyrecord[3].toString());	
				       HealthRecord1.setName(odailyrecord[4].toString());	
				       HealthRecord1.setRecordDate(odailyrecord[6]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(odailyrecord[6].toString()):null);
				       HealthRecord1.setRecorder(odailyrecord[8]!=null?odailyrecord[8].toString():"");
				       HealthRecord1.setType("日常记录");
				       list.add(HealthRecord1);
	    			    }
	    		 }else{
	    			 // Unfiltered copy of the daily-record mapping above.
	    			 String	descriptiondailyrecord= "日常记录:  "+odailyrecord[1];
		    			   HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(odailyrecord[0].toString()));			
					       HealthRecord1.setDescription(descriptiondailyrecord.toString());	
					       HealthRecord1.setNumber(odailyrecord[3].toString());	
					       HealthRecord1.setName(odailyrecord[4].toString());	
					       HealthRecord1.setRecordDate(odailyrecord[6]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(odailyrecord[6].toString()):null);
					       HealthRecord1.setRecorder(odailyrecord[8]!=null?odailyrecord[8].toString():"");
					       HealthRecord1.setType("日常记录");
					       list.add(HealthRecord1);
	    		 }
	    	

	    	}
	    }
	  //巡检记录数组
	    if(objstatusdetail!=null){
	    	for(int i=0;i<objstatusdetail.size();i++){
	    		Object[] ostatusdetail=objstatusdetail.get(i);
	    		HealthRecord HealthRecord1= new HealthRecord();
	    		if(type!=null&&type.equals("0")){
	    			 // The evaluation birthday is at index 4.
	    			 if(DateUtils.truncatedCompareTo(DateUtils.addYears( (Date)ostatusdetail[4],  85 ), new Date(),Calendar.YEAR)<=0){
	    				 String	descriptionstatusdetail= "巡检记录:  "+ostatusdetail[0];
	    				 // The display date is updateTime at index 1, and the description text
	    				 // comes from index 0.
	    				 HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ostatusdetail[1].toString()));			
	 			         HealthRecord1.setDescription(descriptionstatusdetail.toString());	
	 			         HealthRecord1.setNumber(ostatusdetail[2].toString());	
	 			         HealthRecord1.setName(ostatusdetail[3].toString());	
	 			         HealthRecord1.setRecordDate(ostatusdetail[5]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ostatusdetail[5].toString()):null);
	 			         HealthRecord1.setRecorder(ostatusdetail[7]!=null?ostatusdetail[7].toString():"");
	 			         HealthRecord1.setType("巡检记录");
	 			        list.add(HealthRecord1);
	    			    }
	    		}else{
	    			 // Unfiltered copy of the evaluation mapping above.
	    			 String	descriptionstatusdetail= "巡检记录:  "+ostatusdetail[0];
	    			 HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ostatusdetail[1].toString()));			
 			         HealthRecord1.setDescription(descriptionstatusdetail.toString());	
 			         HealthRecord1.setNumber(ostatusdetail[2].toString());	
 			         HealthRecord1.setName(ostatusdetail[3].toString());	
 			         HealthRecord1.setRecordDate(ostatusdetail[5]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(ostatusdetail[5].toString()):null);
 			         HealthRecord1.setRecorder(ostatusdetail[7]!=null?ostatusdetail[7].toString():"");
 			         HealthRecord1.setType("巡检记录");
 			        list.add(HealthRecord1);
	    		}
	    		

	    	}
	    }
	  //过敏史数组
	    if(objallerhistory!=null){
	    	for(int i=0;i<objallerhistory.size();i++){
	    		Object[] oallerhistory=objallerhistory.get(i);
	    		HealthRecord HealthRecord1= new HealthRecord();
	    		if(type!=null&&type.equals("0")){
	    			// The allergy birthday is at index 6.
	    			if(DateUtils.truncatedCompareTo(DateUtils.addYears( (Date)oallerhistory[6],  85 ), new Date(),Calendar.YEAR)<=0){
	    				 // Allergy types "FOOD", "OTHER" and "MEDICINE" map to Chinese labels; any
	    				 // other value leaves the label empty. A null type throws
	    				 // NullPointerException from toString().
	    				 String allergicType ="";
		    			 if("FOOD".equals(oallerhistory[2].toString())){
		    		        	allergicType="食物";
		    		        }else if("OTHER".equals(oallerhistory[2].toString())){
		    		        	allergicType="其他";
		    		        }else if("MEDICINE".equals(oallerhistory[2].toString())){
		    		        	allergicType="药物";
		    		        }
	    					 String	descriptionallerhistory= "过敏源:  "+oallerhistory[0]+"  过敏类型:"+allergicType+"  注意事项："+oallerhistory[3];
		    		    		// The display date comes from index 1, while room and name come
		    		    		// from indices 4 and 5.
		    		    		HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oallerhistory[1].toString()));			
			    		        HealthRecord1.setDescription(descriptionallerhistory.toString());	
			    		        HealthRecord1.setNumber(oallerhistory[4].toString());	
			    		        HealthRecord1.setName(oallerhistory[5].toString());	
			    		        HealthRecord1.setRecordDate(oallerhistory[7]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oallerhistory[7].toString()):null);
			    		        HealthRecord1.setRecorder(oallerhistory[9]!=null?oallerhistory[9].toString():"");
			    		        HealthRecord1.setType("过敏史");
			    			    list.add(HealthRecord1);
	    			    }
	    		}else{
	    			// Unfiltered copy of the allergy mapping above, including the same type
	    			// mapping.
	    			String allergicType ="";
	    			if("FOOD".equals(oallerhistory[2].toString())){
	    		        allergicType="食物";
	    		    }else if("OTHER".equals(oallerhistory[2].toString())){
	    		    	allergicType="其他";
	    		    }else if("MEDICINE".equals(oallerhistory[2].toString())){
	    		    	allergicType="药物";
	    		    }
				 String	descriptionallerhistory= "过敏源:  "+oallerhistory[0]+"  过敏类型:"+allergicType+"  注意事项："+oallerhistory[3];
	    		    		HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oallerhistory[1].toString()));			
		    		        HealthRecord1.setDescription(descriptionallerhistory.toString());	
		    		        HealthRecord1.setNumber(oallerhistory[4].toString());	
		    		        HealthRecord1.setName(oallerhistory[5].toString());	
		    		        HealthRecord1.setRecordDate(oallerhistory[7]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(oallerhistory[7].toString()):null);
		    		        HealthRecord1.setRecorder(oallerhistory[9]!=null?oallerhistory[9].toString():"");
		    		        HealthRecord1.setType("过敏史");
		    			    list.add(HealthRecord1);
	    		}
	    		
	    	}
	    }
	  //就医记录数组
	    if(objmedicalrecords!=null){
	    	for(int i=0;i<objmedicalrecords.size();i++){
	    		Object[] omedicalrecords=objmedicalrecords.get(i);
	    		HealthRecord HealthRecord1= new HealthRecord();
	    		if(type!=null&&type.equals("0")){
	    			// The medical-record birthday is at index 8, the last of the twelve columns
	    			// before recordDate.
	    			if(DateUtils.truncatedCompareTo(DateUtils.addYears( (Date)omedicalrecords[8],  85 ), new Date(),Calendar.YEAR)<=0){
	    				// insert(5, ...) places text right after the five characters "就诊记录:",
	    				// before "因". This works after appending because offset 5 lies inside the
	    				// fixed prefix. Example: reason R, hospital H, offices O, disease Z,
	    				// summary S give "就诊记录:发生了Z情况，因R在H的O科室进行治疗  ，建议处理：S".
	    				StringBuffer descriptionmedicalrecords = new StringBuffer("就诊记录:因"+omedicalrecords[5]+"在"+omedicalrecords[6]);
	  	    		  	if(omedicalrecords[1]!=null&&!"".equals(omedicalrecords[1])){
	  	    		  		descriptionmedicalrecords.append("的"+omedicalrecords[1]+"科室进行治疗  ");
	  	    		  	}
	  	    		  	if(omedicalrecords[7]!=null&&!"".equals(omedicalrecords[7])){
	  	    		  		descriptionmedicalrecords.insert(5, "发生了"+omedicalrecords[7]+"情况，");
	  	    		  	}
	  	    		  	if(omedicalrecords[2]!=null&&!"".equals(omedicalrecords[2])){
	  	    		  		descriptionmedicalrecords.append("，建议处理："+omedicalrecords[2]);
	  	    		  	}
	  	    		  	// Display date from index 0, recordDate from index 9 and recorder from
	  	    		  	// index 11, matching the twelve-column select list.
	  	    		  	HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(omedicalrecords[0].toString()));			
	  	    		    HealthRecord1.setDescription(descriptionmedicalrecords.toString());	
	  	    		    HealthRecord1.setNumber(omedicalrecords[3].toString());	
	  	    		    HealthRecord1.setName(omedicalrecords[4].toString());	
	  	    		    HealthRecord1.setRecordDate(omedicalrecords[9]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(omedicalrecords[9].toString()):null);
	  	    		    HealthRecord1.setRecorder(omedicalrecords[11]!=null?omedicalrecords[11].toString():"");
	  	    		    HealthRecord1.setType("就诊记录");
	    			    list.add(HealthRecord1);
	    			    }
	    		}else{
	    			// Unfiltered copy of the medical-record mapping above, with the same insertion
	    			// at offset 5.
	    			StringBuffer descriptionmedicalrecords = new StringBuffer("就诊记录:因"+omedicalrecords[5]+"在"+omedicalrecords[6]);
	  	    		if(omedicalrecords[1]!=null&&!"".equals(omedicalrecords[1])){
	  	    			descriptionmedicalrecords.append("的"+omedicalrecords[1]+"科室进行治疗  ");
  	    		  	}
  	    		  	if(omedicalrecords[7]!=null&&!"".equals(omedicalrecords[7])){
  	    		  		descriptionmedicalrecords.insert(5, "发生了"+omedicalrecords[7]+"情况，");
  	    		  	}
  	    		  	if(omedicalrecords[2]!=null&&!"".equals(omedicalrecords[2])){
  	    		  		descriptionmedicalrecords.append("，建议处理："+omedicalrecords[2]);
  	    		  	}
  	    		  	HealthRecord1.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(omedicalrecords[0].toString()));			
		  	        HealthRecord1.setDescription(descriptionmedicalrecords.toString());	
		  	        HealthRecord1.setNumber(omedicalrecords[3].toString());	
		  	        HealthRecord1.setName(omedicalrecords[4].toString());	
		  	        HealthRecord1.setRecordDate(omedicalrecords[9]!=null?new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(omedicalrecords[9].toString()):null);
		  	        HealthRecord1.setRecorder(omedicalrecords[11]!=null?omedicalrecords[11].toString():"");
		  	        HealthRecord1.setType("就诊记录");
	    			list.add(HealthRecord1);
	    		}
	    		
	    		
	    	}
	    }  
	    // The list is grouped by kind in loop order and not sorted by date. It is empty when
	    // nothing matched or when recordtype's last character names no kind, for example "8".
	    return list;
	}
   
}

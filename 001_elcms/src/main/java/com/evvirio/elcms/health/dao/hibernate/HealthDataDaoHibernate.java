/*
 * Reads resident health data: single records by member, inspection lists by building, floor or
 * nurse level, lists by a flag property, living-alone and advanced-age member keys, and counts per
 * self-care status and per medical insurance. HQL queries walk the member, signing, room and
 * building associations and sort by room number, while the aggregates and key lists use native
 * MySQL. queryByPkMember calls isLivingAlone to fill the livingAlone flag. Most lists keep only
 * members in a fixed set of statuses, and that set differs between queries.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.CriteriaUtils;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IHealthDataDao;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.member.model.MemberSigning;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository
public class HealthDataDaoHibernate extends GenericDaoHibernate<HealthData, Long> implements IHealthDataDao {

    public HealthDataDaoHibernate() {
        super(HealthData.class);
    }
    @SuppressWarnings("unchecked")
    @Override
    protected Criteria prepareQueryCriteria(HealthData cond) {
        // The room sub-criteria from CriteriaUtils carries an ascending number order, so generic
        // criteria queries list residents by room number.
        Criteria criteria = super.prepareQueryCriteria(cond);
        CriteriaUtils
                .getOrCreateCriteria(criteria, "member.memberSigning.room")
                .addOrder(Order.asc("number"));
       return criteria;
    }
    @Override
    public HealthData queryByPkMember(Long pkMember) {
        // Positional parameter 0 binds the member key; if several rows match, only the first is
        // used.
        List<HealthData> list = getSession()
                .createQuery("from HealthData where pkMember = ?").setParameter(0, pkMember)
                .list();
        // No matching row yields null rather than an empty object.
        if (list == null || list.size() == 0) {
            return null;
        }
        HealthData hd = list.get(0);
        //获取独居状态(房间中只有此会员一人即为独居)
		if (hd.getMember() != null && hd.getMember().getMemberSigning() != null
				&& hd.getMember().getMemberSigning().getPkMemberSigning() != null) {
			// The flag is filled only when the member has a signing with a key; otherwise
			// livingAlone is left as the entity already holds it.
			Boolean livingAlone = isLivingAlone(hd.getMember().getMemberSigning().getPkMemberSigning());
			hd.setLivingAlone(livingAlone);
		}
        return hd;
    }

    @Override
    public int queryFilledItemCount(Long pkMember) {
        // Flushing first writes pending session changes, so status details saved earlier in the
        // same transaction are counted by this native SQL.
        getSession().flush();
        // The inner query yields one row per status item that has at least one detail for the
        // member, and the outer COUNT counts those rows; e.g. details on items 3, 3 and 5 give
        // groups 3 and 5, so the result is 2.
        String sql = " SELECT COUNT(1) " + 
        		"  FROM (SELECT i.pkStatusItem, MAX(d.updateTime) " + 
        		"          FROM health_statusdetail d, health_statusitem i " + 
        		"         WHERE d.pkStatusItem = i.pkStatusItem " + 
        		"           AND d.pkMember = :pkM " + 
        		"         GROUP BY i.pkStatusItem ) v";
        Object result = getSession().createSQLQuery(sql).setParameter("pkM", pkMember).uniqueResult();
        return ((BigInteger) result).intValue();
    }

	@Override
	public List<HealthData> getHealthRoutInspetion(Long pkBuilding, Integer nurseLevel) {
		// Only members whose status is one of these five are listed, narrowed to one nurse level
		// and ordered by room number.
		String hql="  from HealthData as hd where hd.member.memberSigning.room.building.pkBuilding = :pkBuilding "
				+ "  and hd.member.status in ('Normal','Out','Nursing','Behospitalized','NursingAndBehospitalized') " 
				+ "  and hd.nurseLevel = :nurseLevel order by hd.member.memberSigning.room.number";
		return this.getSession().createQuery(hql).setParameter("pkBuilding", pkBuilding).setParameter("nurseLevel", nurseLevel).list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<HealthData> getHealthRoutInspetion(Long pkBuilding) {
		String hql="  from HealthData as hd where hd.member.memberSigning.room.building.pkBuilding = :pkBuilding " 
				+ "  and hd.member.status in ('Normal','Out','Nursing','Behospitalized','NursingAndBehospitalized') order by hd.member.memberSigning.room.number";
		return this.getSession().createQuery(hql).setParameter("pkBuilding", pkBuilding).list();
	}

	@Override
	public List<HealthData> getHealthRoutInspetion(Long pkBuilding, String floors) {
		// An empty string or "0" means no floors and returns an empty immutable list without
		// querying.
		if(floors.isEmpty() || floors.equals("0")) {
			return Collections.emptyList();
		}
		//String[]转Integer[]
		String[] floor=floors.split(",");
		// Each comma-separated entry must be a plain integer with no spaces, or Integer.valueOf
		// throws NumberFormatException; e.g. "2,5" becomes levels [2, 5], and setParameterList
		// expands them into the IN list.
		Integer[] levels=new Integer[floor.length];
		for(int i=0;i<levels.length;i++){
			levels[i]=Integer.valueOf(floor[i]);
		}
		String hql="  from HealthData as hd where hd.member.memberSigning.room.building.pkBuilding = :pkBuilding " 
				+ "  and hd.member.status in ('Normal','Out','Nursing','Behospitalized','NursingAndBehospitalized') "
				+ "  and hd.member.memberSigning.room.level in :levels order by hd.member.memberSigning.room.number";
		return this.getSession().createQuery(hql).setParameter("pkBuilding", pkBuilding).setParameterList("levels", levels).list();
	}

	@Override
	public List<HealthData> queryHealthData(String type) {
		//type 直接拼入HQL，只接受属性名
		if(type == null || !type.matches("[A-Za-z_][A-Za-z0-9_]*")) {
			return Collections.emptyList();
		}
		// The named property must be a boolean on HealthData; rows where it is true are returned
		// ordered by room number.
		return this.getSession().createQuery("from HealthData as hd  where hd."+type+" = true order by hd.member.memberSigning.room.number").list();
	}
	@Override
	public Boolean isLivingAlone(Long pkMemberSigning) {
		Boolean isLivingAlone =  new Boolean(false);
		// Counts active members on the signing, but a signing that has an accompany person in
		// Normal status is excluded entirely and so produces no row.
		String sql = " select count(mem.pkMember) as count, mem.pkMemberSigning from mem_member as mem where "
				+ "  mem.status in ('Normal','Out','Nursing','Behospitalized','NursingAndBehospitalized') "
				+ " and mem.pkMemberSigning=:pkMemberSigning "
				+ " and mem.pkMemberSigning not in "
				+ " (select ap.pkMemberSigning from mem_accompanyperson ap where ap.status in ('Normal')) "
				+ " group by mem.pkMemberSigning ";
		// Grouping by the single bound signing gives at most one row, which uniqueResult requires.
		Object result = this.getSession().createSQLQuery(sql).setParameter("pkMemberSigning",pkMemberSigning).uniqueResult();
		if( result != null && ((Object[])result).length > 0 && ((Object[])result)[0]!=null ) {
			int count =((BigInteger)((Object[]) result)[0]).intValue();
			// Exactly one member means living alone; no row, or two or more members, leaves the
			// result false.
			if(count == 1) {
				isLivingAlone =  new Boolean(true);
			}
		}
	        return isLivingAlone;
	}
	@Override
	public Map<String, Integer> querySelfCareStatus() {
		// Where pieces are appended without a leading space, backticks, quotes and parentheses
		// separate the tokens, so keep them when editing.
		StringBuffer sql=new StringBuffer();
		sql.append("SELECT");
		sql.append("	 CASE");
		sql.append(" WHEN s.`name` IS NOT NULL THEN");
		sql.append("	 s.`name`");
		sql.append("ELSE");
		sql.append("	 'Other'");
		sql.append("END,");
		sql.append(" COUNT(1)"); 
		sql.append("FROM");
		sql.append("	 mem_member m"); 
		// Left joins keep members without health data or without a self-care status; their NULL
		// name forms one group reported as 'Other'.
		sql.append(" LEFT JOIN health_data h ON m.pkMember = h.pkMember"); 
		sql.append(" LEFT JOIN health_selfcarestatus s ON h.memSelfCareStatus = s.pkSelfCare");
		sql.append(" WHERE");
		sql.append("	 m.`status` IN ("); 
		sql.append("	 	'Normal',");
		sql.append("	 	'Out',");
		sql.append("	 	'Nursing',");
		sql.append("	 	'Behospitalized',");
		sql.append("	 	'NotLive',");
		sql.append("	 	'NursingAndBehospitalized'");
		sql.append("	 )");
		sql.append("GROUP BY");
		sql.append("	 s.`name`");
		List<Object[]> resultList=getSession().createSQLQuery(sql.toString()).list();
		Map<String,Integer> map=new HashMap<String,Integer>(); 
		for(int i=0;i<resultList.size();i++){
			// Both columns are read through toString, so the count parses from whatever numeric
			// type the driver returns.
			map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
		}
		return map;
	}
	
	@Override
	public Map<String, Integer> queryMedicalInsuranceCount() {
		StringBuffer sql=new StringBuffer();
		sql.append("SELECT");
		sql.append("	 CASE");
		sql.append(" WHEN mi.`name` IS NOT NULL THEN");
		sql.append("	 mi.`name`");
		sql.append("ELSE");
		sql.append("	 'Other'");
		sql.append("END,");
		sql.append(" COUNT(1)"); 
		sql.append("FROM");
		sql.append("	 mem_member m"); 
		// Members without health data or without an insurance link fall into the NULL group,
		// reported under the key 'Other'; NotLive members are counted here too.
		sql.append(" LEFT JOIN health_data h ON m.pkMember = h.pkMember"); 
		sql.append(" LEFT JOIN health_medicalinsurance mi ON h.memMedicalInsurance = mi.pkMedicalInsurance");
		sql.append(" WHERE");
		sql.append("	 m.`status` IN ("); 
		sql.append("	 	'Normal',");
		sql.append("	 	'Out',");
		sql.append("	 	'Nursing',");
		sql.append("	 	'Behospitalized',");
		sql.append("	 	'NotLive',");
		sql.append("	 	'NursingAndBehospitalized'");
		sql.append("	 )");
		sql.append("GROUP BY");
		sql.append("	 mi.`name`");
		
		List<Object[]> resultList=getSession().createSQLQuery(sql.toString()).list();
		Map<String,Integer> map=new HashMap<String,Integer>(); 
		for(int i=0;i<resultList.size();i++){
			map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
		}
		return map;
	}
	
	@SuppressWarnings("unchecked")
    @Override
    public List<HealthData> queryMedicalInsurance(Long pkMedicalInsurance, Long pkBuilding) {
	
		// Fetch joins load the insurance and the hospitals collection in the same query, and the
		// collection join repeats a HealthData row once per hospital.
		String hql=" from HealthData as hd "
			+ "			left join fetch hd.memMedicalInsurance hm "
			+ "			left join fetch hd.memberHospitals mh where hd.member.status in ('Normal','Out','Nursing','Behospitalized','NursingAndBehospitalized') "
			+ "		and hd.memMedicalInsurance is not null ";
		// Each optional filter is appended only when its key is non-null, and the matching
		// parameter is bound below under the same condition; if the two drift apart, Hibernate
		// rejects the query for an unbound or unknown named parameter.
		if (pkMedicalInsurance !=null) {
		     hql+= " and hd.memMedicalInsurance.pkMedicalInsurance = :pkMedicalInsurance ";
		}
		if (pkBuilding !=null) {
		     hql+= " and hd.member.memberSigning.room.building.pkBuilding = :pkBuilding ";
		}
		hql +="order by hd.member.memberSigning.room.number";
		Query query  = this.getSession().createQuery(hql);
		// DISTINCT_ROOT_ENTITY collapses the rows repeated by the collection fetch into one
		// HealthData each.
		query.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		if (pkMedicalInsurance !=null) {
		    query.setParameter("pkMedicalInsurance", pkMedicalInsurance);
		}
		if (pkBuilding !=null) {
		    query.setParameter("pkBuilding", pkBuilding);
		}
        return query.list();
    }
	@Override
	public List<Long> queryLivingALone(Long pkBuilding) {
        // The inner query groups by room and counts members in these seven statuses whose signing
        // is Normal, has houseingNotIn false and has no Normal accompany person; the outer query
        // keeps rooms with exactly one such member and returns that member's key.
        String livingAlonesql = " select msel.pkMember  from  "
	        		+ "(select r.number as '房间号',count(m.pkmember)  cou,m.pkMember pkMember,r.pkBuilding pkBuilding "
	        		+ " from sale_membersigning s left join cm_room r on s.pkroom=r.pkroom "
	        		+ " left join mem_member m on m.pkmembersigning=s.pkmembersigning "
	        		+ " where m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized','Waitting') and s.status='Normal' and s.houseingNotIn = false  "
	        		+ "  and s.pkMemberSigning not in (select pkMemberSigning from mem_accompanyperson where status='"+AccompanyPerson.Status.Normal+"') group by r.pkRoom"
	        		+ ") msel where  msel.cou =1 ";
        if (pkBuilding !=null) {
        	// The building filter applies to the grouped rows in the outer query, so it is
        	// appended after the inner query closes.
        	livingAlonesql= livingAlonesql +" and msel.pkBuilding = :pkBuilding ";
		}
        Query query  = this.getSession().createSQLQuery(livingAlonesql).addScalar("pkMember", org.hibernate.type.StandardBasicTypes.LONG);
        if (pkBuilding !=null) {
			query.setParameter("pkBuilding", pkBuilding);
		}
        // The keys are read as Long, the type of Member.pkMember.
        List<Long> list =  query.list();		   
		return list;
		
	}
	
	
	@Override
	public List<Long> queryAdvancedAge(Long pkBuilding) {
		// Age is a difference of calendar years, so with current year Y a birth year of Y minus 85
		// gives 85 and qualifies even before the birthday.
		String advancedAgesql = "select mem.pkMember from  mem_member mem , sale_membersigning ms, cm_room r, bd_personalinfo p where "
				+ "mem.pkPersonalInfo =p.pkPersonalInfo and ms.pkMemberSigning =mem.pkMemberSigning and r.pkRoom = ms.pkRoom "
				+" " + " and year(now())-year(p.birthday) >= 85 and  ms.status='"+MemberSigning.Status.Normal+"' "
				+ " and ms.houseingNotIn = false "
				+ "	and mem.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized','Waitting') ";
		if (pkBuilding != null) {
			advancedAgesql +=" and r.pkBuilding = :pkBuilding ";
		}
		// addScalar reads the key column as Long, so the list holds Long values.
		Query query = this.getSession().createSQLQuery(advancedAgesql).addScalar("pkMember", org.hibernate.type.StandardBasicTypes.LONG);
		if (pkBuilding != null) {
			query.setParameter("pkBuilding", pkBuilding);
		}
		List<Long> list = query.list();
		return list;
	}
	
}

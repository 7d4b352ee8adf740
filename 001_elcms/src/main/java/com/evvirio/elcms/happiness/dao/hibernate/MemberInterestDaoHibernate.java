/*
 * Reads and writes MemberInterest rows through the inherited Hibernate session and builds summary
 * counts for reporting. queryByMember and removeByMember work on one member's links with HQL named
 * parameters. queryInterest, queryAmusement and queryHoliday each run a native SQL statement that
 * counts members per named category and adds one 'TotalMember' row. The three counting methods
 * share the same status filter and the same row-to-map conversion. A change to the set of counted
 * statuses must be made in all six IN lists, or the per-category counts and the totals will
 * disagree.
 */
package com.evvirio.elcms.happiness.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.happiness.dao.IMemberInterestDao;
import com.evvirio.elcms.happiness.model.MemberInterest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class MemberInterestDaoHibernate extends GenericDaoHibernate<MemberInterest, Long> implements IMemberInterestDao {

    public MemberInterestDaoHibernate() {
        super(MemberInterest.class);
    }

    @Override
    public List<MemberInterest> queryByMember(Long pkMember) {
        // Binding pkMember as a named parameter keeps the value out of the query text; a member
        // with no interests yields an empty list.
        String hql = "from MemberInterest where pkMember = :pkM";
        return getSession().createQuery(hql).setParameter("pkM", pkMember).list();
    }

    @Override
    public void removeByMember(Long pkMember) {
        // A bulk HQL delete runs straight against the database and bypasses the session, so
        // MemberInterest objects already loaded in this session keep their in-memory state. The
        // row count returned by executeUpdate is discarded.
        String hql = "delete MemberInterest where pkMember = :pkM";
        getSession().createQuery(hql).setParameter("pkM", pkMember).executeUpdate();
    }

    @Override
    public Map<String, Integer> queryInterest() {
        // Joins members to their interest links and to interest names, counting one row per link
        // whose member has one of the six listed statuses. Because the joins are inner joins,
        // interests nobody holds and members with no interest produce no category row.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT");
        sql.append("     i.`name`,");
        sql.append("     COUNT(1)");
        sql.append("FROM");
        sql.append("     mem_member m,");
        sql.append("     hpy_meminterest mi,");
        sql.append("     hpy_interest i");
        sql.append(" WHERE");
        sql.append("     m.pkMember = mi.pkMember");
        sql.append(" AND mi.pkInterest = i.pkInterest");
        sql.append(" AND m.`status` IN (");
        sql.append("     'Normal',");
        sql.append("     'Out',");
        sql.append("     'Nursing',");
        sql.append("     'Behospitalized',");
        sql.append("     'NotLive',");
        sql.append("     'NursingAndBehospitalized'");
        sql.append(")");
        sql.append("GROUP BY");
        sql.append("     i.`name`");
        // The second SELECT counts qualifying members regardless of interests. An aggregate
        // without GROUP BY always returns one row, so 'TotalMember' is present even when its count
        // is 0.
        sql.append("UNION");
        sql.append("     SELECT");
        sql.append("          'TotalMember',");
        sql.append("          count(1)");
        sql.append("     FROM");
        sql.append("          mem_member m");
        sql.append("     WHERE");
        sql.append("          m.`status` IN (");
        sql.append("               'Normal',");
        sql.append("               'Out',");
        sql.append("               'Nursing',");
        sql.append("               'Behospitalized',");
        sql.append("               'NotLive',");
        sql.append("               'NursingAndBehospitalized'");
        sql.append("          )");
        // Each row is Object[]{name, count}. The count goes through toString so that whichever
        // numeric type the driver returns parses to Integer. For example, rows (Chess, 3),
        // (Reading, 5) and (TotalMember, 20) give {Chess=3, Reading=5, TotalMember=20}. A category
        // literally named TotalMember would share its key with the total, and put keeps whichever
        // row comes later.
        List<Object[]> resultList = this.getSession().createSQLQuery(sql.toString()).list();
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < resultList.size(); i++) {
            map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
        }
        return map;
    }

    @Override
    public Map<String, Integer> queryAmusement() {
        // Same shape as queryInterest, but counts members per amusement type name by joining
        // hpy_amusement.memAmusement to hpy_amusementtype. A member with several amusement rows of
        // one type is counted once per row.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT");
        sql.append("     amt.`name`,");
        sql.append("     COUNT(1)");
        sql.append("FROM");
        sql.append("     mem_member m,");
        sql.append("     hpy_amusement a,");
        sql.append("     hpy_amusementtype amt");
        sql.append(" WHERE");
        sql.append("     m.pkMember = a.pkMember");
        sql.append(" AND a.memAmusement = amt.pkAmusementType");
        sql.append(" AND m.`status` IN (");
        sql.append("     'Normal',");
        sql.append("     'Out',");
        sql.append("     'Nursing',");
        sql.append("     'Behospitalized',");
        sql.append("     'NotLive',");
        sql.append("     'NursingAndBehospitalized'");
        sql.append(")");
        sql.append("GROUP BY");
        sql.append("     amt.`name`");
        sql.append("UNION");
        sql.append("     SELECT");
        sql.append("          'TotalMember',");
        sql.append("          count(1)");
        sql.append("     FROM");
        sql.append("          mem_member m");
        sql.append("     WHERE");
        sql.append("          m.`status` IN (");
        sql.append("               'Normal',");
        sql.append("               'Out',");
        sql.append("               'Nursing',");
        sql.append("               'Behospitalized',");
        sql.append("               'NotLive',");
        sql.append("               'NursingAndBehospitalized'");
        sql.append("          )");
        List<Object[]> resultList = this.getSession().createSQLQuery(sql.toString()).list();
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < resultList.size(); i++) {
            map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
        }
        return map;
    }

    @Override
    public Map<String, Integer> queryHoliday() {
        // Same shape again for followed holidays, joining hpy_followholiday.holiday to
        // hpy_holiday.pkHoilday and grouping by holiday name.
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT");
        sql.append("     h.`name`,");
        sql.append("     COUNT(1)");
        sql.append("FROM");
        sql.append("     mem_member m,");
        sql.append("     hpy_followholiday fh,");
        sql.append("     hpy_holiday h");
        sql.append(" WHERE");
        sql.append("     m.pkMember = fh.pkMember");
        sql.append(" AND fh.holiday = h.pkHoilday");
        sql.append(" AND m.`status` IN (");
        sql.append("     'Normal',");
        sql.append("     'Out',");
        sql.append("     'Nursing',");
        sql.append("     'Behospitalized',");
        sql.append("     'NotLive',");
        sql.append("     'NursingAndBehospitalized'");
        sql.append(")");
        sql.append("GROUP BY");
        sql.append("     h.`name`");
        sql.append("UNION");
        sql.append("     SELECT");
        sql.append("          'TotalMember',");
        sql.append("          count(1)");
        sql.append("     FROM");
        sql.append("          mem_member m");
        sql.append("     WHERE");
        sql.append("          m.`status` IN (");
        sql.append("               'Normal',");
        sql.append("               'Out',");
        sql.append("               'Nursing',");
        sql.append("               'Behospitalized',");
        sql.append("               'NotLive',");
        sql.append("               'NursingAndBehospitalized'");
        sql.append("          )");
        List<Object[]> resultList = this.getSession().createSQLQuery(sql.toString()).list();
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (int i = 0; i < resultList.size(); i++) {
            map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
        }
        return map;
    }
}

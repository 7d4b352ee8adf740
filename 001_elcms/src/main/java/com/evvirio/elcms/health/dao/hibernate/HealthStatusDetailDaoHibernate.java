/*
 * Reads member health records through the Hibernate session inherited from GenericDaoHibernate,
 * using one HQL lookup and several native SQL aggregates. One query loads all status detail
 * entities of a member. Another counts a member's detail rows per calendar month for one status
 * item. Three more build statistics over members whose status is in a fixed six-value list: a
 * blood-type breakdown, and fixed numeric buckets for two exam data types chosen by name. The
 * native queries return Object[] rows that each method copies into a HashMap, so row order is not
 * kept; the methods share no state of their own and need no call order.
 */
package com.evvirio.elcms.health.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.health.dao.IHealthStatusDetailDao;
import com.evvirio.elcms.health.model.HealthStatusDetail;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

/**
 * 对详细状态项进行实体操作
 */
@Repository
public class HealthStatusDetailDaoHibernate extends GenericDaoHibernate<HealthStatusDetail, Long>
        implements IHealthStatusDetailDao {

    /**
     * Passes the entity class to the generic base so its inherited operations act on
     * HealthStatusDetail rows with Long keys.
     */
    public HealthStatusDetailDaoHibernate() {
        super(HealthStatusDetail.class);
    }

    /**
     * Returns the HealthStatusDetail entities whose pkMember equals the argument, as an unchecked
     * list straight from HQL; an empty list comes back when nothing matches.
     */
    @Override
    public List<HealthStatusDetail> queryByPKMember(Long pkMember) {
        // The positional "?" is bound by index 0, so inserting another "?" earlier in the string
        // would shift this index.
        return getSession().createQuery("from HealthStatusDetail where pkMember = ?")
                .setParameter(0, pkMember)
                .list();
    }

    /***
     * 查询指定每个月份的数量
     */
    @Override
    public Map<Integer, Integer> getMemberDataCount(Long pkMember,Date date,Long pkStatusItem) {
        // Keys are month numbers 1 to 12, and only months with at least one row get a key, so
        // callers must read a missing key as zero.
        Map<Integer,Integer> countMap = new HashMap<>();
        // DATE_FORMAT with '%m' yields two-digit month text such as "03". Grouping uses that text
        // alone, so rows from the same month of different years merge into one count once date
        // reaches back more than a year. updateTime >= date keeps rows stamped exactly at date.
        String sql = "select DATE_FORMAT(updateTime,'%m') months,count(pkStatusdetail) num from health_statusdetail "
                +"where pkStatusItem=:pkStatusItem and pkMember=:pkMember and updateTime>=:date "
                +"group by months order by updateTime;";
        // Named parameters are matched by name, so their binding order is free. Each returned row
        // is month text first and count second.
        List<Object[]> resultList = getSession().createSQLQuery(sql)
                .setParameter("pkStatusItem", pkStatusItem)
                .setParameter("pkMember", pkMember)
                .setParameter("date", date)
                .list();
        for(Object[] array : resultList){
            // Integer.valueOf turns "03" into 3. The cast assumes the count column arrives as
            // BigInteger, whose long value is then narrowed to int.
            countMap.put(Integer.valueOf(array[0].toString()), (int)((BigInteger)array[1]).longValue());
        }
        return countMap;
    }

	/**
	 * Counts, per blood type, the members whose status is one of the six listed values. Members
	 * with no non-null blood type in health_data are counted under the key 'Other', so every such
	 * member lands in exactly one entry.
	 */
	@Override
	public Map<String, Integer> queryBloodType() {
		// Each fragment is padded with trailing spaces so that neighbouring fragments stay
		// separate SQL tokens once joined.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT                                                ");
		sql.append("	CASE                                                ");
		// CASE turns the NULL that the outer LEFT JOIN yields for unmatched members into the label
		// 'Other'.
		sql.append("WHEN t.bloodType IS NOT NULL THEN                     ");
		sql.append("	t.bloodType                                         ");
		sql.append("ELSE                                                  ");
		sql.append("	'Other'                                             ");
		sql.append("END `VALUE`,                                          ");
		sql.append(" count(1)                                             ");
		sql.append("FROM                                                  ");
		sql.append("	mem_member m                                        ");
		// Derived table t keeps one row per member that has a non-null blood type. Its WHERE
		// discards the NULL rows the inner LEFT JOIN would add, and GROUP BY pkMember collapses
		// several health_data rows of one member into one.
		sql.append("LEFT JOIN (                                           ");
		sql.append("	SELECT                                              ");
		sql.append("		m.pkMember,                                       ");
		sql.append("		ed.bloodType                                      ");
		sql.append("	FROM                                                ");
		sql.append("		mem_member m                                      ");
		sql.append("	LEFT JOIN health_data ed ON m.pkMember = ed.pkMember");
		sql.append("	WHERE                                               ");
		sql.append("		ed.bloodType IS NOT NULL                          ");
		sql.append("	GROUP BY                                            ");
		sql.append("		m.pkMember                                        ");
		// The outer LEFT JOIN keeps every member in the status list and gives a NULL bloodType to
		// members absent from t.
		sql.append(") t ON m.pkMember = t.pkMember                        ");
		sql.append("WHERE                                                 ");
		sql.append("	m.`status` IN (                                     ");
		sql.append("		'Normal',                                         ");
		sql.append("		'Out',                                            ");
		sql.append("		'Nursing',                                        ");
		sql.append("		'Behospitalized',                                 ");
		sql.append("		'NotLive',                                        ");
		sql.append("		'NursingAndBehospitalized'                        ");
		sql.append("	)                                                   ");
		sql.append("GROUP BY                                              ");
		// All NULL blood types fall into a single group, so 'Other' appears at most once.
		sql.append("	t.bloodType                                         ");

		// Rows arrive as label then count.
		List<Object[]> resultList = getSession().createSQLQuery(sql.toString()).list();

		Map<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < resultList.size(); i++) {
			// The count is parsed through toString, so any numeric type the driver returns is
			// accepted; for example, a row with label X and count 12 becomes the entry X=12.
			map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
		}
		return map;
	}

	/**
	 * Counts members in the status list per bucket of the exam data type whose name matches the
	 * literal in the query. The buckets are below 150, 150-159, 160-169, 170-179, and 180 and up
	 * (labelled '>180'), plus 'Other' for members without a value of that type. Six single-row
	 * SELECTs are joined by UNION, each counting over its own derived table, so every label gives
	 * one row even when its count is 0.
	 */
	@Override
	public Map<String, Integer> queryHeight() {
		// Most fragments begin with a tab and end with no space, so tokens stay apart only through
		// that leading whitespace. "count(1)" followed by "FROM" parses only because the
		// parenthesis ends the token, so any new fragment needs leading whitespace.
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		sql.append("	'<150',");
		sql.append("	count(1)");
		sql.append("FROM");
		sql.append("	(");
		sql.append("		SELECT");
		sql.append("			*");
		sql.append("		FROM");
		sql.append("			(");
		// The comma joins link member, exam data and type rows. GROUP BY pkMember then keeps one
		// row per member, so a member with several records of the type is counted once per bucket.
		// The bare VALUE on the next line is the alias for value1.
		sql.append("				SELECT");
		sql.append("					m.pkMember,");
		sql.append("					ed.value1");
		sql.append("				VALUE");
		sql.append("				FROM");
		sql.append("					mem_member m,");
		sql.append("					health_examdata ed,");
		sql.append("					health_examdatatype et");
		sql.append("				WHERE");
		sql.append("					m.pkMember = ed.pkMember");
		sql.append("				AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("				AND et. NAME = '身高'");
		sql.append("				AND m.`status` IN (");
		sql.append("					'Normal',");
		sql.append("					'Out',");
		sql.append("					'Nursing',");
		sql.append("					'Behospitalized',");
		sql.append("					'NotLive',");
		sql.append("					'NursingAndBehospitalized'");
		sql.append("				)");
		sql.append("				GROUP BY");
		sql.append("					m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		sql.append("			t.VALUE < 150");
		// Only this lowest bucket drops empty-string values; the other buckets carry no such test.
		sql.append("		AND t.VALUE != ''");
		sql.append("	) t1");
		// UNION removes duplicate rows, but each branch has its own label, so no bucket row is
		// dropped.
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'150-159',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1");
		sql.append("					VALUE");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '身高'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		// The ranges are half-open. A value of 159.5 still lands here because the test is < 160
		// rather than <= 159, and 160 moves to the next bucket.
		sql.append("			t.VALUE >= 150");
		sql.append("		AND t.VALUE < 160");
		sql.append("	) t2");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'160-169',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1");
		sql.append("					VALUE");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '身高'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		sql.append("			t.VALUE >= 160");
		sql.append("		AND t.VALUE < 170");
		sql.append("	) t3");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'170-179',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1");
		sql.append("					VALUE");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '身高'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		sql.append("			t.VALUE >= 170");
		sql.append("		AND t.VALUE < 180");
		sql.append("	) t4");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'>180',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1");
		sql.append("					VALUE");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '身高'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		// The top bucket is open-ended, so a value of exactly 180 is counted here under the label
		// '>180'.
		sql.append("			t.VALUE >= 180");
		sql.append("	) t5");
		sql.append(" UNION");
		// The 'Other' branch LEFT JOINs every member in the status list to the per-member value of
		// the type. A member with no record of the type gets NULL and is counted here, while
		// members with a value go to the numeric buckets.
		sql.append("	SELECT");
		sql.append("		'Other',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						t.value1 VALUE");
		sql.append("					FROM");
		sql.append("						mem_member m");
		sql.append("					LEFT JOIN (");
		sql.append("						SELECT");
		sql.append("							m.pkMember,");
		sql.append("							et.NAME,");
		sql.append("							ed.value1");
		sql.append("						FROM");
		sql.append("							mem_member m");
		sql.append("						LEFT JOIN health_examdata ed ON m.pkMember = ed.pkMember");
		sql.append("						LEFT JOIN health_examdatatype et ON ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("						WHERE");
		// Because this filter on et sits in WHERE, rows without a matching type drop out, so t
		// holds only members who have the type.
		sql.append("							et. NAME = '身高'");
		sql.append("						AND m.`status` IN (");
		sql.append("							'Normal',");
		sql.append("							'Out',");
		sql.append("							'Nursing',");
		sql.append("							'Behospitalized',");
		sql.append("							'NotLive',");
		sql.append("							'NursingAndBehospitalized'");
		sql.append("						)");
		sql.append("						GROUP BY");
		sql.append("							m.pkMember");
		sql.append("					) t ON m.pkMember = t.pkMember");
		sql.append("					WHERE");
		sql.append("						m.`status` IN (");
		sql.append("							'Normal',");
		sql.append("							'Out',");
		sql.append("							'Nursing',");
		sql.append("							'Behospitalized',");
		sql.append("							'NotLive',");
		sql.append("							'NursingAndBehospitalized'");
		sql.append("						)");
		sql.append("			) t");
		sql.append("		WHERE");
		// A NULL here means the member is missing from t or has a NULL value1.
		sql.append("			t.VALUE IS NULL");
		sql.append("	) t6");
		// Six rows come back, one per label, so the map always holds six keys.
		List<Object[]> resultList = getSession().createSQLQuery(sql.toString()).list();
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < resultList.size(); i++) {
			// Counts are parsed from their text the same way as in queryBloodType.
			map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
		}
		return map;
	}

	/**
	 * Applies the same bucket scheme to the exam data type named by the other literal, with eight
	 * numeric buckets: below 40, the tens from 40-49 to 90-99, and 100 and up (labelled '>100'). A
	 * ninth row, 'Other', counts members without a value of the type.
	 */
	@Override
	public Map<String, Integer> queryWeight() {
		StringBuffer sql = new StringBuffer();
		sql.append("SELECT");
		sql.append("	'<40',");
		sql.append("	count(1)");
		sql.append("FROM");
		sql.append("	(");
		sql.append("		SELECT");
		sql.append("			*");
		sql.append("		FROM");
		sql.append("			(");
		sql.append("				SELECT");
		sql.append("					m.pkMember,");
		// The alias is back-quoted here, whereas queryHeight leaves it bare; both name the same
		// per-member column.
		sql.append("					ed.value1 `VALUE`");
		sql.append("				FROM");
		sql.append("					mem_member m,");
		sql.append("					health_examdata ed,");
		sql.append("					health_examdatatype et");
		sql.append("				WHERE");
		sql.append("					m.pkMember = ed.pkMember");
		sql.append("				AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("				AND et. NAME = '体重'");
		sql.append("				AND m.`status` IN (");
		sql.append("					'Normal',");
		sql.append("					'Out',");
		sql.append("					'Nursing',");
		sql.append("					'Behospitalized',");
		sql.append("					'NotLive',");
		sql.append("					'NursingAndBehospitalized'");
		sql.append("				)");
		sql.append("				GROUP BY");
		sql.append("					m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		// Unlike the lowest height bucket, this bucket has no empty-string test.
		sql.append("			t.`VALUE` < 40 ");
		sql.append("	) t1");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'40-49',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1 `VALUE`");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '体重'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		// For example, 49.9 is counted in '40-49', while 50 moves to '50-59' because the upper
		// bound is exclusive.
		sql.append("			t.`VALUE` >= 40");
		sql.append("		AND t.`VALUE` < 50");
		sql.append("	) t2");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'50-59',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1 `VALUE`");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '体重'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		sql.append("			t.`VALUE` >= 50");
		sql.append("		AND t.`VALUE` < 60");
		sql.append("	) t3");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'60-69',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1 `VALUE`");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '体重'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		sql.append("			t.`VALUE` >= 60");
		sql.append("		AND t.`VALUE` < 70");
		sql.append("	) t4");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'70-79',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1 `VALUE`");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '体重'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		sql.append("			t.`VALUE` >= 70");
		sql.append("		AND t.`VALUE` < 80");
		sql.append("	) t5");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'80-89',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1 `VALUE`");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '体重'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		sql.append("			t.`VALUE` >= 80");
		sql.append("		AND t.`VALUE` < 90");
		sql.append("	) t6");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'90-99',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1 `VALUE`");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '体重'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		sql.append("			t.`VALUE` >= 90");
		sql.append("		AND t.`VALUE` < 100");
		sql.append("	) t7");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'>100',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		sql.append("						ed.value1 `VALUE`");
		sql.append("					FROM");
		sql.append("						mem_member m,");
		sql.append("						health_examdata ed,");
		sql.append("						health_examdatatype et");
		sql.append("					WHERE");
		sql.append("						m.pkMember = ed.pkMember");
		sql.append("					AND ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("					AND et. NAME = '体重'");
		sql.append("					AND m.`status` IN (");
		sql.append("						'Normal',");
		sql.append("						'Out',");
		sql.append("						'Nursing',");
		sql.append("						'Behospitalized',");
		sql.append("						'NotLive',");
		sql.append("						'NursingAndBehospitalized'");
		sql.append("					)");
		sql.append("					GROUP BY");
		sql.append("						m.pkMember");
		sql.append("			) t");
		sql.append("		WHERE");
		// A value of exactly 100 is counted here under the label '>100'.
		sql.append("			t.`VALUE` >= 100");
		sql.append("	) t8");
		sql.append(" UNION");
		sql.append("	SELECT");
		sql.append("		'Other',");
		sql.append("		count(1)");
		sql.append("	FROM");
		sql.append("		(");
		sql.append("			SELECT");
		sql.append("				*");
		sql.append("			FROM");
		sql.append("				(");
		sql.append("					SELECT");
		sql.append("						m.pkMember,");
		// The member-wide LEFT JOIN mirrors the 'Other' branch of queryHeight, giving NULL to
		// members without a record of the type.
		sql.append("						t.value1 `VALUE`");
		sql.append("					FROM");
		sql.append("						mem_member m");
		sql.append("					LEFT JOIN (");
		sql.append("						SELECT");
		sql.append("							m.pkMember,");
		sql.append("							et. NAME,");
		sql.append("							ed.value1");
		sql.append("						FROM");
		sql.append("							mem_member m");
		sql.append("						LEFT JOIN health_examdata ed ON m.pkMember = ed.pkMember");
		sql.append("						LEFT JOIN health_examdatatype et ON ed.pkHealthExamDataType = et.pkHealthExamDataType");
		sql.append("						WHERE");
		sql.append("							et. NAME = '体重'");
		sql.append("						AND m.`status` IN (");
		sql.append("							'Normal',");
		sql.append("							'Out',");
		sql.append("							'Nursing',");
		sql.append("							'Behospitalized',");
		sql.append("							'NotLive',");
		sql.append("							'NursingAndBehospitalized'");
		sql.append("						)");
		sql.append("						GROUP BY");
		sql.append("							m.pkMember");
		sql.append("					) t ON m.pkMember = t.pkMember");
		sql.append("					WHERE");
		sql.append("						m.`status` IN (");
		sql.append("							'Normal',");
		sql.append("							'Out',");
		sql.append("							'Nursing',");
		sql.append("							'Behospitalized',");
		sql.append("							'NotLive',");
		sql.append("							'NursingAndBehospitalized'");
		sql.append("						)");
		sql.append("			) t");
		sql.append("		WHERE");
		// These NULL rows are the only ones counted as 'Other'.
		sql.append("			t.`VALUE` IS NULL");
		sql.append("	) t9");
		// Nine rows come back, one per label, each holding its count even when that count is 0.
		List<Object[]> resultList = getSession().createSQLQuery(sql.toString()).list();
		Map<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < resultList.size(); i++) {
			// Each label becomes a map key; the label text is taken as the query returns it.
			map.put(resultList.get(i)[0].toString(), Integer.valueOf(resultList.get(i)[1].toString()));
		}
		return map;
	}

}

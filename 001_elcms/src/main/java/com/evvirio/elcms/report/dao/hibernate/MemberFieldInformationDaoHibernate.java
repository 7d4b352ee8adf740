/*
 * Computes per-building completeness figures for member records. The count methods return the
 * percentage of members whose value in a given table or column is present. The list methods return
 * the pkMember keys of members for whom it is absent. Every query selects members through cm_room,
 * sale_membersigning and mem_member, limited to one building and a fixed list of member statuses.
 * Each count query takes, per member, the max of a LEFT JOINed column, then groups the members by
 * whether that max is null. sum turns the resulting (flag, count) rows into a percentage. Column
 * names are concatenated into the SQL, so each method that takes one calls requireColumnName
 * before building its string.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.IMemberFieldInformationDao;
import com.evvirio.elcms.report.service.IMemberFieldInformationManager;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 报表DaoImpl
 *
 */
@Repository
public class MemberFieldInformationDaoHibernate extends ReportDaoHibernate implements IMemberFieldInformationDao
{
    @Autowired
    IMemberFieldInformationManager manager;

    /**
     * Percentage of building members whose bd_personalinfo column field is non-null. The inner
     * query gives one row per member holding max(p.field). max ignores nulls, so a member counts
     * as filled when any joined personal-info row has a value. It counts as empty when the column
     * is null or no personal-info row joins. The outer GROUP BY leaves at most two rows, flag 0
     * and flag 1, each with its member count, which sum converts.
     */
    @Override
    public Float membershipquery(String field,Long Building)
    {
        // field appears three times in the SQL: as the column, as its alias and as the CASE
        // operand. It is checked first, so an invalid name throws IllegalArgumentException before
        // any query runs.
        requireColumnName(field);
        // Building is concatenated as a number. When it is null the text reads pkBuilding = null,
        // which SQL never treats as true, so no member matches and sum receives an empty list and
        // returns 0.
        String sql =" SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"FROM      "
                 +"\t (SELECT m.pkMember, max(p."+field+") "+ field
                 +"         FROM cm_room r,sale_membersigning ms, mem_member m  "
                 +"      LEFT JOIN  bd_personalinfo p  on m.pkPersonalInfo = p.pkPersonalInfo \t "
                 +" WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning  \t   AND r.pkBuilding = "+Building+" "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')"
                 +"      GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        // Each element is an Object[] of (isnotnull, count). The list is empty when no member
        // passes the building and status filter.
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }

    /**
     * Same two-level count as membershipquery, but the column is read from life_data joined on
     * pkMember, so a member without any life_data row lands in the empty group.
     */
    @Override
    public Float lifequery(String field,Long Building)
    {
        requireColumnName(field);
        String sql=" SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"FROM      "
                 +"( SELECT m.pkMember, max(l."+field+") "+field
                 +"         FROM cm_room r,sale_membersigning ms, mem_member m  "
                 +"      LEFT JOIN  life_data l on m.pkMember =l.pkMember  \t "
                 +" WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t\t"
                 +"     AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  \t   AND r.pkBuilding = "+Building+" "
                 +"      GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }

    /**
     * Percentage of building members with at least one hpy_meminterest row. The inner query always
     * selects max(h.pkMemberInterest) under the alias pkMemberInterest. The outer CASE can only
     * resolve field against the derived table's columns, pkMember and pkMemberInterest. Passing
     * pkMemberInterest yields the share of members that have an interest row.
     */
    @Override
    public Float hpy_meminterestquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql = " SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"  FROM       "
                 +"(SELECT m.pkMember, max(h.pkMemberInterest) pkMemberInterest    \t "
                 +"       FROM cm_room r,sale_membersigning ms, mem_member m    "
                 +"    LEFT JOIN  hpy_meminterest h on m.pkMember = h.pkMember  \t" 
                 +"	WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t"
                 +"	AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')   \t  AND r.pkBuilding = "+Building+" "
                 +"       GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }
    /**
     * Same scheme over hpy_followholiday. The derived column is pkFollowHoliday, the name field
     * must match for the outer CASE to resolve, and a member is filled when any holiday row joins.
     */
    @Override
    public Float holidayquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql = " SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"  FROM       "
                 +"(SELECT m.pkMember, max(h.pkFollowHoliday) pkFollowHoliday    \t "
                 +"       FROM cm_room r,sale_membersigning ms, mem_member m    "
                 +"    LEFT JOIN  hpy_followholiday h on m.pkMember = h.pkMember  \t" 
                 +"	WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t  "
                 +"	 AND r.pkBuilding = "+Building+" "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')       "
                 +"  GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }
    /**
     * Same scheme over hpy_amusement. The derived column is pkAmusement, and a member is filled
     * when any amusement row joins.
     */
    @Override
    public Float amusementquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql = " SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"  FROM       "
                 +"(SELECT m.pkMember, max(h.pkAmusement) pkAmusement    \t "
                 +"       FROM cm_room r,sale_membersigning ms, mem_member m    "
                 +"    LEFT JOIN  hpy_amusement h on m.pkMember = h.pkMember  \t" 
                 +"	WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t  "
                 +"	 AND r.pkBuilding = "+Building+" "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')       "
                 +"  GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }
    /**
     * Same scheme over hpy_familyanniversary. The derived column is pkFamilyAnniversary, and a
     * member is filled when any anniversary row joins.
     */
    @Override
    public Float familyanniversaryquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql = " SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"  FROM       "
                 +"(SELECT m.pkMember, max(f.pkFamilyAnniversary) pkFamilyAnniversary    \t "
                 +"       FROM cm_room r,sale_membersigning ms, mem_member m    "
                 +"    LEFT JOIN  hpy_familyanniversary f on m.pkMember = f.pkMember  \t" 
                 +"	WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t  "
                 +"	 AND r.pkBuilding = "+Building+" "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')       "
                 +"  GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }
    /**
     * Reads field directly from health_data, like lifequery, so any column of that table can be
     * measured. One non-null value among several health_data rows is enough to count the member as
     * filled.
     */
    @Override
    public Float healthdataquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql=" SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"FROM      "
                 +"( SELECT m.pkMember, max(h."+field+") "+field
                 +"         FROM cm_room r,sale_membersigning ms, mem_member m  "
                 +"      LEFT JOIN  health_data h on m.pkMember =h.pkMember \t "
                 +" WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning  \t   AND r.pkBuilding = "+Building+" "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "
                 +"      GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }
    /**
     * Same fixed-key scheme over health_diseasehistory. The derived column is pkDiseaseHistory, so
     * the figure is the share of members with at least one disease-history row.
     */
    @Override
    public Float diseasehistoryquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql = " SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"  FROM       "
                 +" (SELECT m.pkMember, max(d.pkDiseaseHistory) pkDiseaseHistory    \t "
                 +" FROM cm_room r,sale_membersigning ms, mem_member m    "
                 +" LEFT JOIN  health_diseasehistory d on m.pkMember = d.pkMember  \t "
                 +" WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t  "
                 +" AND r.pkBuilding = "+Building+" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')       "
                 +" GROUP BY m.pkMember) s  "
                 +" GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }
    /**
     * Same fixed-key scheme over health_surgeryhistory, with derived column pkSurgeryHistory.
     */
    @Override
    public Float surgeryhistoryquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql =" SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"  FROM       "
                 +"(SELECT m.pkMember, max(h.pkSurgeryHistory) pkSurgeryHistory    \t "
                 +"       FROM cm_room r,sale_membersigning ms, mem_member m    "
                 +"    LEFT JOIN  health_surgeryhistory h on m.pkMember = h.pkMember  \t"
                 +"	WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t  "
                 +"	 AND r.pkBuilding = "+Building+" "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')       "
                 +"  GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }
    /**
     * Same fixed-key scheme over health_allergichistory, with derived column pkAllergicHistory.
     */
    @Override
    public Float allergichistoryquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql = " SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"  FROM       "
                 +"(SELECT m.pkMember, max(a.pkAllergicHistory) pkAllergicHistory    \t "
                 +"       FROM cm_room r,sale_membersigning ms, mem_member m    "
                 +"    LEFT JOIN  health_allergichistory a on m.pkMember = a.pkMember  \t" 
                 +"	WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t  "
                 +"	 AND r.pkBuilding = "+Building+" "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')       "
                 +"  GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs = this.getSession().createSQLQuery(sql).list();
        Float sum = sum(objs);
        return sum;
    }
    /**
     * Same fixed-key scheme over health_character, with derived column pkCharacter.
     */
    @Override
    public Float characterquery(String field,Long Building)
    {
        requireColumnName(field);
        String sql = " SELECT case when "+field+" is null then 0 else 1 end isnotnull, count(1)  "
                 +"  FROM       "
                 +"(SELECT m.pkMember, max(c.pkCharacter) pkCharacter    \t "
                 +"       FROM cm_room r,sale_membersigning ms, mem_member m    "
                 +"    LEFT JOIN  health_character c on m.pkMember = c.pkMember  \t"
                 +"	WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning \t  "
                 +"	 AND r.pkBuilding = "+Building+" "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')       "
                 +"  GROUP BY m.pkMember) s  "
                 +"GROUP BY isnotnull ";
        List<Object[]> objs1 = this.getSession().createSQLQuery(sql).list();
        Float sum1 = sum(objs1);
        return sum1;
    }
    /**
     * Percentage of building members with at least one health_statusdetail row for status item pk.
     * The pk test sits in the LEFT JOIN's ON clause, not in WHERE. That keeps members with no such
     * row: they get a null max and fall into the 0 group. In WHERE, those members would be dropped
     * and every remaining member would count as filled.
     */
    @Override
    public Float healthquery(Long pk,Long Building)
    {
        // pk is concatenated as a Long. A null pk gives d.pkStatusItem = null, which matches
        // nothing, so every member falls in the 0 group. For example, five members produce the
        // single row (0, 5), and sum returns 0.0.
        String sql   =" SELECT case when statusdetail is null then 0 else 1 end isnotnull, count(1)"
                +"   FROM (SELECT m.pkMember, max(d.pkStatusDetail) statusdetail            "
                +"      FROM cm_room r,sale_membersigning ms,mem_member m              "
                +"   LEFT JOIN health_statusdetail d                   "
                +"        on (m.pkMember = d.pkMember and d.pkStatusItem = "+pk+")             "
                +"  WHERE r.pkRoom = ms.pkRoom and ms.pkMemberSigning = m.pkMemberSigning and r.pkBuilding = "+Building+" "
                +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')               "
                +"   GROUP BY m.pkMember) v  "
                +" GROUP BY isnotnull  " ;
        List<Object[]>objs =this.getSession().createSQLQuery(sql).list();
        Float sum =sum(objs);
        return sum;
    }
   /**
    * Returns the keys of health_statusitem rows whose itemType is not 'OTHER', in ascending order.
    * Rows with a NULL itemType are excluded too, because <> against NULL is never true in SQL.
    * These keys are values of the same pkStatusItem column that healthquery and
    * health_statusdetailquery filter on.
    */
   @Override
    public List<Long> pkStatusItem()
    {
        String sql ="select h.pkStatusItem from health_statusitem h where h.itemType<> 'OTHER'  order by pkStatusItem";
        // The elements are used as BigInteger in the loop, so the driver must return the column as
        // that type; any other type makes the loop throw ClassCastException.
        List<BigInteger>list = this.getSession().createSQLQuery(sql).list();
        List<Long> pks = new ArrayList<Long>();
        for(BigInteger bi: list)
        {
            // longValue keeps the low 64 bits, which changes the value only for keys above
            // Long.MAX_VALUE.
            pks.add(bi.longValue());
        }
        return pks;
    }

    // 按 isnotnull 分组的统计结果计算字段已填写的会员所占百分比
    public Float sum(List<Object[]> objs)
    {
        // An empty list means no member matched the building and status filter. It returns 0
        // rather than reaching the division by num.
        if(!objs.isEmpty())
        {
            // The later Integer.parseInt calls on toString() require every cell to print as a
            // plain integer, as the 0/1 flag and count(1) do.
            for(int i=0;i<objs.size();i++)
            {
                Object[] o = objs.get(i);
                if(o[0]==null||o[0]==""||o[0]==" ")
                {
                    o[0]=0f;
                }
                if(o[1]==null||o[1]==""||o[1]==" ")
                {
                    o[1]=0f;
                }
            }
            // Each row is (isnotnull, count); the inner grouping yields at most two rows, so the
            // first and last rows hold the null group and the filled group in either order, or
            // the same row when only one group exists.
            Object[] obj1=objs.get(0);
            Object[] obj2=objs.get(objs.size()-1);
            // b1 and f1 are the flags of the first and last row; b2 and f2 are their counts. With
            // a single row, both pairs come from that row and num is twice its count. Each
            // single-row branch divides either 0 or num by num, so the doubling cancels out.
            int b1=Integer.parseInt(obj1[0].toString());
            int f1=Integer.parseInt(obj2[0].toString());
            int b2=Integer.parseInt(obj1[1].toString());
            int f2=Integer.parseInt(obj2[1].toString());
            // Two rows always carry different flags, because the outer query groups by the flag.
            // So num is the total member count whenever both groups exist.
            int num=b2+f2;
            // Only the null group exists, meaning no member has a value. The single row (0, 5)
            // gives 0 divided by 10, rounded to 0.00, times 100, which is 0.0.
            if(b1==0&&f1==0)
            {
                BigDecimal sum = (new BigDecimal(0).divide((new BigDecimal(num)),2,BigDecimal.ROUND_HALF_UP)).multiply((BigDecimal.valueOf(100)));
                return sum.floatValue();
            }
            else if(b1==1&&f1==1)
            {
                // Only the filled group exists. The single row (1, 4) gives num 8, and 8 divided
                // by 8 is 1.00, so the result is 100.0.
                BigDecimal sum = (new BigDecimal(num).divide((new BigDecimal(num)),2,BigDecimal.ROUND_HALF_UP)).multiply((BigDecimal.valueOf(100)));
                return sum.floatValue();
            }
            else
            {
                // Mixed case: the count on the row whose flag is 1 is the filled group. Example:
                // rows (0, 3) and (1, 9) give num 12; 9/12 rounds to 0.75 at scale 2, so the
                // result is 75.0.
                BigDecimal sum = (new BigDecimal(f1==1?f2:b2).divide((new BigDecimal(num)),2,BigDecimal.ROUND_HALF_UP)).multiply((BigDecimal.valueOf(100)));
                // The quotient is rounded to two decimals before multiplying, so results move in
                // whole-percent steps. One filled member out of three gives 0.33, which becomes
                // 33.0.
                return sum.floatValue();
            }
        }
        else
        {
            return 0f;
        }
    }

    // 列名只能是普通的 SQL 标识符
    private static void requireColumnName(String field)
    {
        // Allows one unquoted identifier made of letters, digits and underscores, not starting
        // with a digit. "pkPersonalInfo" passes, while "a.b" or "name desc" throw. The
        // concatenated SQL can therefore only gain a single column name.
        if(field == null || !field.matches("[A-Za-z_][A-Za-z0-9_]*"))
        {
            throw new IllegalArgumentException("Invalid column name: " + field);
        }
    }

    /**
     * Lists pkMember of building members whose bd_personalinfo column field is null; pkBuilding is
     * bound as a named parameter. Personal info is inner-joined here. Members with no
     * bd_personalinfo row are therefore not listed, whereas membershipquery counts them in its
     * empty group.
     */
    @Override
    public List<Object> memberfieldquery(String pkBuilding ,String field)
    {
        requireColumnName(field);
        String sql = " SELECT m.pkMember FROM bd_personalinfo p,mem_member m, cm_room r,sale_membersigning ms   \t WHERE r.pkRoom = ms.pkRoom   "
                 + " \t\tAND p.pkPersonalInfo=m.pkPersonalInfo    \t\tand ms.pkMemberSigning = m.pkMemberSigning "
                 +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')   "
                 + " \t\tand r.pkBuilding =  :pkBuilding    \t\tand p.pkPersonalInfo in ( "
                 +"   \t\t\tSELECT pkPersonalInfo FROM bd_personalinfo where bd_personalinfo."+field+" is null) ";
        // pkBuilding is passed as a String to be compared with r.pkBuilding, so the database
        // performs any type conversion.
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Lists members that have a life_data row whose field is null; the IN subquery picks those
     * rows' keys. There is no GROUP BY, so a member with several such rows appears once per row.
     * Members with no life_data row at all are not listed.
     */
    @Override
    public List<Object> lifefieldquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql = " select m.pkMember FROM life_data l ,mem_member m, cm_room r,sale_membersigning ms " 
                +" WHERE r.pkRoom = ms.pkRoom   " 
                +"	AND m.pkMember =l.pkMember \t\t"
                +" AND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')   "
                +" and ms.pkMemberSigning = m.pkMemberSigning  "
                +" and r.pkBuilding = :pkBuilding  "
                +" and l.pkLifeData in (  "
                +"	  SELECT pkLifeData FROM life_data where life_data."+field+" is null)";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Lists building members whose LEFT JOINed hpy_meminterest row has field null. This includes
     * members with no interest row, since the join fills every h column with null for them. A
     * member matches if any of its joined rows does, and GROUP BY returns each pkMember once.
     */
    @Override
    public List<Object> hpy_meminterestquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember "
                   +"	 FROM cm_room r,sale_membersigning ms, mem_member m "
                   +"   LEFT JOIN  hpy_meminterest h on m.pkMember = h.pkMember "
                   + "  WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized') "
                   + "   AND r.pkBuilding = :pkBuilding  and h."+field+"  is null "
                   + "GROUP BY m.pkMember";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Same LEFT JOIN filter over hpy_followholiday, aliased f. Members without a holiday row are
     * listed as well.
     */
    @Override
    public List<Object> hpy_followholidayquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember "
                   +"	 FROM cm_room r,sale_membersigning ms, mem_member m "
                   +"   LEFT JOIN  hpy_followholiday f on m.pkMember = f.pkMember "
                   + "  WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                   + "   AND r.pkBuilding = :pkBuilding  and f."+field+"  is null "
                   + "GROUP BY m.pkMember";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Same LEFT JOIN filter over hpy_amusement, aliased a. Members without an amusement row are
     * listed as well.
     */
    @Override
    public List<Object> hpy_amusementquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember "
                   +"	 FROM cm_room r,sale_membersigning ms, mem_member m "
                   +"   LEFT JOIN  hpy_amusement a on m.pkMember = a.pkMember "
                   + "  WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                   + "   AND r.pkBuilding = :pkBuilding  and a."+field+"  is null "
                   + "GROUP BY m.pkMember";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Same LEFT JOIN filter over hpy_familyanniversary, aliased f. Members without an anniversary
     * row are listed as well.
     */
    @Override
    public List<Object> hpy_familyanniversaryquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember "
                   +"	 FROM cm_room r,sale_membersigning ms, mem_member m "
                   +"   LEFT JOIN  hpy_familyanniversary f on m.pkMember = f.pkMember "
                   + "  WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                   + "   AND r.pkBuilding = :pkBuilding  and f."+field+"  is null "
                   + "GROUP BY m.pkMember ";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Works like lifefieldquery over health_data: an inner join, rows chosen through the IN
     * subquery on pkHealthData, and no GROUP BY. Members lacking a health_data row are therefore
     * absent, and a member can appear more than once.
     */
    @Override
    public List<Object> health_dataquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember  "
                   +"      FROM health_data h ,mem_member m, cm_room r,sale_membersigning ms"
                   + "  \t\t WHERE r.pkRoom = ms.pkRoom "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                   + "   	 AND m.pkMember =h.pkMember "
                   + "        and ms.pkMemberSigning = m.pkMemberSigning "
                   + "        and r.pkBuilding = :pkBuilding "
                   + "        and h.pkHealthData in ( "
                   + "            SELECT pkHealthData FROM health_data WHERE health_data."+field+" is null);";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Same LEFT JOIN filter as hpy_meminterestquery over health_diseasehistory. Members with no
     * disease-history row are included.
     */
    @Override
    public List<Object> health_diseasehistoryquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember "
                   +"	 FROM cm_room r,sale_membersigning ms, mem_member m "
                   +"   LEFT JOIN  health_diseasehistory d ON m.pkMember = d.pkMember "
                   + "  WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                   + "  AND r.pkBuilding = :pkBuilding  and d."+field+"  is null  "
                   + " GROUP BY m.pkMember ";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Same LEFT JOIN filter over health_surgeryhistory, aliased s. Members with no surgery-history
     * row are included.
     */
    @Override
    public List<Object> health_surgeryhistoryquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember "
                   +"	 FROM cm_room r,sale_membersigning ms, mem_member m "
                   +"   LEFT JOIN  health_surgeryhistory s ON m.pkMember = s.pkMember "
                   + "  WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                   + "  AND r.pkBuilding = :pkBuilding  and s."+field+"  is null  "
                   + " GROUP BY m.pkMember ";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Same LEFT JOIN filter over health_allergichistory, aliased a. Members with no
     * allergy-history row are included.
     */
    @Override
    public List<Object> health_allergichistoryquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember "
                   +"	 FROM cm_room r,sale_membersigning ms, mem_member m "
                   +"   LEFT JOIN  health_allergichistory a ON m.pkMember = a.pkMember "
                   + "  WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                   + "  AND r.pkBuilding = :pkBuilding  and a."+field+"  is null  "
                   + " GROUP BY m.pkMember ";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Same LEFT JOIN filter over health_character, aliased c. Members with no character row are
     * included.
     */
    @Override
    public List<Object> health_characterquery(String pkBuilding,String field)
    {
        requireColumnName(field);
        String sql =" SELECT m.pkMember "
                   +"	 FROM cm_room r,sale_membersigning ms, mem_member m "
                   +"   LEFT JOIN  health_character c ON m.pkMember = c.pkMember "
                   + "  WHERE r.pkRoom = ms.pkRoom  and ms.pkMemberSigning = m.pkMemberSigning "
                   +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                   + "  AND r.pkBuilding = :pkBuilding  and c."+field+"  is null  "
                   + " GROUP BY m.pkMember ";
        List<Object> obj = this.getSession().createSQLQuery(sql).setParameter("pkBuilding", pkBuilding).list();
        return obj;
    }
    /**
     * Lists the members that healthquery places in its empty group: building members with no
     * health_statusdetail row for statusItem. statusItem sits in the ON clause, so only that
     * item's rows can join. The WHERE test on d.pkStatusItem being null then keeps exactly the
     * members for whom none joined. Both values are bound as parameters rather than concatenated.
     */
    @Override
    public List<Object> health_statusdetailquery(String pkBuilding,String statusItem)
    {
        String sql =" SELECT m.pkMember"
                  + "		 FROM cm_room r,sale_membersigning ms,mem_member m "
                  + " 		LEFT JOIN health_statusdetail d "
                  + "				 ON (m.pkMember = d.pkMember and d.pkStatusItem = :statusItem) "
                  + "      WHERE r.pkRoom = ms.pkRoom and ms.pkMemberSigning = m.pkMemberSigning "
                  +" \t\tAND m.status In ('Normal','Out','Nursing','Behospitalized','NotLive','NursingAndBehospitalized')  "
                  + "        AND r.pkBuilding = :pkBuilding and d.pkStatusItem is null  "
                  + "  GROUP BY m.pkMember ";
        List<Object> obj = this.getSession().createSQLQuery(sql)
                .setParameter("statusItem", statusItem)
                .setParameter("pkBuilding", pkBuilding)
                .list();
        return obj;
    }
}

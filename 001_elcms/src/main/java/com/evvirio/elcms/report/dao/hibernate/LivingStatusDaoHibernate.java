/*
 * Runs native SQL report queries that, for one building, return member keys (or signing keys for
 * accompanying persons) under one living status: sex, accompanying persons, nursing-home check-in,
 * deceased, newly signed this month, life_shackapply records, going out and hospitalised. Each
 * method builds its SQL string, binds positional parameters in the order the `?` placeholders
 * appear, runs it on the inherited session and returns the raw single-column list ordered by room
 * number. The month-scoped methods share one window rule: from midnight on the first of the month
 * containing currentDate up to currentDate itself, both sent as formatted strings.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ILivingStatusDao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.stereotype.Repository;

/**
 * Every method is stateless and opens its query on the inherited session, so a session must
 * already be bound when any of them is called.
 */
@Repository
public class LivingStatusDaoHibernate extends ReportDaoHibernate implements ILivingStatusDao {

	/**
	 * Returns pkMember of members who are not checked out, whose signing is Normal with
	 * houseingNotIn false, and whose sex equals the given int. The room is checked against the
	 * building through a subquery on cm_room, so parameter 0 is sex and parameter 1 is the
	 * building key.
	 */
	@Override
	public List<Object> sexquery(Long pkBuilding, int sex) {
		String sql = "SELECT m.pkMember " + 
				" from sale_membersigning ms, mem_member m, bd_personalinfo p ,cm_room r  "+
				"WHERE ms.pkMemberSigning = m.pkMemberSigning  and "+
					"r.pkRoom = ms.pkRoom and m.status NOT IN ('Checkout') "+
					"AND m.pkPersonalInfo = p.pkPersonalInfo  and p.sex = ? "+
					"and ms.status='Normal' and ms.houseingNotIn = false and ms.pkRoom in (SELECT pkRoom  from cm_room  where pkBuilding = ?)  order by r.number asc ";
		//执行sql命令,设置sql语句里的变量参数
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql)
		.setParameter(0,sex)
		.setParameter(1,pkBuilding)
		.list();
		//返回数据
		return obj;
	}

	/**
	 * Returns signing keys, not member keys, with one row per mem_accompanyperson row, so a
	 * signing with two companions appears twice. Only buildings whose useType is 'Apartment'
	 * match, so any other building yields an empty list.
	 */
	@Override
	public List<Object> accompanypersonquery(Long pkBuilding) {
		String sql = 
				"   SELECT  s.pkMemberSigning from cm_building b , mem_accompanyperson mem, "
				+ "\t\t\t sale_membersigning s ,cm_room r, bd_personalinfo p "
				+ "\t\tWHERE mem.pkMemberSigning =s.pkMemberSigning "
				+ "\t\t  and mem.pkPersonalInfo = p.pkPersonalInfo "
				+ "\t\t  and s.pkRoom = r.pkRoom "
				+ "\t\t  and r.pkBuilding = b.pkBuilding "
				+ "\t\t  and b.pkBuilding = ? "
				+ "\t\t  and b.useType='Apartment' \tORDER BY r.number ASC ";
		//执行sql命令,设置sql语句里的变量参数
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql).setParameter(0, pkBuilding).list();
		//返回数据
		return obj;
	}

	/**
	 * The subquery keeps only registrations whose status is 'BeInHospital' and whose flowStatus is
	 * 'Confirm'. There is no DISTINCT, so a member with two such registrations is listed twice.
	 */
	@Override
	public List<Object> innursinghomequery(Long pkBuilding) {
		String sql = "SELECT  m.pkMember from health_checkinnursinghomeregistered c ," +
						"mem_member m, "+
						"           cm_room r,sale_membersigning ms,bd_personalinfo p  "+
						"    WHERE r.pkRoom = ms.pkRoom "+
						"\t\t  And m.pkMember =c.pkMember "+
						"\t\t  and m.pkPersonalInfo = p.pkPersonalInfo "+
						"\t\t  and ms.pkMemberSigning = m.pkMemberSigning "+
						"\t\t  and r.pkBuilding = ? "+
						"\t\t  and c.pkCheckInNursingHomeRegistered in ( "+
						"\t\t\t  SELECT pkCheckInNursingHomeRegistered  "+
						"\t\t\t\tFROM health_checkinnursinghomeregistered  "+
						"\t\t\t\t  WHERE health_checkinnursinghomeregistered.status = 'BeInHospital' and health_checkinnursinghomeregistered.flowStatus = 'Confirm'  )"+
						"\t ORDER BY r.number asc ";
		//执行sql命令,设置sql语句里的变量参数
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql)
				.setParameter(0, pkBuilding)
				.list();
		//返回数据
		return obj;
	}

	/**
	 * Lists members with a deceased registration whose flowStatus is 'Confirm'. Like the other
	 * queries, the member must still be linked to a signing and a room in the building.
	 */
	@Override
	public List<Object> passAwayquery(Long pkBuilding) {
		String sql ="\tSELECT  m.pkMember from health_deceasedmemberregistration c ,"
				+ "\t\t    mem_member m, cm_room r,sale_membersigning ms,bd_personalinfo p "
				+ "    WHERE r.pkRoom = ms.pkRoom "
				+ "\t    And m.pkMember =c.pkMember "
				+ "      and m.pkPersonalInfo = p.pkPersonalInfo "
				+ "\t\tand ms.pkMemberSigning = m.pkMemberSigning "
				+ "\t\tand r.pkBuilding = ? "
				+ "\t\tand c.pkDeceasedMemberRegistration in ( "
				+ "\t\t\tSELECT pkDeceasedMemberRegistration    "
				+ "\t\t  FROM health_deceasedmemberregistration  "
				+ "\t\t\t\tWHERE health_deceasedmemberregistration.flowStatus = 'Confirm' ) "
				+ "\tORDER BY r.number asc";
		//执行sql命令,设置sql语句里的变量参数
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql)
				.setParameter(0, pkBuilding)
				.list();
		return obj;
	}

	/**
	 * Counts members whose signDate falls strictly inside the current-month window. If currentDate
	 * is the 17th at 15:30, the bounds are midnight on the 1st and 15:30 on the 17th. A signing
	 * stamped exactly at either bound is excluded.
	 */
	@Override
	public List<Object> newmemberquery(Long pkBuilding, Long currentDate) {
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
		c.setTimeInMillis(currentDate);
		// 本月第一天零点
		Date before1Month = DateUtils.truncate(new Date(currentDate), Calendar.MONTH);
		//转换时间
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// DateFormat.format accepts a Number and treats it as epoch milliseconds, so the Long can
		// be formatted directly. Both bounds use the JVM default time zone, the same zone
		// DateUtils.truncate used.
		String str_currentDate = dateFormat.format(currentDate);
		String str_before1Month = dateFormat.format(before1Month);
		String sql =" SELECT m.pkMember from mem_member m,"
				+ " cm_room r,sale_membersigning ms , bd_personalinfo p "
				+ "   WHERE signDate > ? "
				+ "and signDate < ?"
				+ "      And r.pkRoom = ms.pkRoom "
				+ "    and ms.pkMemberSigning = m.pkMemberSigning"
				+ "      and m.pkPersonalInfo = p.pkPersonalInfo "
				+ "     and r.pkBuilding = ? "
				+ "  ORDER BY r.number asc ";

		//多条信息查询
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql)
				.setParameter(0, str_before1Month)
				.setParameter(1, str_currentDate)
				.setParameter(2, pkBuilding)
				.list();
		//返回数据
		return obj;
	}

	/**
	 * Same window as newmemberquery, narrowed by sex. Parameters are bound in placeholder order:
	 * window start, window end, sex, then building key.
	 */
	@Override
	public List<Object> newsexquery(Long pkBuilding, Long currentDate, int sex) {
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
		c.setTimeInMillis(currentDate);
		// 本月第一天零点
		Date before1Month = DateUtils.truncate(new Date(currentDate), Calendar.MONTH);
		//转换时间
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str_currentDate = dateFormat.format(currentDate);
		String str_before1Month = dateFormat.format(before1Month);
		String sql ="\tSELECT  m.pkMember from sale_membersigning ms, mem_member m, bd_personalinfo p, cm_room r  " + 
				"\t  WHERE signDate > ? "
				+ " and signDate < ?  "
				+ "\t\tand r.pkRoom = ms.pkRoom " + 
				"\t\tAnd ms.pkMemberSigning = m.pkMemberSigning " + 
				"\t\tand m.pkPersonalInfo = p.pkPersonalInfo " + 
				"\t\tand  p.sex = ? " + 
				"\t\tand ms.pkRoom in (select pkRoom from cm_room where pkBuilding = ? ) "
				+ " ORDER BY r.number asc ";

		//多条信息查询
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql)
				.setParameter(0, str_before1Month)
				.setParameter(1, str_currentDate)
				.setParameter(2, sex)
				.setParameter(3, pkBuilding)
				.list();
		//返回数据
		return obj;
	}

	/**
	 * Signing keys that have accompanying persons and a signDate inside the current-month window,
	 * limited to 'Apartment' buildings. A signing is repeated once per companion row.
	 */
	@Override
	public List<Object> accompanyMonth(Long pkBuilding, Long currentDate) {
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
		c.setTimeInMillis(currentDate);
		// 本月第一天零点
		Date before1Month = DateUtils.truncate(new Date(currentDate), Calendar.MONTH);
		//转换时间
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str_currentDate = dateFormat.format(currentDate);
		String str_before1Month = dateFormat.format(before1Month);
		String sql = 
				"   SELECT  s.pkMemberSigning from cm_building b , mem_accompanyperson mem, "
				+ "\t\t\t sale_membersigning s ,cm_room r, bd_personalinfo p  "
				+ "\t    WHERE signDate > ? "
				+ " and signDate < ? "
				+ "\t\t  AND mem.pkMemberSigning =s.pkMemberSigning "
				+ "\t\t  and mem.pkPersonalInfo = p.pkPersonalInfo "
				+ "\t\t  and s.pkRoom = r.pkRoom "
				+ "\t\t  and r.pkBuilding = b.pkBuilding "
				+ "\t\t  and b.pkBuilding = ? "
				+ "\t\t  and b.useType='Apartment' \tORDER BY r.number ASC ";
		//执行sql命令,设置sql语句里的变量参数
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql)
				.setParameter(0, str_before1Month)
				.setParameter(1, str_currentDate)
				.setParameter(2, pkBuilding).list();
		//返回数据
		return obj;
	}

	/**
	 * Unlike shackquery, this applies no flowStatus or status filter to the life_shackapply row.
	 * It selects on the signing's signDate window, so a member appears once per application row.
	 */
	@Override
	public List<Object> shackmonthquery(Long pkBuilding, Long currentDate) {
		Calendar c = Calendar.getInstance();//可以对每个时间域单独修改
		c.setTimeInMillis(currentDate);
		// 本月第一天零点
		Date before1Month = DateUtils.truncate(new Date(currentDate), Calendar.MONTH);
		//转换时间
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str_currentDate = dateFormat.format(currentDate);
		String str_before1Month = dateFormat.format(before1Month);
		//sql语句
		String sql = " "
				+ " SELECT  m.pkMember "
				+ "  from life_shackapply l ,mem_member m, cm_room r,sale_membersigning ms,bd_personalinfo p  "
				+ "\t  WHERE signDate > ? "
				+ " and signDate < ? "
				+ "      AND r.pkRoom = ms.pkRoom "
				+ "      and p.pkPersonalInfo = m.pkPersonalInfo "
				+ "      and m.pkMember =l.pkMember "
				+ "      and ms.pkMemberSigning = m.pkMemberSigning "
				+ "      and r.pkBuilding = ? "
				+ " ORDER BY r.number asc  ";
		//执行sql语句
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql)
				.setParameter(0, str_before1Month)
				.setParameter(1, str_currentDate)
				.setParameter(2, pkBuilding)
				.list();
		
		//返回值
		return obj;
	}

	/**
	 * Members with a life_gooutrecord whose status is 'Out'. A member with several such records is
	 * listed once per record.
	 */
	@Override
	public List<Object> gooutquery(Long pkBuilding) {
		//sql配置
		String sql =" SELECT  m.pkMember from mem_member m, cm_room r, "
				+ "           sale_membersigning ms,bd_personalinfo p,life_gooutrecord g "
				+ "      WHERE  r.pkRoom = ms.pkRoom "
				+ "\t\t\tAND m.pkPersonalInfo = p.pkPersonalInfo "
				+ "\t\t\tand m.pkMember =g.pkMember "
				+ "\t\t\tand ms.pkMemberSigning = m.pkMemberSigning "
				+ "\t\t\tand g.status = 'Out'"
				+ "and r.pkBuilding =  ?  ORDER BY r.number asc ";
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql).setParameter(0, pkBuilding).list();
		//返回值
		return obj;
	}

	/**
	 * Only applications with flowStatus 'Approval' and a status other than 'Finish' match. There
	 * is no date bound, so this is the current state rather than a monthly figure.
	 */
	@Override
	public List<Object> shackquery(Long pkBuilding) {
		//sql语句
		String sql = " "
				+ " SELECT  m.pkMember "
				+ "  from life_shackapply l ,mem_member m, cm_room r,sale_membersigning ms,bd_personalinfo p  "
				+ "\t  WHERE r.pkRoom = ms.pkRoom "
				+ "      and p.pkPersonalInfo = m.pkPersonalInfo "
				+ "      and m.pkMember =l.pkMember "
				+ "      and ms.pkMemberSigning = m.pkMemberSigning "
				+ "      and r.pkBuilding = ? "
				+ "\t\tand l.flowStatus = 'Approval' "
				+ "\t\tand l.status <> 'Finish' "
				+ "ORDER BY r.number asc ";
		//执行sql语句
		List<Object> obj = (List<Object>) getSession().createSQLQuery(sql)
				.setParameter(0, pkBuilding)
				.list();
		
		//返回值
		return obj;
	}

	/**
	 * DISTINCT collapses repeated 'BeInHospital' patient registrations, so each member appears at
	 * most once here. The nursing-home and deceased queries do not do this.
	 */
	@Override
	public List<Object> inHospital1Sqlquery(Long pkBuilding) {
		//sql语句
		String inHospitalSql = "  SELECT distinct m.pkMember from mem_member m , "
				+ "\t\thealth_patientregistration cc , cm_room r,sale_membersigning ms,bd_personalinfo p "
				+ "\t\tWHERE cc.status = 'BeInHospital' "
				+ "\t\t  and r.pkRoom = ms.pkRoom  "
				+ "\t\t  and cc.pkMember=m.pkMember "
				+ "\t\t  and m.pkPersonalInfo = p.pkPersonalInfo  "
				+ "\t\t  and ms.pkMemberSigning = m.pkMemberSigning  "
				+ "\t      and r.pkBuilding = ?"
				+ " ORDER BY r.number asc";
		//执行sql语句
		List<Object> obj = (List<Object>) getSession().createSQLQuery(inHospitalSql)
				.setParameter(0,pkBuilding)
				.list();
		
		
		//返回值
		return obj;
	}
}

/*
 * Builds fee summaries for member signings with native SQL over the charge tables and maps each
 * result row into a TotalPerCatalog. queryCatalogFees gives one row per signing for a single fee
 * month, optionally limited to one building. queryCatalogFeesByMs gives one row per fee month for
 * the signing of a room number. Both queries return the same eight columns in the same order: the
 * Water, Electricity and Telecom fee sums, the count of Unpaid rows, and the identifying fields.
 * The two mapping loops read these columns by position, default missing sums to zero and add the
 * three sums to make the total. Generic data access comes from GenericDaoHibernate, bound to
 * GeneralFeesDetail by the constructor.
 */
package com.evvirio.elcms.charge.dao.hibernate;

import com.evvirio.elcms.charge.dao.IGeneralFeesDetailDao;
import com.evvirio.elcms.charge.model.GeneralFeesDetail;
import com.evvirio.elcms.charge.model.TotalPerCatalog;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * @desc:Hibernate Data Access Object Class
 */
@SuppressWarnings({ "unchecked", "unused" })
@Repository
public class GeneralFeesDetailDaoHibernate extends GenericDaoHibernate<GeneralFeesDetail, Long> implements IGeneralFeesDetailDao {

	// Passes the entity class up so the inherited generic operations work on GeneralFeesDetail.
	public GeneralFeesDetailDaoHibernate() {
		super(GeneralFeesDetail.class);
	}

    // Returns one entry per member signing that has charge_generalfees rows in feeMonth. A null
    // pkBuilding means no building filter; feeMonth is bound as a string and compared with the
    // column by the database.
    @Override
    public List<TotalPerCatalog> queryCatalogFees(Long pkBuilding,String feeMonth) {
    	// Writes the month to standard output on every call.
    	System.out.println(feeMonth);
		List<TotalPerCatalog> list = new ArrayList<TotalPerCatalog>();
		StringBuffer sql=new StringBuffer();
		// The select order fixes the positions read in the loop: 0 signing key, 1 payer, 2 room
		// number, 3 month, 4 Water sum, 5 Electricity sum, 6 Telecom sum, 7 Unpaid count.
		sql.append("SELECT ");
		sql.append("	t.pkMemberSigning, ");
		sql.append("	payer, ");
		sql.append("	number, ");
		sql.append("	feeMonth, ");
		sql.append("	a, ");
		sql.append("	b, ");
		sql.append("	c, ");
		sql.append("	payStatus ");
		sql.append("FROM ");
		sql.append("	( ");
		// Subquery t joins each signing to its room to get the room number, then to that month's
		// fee rows. Grouping by signing collapses several fee rows into one output row per
		// signing.
		sql.append("		SELECT ");
		sql.append("			c.pkMemberSigning pkMemberSigning, ");
		sql.append("			c.number number, ");
		sql.append("			d.feeMonth feeMonth, ");
		sql.append("			d.payer payer ");
		sql.append("		FROM ");
		sql.append("			( ");
		sql.append("				SELECT ");
		sql.append("					a.pkMemberSigning pkMemberSigning, ");
		sql.append("					b.number number ");
		sql.append("				FROM ");
		sql.append("					sale_membersigning a, ");
		sql.append("					cm_room b ");
		sql.append("				WHERE ");
		sql.append("					a.pkroom = b.pkroom ");
		// The building condition is added only for a non-null key, and the query is later bound in
		// two separate ways because of it. These two places must change together, or the query
		// will bind a parameter that is missing from the SQL.
		if(pkBuilding!=null){
			sql.append("	    AND 	pkBuilding =:pkBuilding ");
		}
		sql.append("			) c, ");
		sql.append("			charge_generalfees d ");
		sql.append("		WHERE ");
		sql.append("			c.pkMemberSigning = d.pkMemberSigning");
		sql.append("	AND d.feeMonth = :feeMonth ");
		sql.append("		GROUP BY ");
		sql.append("			d.pkMemberSigning ");
		sql.append("	) t ");
		// t1 counts the signing's Unpaid rows in the month. The LEFT JOIN keeps signings with
		// none, whose count comes back null.
		sql.append("LEFT JOIN ( ");
		sql.append("	SELECT ");
		sql.append("		pkMemberSigning, ");
		sql.append("		count(*) payStatus ");
		sql.append("	FROM ");
		sql.append("		charge_generalfees ");
		sql.append("	WHERE ");
		sql.append("		payStatus = 'Unpaid' ");
		sql.append("AND feeMonth = :feeMonth ");
		sql.append("	GROUP BY ");
		sql.append("		pkMemberSigning ");
		sql.append(") t1 ON t.pkMemberSigning = t1.pkMemberSigning ");
		// t2 sums, per signing and month, the fees whose fee type has the Water catalog; t3 and t4
		// do the same for Electricity and Telecom.
		sql.append("LEFT JOIN ( ");
		sql.append("	SELECT ");
		sql.append("		pkMemberSigning, ");
		sql.append("		sum(fees) AS a ");
		sql.append("	FROM ");
		sql.append("		charge_generalfees ");
		sql.append("	WHERE ");
		sql.append("		feeMonth = :feeMonth ");
		sql.append("		AND pkChargeFeeType IN ( ");
		sql.append("			SELECT ");
		sql.append("				pkChargeFeeType ");
		sql.append("			FROM ");
		sql.append("				charge_feetype ");
		sql.append("			WHERE ");
		sql.append("				catalog = 'Water' ");
		sql.append("		) ");
		sql.append("	GROUP BY ");
		sql.append("		pkMemberSigning ");
		sql.append(") t2 ON t.pkMemberSigning = t2.pkMemberSigning ");
		sql.append("LEFT JOIN ( ");
		sql.append("	SELECT ");
		sql.append("		pkMemberSigning, ");
		sql.append("		sum(fees) AS b ");
		sql.append("	FROM ");
		sql.append("		charge_generalfees ");
		sql.append("	WHERE ");
		sql.append("		feeMonth = :feeMonth ");
		sql.append("		AND pkChargeFeeType IN ( ");
		sql.append("			SELECT ");
		sql.append("				pkChargeFeeType ");
		sql.append("			FROM ");
		sql.append("				charge_feetype ");
		sql.append("			WHERE ");
		sql.append("				catalog = 'Electricity' ");
		sql.append("		) ");
		sql.append("	GROUP BY ");
		sql.append("		pkMemberSigning ");
		sql.append(") t3 ON t.pkMemberSigning = t3.pkMemberSigning ");
		sql.append("LEFT JOIN ( ");
		sql.append("	SELECT ");
		sql.append("		pkMemberSigning, ");
		sql.append("		sum(fees) AS c ");
		sql.append("	FROM ");
		sql.append("		charge_generalfees ");
		sql.append("	WHERE ");
		sql.append("		feeMonth = :feeMonth ");
		sql.append("		AND pkChargeFeeType IN ( ");
		sql.append("			SELECT ");
		sql.append("				pkChargeFeeType ");
		sql.append("			FROM ");
		sql.append("				charge_feetype ");
		sql.append("			WHERE ");
		sql.append("				catalog = 'Telecom' ");
		sql.append("		) ");
		sql.append("	GROUP BY ");
		sql.append("		pkMemberSigning ");
		sql.append(") t4 ON t.pkMemberSigning = t4.pkMemberSigning;");
		List<Object[]> obj = new ArrayList<Object[]>();
		// The pkBuilding parameter exists only when the building condition was appended above, so
		// it is bound only in this branch.
		if(pkBuilding!=null){
			obj = getSession().createSQLQuery(sql.toString())
					.setParameter("pkBuilding", pkBuilding)
					.setParameter("feeMonth", feeMonth).list();
		}
		else{
			obj = getSession().createSQLQuery(sql.toString())
					.setParameter("feeMonth", feeMonth)
					.list();
		}
		for (Object[] objects : obj) {
			TotalPerCatalog tpc = new TotalPerCatalog();
			System.out.println(objects[0]);
			// The cast expects the driver to return the signing key column as BigInteger.
			tpc.setPkMemberSigning(((BigInteger)objects[0]).longValue());
			// A blank payer is skipped, so the field keeps its default value.
			if(objects[1] != null && StringUtils.isNotBlank(objects[1].toString())){
				tpc.setPayer(objects[1].toString());
			}
			if(objects[2] != null){
				tpc.setRoomNumber(objects[2].toString());
			}
			if(objects[3] != null){
				// Copies the driver's date value into a plain java.util.Date with the same
				// millisecond time.
				Date date = new Date(((Date) objects[3]).getTime());
				tpc.setMonthDate(date);
			}
			// the LEFT JOINed sums and counts are null when no matching rows exist
			if(objects[4] == null || StringUtils.isBlank(objects[4].toString())){
				// A missing sum becomes 0.0 so the total below can always add all three catalogs.
				tpc.setWater(0.0);
			}
			else{
				// A present sum is cast straight to Double, which relies on the driver returning
				// SUM over fees as Double.
				tpc.setWater((Double)objects[4]);
			}
			if(objects[5] == null || StringUtils.isBlank(objects[5].toString())){
				tpc.setElectricity(0.0);
			}
			else{
				tpc.setElectricity((Double)objects[5]);
			}
			if(objects[6] == null || StringUtils.isBlank(objects[6].toString())){
				tpc.setTelecom(0.0);
			}
			else{
				tpc.setTelecom((Double)objects[6]);
			}
			if(objects[7] == null || StringUtils.isBlank(objects[7].toString())){
				// Status holds the number of Unpaid rows, so 0 means every fee row of the month is
				// paid.
				tpc.setStatus(0L);
			}
			else{
				// The count(*) value is expected as BigInteger.
				tpc.setStatus(((BigInteger)objects[7]).longValue());
			}
			// Example: water 12.5, electricity 30.0 and no Telecom rows (0.0) give a total of
			// 42.5.
			tpc.setTotal(tpc.getElectricity() + tpc.getTelecom() + tpc.getWater());
			list.add(tpc);
		}
		return list;
	}

    // Returns one entry per fee month for the signings in the room with this number, across all
    // months. It uses the same column order and mapping as queryCatalogFees.
    @Override
	public List<TotalPerCatalog> queryCatalogFeesByMs(String roomnumber) {
		List<TotalPerCatalog> list = new ArrayList<TotalPerCatalog>();
		StringBuffer sql=new StringBuffer();
		sql.append("SELECT ");
		sql.append("	pkMemberSigning, ");
		sql.append("	payer, ");
		sql.append("	number, ");
		sql.append("	t.feeMonth, ");
		sql.append("	a, ");
		sql.append("	b, ");
		sql.append("	c, ");
		sql.append("	payStatus ");
		sql.append("FROM ");
		sql.append("	( ");
		sql.append("		SELECT ");
		sql.append("			c.pkMemberSigning pkMemberSigning, ");
		sql.append("			c.number number, ");
		sql.append("			d.feeMonth feeMonth, ");
		sql.append("			d.payer payer ");
		sql.append("		FROM ");
		sql.append("			( ");
		sql.append("				SELECT ");
		sql.append("					a.pkMemberSigning pkMemberSigning, ");
		sql.append("					b.number number ");
		sql.append("				FROM ");
		sql.append("					sale_membersigning a, ");
		sql.append("					cm_room b ");
		sql.append("				WHERE ");
		sql.append("					a.pkroom = b.pkroom ");
		// The room filter is always present, so the query needs only this one parameter.
		sql.append("	    AND 	b.number =:roomnumber ");
		sql.append("			) c, ");
		sql.append("			charge_generalfees d ");
		sql.append("		WHERE ");
		sql.append("			c.pkMemberSigning = d.pkMemberSigning");
		// Grouping by month gives one row per month. If several signings share the room, their
		// rows fall into the same month row.
		sql.append("		GROUP BY ");
		sql.append("			d.feeMonth ");
		sql.append("	) t ");
		sql.append("LEFT JOIN ( ");
		sql.append("	SELECT ");
		sql.append("		feeMonth, ");
		sql.append("		count(*) payStatus ");
		sql.append("	FROM ");
		sql.append("		charge_generalfees ");
		sql.append("	WHERE ");
		sql.append("		payStatus = 'Unpaid' ");
		// The = comparison with this subquery expects the room number to resolve to a single
		// signing. The same subquery limits t1 through t4 to that signing.
		sql.append("AND pkMemberSigning = ( ");
		sql.append("			SELECT ");
		sql.append("				a.pkMemberSigning pkMemberSigning ");
		sql.append("			FROM ");
		sql.append("				sale_membersigning a, ");
		sql.append("				cm_room b ");
		sql.append("			WHERE ");
		sql.append("				a.pkroom = b.pkroom ");
		sql.append("	    AND 	b.number =:roomnumber ");
		sql.append(") ");
		sql.append("	GROUP BY ");
		sql.append("		feeMonth ");
		// The LEFT JOINs match on month here, not on signing; a month with no Unpaid rows or no
		// fees of a catalog gets null.
		sql.append(") t1 ON t.feeMonth = t1.feeMonth ");
		// t2, t3 and t4 sum the signing's Water, Electricity and Telecom fees for each month.
		sql.append("LEFT JOIN ( ");
		sql.append("	SELECT ");
		sql.append("		feeMonth, ");
		sql.append("		sum(fees) AS a ");
		sql.append("	FROM ");
		sql.append("		charge_generalfees ");
		sql.append("	WHERE ");
		sql.append(" pkChargeFeeType IN ( ");
		sql.append("			SELECT ");
		sql.append("				pkChargeFeeType ");
		sql.append("			FROM ");
		sql.append("				charge_feetype ");
		sql.append("			WHERE ");
		sql.append("				catalog = 'Water' ");
		sql.append("		) ");
		sql.append("AND pkMemberSigning = ( ");
		sql.append("			SELECT ");
		sql.append("				a.pkMemberSigning pkMemberSigning ");
		sql.append("			FROM ");
		sql.append("				sale_membersigning a, ");
		sql.append("				cm_room b ");
		sql.append("			WHERE ");
		sql.append("				a.pkroom = b.pkroom ");
		sql.append("	    AND 	b.number =:roomnumber ");
		sql.append(") ");
		sql.append("	GROUP BY ");
		sql.append("		feeMonth ");
		sql.append(") t2 ON t.feeMonth = t2.feeMonth ");
		sql.append("LEFT JOIN ( ");
		sql.append("	SELECT ");
		sql.append("		feeMonth, ");
		sql.append("		sum(fees) AS b ");
		sql.append("	FROM ");
		sql.append("		charge_generalfees ");
		sql.append("	WHERE ");
		sql.append(" pkChargeFeeType IN ( ");
		sql.append("			SELECT ");
		sql.append("				pkChargeFeeType ");
		sql.append("			FROM ");
		sql.append("				charge_feetype ");
		sql.append("			WHERE ");
		sql.append("				catalog = 'Electricity' ");
		sql.append("		) ");
		sql.append("AND pkMemberSigning = ( ");
		sql.append("			SELECT ");
		sql.append("				a.pkMemberSigning pkMemberSigning ");
		sql.append("			FROM ");
		sql.append("				sale_membersigning a, ");
		sql.append("				cm_room b ");
		sql.append("			WHERE ");
		sql.append("				a.pkroom = b.pkroom ");
		sql.append("	    AND 	b.number =:roomnumber ");
		sql.append(") ");
		sql.append("	GROUP BY ");
		sql.append("		feeMonth ");
		sql.append(") t3 ON t.feeMonth = t3.feeMonth ");
		sql.append("LEFT JOIN ( ");
		sql.append("	SELECT ");
		sql.append("		feeMonth, ");
		sql.append("		sum(fees) AS c ");
		sql.append("	FROM ");
		sql.append("		charge_generalfees ");
		sql.append("	WHERE ");
		sql.append(" pkChargeFeeType IN ( ");
		sql.append("			SELECT ");
		sql.append("				pkChargeFeeType ");
		sql.append("			FROM ");
		sql.append("				charge_feetype ");
		sql.append("			WHERE ");
		sql.append("				catalog = 'Telecom' ");
		sql.append("		) ");
		sql.append("AND pkMemberSigning = ( ");
		sql.append("			SELECT ");
		sql.append("				a.pkMemberSigning pkMemberSigning ");
		sql.append("			FROM ");
		sql.append("				sale_membersigning a, ");
		sql.append("				cm_room b ");
		sql.append("			WHERE ");
		sql.append("				a.pkroom = b.pkroom ");
		sql.append("	    AND 	b.number =:roomnumber ");
		sql.append(") ");
		sql.append("	GROUP BY ");
		sql.append("		feeMonth ");
		sql.append(") t4 ON t.feeMonth = t4.feeMonth;");
		// One named binding fills every occurrence of :roomnumber in the SQL.
		List<Object[]> obj = getSession().createSQLQuery(sql.toString())
				.setParameter("roomnumber", roomnumber).list();
		for (Object[] objects : obj) {
			TotalPerCatalog tpc = new TotalPerCatalog();
			System.out.println(objects[0]);
			tpc.setPkMemberSigning(((BigInteger)objects[0]).longValue());
			// Unlike the month query, a blank payer is still copied here.
			if(objects[1] != null){
				tpc.setPayer(objects[1].toString());
			}
			if(objects[2] != null){
				tpc.setRoomNumber(objects[2].toString());
			}
			if(objects[3] != null){
				Date date = new Date(((Date) objects[3]).getTime());
				tpc.setMonthDate(date);
			}
			// the LEFT JOINed sums and counts are null when no matching rows exist
			if(objects[4] == null || StringUtils.isBlank(objects[4].toString())){
				tpc.setWater(0.0);
			}
			else{
				tpc.setWater((Double)objects[4]);
			}
			if(objects[5] == null || StringUtils.isBlank(objects[5].toString())){
				tpc.setElectricity(0.0);
			}
			else{
				tpc.setElectricity((Double)objects[5]);
			}
			if(objects[6] == null || StringUtils.isBlank(objects[6].toString())){
				tpc.setTelecom(0.0);
			}
			else{
				tpc.setTelecom((Double)objects[6]);
			}
			if(objects[7] == null || StringUtils.isBlank(objects[7].toString())){
				tpc.setStatus(0L);
			}
			else{
				tpc.setStatus(((BigInteger)objects[7]).longValue());
			}
			// The total is the sum of the three catalog amounts, each defaulted to 0.0 when
			// absent.
			tpc.setTotal(tpc.getElectricity() + tpc.getTelecom() + tpc.getWater());
			list.add(tpc);
		}
		return list;
	}
}

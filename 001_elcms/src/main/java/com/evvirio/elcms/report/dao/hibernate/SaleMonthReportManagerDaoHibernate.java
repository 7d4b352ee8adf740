/*
 * Builds a monthly membership sales grid for a given year and month. Four native queries feed it:
 * apartment room type names, all card type names, contract counts and fee sums per card and room
 * type, and counts and sums per card type for contracts with no room. The loops emit, for every
 * card type and room type, a count ("数量") row and an amount ("金额") row, then no-room ("不选房") and
 * card-total ("合计") pairs. Last come the totals per room type, for no room, and overall, each
 * found by rescanning the rows already in the list.
 */
package com.evvirio.elcms.report.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.ReportDaoHibernate;
import com.evvirio.elcms.report.dao.ISaleMonthReportManegerDao;
import com.evvirio.elcms.report.vo.SaleMonthReport;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Repository;

@Repository
public class SaleMonthReportManagerDaoHibernate extends ReportDaoHibernate implements
    ISaleMonthReportManegerDao {

  /* (non-Javadoc)
   * @see
   * com.evvirio.elcms.report.dao.ISaleMonthReportManegerDao#query(java.lang
   * .String, java.lang.String)
   */
  @Override
  public List<SaleMonthReport> query( String year, String month) {
    List<SaleMonthReport> list = new ArrayList<SaleMonthReport>();
    StringBuffer sqlRoomType = new StringBuffer();
    sqlRoomType.append("SELECT");
    sqlRoomType.append("     distinct(rt.name)");
    sqlRoomType.append("  FROM");
    sqlRoomType.append("     cm_room r,");
    sqlRoomType.append("     cm_roomtype rt");
    sqlRoomType.append(" WHERE");
    sqlRoomType.append("     r.pkRoomType = rt.pkRoomType");
    sqlRoomType.append(" AND r.useType='Apartment'");
    // Only room types used by apartment rooms become columns, and distinct keeps each name once,
    // which lets the later per-room totals sum each column once.
    List<String> objRoomType = this.getSession().createSQLQuery(sqlRoomType.toString()).list();

    StringBuffer sqlCardType = new StringBuffer();
    sqlCardType.append("SELECT");
    sqlCardType.append("     name");
    sqlCardType.append("  FROM");
    sqlCardType.append("     sale_membershipcardtype");
    // Every card type becomes a block of rows, including types with no sales this month.
    List<String> objCardType = this.getSession().createSQLQuery(sqlCardType.toString()).list();

    StringBuffer sql = new StringBuffer();
    sql.append("SELECT");
    sql.append("     mt.name as cardname,");
    sql.append("     rt.name as roomname,");
    sql.append("     COUNT(1),");
    sql.append("     sum(ms.memberShipFees)");
    sql.append("  FROM");
    sql.append("     sale_membershipcontract ms,");
    sql.append("     sale_contract_card cc,");
    sql.append("     sale_membershipcard mc,");
    sql.append("     cm_room r,");
    sql.append("     sale_membershipcardtype mt,");
    sql.append("     cm_roomtype rt");
    sql.append(" WHERE");
    sql.append("     cc.pkMemberShipCard = mc.pkMemberShipCard");
    sql.append(" AND ms.pkMembershipContract = cc.pkContract");
    sql.append(" AND ms.pkRoom = r.pkRoom");
    sql.append(" AND r.pkRoomType = rt.pkRoomType");
    sql.append(" AND mc.pkMemberShipCardType = mt.pkMemberShipCardType");
    // The year is matched as four-digit text and the month through MONTH(), so year should hold
    // the signing year's digits and month a month number.
    sql.append(" AND DATE_FORMAT(ms.signDate,'%Y') = ?");
    sql.append(" AND MONTH(ms.signDate) = ?");
    sql.append(" AND r.useType='Apartment'");
    sql.append(" GROUP BY");
    sql.append("     mt.name,rt.name");
    // Each row is card name, room type name, contract count and fee sum; the sum can be null,
    // which is handled below.
    List<Object[]> obj = this.getSession().createSQLQuery(sql.toString()).setParameter(0, year).setParameter(1, month).list();

    StringBuffer sqlNuRoom = new StringBuffer();
    sqlNuRoom.append("SELECT");
    sqlNuRoom.append("     mt.name as cardname,");
    sqlNuRoom.append("     COUNT(1),");
    sqlNuRoom.append("     sum(ms.memberShipFees)");
    sqlNuRoom.append("  FROM");
    sqlNuRoom.append("     sale_membershipcontract ms,");
    sqlNuRoom.append("     sale_contract_card cc,");
    sqlNuRoom.append("     sale_membershipcard mc,");
    sqlNuRoom.append("     sale_membershipcardtype mt");
    sqlNuRoom.append(" WHERE");
    sqlNuRoom.append("     cc.pkMemberShipCard = mc.pkMemberShipCard");
    sqlNuRoom.append(" AND ms.pkMembershipContract = cc.pkContract");
    sqlNuRoom.append(" AND mc.pkMemberShipCardType = mt.pkMemberShipCardType");
    // Contracts without a room are counted here instead, grouped only by card type.
    sqlNuRoom.append(" AND ms.pkRoom is null");
    sqlNuRoom.append(" AND mc.pkMemberShipCardType = mt.pkMemberShipCardType");
    sqlNuRoom.append(" AND DATE_FORMAT(ms.signDate,'%Y') = ?");
    sqlNuRoom.append(" AND MONTH(ms.signDate) = ?");
    sqlNuRoom.append(" GROUP BY");
    sqlNuRoom.append("     mt.name");
    List<Object[]> objNuRoom = this.getSession().createSQLQuery(sqlNuRoom.toString()).setParameter(0, year).setParameter(1, month).list();

    for (int i = 0; i < objCardType.size(); i++) {
      int cardNu1 = 0;
      double moneyNu1 = 0;
      String oCard = objCardType.get(i);
      for (int j = 0; j < objRoomType.size(); j++) {
        String oRoom = objRoomType.get(j);
        // Each cell starts at "0" and "0.00", so a card and room pair with no sales still shows in
        // the grid.
        SaleMonthReport smr1 = new SaleMonthReport();
        SaleMonthReport smr2 = new SaleMonthReport();
        smr1.setMemberCardType(oCard);
        smr2.setMemberCardType(oCard);
        smr1.setRoomType(oRoom);
        smr2.setRoomType(oRoom);
        smr1.setClassification("数量");
        smr1.setDes("0");
        smr2.setClassification("金额");
        smr2.setDes("0.00");
        for (int k = 0; k < obj.size(); k++) {
          Object[] oDate = obj.get(k);
          // Matching is by name: a result row lands in the cell whose card and room names equal
          // its first two columns.
          if (oDate[0].toString().equals(oCard)
              && oDate[1].toString().equals(oRoom)) {
            smr1.setClassification("数量");
            smr1.setDes(oDate[2].toString());
            cardNu1 += Integer.valueOf(oDate[2].toString());
            smr2.setClassification("金额");
            if (oDate[3] != null)
              smr2.setDes(oDate[3].toString());
            // A null, empty or "0.0" fee sum is shown as "0.00", and the amount read back from the
            // row feeds the card's money total. For example, two Gold contracts in type A with a
            // fee sum of 3000 add 2 to cardNu1 and 3000 to moneyNu1.
            if (oDate[3] == null || "".equals(oDate[3].toString()) || oDate[3].toString().equals("0.0"))
              smr2.setDes("0.00");
            moneyNu1 += Double.valueOf(smr2.getDes());
          }
        }
        list.add(smr1);
        list.add(smr2);
      }

      SaleMonthReport smr1 = new SaleMonthReport();
      SaleMonthReport smr2 = new SaleMonthReport();
      smr1.setMemberCardType(oCard);
      smr2.setMemberCardType(oCard);
      smr1.setRoomType("不选房");
      smr2.setRoomType("不选房");
      smr1.setClassification("数量");
      smr1.setDes("0");
      smr2.setClassification("金额");
      smr2.setDes("0.00");
      for (int j = 0; j < objNuRoom.size(); j++) {
        Object[] oDateNuRoom = objNuRoom.get(j);
        if (oDateNuRoom[0].toString().equals(oCard)) {
          smr1.setClassification("数量");
          smr1.setDes(oDateNuRoom[1].toString());
          smr2.setClassification("金额");
          if (oDateNuRoom[2] != null)
            smr2.setDes(oDateNuRoom[2].toString());
          // The no-room count and amount also add to the card's totals, so the card's 合计 rows
          // cover apartment contracts and contracts without a room.
          cardNu1 += Integer.valueOf(smr1.getDes());
          if (oDateNuRoom[2] == null || "".equals(oDateNuRoom[2].toString()) || oDateNuRoom[2].toString().equals("0.0"))
            smr2.setDes("0.00");
          moneyNu1 += Double.valueOf(smr2.getDes());
        }
      }
      list.add(smr1);
      list.add(smr2);

      SaleMonthReport smr3 = new SaleMonthReport();
      SaleMonthReport smr4 = new SaleMonthReport();
      smr3.setMemberCardType(oCard);
      smr3.setRoomType("合计");
      smr3.setClassification("数量");
      // Totals are written by plain string concatenation, so an amount appears as, say, "3000.0"
      // rather than with two decimals.
      smr3.setDes(cardNu1 + "");
      smr4.setMemberCardType(oCard);
      smr4.setRoomType("合计");
      smr4.setClassification("金额");
      smr4.setDes(moneyNu1 + "");
      list.add(smr3);
      list.add(smr4);
    }
    // 合计
    for (int t = 0; t < objRoomType.size(); t++) {
      String oRoom = objRoomType.get(t);
      int sum = 0;
      double money = 0;
      // Only per-card rows can match here, because the total rows added so far carry either "合计"
      // or an earlier, distinct room name. Example: Gold has 2 and Silver 1 in type A, so the A
      // column total is 3.
      for (int m = 0; m < list.size(); m++) {
        if (list.get(m).getRoomType().equals(oRoom)) {
          if (list.get(m).getClassification().equals("数量"))
            sum += Integer.valueOf(list.get(m).getDes());
          if (list.get(m).getClassification().equals("金额"))
            money += Double.valueOf(list.get(m).getDes());
        }
      }
      SaleMonthReport smr5 = new SaleMonthReport();
      SaleMonthReport smr6 = new SaleMonthReport();
      smr5.setMemberCardType("合计");
      smr5.setRoomType(oRoom);
      smr5.setClassification("数量");
      smr5.setDes(sum + "");
      smr6.setMemberCardType("合计");
      smr6.setRoomType(oRoom);
      smr6.setClassification("金额");
      smr6.setDes(money + "");
      list.add(smr5);
      list.add(smr6);
    }
    // 不选房合计
    int sum1 = 0;
    double money1 = 0;
    // Sums each card's no-room rows; no total row has the room type 不选房 yet at this point.
    for (int m = 0; m < list.size(); m++) {
      if (list.get(m).getRoomType().equals("不选房")) {
        if (list.get(m).getClassification().equals("数量"))
          sum1 += Integer.valueOf(list.get(m).getDes());
        if (list.get(m).getClassification().equals("金额"))
          money1 += Double.valueOf(list.get(m).getDes());
      }
    }
    SaleMonthReport smr7 = new SaleMonthReport();
    SaleMonthReport smr8 = new SaleMonthReport();
    smr7.setMemberCardType("合计");
    smr7.setRoomType("不选房");
    smr7.setClassification("数量");
    smr7.setDes(sum1 + "");
    smr8.setMemberCardType("合计");
    smr8.setRoomType("不选房");
    smr8.setClassification("金额");
    smr8.setDes(money1 + "");
    list.add(smr7);
    list.add(smr8);
    // 总合计
    int sum = 0;
    double money = 0;
    // At this point the rows with room type 合计 are exactly the per-card totals, so the overall
    // total is their sum. For example, Gold 3 (2 in A plus 1 without a room) and Silver 1 give 4.
    for (int m = 0; m < list.size(); m++) {
      if (list.get(m).getRoomType().equals("合计")) {
        if (list.get(m).getClassification().equals("数量"))
          sum += Integer.valueOf(list.get(m).getDes());
        if (list.get(m).getClassification().equals("金额"))
          money += Double.valueOf(list.get(m).getDes());
      }
    }
    SaleMonthReport smr5 = new SaleMonthReport();
    SaleMonthReport smr6 = new SaleMonthReport();
    smr5.setMemberCardType("合计");
    smr5.setRoomType("合计");
    smr5.setClassification("数量");
    smr5.setDes(sum + "");
    smr6.setMemberCardType("合计");
    smr6.setRoomType("合计");
    smr6.setClassification("金额");
    smr6.setDes(money + "");
    // The overall pair is added last, so the list always ends with it.
    list.add(smr5);
    list.add(smr6);
    return list;
  }

}

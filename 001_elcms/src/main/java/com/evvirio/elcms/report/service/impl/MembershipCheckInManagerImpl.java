/*
 * Reports membership-card check-in counts per card and building, plus a passthrough query.
 * membershipCheckIn takes every card from the DAO and fetches that card's per-building counts. For
 * each of a fixed list of building names it emits three classification entries, then three total
 * entries for the card.
 */
package com.evvirio.elcms.report.service.impl;

import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.dao.IMembershipCheckInDao;
import com.evvirio.elcms.report.service.IMembershipCheckInManager;
import com.evvirio.elcms.report.vo.MembershipCheckIn;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MembershipCheckInManagerImpl implements IMembershipCheckInManager {

	@Autowired
	IMembershipCheckInDao dao;
	@Autowired
	ICheckinStatusDao iCheckinStatusDao;

	@Override
	public List<MembershipCheckIn> query() {
		return dao.query();
	}

	@Override
	public List<MembershipCheckIn> membershipCheckIn() {
		// 查询所有卡
		List<Object[]> cardList = dao.getAllCard();
		// 类型集合
		String cardName[] = { "买卡不选房", "入住", "选房不住" };
		// 楼号集合
		String buildName[] = { "二号楼", "三号楼", "四号楼", "五号楼", "六号楼", "七号楼", "八号楼", "九号楼", "十二号楼", "十三号楼", "十五号楼" };
		// 定义存放结果集合
		List<MembershipCheckIn> listMembershipCheckIn = new ArrayList<MembershipCheckIn>();
		// 循环对每张卡进行人数统计
		for (int i = 0; i < cardList.size(); i++) {
			// 根据卡的ID进行查询
			Long pk = Long.valueOf(cardList.get(i)[0].toString());
			// 定义结果集合
			List<Object[]> list = iCheckinStatusDao.membershipCheckIn(pk);
			// Per-card running totals for the three classifications, reset for each card.
			int notIn = 0, checkIn = 0, houseingNotIn = 0;
			// 循环对每个楼的不同类型的进行统计
			for (int j = 0; j < buildName.length; j++) {
				// 根据不同类型进行统计
				MembershipCheckIn membershipCheckIn1 = new MembershipCheckIn();
				MembershipCheckIn membershipCheckIn2 = new MembershipCheckIn();
				MembershipCheckIn membershipCheckIn3 = new MembershipCheckIn();

				// Each entry starts at "0" so a building with no matching row still appears; the
				// card's name from column 1 becomes the status.
				membershipCheckIn1.setBuildName(buildName[j]);
				membershipCheckIn1.setStatus(cardList.get(i)[1].toString());
				membershipCheckIn1.setClassification(cardName[0]);
				membershipCheckIn1.setDes("0");

				membershipCheckIn2.setBuildName(buildName[j]);
				membershipCheckIn2.setStatus(cardList.get(i)[1].toString());
				membershipCheckIn2.setClassification(cardName[1]);
				membershipCheckIn2.setDes("0");

				membershipCheckIn3.setBuildName(buildName[j]);
				membershipCheckIn3.setStatus(cardList.get(i)[1].toString());
				membershipCheckIn3.setClassification(cardName[2]);
				membershipCheckIn3.setDes("0");

				// 循环根据查询出的数据返回结果
				for (int k = 0; k < list.size(); k++) {
					Object[] o = list.get(k);

					// Rows are matched by building name to the fixed list; columns 1, 2 and 3 hold
					// the three classification counts in the order of the classification names,
					// and rows naming a building outside the list add to nothing. If several rows
					// name the same building, the entries keep the last row's values while the
					// totals add every row.
					if (o[0].toString().equals(buildName[j])) {
						membershipCheckIn1.setDes(o[1].toString());
						membershipCheckIn2.setDes(o[2].toString());
						membershipCheckIn3.setDes(o[3].toString());

						notIn += Integer.valueOf(o[1].toString());
						checkIn += Integer.valueOf(o[2].toString());
						houseingNotIn += Integer.valueOf(o[3].toString());
					}
				}
				// Entries go out grouped per building in classification order, so each card yields
				// 11 × 3 = 33 building entries.
				listMembershipCheckIn.add(membershipCheckIn1);
				listMembershipCheckIn.add(membershipCheckIn2);
				listMembershipCheckIn.add(membershipCheckIn3);
			}
			// The card's totals follow its building entries, giving 36 entries per card; no cards
			// gives an empty list.
			MembershipCheckIn membershipCheckIn1 = new MembershipCheckIn();
			MembershipCheckIn membershipCheckIn2 = new MembershipCheckIn();
			MembershipCheckIn membershipCheckIn3 = new MembershipCheckIn();
			membershipCheckIn1.setBuildName("合计");
			membershipCheckIn1.setStatus(cardList.get(i)[1].toString());
			membershipCheckIn1.setClassification(cardName[0]);
			membershipCheckIn1.setDes(notIn+"");

			membershipCheckIn2.setBuildName("合计");
			membershipCheckIn2.setStatus(cardList.get(i)[1].toString());
			membershipCheckIn2.setClassification(cardName[1]);
			membershipCheckIn2.setDes(checkIn+"");

			membershipCheckIn3.setBuildName("合计");
			membershipCheckIn3.setStatus(cardList.get(i)[1].toString());
			membershipCheckIn3.setClassification(cardName[2]);
			membershipCheckIn3.setDes(houseingNotIn+"");
			listMembershipCheckIn.add(membershipCheckIn1);
			listMembershipCheckIn.add(membershipCheckIn2);
			listMembershipCheckIn.add(membershipCheckIn3);
		}
		return listMembershipCheckIn;
	}

}

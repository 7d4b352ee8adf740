package com.evvirio.elcms.consume;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;
import org.springframework.orm.hibernate4.SessionHolder;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import com.evvirio.elcms.charge.ChargeTestBase;
import com.evvirio.elcms.consume.model.ConsumeDetail;
import com.evvirio.elcms.consume.model.ConsumeSummary;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;
import com.evvirio.elcms.core.model.BaseModel;

/**
 * Consume vouchers and their lines listed through the generic query, which sorts them by the
 * default order down to the card of the balance's contract.
 */
public class ConsumeListingTest extends ChargeTestBase {

	@Test
	public void vouchersAndLinesAreListedInTheirDefaultOrder() throws Exception {
		long[] c = cardContract();
		long balance = insert("insert into consume_cardbalance (pkMembershipContract, ifExcess, version) values (?, 0, 0)", c[1]);
		String no = unique("X");
		long summary = insert("insert into consume_summary (consumeNo, pkCardbalance, date, amounts, version)"
				+ " values (?, ?, '2026-12-10', 12, 0)", no, balance);
		String line = unique("L");
		long detail = insert("insert into consume_detail (pkConsumeSummary, count, amounts, description, version)"
				+ " values (?, 1, 12, ?, 0)", summary, line);

		ConsumeSummary sc = new ConsumeSummary();
		sc.setConsumeNo(no);
		List<?> summaries = query(sc);
		assertEquals(1, summaries.size());
		assertEquals(summary, ((ConsumeSummary) summaries.get(0)).getPkConsumeSummary().longValue());

		ConsumeDetail dc = new ConsumeDetail();
		dc.setDescription(line);
		List<?> details = query(dc);
		assertEquals(1, details.size());
		assertEquals(detail, ((ConsumeDetail) details.get(0)).getPkConsumeDetail().longValue());
	}

	/**
	 * The generic DAO's query, on a session of the program's factory bound for the call (no model
	 * type in the signature, so the models load only after the program has prepared them).
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private List<?> query(Object cond) {
		SessionFactory sf = wac.getBean(SessionFactory.class);
		Session session = sf.openSession();
		TransactionSynchronizationManager.bindResource(sf, new SessionHolder(session));
		try {
			return new GenericDaoHibernate(cond.getClass(), sf).query((BaseModel) cond);
		} finally {
			TransactionSynchronizationManager.unbindResource(sf);
			session.close();
		}
	}
}

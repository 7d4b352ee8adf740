/*
 * Inserts one agent item application and two gathered datums through JDBC, one datum of each
 * source, then loads the application through a Hibernate session to check that its two gather
 * collections split the datums by source.
 */
package com.evvirio.elcms.agent;

import static org.junit.Assert.assertEquals;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.junit.Test;

import com.evvirio.elcms.agent.model.AgentDatum.DatumSource;
import com.evvirio.elcms.agent.model.AgentItemApply;

/**
 * Applications for agent items (no page saves them yet, so their rows are inserted): loaded, the
 * datums gathered from the member and those from the agent stand apart.
 */
public class AgentItemApplyTest extends AgentTestBase {

	@Test
	public void gatheredDatumsLoadApartByTheirSource() throws Exception {
		String description = unique("ai");
		jdbc.update("insert into agent_item_apply (description, status, version) values (?, 'Commited', 0)", description);
		// The description from unique() is what tells this row apart, so the new application's key
		// can be read back by it.
		long apply = count("select pkAgentItemApply from agent_item_apply where description = ?", description);
		for (String source : new String[] { "oneself", "agent" }) {
			jdbc.update("insert into agent_datum (datumSource, version) values (?, 0)", source);
			// max(pkAgentDatum) picks the datum inserted just above, so each gather row ties the
			// application to the datum of this loop's source.
			jdbc.update("insert into agent_datumitem_gather (pkAgentDatum, pkAgentItemApply, ifGather, version) values (?, ?, 1, 0)",
					count("select max(pkAgentDatum) from agent_datum"), apply);
		}
		Session session = wac.getBean(SessionFactory.class).openSession();
		try {
			AgentItemApply a = (AgentItemApply) session.get(AgentItemApply.class, apply);
			// Each collection holds exactly one gather row, and the datum in it has the source
			// that collection is for.
			assertEquals(1, a.getOneSelfDatumsGather().size());
			assertEquals(DatumSource.oneself, a.getOneSelfDatumsGather().iterator().next().getAgentDatum().getDatumSource());
			assertEquals(1, a.getAgentDatumsGather().size());
			assertEquals(DatumSource.agent, a.getAgentDatumsGather().iterator().next().getAgentDatum().getDatumSource());
		} finally {
			// Closing in finally releases the session even when an assertion fails.
			session.close();
		}
	}
}

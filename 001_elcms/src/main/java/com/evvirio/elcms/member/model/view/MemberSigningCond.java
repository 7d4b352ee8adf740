/*
 * MemberSigning extended with a second sign date and a fetch-properties string that
 * IFetchPropertiesCondition exposes. Both fields are plain stored values and stay null until they
 * are set.
 */
package com.evvirio.elcms.member.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.member.model.MemberSigning;

import java.util.Date;

/**
 * com.evvirio.elcms.member.model.MemberSigning
 */
public class MemberSigningCond extends MemberSigning implements IFetchPropertiesCondition {
	private static final long serialVersionUID = 1L;

	private String fetchProperties;
		/**
		 * Separate from any sign date inherited from MemberSigning; setSignDateEnd stores it
		 * exactly as given.
		 */
		private Date signDateEnd;
		

		

		public Date getSignDateEnd() {
			return signDateEnd;
		}

		public void setSignDateEnd(Date signDateEnd) {
			this.signDateEnd = signDateEnd;
		}

		@Override
		public String getFetchProperties() {
			return fetchProperties;
		}

		@Override
		public void setFetchProperties(String fetchProperties) {
			this.fetchProperties = fetchProperties;
		}
	
	
	
}

/*
 * Extends MedicalRecords with a fetchProperties string so it satisfies IFetchPropertiesCondition;
 * the setter overwrites any earlier value, and the getter returns null until a value is set.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.core.dao.hibernate.IFetchPropertiesCondition;
import com.evvirio.elcms.health.model.MedicalRecords;

public class MedicalRecordsCond extends MedicalRecords implements IFetchPropertiesCondition 
{
      private static final long serialVersionUID = -1587403244702480541L;
      private String fetchProperties;
		@Override
		public String getFetchProperties() {
			return fetchProperties;
		}
		public void setFetchProperties(String fetchProperties) {
			this.fetchProperties = fetchProperties;
		}
}

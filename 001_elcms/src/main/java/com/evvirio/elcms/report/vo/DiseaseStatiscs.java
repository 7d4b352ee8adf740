/*
 * Groups the statistics for each disease detail under one health disease name.
 */
package com.evvirio.elcms.report.vo;

import java.util.List;

public class DiseaseStatiscs {
	private String healthDiseaseName;
	private List<DiseaseStatiscsDetail> items;
	public String getHealthDiseaseName() {
		return healthDiseaseName;
	}
	public void setHealthDiseaseName(String healthDiseaseName) {
		this.healthDiseaseName = healthDiseaseName;
	}
	
	public List<DiseaseStatiscsDetail> getItems() {
		return items;
	}
	public void setItems(List<DiseaseStatiscsDetail> items) {
		this.items = items;
	}
	@Override
	public String toString() {
		// Prints items through the list's own toString, which calls each DiseaseStatiscsDetail's
		// toString; a null list prints "null".
		return "DiseaseStatiscs [healthDiseaseName=" + healthDiseaseName + ", items=" + items + "]";
	}
	
	
}

/*
 * Pairs a disease detail key with its name; a getter/setter holder with no checks.
 */
package com.evvirio.elcms.report.vo;

public class DiseaseDetailNameVo {

	private Long pkDiseaseDetail;
	private String name;
	public Long getPkDiseaseDetail() {
		return pkDiseaseDetail;
	}
	public void setPkDiseaseDetail(Long pkDiseaseDetail) {
		this.pkDiseaseDetail = pkDiseaseDetail;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}

/*
 * Holds the counts for one disease detail: a total, a patient count and a relapse count, keyed by
 * pkDiseaseDetail and labelled by healthdiseasedetailname.
 */
package com.evvirio.elcms.report.vo;

public class DiseaseStatiscsDetail {
	private String healthdiseasedetailname;
	/**
	 * The counts are Integer wrappers, so an unset count is null rather than zero, and unboxing it
	 * in arithmetic throws.
	 */
	private Integer allDisease;
	private Long pkDiseaseDetail;
	//患者
	private Integer beill;
	//复发
	private Integer recure;

	public Long getPkDiseaseDetail() {
		return pkDiseaseDetail;
	}

	public void setPkDiseaseDetail(Long pkDiseaseDetail) {
		this.pkDiseaseDetail = pkDiseaseDetail;
	}

	public String getHealthdiseasedetailname() {
		return healthdiseasedetailname;
	}

	public void setHealthdiseasedetailname(String healthdiseasedetailname) {
		this.healthdiseasedetailname = healthdiseasedetailname;
	}

	public Integer getAllDisease() {
		return allDisease;
	}

	public void setAllDisease(Integer allDisease) {
		this.allDisease = allDisease;
	}

	public Integer getBeill() {
		return beill;
	}

	public void setBeill(Integer beill) {
		this.beill = beill;
	}

	public Integer getRecure() {
		return recure;
	}

	public void setRecure(Integer recure) {
		this.recure = recure;
	}

	@Override
	public String toString() {
		// pkDiseaseDetail is not in this text, so two details with the same name and counts print
		// the same.
		return "DiseaseStatiscsDetail [healthdiseasedetailname=" + healthdiseasedetailname + ", allDisease=" + allDisease
				+ ", beill=" + beill + ", recure=" + recure + "]";
	}
	
	
}

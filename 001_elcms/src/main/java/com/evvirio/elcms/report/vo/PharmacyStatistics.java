/*
 * Carries one report row that pairs a medicine (name, specification and key pkMedicine) with a
 * disease (name and key pkDiseaseDetail), plus three Integer counts. Only the implicit no-argument
 * constructor exists, so every field starts null and is filled through its setter.
 */
package com.evvirio.elcms.report.vo;

@SuppressWarnings("serial")
public class PharmacyStatistics {
	private String medicineName;
	private String specification;
	private String diseaseName;
	/**
	 * The three counts are boxed Integers, so code that unboxes them must handle null. Nothing
	 * here makes allPharmacy equal the sum of the other two counts.
	 */
	private Integer allPharmacy;
	private Integer pharmacying;
	private Integer stopPharmacy;
	/**
	 * Long keys stored next to the display names. Like every other field, they stay null until
	 * their setter is called.
	 */
	private Long pkMedicine;
	private Long pkDiseaseDetail;
	
	public String getMedicineName() {
		return medicineName;
	}
	public void setMedicineName(String medicineName) {
		this.medicineName = medicineName;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public String getDiseaseName() {
		return diseaseName;
	}
	public void setDiseaseName(String diseaseName) {
		this.diseaseName = diseaseName;
	}
	public Integer getAllPharmacy() {
		return allPharmacy;
	}
	public void setAllPharmacy(Integer allPharmacy) {
		this.allPharmacy = allPharmacy;
	}
	public Integer getPharmacying() {
		return pharmacying;
	}
	public void setPharmacying(Integer pharmacying) {
		this.pharmacying = pharmacying;
	}
	public Integer getStopPharmacy() {
		return stopPharmacy;
	}
	public void setStopPharmacy(Integer stopPharmacy) {
		this.stopPharmacy = stopPharmacy;
	}
	public Long getPkMedicine() {
		return pkMedicine;
	}
	public void setPkMedicine(Long pkMedicine) {
		this.pkMedicine = pkMedicine;
	}
	public Long getPkDiseaseDetail() {
		return pkDiseaseDetail;
	}
	public void setPkDiseaseDetail(Long pkDiseaseDetail) {
		this.pkDiseaseDetail = pkDiseaseDetail;
	}
	
	
}

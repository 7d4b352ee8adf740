/*
 * Carries one imported row of multi-service fee data as a plain bean. It holds the billing year
 * and month, building, room and payer. For flat and valley electricity and for running, hot and
 * pure water it holds a current reading, a previous reading and a fee. It ends with phone,
 * broadband and IPTV charges and the preMonthIn and currMonthOut amounts.
 * IGeneralFeesService.importData takes a list of these with a user id and returns GeneralFeesTemp
 * records. No setter checks or derives anything, so each field holds exactly what was last set.
 */
package com.evvirio.elcms.charge.model.view;

/**
 * 多经费用记录导入视图
 */
public class GeneralFeesImport {
	/**
	 * Wrapper types throughout, so an absent value stays null instead of becoming 0; unboxing a
	 * null here into an int or double throws NullPointerException.
	 */
	private Integer year;
	private Integer month;
	private Integer building;
	private Integer room;
	private String payer;
	/**
	 * Each metered service keeps CurrNo, PreNo and Fee side by side, and nothing here computes the
	 * fee from the readings. For example, current 120.0, previous 100.0 and fee 15.0 are stored as
	 * given, whether or not they agree.
	 */
	private Double flatElecCurrNo;
	private Double flatElecPreNo;
	private Double flatElecFee;
	private Double valleyElecCurrNo;
	private Double valleyElecPreNo;
	private Double valleyElecFee;
	private Double runWaterCurrNo;
	private Double runWaterPreNo;
	private Double runWaterFee;
	private Double hotWaterCurrNo;
	private Double hotWaterPreNo;
	private Double hotWaterFee;
	private Double pureWaterCurrNo;
	private Double pureWaterPreNo;
	private Double pureWaterFee;
	private Double phoneNoPre;
	private Double phoneNosuf;
	private Double phoneFee;
	private Double broadbandFee;
	/**
	 * Upper-case field name. Bean introspection keeps the property name as IPTVFee because its
	 * first two letters are capitals, so getIPTVFee and setIPTVFee map to IPTVFee rather than to
	 * iPTVFee.
	 */
	private Double IPTVFee;
	/**
	 * Like every other field, preMonthIn and currMonthOut are stored without any check against the
	 * fees above.
	 */
	private Double preMonthIn;
	private Double currMonthOut;
	
	public Integer getYear() {
		return year;
	}
	public void setYear(Integer year) {
		this.year = year;
	}
	public Integer getMonth() {
		return month;
	}
	public void setMonth(Integer month) {
		this.month = month;
	}
	public Integer getBuilding() {
		return building;
	}
	public void setBuilding(Integer building) {
		this.building = building;
	}
	public Integer getRoom() {
		return room;
	}
	public void setRoom(Integer room) {
		this.room = room;
	}
	public String getPayer() {
		return payer;
	}
	public void setPayer(String payer) {
		this.payer = payer;
	}
	public Double getFlatElecCurrNo() {
		return flatElecCurrNo;
	}
	public void setFlatElecCurrNo(Double flatElecCurrNo) {
		this.flatElecCurrNo = flatElecCurrNo;
	}
	public Double getFlatElecPreNo() {
		return flatElecPreNo;
	}
	public void setFlatElecPreNo(Double flatElecPreNo) {
		this.flatElecPreNo = flatElecPreNo;
	}
	public Double getFlatElecFee() {
		return flatElecFee;
	}
	public void setFlatElecFee(Double flatElecFee) {
		this.flatElecFee = flatElecFee;
	}
	public Double getValleyElecCurrNo() {
		return valleyElecCurrNo;
	}
	public void setValleyElecCurrNo(Double valleyElecCurrNo) {
		this.valleyElecCurrNo = valleyElecCurrNo;
	}
	public Double getValleyElecPreNo() {
		return valleyElecPreNo;
	}
	public void setValleyElecPreNo(Double valleyElecPreNo) {
		this.valleyElecPreNo = valleyElecPreNo;
	}
	public Double getValleyElecFee() {
		return valleyElecFee;
	}
	public void setValleyElecFee(Double valleyElecFee) {
		this.valleyElecFee = valleyElecFee;
	}
	public Double getRunWaterCurrNo() {
		return runWaterCurrNo;
	}
	public void setRunWaterCurrNo(Double runWaterCurrNo) {
		this.runWaterCurrNo = runWaterCurrNo;
	}
	public Double getRunWaterPreNo() {
		return runWaterPreNo;
	}
	public void setRunWaterPreNo(Double runWaterPreNo) {
		this.runWaterPreNo = runWaterPreNo;
	}
	public Double getRunWaterFee() {
		return runWaterFee;
	}
	public void setRunWaterFee(Double runWaterFee) {
		this.runWaterFee = runWaterFee;
	}
	public Double getHotWaterCurrNo() {
		return hotWaterCurrNo;
	}
	public void setHotWaterCurrNo(Double hotWaterCurrNo) {
		this.hotWaterCurrNo = hotWaterCurrNo;
	}
	public Double getHotWaterPreNo() {
		return hotWaterPreNo;
	}
	public void setHotWaterPreNo(Double hotWaterPreNo) {
		this.hotWaterPreNo = hotWaterPreNo;
	}
	public Double getHotWaterFee() {
		return hotWaterFee;
	}
	public void setHotWaterFee(Double hotWaterFee) {
		this.hotWaterFee = hotWaterFee;
	}
	public Double getPureWaterCurrNo() {
		return pureWaterCurrNo;
	}
	public void setPureWaterCurrNo(Double pureWaterCurrNo) {
		this.pureWaterCurrNo = pureWaterCurrNo;
	}
	public Double getPureWaterPreNo() {
		return pureWaterPreNo;
	}
	public void setPureWaterPreNo(Double pureWaterPreNo) {
		this.pureWaterPreNo = pureWaterPreNo;
	}
	public Double getPureWaterFee() {
		return pureWaterFee;
	}
	public void setPureWaterFee(Double pureWaterFee) {
		this.pureWaterFee = pureWaterFee;
	}
	public Double getPhoneNoPre() {
		return phoneNoPre;
	}
	public void setPhoneNoPre(Double phoneNoPre) {
		this.phoneNoPre = phoneNoPre;
	}
	public Double getPhoneNosuf() {
		return phoneNosuf;
	}
	public void setPhoneNosuf(Double phoneNosuf) {
		this.phoneNosuf = phoneNosuf;
	}
	public Double getPhoneFee() {
		return phoneFee;
	}
	public void setPhoneFee(Double phoneFee) {
		this.phoneFee = phoneFee;
	}
	public Double getBroadbandFee() {
		return broadbandFee;
	}
	public void setBroadbandFee(Double broadbandFee) {
		this.broadbandFee = broadbandFee;
	}
	public Double getIPTVFee() {
		return IPTVFee;
	}
	/**
	 * The parameter is spelled iPTVFee, which differs in case from the field, so the bare
	 * assignment reaches the field without this.
	 */
	public void setIPTVFee(Double iPTVFee) {
		IPTVFee = iPTVFee;
	}
	public Double getPreMonthIn() {
		return preMonthIn;
	}
	public void setPreMonthIn(Double preMonthIn) {
		this.preMonthIn = preMonthIn;
	}
	public Double getCurrMonthOut() {
		return currMonthOut;
	}
	public void setCurrMonthOut(Double currMonthOut) {
		this.currMonthOut = currMonthOut;
	}
	
	

}

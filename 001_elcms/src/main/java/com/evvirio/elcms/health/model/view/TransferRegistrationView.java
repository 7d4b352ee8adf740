/*
 * Flat holder of eleven values with getters and setters. It starts with a member key, display
 * strings and hospital names, followed by a pkPatientRegistration key with a hospital name and two
 * dates. Nothing is validated or derived, and only the implicit no-argument constructor exists, so
 * every field starts unset.
 */
package com.evvirio.elcms.health.model.view;

import java.util.Date;

/**
 * @ClassName: TransferRegistrationView
 * @Description: 转院登记
 */
public class TransferRegistrationView {
	private Long pkMember;
	private String nameAndRoom;
	private String sex;
	private String telephone;
	/**
	 * The explicit null is the same value a Long field already has by default, so the initializer
	 * changes nothing at runtime. Calling setPkHealthData with any key moves the row out of the
	 * state the trailing comment marks, and passing null puts it back.
	 */
	private Long pkHealthData = null;// 为空的itemData为没有基本信息的
	private String firstClassHospital;
	private String thirdClassHospital;
	// 以下是转院
	private Long pkPatientRegistration;
	private String hospitalName;// 医院
	private Date checkInDate;// 入驻时间
	private Date tipDate;// 提出时间

	public Long getPkMember() {
		return pkMember;
	}

	public void setPkMember(Long pkMember) {
		this.pkMember = pkMember;
	}

	public String getNameAndRoom() {
		return nameAndRoom;
	}

	public void setNameAndRoom(String nameAndRoom) {
		this.nameAndRoom = nameAndRoom;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public Long getPkHealthData() {
		return pkHealthData;
	}

	public void setPkHealthData(Long pkHealthData) {
		this.pkHealthData = pkHealthData;
	}

	public String getFirstClassHospital() {
		return firstClassHospital;
	}

	public void setFirstClassHospital(String firstClassHospital) {
		this.firstClassHospital = firstClassHospital;
	}

	public String getThirdClassHospital() {
		return thirdClassHospital;
	}

	public void setThirdClassHospital(String thirdClassHospital) {
		this.thirdClassHospital = thirdClassHospital;
	}

	public Long getPkPatientRegistration() {
		return pkPatientRegistration;
	}

	public void setPkPatientRegistration(Long pkPatientRegistration) {
		this.pkPatientRegistration = pkPatientRegistration;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public Date getCheckInDate() {
		return checkInDate;
	}

	/**
	 * java.util.Date is mutable and is stored here by reference, so changing the passed Date
	 * afterwards also changes what getCheckInDate returns; the same holds for setTipDate.
	 */
	public void setCheckInDate(Date checkInDate) {
		this.checkInDate = checkInDate;
	}

	public Date getTipDate() {
		return tipDate;
	}

	public void setTipDate(Date tipDate) {
		this.tipDate = tipDate;
	}

}

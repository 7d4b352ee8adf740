/*
 * Holds one row of the deceased-member report: the member, signing and card keys, the date of
 * death, the room number, personal details and the place, cause and note of the death. It has no
 * logic; its only constructor fills every field at once, and the setters allow later changes.
 */
package com.evvirio.elcms.report.vo;

import java.math.BigInteger;
import java.util.Date;

/**
 * 身故老人信息: one member whose deceased registration is confirmed.
 */
public class Deceasedmember {

	// 会员
	private BigInteger pkMember;
	// 会籍签约
	private BigInteger pkMemberSigning;
	// 会籍卡
	private BigInteger pkMemberShipCard;
	// 身故日期
	private Date date;
	// 房间号
	private String number;
	// 姓名
	private String name;
	// 性别
	private String sex;
	// 年龄
	private Integer age;
	// 身份证号
	private String idNumber;
	// 地址
	private String address;
	// 身故地点
	private String diedPlace;
	// 身故原因
	private String causes;
	// 说明
	private String description;

	/**
	 * Takes thirteen positional arguments, eight of them Strings; Strings in the wrong order still
	 * compile, so keep the order number, name, sex, then age, then idNumber, address, diedPlace,
	 * causes, description after the three keys and the date.
	 */
	public Deceasedmember(BigInteger pkMember, BigInteger pkMemberSigning, BigInteger pkMemberShipCard, Date date, String number, String name, String sex, Integer age, String idNumber, String address, String diedPlace, String causes, String description) {
		this.pkMember = pkMember;
		this.pkMemberSigning = pkMemberSigning;
		this.pkMemberShipCard = pkMemberShipCard;
		this.date = date;
		this.number = number;
		this.name = name;
		this.sex = sex;
		this.age = age;
		this.idNumber = idNumber;
		this.address = address;
		this.diedPlace = diedPlace;
		this.causes = causes;
		this.description = description;
	}

	/**
	 * The keys are BigInteger, not Long; convert them with longValue() before using them where a
	 * Long key is expected.
	 */
	public BigInteger getPkMember() {
		return pkMember;
	}

	public void setPkMember(BigInteger pkMember) {
		this.pkMember = pkMember;
	}

	public BigInteger getPkMemberSigning() {
		return pkMemberSigning;
	}

	public void setPkMemberSigning(BigInteger pkMemberSigning) {
		this.pkMemberSigning = pkMemberSigning;
	}

	public BigInteger getPkMemberShipCard() {
		return pkMemberShipCard;
	}

	public void setPkMemberShipCard(BigInteger pkMemberShipCard) {
		this.pkMemberShipCard = pkMemberShipCard;
	}

	/**
	 * Returns the stored Date itself, not a copy, so changing the returned object changes this
	 * row.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDiedPlace() {
		return diedPlace;
	}

	public void setDiedPlace(String diedPlace) {
		this.diedPlace = diedPlace;
	}

	public String getCauses() {
		return causes;
	}

	public void setCauses(String causes) {
		this.causes = causes;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

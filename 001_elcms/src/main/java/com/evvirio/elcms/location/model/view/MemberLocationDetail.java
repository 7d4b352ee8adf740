package com.evvirio.elcms.location.model.view;

/**
 * One row of the member location statistics detail export: "room-name", age in whole years,
 * sex, phone, and the emergency contacts' names and phones joined with commas.
 */
public class MemberLocationDetail {

	/**
	 * Holds room and name in one string, "room-name", not the member's name alone.
	 */
	private String name;

	/**
	 * Primitive, so an age that is never set exports as 0 rather than blank.
	 */
	private int age;

	private String sex;

	private String phone;

	private String ecpersons;

	private String ecpersonsphone;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEcpersons() {
		return ecpersons;
	}

	public void setEcpersons(String ecpersons) {
		this.ecpersons = ecpersons;
	}

	public String getEcpersonsphone() {
		return ecpersonsphone;
	}

	public void setEcpersonsphone(String ecpersonsphone) {
		this.ecpersonsphone = ecpersonsphone;
	}
}

/*
 * Holds three values, a member key, a name-and-country string and a member number, set through its
 * only constructor and changeable through setters.
 */
package com.evvirio.elcms.life.model.view;

public class VisaView {
	private Integer pkMember;

	private String nameAndCountry;

	private String membernumber;

	/**
	 * Stores the arguments as given with no null checks; with no no-argument constructor, every
	 * instance needs all three values up front.
	 */
	public VisaView(Integer pkMember, String nameAndCountry, String membernumber) {
		this.pkMember = pkMember;
		this.nameAndCountry = nameAndCountry;
		this.membernumber = membernumber;
	}

	public String getmembernumber() {
		return membernumber;
	}

	public void setmembernumber(String membernumber) {
		this.membernumber = membernumber;
	}

	public Integer getpkMember() {
		return pkMember;
	}

	public void setpkMember(Integer pkMember) {
		this.pkMember = pkMember;
	}

	public String getNameAndCountry() {
		return nameAndCountry;
	}

	public void setNameAndCountry(String nameAndCountry) {
		this.nameAndCountry = nameAndCountry;
	}

}

/*
 * Plain holder of five values, four strings and one Long key, with matching getters and setters
 * and no logic.
 */
package com.evvirio.elcms.health.model.view;

public class BuyMedicinePaperChecked {
	
	private String memCardNo;
	private String name;
	private String papersname;
	/**
	 * A Long wrapper rather than a primitive, so it reads as null until a key is set.
	 */
	private Long pkBuyMedicinePaer;
	private String number;
	
	
	public String getMemCardNo() {
		return memCardNo;
	}
	public void setMemCardNo(String memCardNo) {
		this.memCardNo = memCardNo;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPapersname() {
		return papersname;
	}
	public void setPapersname(String papersname) {
		this.papersname = papersname;
	}
	public Long getPkBuyMedicinePaer() {
		return pkBuyMedicinePaer;
	}
	public void setPkBuyMedicinePaer(Long pkBuyMedicinePaer) {
		this.pkBuyMedicinePaer = pkBuyMedicinePaer;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}

	
	
	
}

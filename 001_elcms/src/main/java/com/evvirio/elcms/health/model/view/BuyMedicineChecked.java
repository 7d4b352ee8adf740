/*
 * A plain holder with no mapping and no logic; all numbers are boxed, so a field that is never
 * filled stays null rather than zero.
 */
package com.evvirio.elcms.health.model.view;

/**
 * Flat row of a bought medicine item awaiting its actual quantity: member card number and name,
 * medicine name and specification, quantities and the item's key.
 */
public class BuyMedicineChecked {

	private String memCardNo;
	private String name;
	private String medicinename;
	private String specification;
	/**
	 * Quantity and actualQuantity are separate so the two can differ; nothing here keeps them in
	 * step or rejects a negative value.
	 */
	private Integer quantity;
	private Integer actualQuantity;
	/**
	 * The item's key is the only key among these fields; the member and medicine fields carry only
	 * names and text.
	 */
	private Long pkBuyMedicineItem;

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
	public String getMedicinename() {
		return medicinename;
	}
	public void setMedicinename(String medicinename) {
		this.medicinename = medicinename;
	}
	public String getSpecification() {
		return specification;
	}
	public void setSpecification(String specification) {
		this.specification = specification;
	}
	public Integer getQuantity() {
		return quantity;
	}
	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}
	public Integer getActualQuantity() {
		return actualQuantity;
	}
	public void setActualQuantity(Integer actualQuantity) {
		this.actualQuantity = actualQuantity;
	}
	public Long getPkBuyMedicineItem() {
		return pkBuyMedicineItem;
	}
	public void setPkBuyMedicineItem(Long pkBuyMedicineItem) {
		this.pkBuyMedicineItem = pkBuyMedicineItem;
	}
}

/*
 * Holds one value of an energy charge report: a building, an energy fee catalog, a cash category
 * and an amount. CashType gives each category a display label and is written to JSON through
 * EnumSerializer. Building serves as a grouping key, with equals and hashCode over its key and
 * name.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.charge.model.ChargeFeeType;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Objects;

public class EnergySourceReport {
	private Building building;
	private ChargeFeeType.Catalog energyType;
	private CashType cashType;
	/**
	 * A Float wrapper, so the amount is null until set.
	 */
	private Float money;
	
	/**
	 * Each constant has a fixed label that getDisplay returns. JSON output goes through
	 * EnumSerializer instead of the default constant name.
	 */
	@JsonSerialize(using=EnumSerializer.class)
	public enum CashType{
		ToCharge("应收金额"),
		Charged("已收金额"),
		UnCharge("未收金额"),
		ApartmentPay("公寓支付"),
		Difference("公寓支付差额");
		
		private String display;
		CashType(String display){
			this.display=display;
		}
		public String getDisplay(){
			return this.display;
		}
	}
	


	public Building getBuilding() {
		return building;
	}



	public void setBuilding(Building building) {
		this.building = building;
	}

	public ChargeFeeType.Catalog getEnergyType() {
		return energyType;
	}




	public void setEnergyType(ChargeFeeType.Catalog energyType) {
		this.energyType = energyType;
	}




	public CashType getCashType() {
		return cashType;
	}




	public void setCashType(CashType cashType) {
		this.cashType = cashType;
	}




	public Float getMoney() {
		return money;
	}




	public void setMoney(Float money) {
		this.money = money;
	}

	/**
	 * Both hashCode and equals use name and pkBuilding. Changing either through the setters while
	 * the instance is a key in a HashMap or HashSet leaves it in the wrong bucket.
	 */
	public static class Building{
		private Long pkBuilding;
		private String name;
		
		public Building(Long pkBuilding,String name){
			this.pkBuilding=pkBuilding;
			this.name=name;
		}
		public Long getPkBuilding() {
			return pkBuilding;
		}

		public void setPkBuilding(Long pkBuilding) {
			this.pkBuilding = pkBuilding;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Equal when both name and pkBuilding match. A null name or pkBuilding on the other object
		 * throws a NullPointerException. hashCode is derived from the same two fields, so equal
		 * buildings land in the same hash bucket of a HashMap or HashSet.
		 */
		public int hashCode(){
			return Objects.hash(name, pkBuilding);
		}

		public boolean equals(Object obj){
			if(obj==null){
				return false;
			}
			if(this==obj){
				return true;
			}
			
			if (obj instanceof Building){
				Building building=(Building)obj;
				// The fields of the other object are the ones dereferenced, so a null name or
				// pkBuilding on this instance only makes the result false.
				return building.name.equals(this.name)&&building.pkBuilding.equals(this.pkBuilding);
			}else{
				return false;
			}
			
		}
	}
}

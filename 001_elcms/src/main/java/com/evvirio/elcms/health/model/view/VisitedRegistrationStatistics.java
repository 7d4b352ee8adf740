/*
 * Holds visit statistics at two levels. The outer class keeps a Building, year and month strings,
 * and counts and amounts; the nested MemberPatientRegistration keeps the same kind of amounts for
 * one PatientRegistration. Numeric fields start at zero rather than null, so they can be unboxed
 * and added to at once, and nothing here computes count or sum from the other amounts.
 */
package com.evvirio.elcms.health.model.view;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.health.model.PatientRegistration;

public class VisitedRegistrationStatistics {
	
	private Building building;
	/**
	 * Year and month are kept as strings, so comparing them sorts lexically: "10" orders before
	 * "9" unless the values are padded.
	 */
	private String year;
	private String month;
	private Integer memberNumber=0;// 就诊人数
	private Integer visitCount = 0;// 就诊次数
	/**
	 * The boxed Doubles start at 0d, but a setter passed null puts null back, after which
	 * arithmetic such as getCarFare() + 1 throws NullPointerException on unboxing.
	 */
	private Double giftAllowance = 0d;// 结算金额
	private Double carFare = 0d;// 陪诊费
	private Double count = 0d;// 合计
	
	
	public Building getBuilding() {
		return building;
	}
	public void setBuilding(Building building) {
		this.building = building;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public Integer getMemberNumber() {
		return memberNumber;
	}
	public void setMemberNumber(Integer memberNumber) {
		this.memberNumber = memberNumber;
	}
	public Integer getVisitCount() {
		return visitCount;
	}
	public void setVisitCount(Integer visitCount) {
		this.visitCount = visitCount;
	}
	public Double getGiftAllowance() {
		return giftAllowance;
	}
	public void setGiftAllowance(Double giftAllowance) {
		this.giftAllowance = giftAllowance;
	}
	public Double getCarFare() {
		return carFare;
	}
	public void setCarFare(Double carFare) {
		this.carFare = carFare;
	}
	public Double getCount() {
		return count;
	}
	public void setCount(Double count) {
		this.count = count;
	}
	/**
	 * Static nested class, so it needs no outer instance: new
	 * VisitedRegistrationStatistics.MemberPatientRegistration() works on its own.
	 */
	public static class MemberPatientRegistration {
		private PatientRegistration patientRegistration;
		private Integer memberVisit = 0;// 就诊人数
		private Double giftAllowance = 0d;// 结算金额
		private Double carFare = 0d;// 陪诊费
		/**
		 * Set independently; no method adds giftAllowance and carFare into it, so with 20.0 and
		 * 5.0 stored, sum stays 0.0 until setSum is called.
		 */
		private Double sum = 0d;// 合计
		
		public PatientRegistration getPatientRegistration() {
			return patientRegistration;
		}
		public void setPatientRegistration(PatientRegistration patientRegistration) {
			this.patientRegistration = patientRegistration;
		}
		public Integer getMemberVisit() {
			return memberVisit;
		}
		public void setMemberVisit(Integer memberVisit) {
			this.memberVisit = memberVisit;
		}
		public Double getGiftAllowance() {
			return giftAllowance;
		}
		public void setGiftAllowance(Double giftAllowance) {
			this.giftAllowance = giftAllowance;
		}
		public Double getCarFare() {
			return carFare;
		}
		public void setCarFare(Double carFare) {
			this.carFare = carFare;
		}
		public Double getSum() {
			return sum;
		}
		public void setSum(Double sum) {
			this.sum = sum;
		}

		
	}
}

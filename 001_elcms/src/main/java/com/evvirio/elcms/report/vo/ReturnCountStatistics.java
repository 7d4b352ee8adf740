/*
 * Holds one report row about a customer: the name, two phone strings, a communicate count, the
 * date of the latest communicate as text, and a Customer.Intention value. The row is filled
 * through the six-argument constructor or the setters.
 */
package com.evvirio.elcms.report.vo;

import com.evvirio.elcms.sale.model.Customer;

public class ReturnCountStatistics {
	
	//客户名称
	private String name;
	
	//手机号
	private String mobilePhone;
	
	//电话
	private String phoneNumber;
		
	//回访次数
	private Integer communicateCount;
	
	//最后一次回访时间
	private String communicateDate;
	
		//意向等级
		private Customer.Intention intention;
	

	public String getPhoneNumber() {
			return phoneNumber;
		}

		public void setPhoneNumber(String phoneNumber) {
			this.phoneNumber = phoneNumber;
		}

		public Customer.Intention getIntention() {
		return intention;
	}

	public void setIntention(Customer.Intention intention) {
		this.intention = intention;
	}

	/**
	 * Leaves every field null.
	 */
	public ReturnCountStatistics() {
		super();
	}

	

	/**
	 * Arguments are taken in the order name, mobilePhone, phoneNumber, count, date, intention.
	 * mobilePhone and phoneNumber share a type, so swapping them still compiles.
	 */
	public ReturnCountStatistics(String name, String mobilePhone,
			String phoneNumber, Integer communicateCount,
			String communicateDate, Customer.Intention intention) {
		super();
		this.name = name;
		this.mobilePhone = mobilePhone;
		this.phoneNumber = phoneNumber;
		this.communicateCount = communicateCount;
		this.communicateDate = communicateDate;
		this.intention = intention;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}


	public Integer getCommunicateCount() {
		return communicateCount;
	}

	public void setCommunicateCount(Integer communicateCount) {
		this.communicateCount = communicateCount;
	}

	/**
	 * communicateDate is plain text, so its format is whatever the caller supplied; nothing here
	 * parses it.
	 */
	public String getCommunicateDate() {
		return communicateDate;
	}

	public void setCommunicateDate(String communicateDate) {
		this.communicateDate = communicateDate;
	}
	
}

/*
 * Gathers, for one salesperson and one customer, the contact records the salesperson created and
 * the latest visit and return-visit dates. It has no table mapping and computes nothing: the dates
 * and the list are set by whoever builds it.
 */
package com.evvirio.elcms.sale.model.view;

import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.Customer;

import java.util.Date;
import java.util.List;

/**
 * 销售人员的客户联系汇总：一个销售人员对一个客户的全部联系记录及最近拜访、回访日期。Not an entity.
 */
public class SalersContactRecord {

	/** 销售人员（联系记录创建人） */
	private User creator;

	/** 客户 */
	private Customer customer;

	/** 最近拜访日期 */
	private Date lastVisitDate;

	/** 最近回访日期 */
	private Date lastReturnDate;

	/** 联系记录 */
	private List<ContactRecord> contactRecords;

	public User getCreator() {
		return creator;
	}

	public void setCreator(User creator) {
		this.creator = creator;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	/**
	 * Null until a caller sets it, for example when no visit has been recorded.
	 */
	public Date getLastVisitDate() {
		return lastVisitDate;
	}

	public void setLastVisitDate(Date lastVisitDate) {
		this.lastVisitDate = lastVisitDate;
	}

	public Date getLastReturnDate() {
		return lastReturnDate;
	}

	public void setLastReturnDate(Date lastReturnDate) {
		this.lastReturnDate = lastReturnDate;
	}

	public List<ContactRecord> getContactRecords() {
		return contactRecords;
	}

	/**
	 * Keeps the given list itself; the two dates are not checked against the records in it.
	 */
	public void setContactRecords(List<ContactRecord> contactRecords) {
		this.contactRecords = contactRecords;
	}
}

/*
 * Commission summary for one salesperson. It holds the seller's SalesTarget, a target sales
 * figure, actual sales, available and deducted commission, raised money and the detail rows behind
 * them. The totals are stored as set and are not computed from salesCommissionDetils, so callers
 * must keep them in step with the list.
 */
package com.evvirio.elcms.sale.model.view;

import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.sale.model.SalesTarget;

import java.util.List;

/**
 * 销售提成汇总视图
 * 
 */
public class SalesCommissionView {
	
	// 销售人员
	private User salesUser;
	// 目标值
	private SalesTarget salesTarget;
	// 目标销售值
	private Double targetSales;
	// 实际销售值
	private Double realSales;
	// 可用提成
	private Double availableCommission;
	// 扣除佣金
	private Double deductingCommission;
	// 集中筹款
	private Double raisedMoney;

	// 实际销售明细
	private List<SalesCommissionDetilView> salesCommissionDetils;

	public User getSalesUser() {
		return salesUser;
	}

	public Double getAvailableCommission() {
		return availableCommission;
	}

	public void setAvailableCommission(Double availableCommission) {
		this.availableCommission = availableCommission;
	}

	public void setSalesUser(User salesUser) {
		this.salesUser = salesUser;
	}

	public SalesTarget getSalesTarget() {
		return salesTarget;
	}

	public void setSalesTarget(SalesTarget salesTarget) {
		this.salesTarget = salesTarget;
	}

	/**
	 * The target amount is a separate field. Nothing here picks a month or the year from
	 * salesTarget to produce it.
	 */
	public Double getTargetSales() {
		return targetSales;
	}

	public void setTargetSales(Double targetSales) {
		this.targetSales = targetSales;
	}

	public Double getRealSales() {
		return realSales;
	}

	public void setRealSales(Double realSales) {
		this.realSales = realSales;
	}

	public Double getDeductingCommission() {
		return deductingCommission;
	}

	public void setDeductingCommission(Double deductingCommission) {
		this.deductingCommission = deductingCommission;
	}

	public Double getRaisedMoney() {
		return raisedMoney;
	}

	public void setRaisedMoney(Double raisedMoney) {
		this.raisedMoney = raisedMoney;
	}

	/**
	 * Returned as stored, so it is null until setSalesCommissionDetils is called.
	 */
	public List<SalesCommissionDetilView> getSalesCommissionDetils() {
		return salesCommissionDetils;
	}

	public void setSalesCommissionDetils(
			List<SalesCommissionDetilView> salesCommissionDetils) {
		this.salesCommissionDetils = salesCommissionDetils;
	}

}

package com.evvirio.elcms.report.vo;

/**
 * 会员卡收费回款月度统计: one month, one section (应收/收款/到账/开票/退款总额) and one classification (份数 or 金额).
 */
public class CardFeeMonthStatistics {

	// 月份 (1月..12月, 合计)
	private String month;
	// 统计项
	private String status;
	// 份数/金额
	private String classification;
	// 值
	private String des;

	/**
	 * Text labels, so sorting them as strings puts 10月 before 2月.
	 */
	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getClassification() {
		return classification;
	}

	public void setClassification(String classification) {
		this.classification = classification;
	}

	/**
	 * Kept as text so that 份数 and 金额 share one field. Parse it before summing.
	 */
	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
}

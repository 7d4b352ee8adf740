package com.evvirio.elcms.report.vo;

/**
 * 试住意向统计: number of try-live sale registrations of one batch and card type with one intention.
 */
public class TryLiveIntention {

	// 批次
	private String batchcode;
	// 会籍卡类型
	private String name;
	// 意向
	private String intention;
	// 数量
	private Integer count;

	public String getBatchcode() {
		return batchcode;
	}

	public void setBatchcode(String batchcode) {
		this.batchcode = batchcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIntention() {
		return intention;
	}

	public void setIntention(String intention) {
		this.intention = intention;
	}

	/**
	 * One row per batch, card type and intention. count is Integer, so null means unset rather
	 * than zero.
	 */
	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}

package com.evvirio.elcms.report.vo;

/**
 * 紧急求助汇总: number of SOS calls of one alarm type (or sos type) in one flow status, split by the
 * need of a hospital.
 */
public class SosSummary {

	// 分类 (求助类型/求助方式)
	private String classify;
	// 求助类型
	private AlarmType type;
	// 状态
	private Status flowStatus;
	// 是否就医
	private Hospitalize hospitalize;
	// 数量
	private Integer count;

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	/**
	 * type holds either an alarm type or a sos type. classify tells which of the two the row
	 * carries.
	 */
	public AlarmType getType() {
		return type;
	}

	public void setType(AlarmType type) {
		this.type = type;
	}

	public Status getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(Status flowStatus) {
		this.flowStatus = flowStatus;
	}

	public Hospitalize getHospitalize() {
		return hospitalize;
	}

	public void setHospitalize(Hospitalize hospitalize) {
		this.hospitalize = hospitalize;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	/**
	 * Alarm type or sos type of a row: constant name and display text; key sum marks the total.
	 */
	public static class AlarmType {
		private String key;
		private String value;

		/**
		 * Match rows on key and show value. Only the key, sum, marks the total row.
		 */
		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Flow status of a row: constant name and display text.
	 */
	public static class Status {
		private String key;
		private String value;

		/**
		 * key is the constant name, and value is only the text shown to users.
		 */
		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Hospital need of a row: key true or false and display text.
	 */
	public static class Hospitalize {
		private String key;
		private String value;

		/**
		 * key is a String, so it is compared with the text true or false, not as a Boolean.
		 */
		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}

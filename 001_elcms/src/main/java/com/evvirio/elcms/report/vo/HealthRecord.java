package com.evvirio.elcms.report.vo;

import java.util.Date;

/**
 * 健康日志: one health record (daily record, disease history, hospitalization, medication...) of a
 * member.
 */
public class HealthRecord implements Comparable<HealthRecord> {

	// 日期
	private Date date;
	// 会员姓名
	private String name;
	// 房间号
	private String number;
	// 记录类型
	private String type;
	// 内容
	private String description;
	// 记录时间
	private Date recordDate;
	// 记录人
	private String recorder;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public String getRecorder() {
		return recorder;
	}

	public void setRecorder(String recorder) {
		this.recorder = recorder;
	}

	/**
	 * Natural order: newest date first; records without a date come last.
	 */
	@Override
	public int compareTo(HealthRecord o) {
		// A zero result for equal dates means a TreeSet or TreeMap on this order keeps one record
		// per date.
		if (date == null) {
			return o.date == null ? 0 : 1;
		}
		// Other undated, this dated: this comes first, which keeps undated records at the end.
		if (o.date == null) {
			return -1;
		}
		// Putting o before this reverses the natural Date order, giving newest first.
		return o.date.compareTo(date);
	}
}

/*
 * Records one green-channel service given to a member on a date, with the user who entered it, in
 * health_greenchannelrecord. The class has no search annotations, so records are read through
 * ordinary queries. The member and recorder links are lazy and load on first access inside an open
 * session. The version column makes a save based on an outdated copy fail instead of silently
 * overwriting the newer row.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 绿色通道服务记录
 */
@Entity
@Table(name = "health_greenchannelrecord")
public class GreenChannelRecord extends BaseModel {

	private static final long serialVersionUID = 8012375590448226310L;

	/**
	 * Generated on first insert; a null key means the record has not been saved yet.
	 */
	@Id
	@GeneratedValue
	private Long pkGreenChannelRecord;

	/**
	 * Queries may filter by building through member.memberSigning.room.building.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * 服务日期；查询条件可带 dateEnd 取区间
	 */
	@Column
	@Between
	private Date date;

	/**
	 * 登记人，保存时取当前用户
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User recorder;

	/**
	 * Hibernate raises this value on each update.
	 */
	@Version
	private Integer version;

	public Long getPkGreenChannelRecord() {
		return pkGreenChannelRecord;
	}

	public void setPkGreenChannelRecord(Long pkGreenChannelRecord) {
		this.pkGreenChannelRecord = pkGreenChannelRecord;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public User getRecorder() {
		return recorder;
	}

	public void setRecorder(User recorder) {
		this.recorder = recorder;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

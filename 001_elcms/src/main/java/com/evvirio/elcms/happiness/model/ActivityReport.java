/*
 * Stores one activity report in hpy_activityreport. Each report links lazily to an activity and a
 * member, and holds two dates, a free-text description and the user who recorded it. The class has
 * its own Hibernate Search index keyed by pkActivityReport, which holds the description, the date
 * and the member's indexed fields. The version column gives optimistic locking, so saving a copy
 * that was loaded before someone else's update fails instead of overwriting that update.
 */
package com.evvirio.elcms.happiness.model;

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

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 快乐活动报告: a report on an activity or on a member's happiness (type happinessmember),
 * read with the member's daily records by HappinessRecordDaoHibernate.
 */
@Entity
@Table(name = "hpy_activityreport")
@Indexed
public class ActivityReport extends BaseModel {
	private static final long serialVersionUID = 6613897984260783614L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkActivityReport;

	/**
	 * Lazy, so the activity is fetched only when it is first read. Reading it after the Hibernate
	 * session has closed raises a lazy initialization error instead of returning data.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkActivity")
	private Activity activity;

	/**
	 * The member's own indexed fields are copied into this report's index document under the
	 * member prefix, so a full-text search on member data finds the report.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@IndexedEmbedded
	private Member member;

	/**
	 * Report kind; happinessmember marks a report about one member.
	 */
	@Column(length = 30)
	private String type;

	/**
	 * Indexed for full-text search. Like recordDate, it carries the Between marker from the DAO
	 * annotation package, which marks it for range conditions.
	 */
	@Column
	@Field
	@Between
	private Date date;

	@Column
	@Between
	private Date recordDate;

	@Column(length = 1023)
	@Field
	private String description;

	/**
	 * Recording user, set to the current user on save when missing.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User create;

	/**
	 * Hibernate raises this value on every update and rejects an update whose value is older than
	 * the stored one.
	 */
	@Version
	private Integer version;

	public Long getPkActivityReport() {
		return pkActivityReport;
	}

	public void setPkActivityReport(Long pkActivityReport) {
		this.pkActivityReport = pkActivityReport;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Date getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(Date recordDate) {
		this.recordDate = recordDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public User getCreate() {
		return create;
	}

	public void setCreate(User create) {
		this.create = create;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

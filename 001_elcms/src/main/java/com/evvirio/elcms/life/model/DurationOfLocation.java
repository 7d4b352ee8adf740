/*
 * Stores one accumulated stay per member, day, area and area index, with its total time and its
 * count of entries, and guards edits with a version counter. clone gives a field-by-field copy
 * that also carries the key and the version.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 区域停留时长：per member, day, area and area index, the seconds spent there (duration) and the
 * number of entries (times). DurationOfLocationService adds increments to the day's row.
 */
@Entity
@Table(name = "life_durationoflocation")
public class DurationOfLocation extends BaseModel implements Cloneable {
	private static final long serialVersionUID = -2261845807781365460L;

	@Id
	@GeneratedValue
	private Long pkDurationOfLocation;

	/**
	 * Loaded lazily through the pkMember foreign key, so reading it outside an open Hibernate
	 * session fails.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;

	/**
	 * The day (truncated to midnight); a range is given with dateEnd.
	 */
	@Column
	@Between
	private Date date;

	/**
	 * Stored as the constant name in a 20-character column, so renaming a Location constant leaves
	 * existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(length = 20)
	@In
	private Location location;

	/**
	 * Boxed, so a row can be stored without an index; a row with a null index does not match one
	 * with index 0.
	 */
	@Column
	private Integer locationIndex;

	/**
	 * Seconds.
	 */
	@Column
	private Long duration;

	/**
	 * Both this and duration are boxed, so a new row starts at null rather than zero, and adding
	 * to either one needs a null check first to avoid an unboxing error.
	 */
	@Column
	private Integer times;

	/**
	 * Hibernate increments this on update; if two writers add to the same day's row at once, the
	 * later update fails instead of losing an increment.
	 */
	@Version
	private Integer version;

	/**
	 * Shallow copy; the member is shared.
	 */
	@Override
	public DurationOfLocation clone() {
		// Object.clone cannot throw here because the class implements Cloneable; the catch only
		// satisfies the checked exception by wrapping it in AppException.
		try {
			return (DurationOfLocation) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AppException(e);
		}
	}

	public Long getPkDurationOfLocation() {
		return pkDurationOfLocation;
	}

	public void setPkDurationOfLocation(Long pkDurationOfLocation) {
		this.pkDurationOfLocation = pkDurationOfLocation;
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

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Integer getLocationIndex() {
		return locationIndex;
	}

	public void setLocationIndex(Integer locationIndex) {
		this.locationIndex = locationIndex;
	}

	public Long getDuration() {
		return duration;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

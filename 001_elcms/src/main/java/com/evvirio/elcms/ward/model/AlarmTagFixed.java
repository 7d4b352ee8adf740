/*
 * Maps a tag identifier to a fixed Place as a JPA entity stored in emergentalarm_tag_fixed and
 * indexed by Hibernate Search, with plain accessors and no logic of its own.
 */
package com.evvirio.elcms.ward.model;

import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "emergentalarm_tag_fixed")
@Indexed
public class AlarmTagFixed extends BaseModel {

	private static final long serialVersionUID = 7060920180480428871L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkAlarmTagFixed;

	@Column
	private String tagID;

	/**
	 * Loaded lazily through the pkPlace foreign key; depth 1 indexes the Place's own fields but
	 * none of its associations.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkPlace")
	@IndexedEmbedded(depth = 1)
	private Place place;

	public Long getPkAlarmTagFixed() {
		return pkAlarmTagFixed;
	}

	public void setPkAlarmTagFixed(Long pkAlarmTagFixed) {
		this.pkAlarmTagFixed = pkAlarmTagFixed;
	}

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public Place getPlace() {
		return place;
	}

	public void setPlace(Place place) {
		this.place = place;
	}

}

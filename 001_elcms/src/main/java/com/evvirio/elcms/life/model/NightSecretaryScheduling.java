/*
 * Plans one night-duty date: a unique workDate, the set of users on duty that day, a description
 * and a version number. Users can appear in many schedules and a schedule can hold many users.
 * This side owns the association and writes it to the join table
 * life_nightsecretary_nightsecretaryscheduling.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "life_nightsecretaryscheduling")
public class NightSecretaryScheduling extends BaseModel {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Long pkNightSecretaryScheduling;
	/**
	 * Each member of the set is a join-table row pairing pkNightSecretaryScheduling with
	 * pkNightSecretary. Changing the set changes those rows when the session flushes.
	 */
	@ManyToMany
	@JoinTable(name = "life_nightsecretary_nightsecretaryscheduling", joinColumns = { @JoinColumn(name = "pkNightSecretaryScheduling") }, inverseJoinColumns = { @JoinColumn(name = "pkNightSecretary") })
	@IndexedEmbedded
	private Set<User> nightSecretary;
	/**
	 * The unique constraint allows only one schedule row per stored workDate value, so inserting a
	 * second schedule with the same value fails.
	 */
	@Column(unique = true)
	@Between
	private java.util.Date workDate;
	@Column
	private Integer version;
	/**
	 * Up to 1023 characters.
	 */
	@Column(length = 1023)
	private String description;

	/**
	 * JPA needs a no-argument constructor to build instances when it loads rows.
	 */
	public NightSecretaryScheduling() {

	}

	public Long getPkNightSecretaryScheduling() {
		return pkNightSecretaryScheduling;
	}

	public void setPkNightSecretaryScheduling(Long pkNightSecretaryScheduling) {
		this.pkNightSecretaryScheduling = pkNightSecretaryScheduling;
	}

	public Set<User> getNightSecretary() {
		return nightSecretary;
	}

	public void setNightSecretary(Set<User> nightSecretary) {
		this.nightSecretary = nightSecretary;
	}

	public java.util.Date getWorkDate() {
		return workDate;
	}

	public void setWorkDate(java.util.Date workDate) {
		this.workDate = workDate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}

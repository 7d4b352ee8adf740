/*
 * Maps one building to two sets of Director rows and indexes them together for search. Both sets
 * are unidirectional one-to-many links whose foreign keys sit in the Director table under separate
 * columns. Both cascade every operation and delete orphans. A version column guards against
 * concurrent edits.
 */
package com.evvirio.elcms.member.model;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.core.model.BaseModel;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "mem_buildingdirectors")
@Indexed
public class BuildingDirectors extends BaseModel {
	private static final long serialVersionUID = -3497322650565302718L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkBuildingDirectors;

	/**
	 * This is a lazy one-to-one whose pkBuilding foreign key lives in this entity's table. The
	 * building's indexed fields are embedded in this search document.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkBuilding")
	@IndexedEmbedded
	private Building building;

	/**
	 * Removing a Director from this set deletes its row at flush. On a managed instance, change
	 * the loaded set in place, because Hibernate rejects replacing an orphan-removal collection
	 * with a new set.
	 */
	@OneToMany(cascade = {CascadeType.ALL}, orphanRemoval = true)
	@JoinColumn(name = "pkDirectors")
	@IndexedEmbedded
	private Set<Director> directors;
	
	/**
	 * It follows the same cascade and orphan rules as directors, but is joined through the
	 * pkDirectorRelation column, so a Director row reaches this set only through that column.
	 */
	@OneToMany(cascade = {CascadeType.ALL}, orphanRemoval = true)
	@JoinColumn(name = "pkDirectorRelation")
	@IndexedEmbedded
	private Set<Director> directorRelations;
	
	/**
	 * Hibernate increments this on each update and checks it in the update, so a stale copy fails
	 * instead of overwriting a newer edit.
	 */
	@Version
	private Integer version;

	public Long getPkBuildingDirectors() {
		return pkBuildingDirectors;
	}

	public void setPkBuildingDirectors(Long pkBuildingDirectors) {
		this.pkBuildingDirectors = pkBuildingDirectors;
	}

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public Set<Director> getDirectors() {
		return directors;
	}

	public void setDirectors(Set<Director> directors) {
		this.directors = directors;
	}

	public Set<Director> getDirectorRelations() {
		return directorRelations;
	}

	public void setDirectorRelations(Set<Director> directorRelations) {
		this.directorRelations = directorRelations;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}

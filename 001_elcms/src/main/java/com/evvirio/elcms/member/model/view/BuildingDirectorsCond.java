/*
 * BuildingDirectors extended with two separate Director lists, so one object can carry the
 * inherited fields together with associated directors. The setters store the caller's list
 * reference as given, so caller and object share one list.
 */
package com.evvirio.elcms.member.model.view;

import com.evvirio.elcms.member.model.BuildingDirectors;
import com.evvirio.elcms.member.model.Director;

import java.util.List;

/**
 * com.evvirio.elcms.member.model.BuildingDirectors.java
 */
public class BuildingDirectorsCond  extends BuildingDirectors{

	
	/**
	 * Fixed serialization version; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 2846192000094383026L;
	
	/**
	 * Stays null until setDirectorlist is called.
	 */
	private List<Director>  directorlist;
	
	/**
	 * Kept apart from directorlist; nothing here links or merges the two lists.
	 */
	private List<Director>  directorRelationslist;
	
	public List<Director> getDirectorlist() {
		return directorlist;
	}
	public void setDirectorlist(List<Director> directorlist) {
		this.directorlist = directorlist;
	}
	public List<Director> getDirectorRelationslist() {
		return directorRelationslist;
	}
	public void setDirectorRelationslist(List<Director> directorRelationslist) {
		this.directorRelationslist = directorRelationslist;
	}
	
	
}

/*
 * Plain holder for one door display, built around two members, importMember and otherMember. Each
 * is a LocationMemberAreaInOut record paired with an int age. A concern reason and a list of
 * concern locations sit alongside importMember, and a list of in/out records sits alongside
 * otherMember. Callers set every field; nothing here derives the ages or ties the lists to the
 * members.
 */
package com.evvirio.elcms.community.model.view;

import com.evvirio.elcms.location.model.LocationMemberAreaInOut;
import com.evvirio.elcms.location.model.view.MemberConcernLocationView;

import java.util.List;

public class DoorManDisplayScreen {
	private LocationMemberAreaInOut importMember;
	/**
	 * Plain int, so an age never set reads 0 rather than null; the same holds for otherMemberAge.
	 */
	private int importMemberAge;
	private String memberConcernReason;
	/**
	 * List of MemberConcernLocationView, null until set and stored as given.
	 */
	private List<MemberConcernLocationView> memberConcernLocation;
	private LocationMemberAreaInOut otherMember;
	private int otherMemberAge;
	private List<LocationMemberAreaInOut> otherMemberInOuts;
	
	public String getMemberConcernReason() {
		return memberConcernReason;
	}
	public void setMemberConcernReason(String memberConcernReason) {
		this.memberConcernReason = memberConcernReason;
	}
	public LocationMemberAreaInOut getImportMember() {
		return importMember;
	}
	public void setImportMember(LocationMemberAreaInOut importMember) {
		this.importMember = importMember;
	}
	public List<MemberConcernLocationView> getMemberConcernLocation() {
		return memberConcernLocation;
	}
	public void setMemberConcernLocation(
			List<MemberConcernLocationView> memberConcernLocation) {
		this.memberConcernLocation = memberConcernLocation;
	}
	public LocationMemberAreaInOut getOtherMember() {
		return otherMember;
	}
	public void setOtherMember(LocationMemberAreaInOut otherMember) {
		this.otherMember = otherMember;
	}
	public List<LocationMemberAreaInOut> getOtherMemberInOuts() {
		return otherMemberInOuts;
	}
	public void setOtherMemberInOuts(List<LocationMemberAreaInOut> otherMemberInOuts) {
		this.otherMemberInOuts = otherMemberInOuts;
	}
	public int getImportMemberAge() {
		return importMemberAge;
	}
	public void setImportMemberAge(int importMemberAge) {
		this.importMemberAge = importMemberAge;
	}
	public int getOtherMemberAge() {
		return otherMemberAge;
	}
	public void setOtherMemberAge(int otherMemberAge) {
		this.otherMemberAge = otherMemberAge;
	}
	
	
}

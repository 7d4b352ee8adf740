/*
 * Pairs a month label with an array of per-building counts. Each entry gives a month number, a
 * building key and name, and health, community and life counts. The constructor and setCounts keep
 * the array that was passed in, not a copy.
 */
package com.evvirio.elcms.report.vo;

public class MemberJournal {
	/**
	 * month and counts have no access modifier, so other classes in this package can read or
	 * replace them without going through the setters.
	 */
	String month;
	MemberJournalCount[] counts;
	
	public MemberJournal(String month, MemberJournalCount[] counts){
		this.month = month;
		this.counts = counts;
	}
	
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public MemberJournalCount[] getCounts() {
		return counts;
	}
	public void setCounts(MemberJournalCount[] counts) {
		this.counts = counts;
	}


	public static class MemberJournalCount {
		private int iMonth;
		private Long pkBuilding;
		private String buildingName;
		/**
		 * int counts start at 0, so an unset count reads as zero rather than null, unlike the Long
		 * pkBuilding.
		 */
		private int healthCount;
		private int communityCount;
		private int lifeCount;
		
		public String getBuildingName() {
			return buildingName;
		}
		public void setBuildingName(String buildingName) {
			this.buildingName = buildingName;
		}
		
		public int getHealthCount() {
			return healthCount;
		}
		public void setHealthCount(int healthCount) {
			this.healthCount = healthCount;
		}
		public int getCommunityCount() {
			return communityCount;
		}
		public void setCommunityCount(int communityCount) {
			this.communityCount = communityCount;
		}
		public int getLifeCount() {
			return lifeCount;
		}
		public void setLifeCount(int lifeCount) {
			this.lifeCount = lifeCount;
		}

		public Long getPkBuilding() {
			return pkBuilding;
		}
		public void setPkBuilding(Long pkBuilding) {
			this.pkBuilding = pkBuilding;
		}
		public int getiMonth() {
			return iMonth;
		}
		public void setiMonth(int iMonth) {
			this.iMonth = iMonth;
		}
	}
	

}

package com.evvirio.elcms.report.vo;

import java.util.Objects;

/**
 * 会员关注原因: number of concerned members of one building for one reason; key -1 marks a total.
 */
public class MemberConcernReport {

	// 楼栋
	private Building building;
	// 关注原因
	private Reason reasonType;
	// 人数
	private Integer number;

	/**
	 * Getters and setters keep no checks: any of the three fields may be null until set, and
	 * number is an Integer, so an unset count stays null rather than 0.
	 */
	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public Reason getReasonType() {
		return reasonType;
	}

	public void setReasonType(Reason reasonType) {
		this.reasonType = reasonType;
	}

	public Integer getNumber() {
		return number;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	/**
	 * Building of a cell: key and name of a cm_building row, or -1 and 合计.
	 */
	public static class Building {
		private Long pkBuilding;
		private String name;

		public Building(Long pkBuilding, String name) {
			this.pkBuilding = pkBuilding;
			this.name = name;
		}

		public Long getPkBuilding() {
			return pkBuilding;
		}

		public void setPkBuilding(Long pkBuilding) {
			this.pkBuilding = pkBuilding;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Equal when the keys are equal, so a value read from SQL matches the header value built
		 * from the entity (the cross report compares them with Objects.equals).
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			// instanceof is false for null, so equals(null) returns false.
			if (!(obj instanceof Building)) {
				return false;
			}
			// Only the key is compared. Two values with the same key but different names are
			// equal, and two null keys are equal too.
			return Objects.equals(pkBuilding, ((Building) obj).pkBuilding);
		}

		/**
		 * Hashes the key alone to stay consistent with equals, so Building values can serve as
		 * HashMap keys or HashSet members.
		 */
		@Override
		public int hashCode() {
			return Objects.hashCode(pkBuilding);
		}
	}

	/**
	 * Reason of a cell: key and name of a life_memberconcernreason row, or -1 and 合计.
	 */
	public static class Reason {
		private Long pkMemberConcernReason;
		private String name;

		public Reason(Long pkMemberConcernReason, String name) {
			this.pkMemberConcernReason = pkMemberConcernReason;
			this.name = name;
		}

		public Long getPkMemberConcernReason() {
			return pkMemberConcernReason;
		}

		public void setPkMemberConcernReason(Long pkMemberConcernReason) {
			this.pkMemberConcernReason = pkMemberConcernReason;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Equal when the keys are equal, so a value read from SQL matches the header value built
		 * from the entity (the cross report compares them with Objects.equals).
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof Reason)) {
				return false;
			}
			// Same rule as Building: the name plays no part, and two null keys compare equal.
			return Objects.equals(pkMemberConcernReason, ((Reason) obj).pkMemberConcernReason);
		}

		@Override
		public int hashCode() {
			// Key-only hash, matching equals, so Reason values can key hash maps.
			return Objects.hashCode(pkMemberConcernReason);
		}
	}
}

package com.evvirio.elcms.report.vo;

import java.util.Objects;

/**
 * 医保身份情况统计: number of members of one building with one medical insurance type; key -1 marks a
 * total.
 */
public class MedicalInsuranceStatistics {

	// 楼栋
	private Building building;
	// 医保类型
	private MedicalInsurance medicalType;
	// 人数
	private Integer count;

	/**
	 * Unlike the Building in AnnualFeeApportionStatistics, this one defines equals and marks
	 * totals with -1, not 0.
	 */
	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public MedicalInsurance getMedicalType() {
		return medicalType;
	}

	public void setMedicalType(MedicalInsurance medicalType) {
		this.medicalType = medicalType;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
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
			if (!(obj instanceof Building)) {
				return false;
			}
			// Name is ignored: the -1 合计 header matches any -1 row, and two null keys also match.
			return Objects.equals(pkBuilding, ((Building) obj).pkBuilding);
		}

		@Override
		public int hashCode() {
			// Uses the same key as equals, so a HashMap or HashSet keyed by building agrees with
			// Objects.equals.
			return Objects.hashCode(pkBuilding);
		}
	}

	/**
	 * Insurance type of a cell: key and name of a health_medicalinsurance row, or -1 and 合计.
	 */
	public static class MedicalInsurance {
		private Long pkMedicalInsurance;
		private String name;

		public MedicalInsurance(Long pkMedicalInsurance, String name) {
			this.pkMedicalInsurance = pkMedicalInsurance;
			this.name = name;
		}

		public Long getPkMedicalInsurance() {
			return pkMedicalInsurance;
		}

		public void setPkMedicalInsurance(Long pkMedicalInsurance) {
			this.pkMedicalInsurance = pkMedicalInsurance;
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
			if (!(obj instanceof MedicalInsurance)) {
				return false;
			}
			// Compares keys only, so a row read with a different name still lands under the
			// entity's header.
			return Objects.equals(pkMedicalInsurance, ((MedicalInsurance) obj).pkMedicalInsurance);
		}

		@Override
		public int hashCode() {
			// Consistent with equals. Changing pkMedicalInsurance after putting the object in a
			// hash set loses it there.
			return Objects.hashCode(pkMedicalInsurance);
		}
	}
}

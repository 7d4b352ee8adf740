/*
 * Maps a hospital as a JPA entity indexed by Hibernate Search, with a unique name, a short
 * description, a community-hospital flag and a grade. Each HospitalGrade constant carries a
 * display label and a DesignatedType tier, so a caller can go from a specific grade to its coarser
 * tier through getDesignatedType. The version field provides optimistic locking on updates.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;

@Entity
@Table(name = "health_hospital")
@Indexed
public class Hospital extends BaseModel {

	private static final long serialVersionUID = 3858032701967434511L;

	@Id
	@GeneratedValue
	private Long pkHospital;
	/**
	 * The generated schema puts a unique constraint on this column, so saving a second hospital
	 * with an existing name fails in the database. The column is sized to 30 characters.
	 */
	@Column(unique = true, length = 30)
	@Field
	private String name;
	@Column(length = 30)
	private String description;
	private Boolean isCommunityHospital;

	@Version
	private Integer version;
	
	/**
	 * Stored by constant name, such as UpperThirdClass, so renaming a grade constant makes
	 * existing rows fail to load.
	 */
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private HospitalGrade hospitalGrade;

	public Long getPkHospital() {
		return pkHospital;
	}
	
	public HospitalGrade getHospitalGrade() {
		return hospitalGrade;
	}

	public void setHospitalGrade(HospitalGrade hospitalGrade) {
		this.hospitalGrade = hospitalGrade;
	}

	public void setPkHospital(Long pkHospital) {
		this.pkHospital = pkHospital;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Boolean getIsCommunityHospital() {
		return isCommunityHospital;
	}

	public void setIsCommunityHospital(Boolean isCommunityHospital) {
		this.isCommunityHospital = isCommunityHospital;
	}

	/**
	 * Maps eleven grades onto four tiers. For example, MiddleSecondClass is built with
	 * DesignatedType.Second, so its getDesignatedType returns Second, and NoClass maps to
	 * DesignatedType.NoClass.
	 */
	@JsonSerialize(using = EnumSerializer.class)
	public static enum HospitalGrade {
		TopThirdClass("三级特等", DesignatedType.Third), UpperThirdClass("三级甲等", DesignatedType.Third),
		MiddleThirdClass("三级乙等", DesignatedType.Third), LowerThirdClass("三级丙等", DesignatedType.Third),
		UpperSecondClass("二级甲等", DesignatedType.Second), MiddleSecondClass("二级乙等", DesignatedType.Second),
		LowerSecondClass("二级丙等", DesignatedType.Second), UpperFirstClass("一级甲等", DesignatedType.First),
		MiddleFirstClass("一级乙等", DesignatedType.First), LowerFirstClass("一级丙等", DesignatedType.First),
		NoClass("无等级", DesignatedType.NoClass);

		/**
		 * The tier of a grade. HospitalGrade.NoClass and DesignatedType.NoClass share a name but
		 * are constants of different types.
		 */
		public static enum DesignatedType {
			First("一级"), Second("二级"), Third("三级"), NoClass("无等级");

			private String display;

			private DesignatedType(String display) {
				this.display = display;
			}

			public String getDisplay() {
				return display;
			}
		}

		/**
		 * Every constant passes a tier to the two-argument constructor, so this field is non-null
		 * once the enum loads, unless setDesignatedType is later called with null.
		 */
		private DesignatedType designatedType;

		public DesignatedType getDesignatedType() {
			return designatedType;
		}

		/**
		 * Enum constants are single shared instances, so a change made through these setters is
		 * seen by every reference to that constant in the JVM. The change is not persisted,
		 * because the column stores only the constant's name.
		 */
		public void setDesignatedType(DesignatedType designatedType) {
			this.designatedType = designatedType;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		private String display;

		private HospitalGrade(String display, DesignatedType designatedType) {
			this.display = display;
			this.designatedType = designatedType;
		}

		private HospitalGrade(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}
}

package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.Indexed;

/**
 * 体检数据类型：如血压、血糖，最多六个数值项（name1~name6）
 */
@Entity
@Table(name = "health_examdatatype")
@Indexed
public class HealthExamDataType extends BaseModel {

	private static final long serialVersionUID = -2958274651870324417L;

	@Id
	@GeneratedValue
	@DocumentId
	private Long pkHealthExamDataType;

	/**
	 * The type name is the only searchable field. The slot labels are not indexed.
	 */
	@Column(length = 30)
	@Field
	private String name;

	/**
	 * Labels of the value slots value1 to value6 of an exam record; a blank label means the slot is
	 * unused. name1 is always listed.
	 */
	@Column(length = 30)
	private String name1;

	@Column(length = 30)
	private String name2;

	@Column(length = 30)
	private String name3;

	@Column(length = 30)
	private String name4;

	@Column(length = 30)
	private String name5;

	/**
	 * There is no inputNumeric6. Slot 6 follows slot 5's flag, so changing inputNumeric5 also
	 * changes how value6 is compared.
	 */
	@Column(length = 30)
	private String name6;

	/**
	 * Whether value slot N holds a number, so range queries compare it as a decimal; value6 is
	 * queried with the flag of slot 5.
	 */
	@Column
	private Boolean inputNumeric1;

	/**
	 * Example: compared as text, "10" sorts before "9". Compared as decimals, 9 is below 10, so a
	 * 5 to 20 range matches both values only when the flag is set.
	 */
	@Column
	private Boolean inputNumeric2;

	@Column
	private Boolean inputNumeric3;

	@Column
	private Boolean inputNumeric4;

	/**
	 * Also decides how value6 is compared.
	 */
	@Column
	private Boolean inputNumeric5;

	/**
	 * Types shipped with the system (device data maps to them by key) are preset; types saved
	 * through the page are not.
	 */
	@Column
	private Boolean preset;

	/**
	 * Optimistic lock: saving an outdated type fails instead of overwriting a newer one.
	 */
	@Version
	private Integer version;

	public Long getPkHealthExamDataType() {
		return pkHealthExamDataType;
	}

	public void setPkHealthExamDataType(Long pkHealthExamDataType) {
		this.pkHealthExamDataType = pkHealthExamDataType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public String getName4() {
		return name4;
	}

	public void setName4(String name4) {
		this.name4 = name4;
	}

	public String getName5() {
		return name5;
	}

	public void setName5(String name5) {
		this.name5 = name5;
	}

	public String getName6() {
		return name6;
	}

	public void setName6(String name6) {
		this.name6 = name6;
	}

	public Boolean getInputNumeric1() {
		return inputNumeric1;
	}

	public void setInputNumeric1(Boolean inputNumeric1) {
		this.inputNumeric1 = inputNumeric1;
	}

	public Boolean getInputNumeric2() {
		return inputNumeric2;
	}

	public void setInputNumeric2(Boolean inputNumeric2) {
		this.inputNumeric2 = inputNumeric2;
	}

	public Boolean getInputNumeric3() {
		return inputNumeric3;
	}

	public void setInputNumeric3(Boolean inputNumeric3) {
		this.inputNumeric3 = inputNumeric3;
	}

	public Boolean getInputNumeric4() {
		return inputNumeric4;
	}

	public void setInputNumeric4(Boolean inputNumeric4) {
		this.inputNumeric4 = inputNumeric4;
	}

	public Boolean getInputNumeric5() {
		return inputNumeric5;
	}

	public void setInputNumeric5(Boolean inputNumeric5) {
		this.inputNumeric5 = inputNumeric5;
	}

	public Boolean getPreset() {
		return preset;
	}

	public void setPreset(Boolean preset) {
		this.preset = preset;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

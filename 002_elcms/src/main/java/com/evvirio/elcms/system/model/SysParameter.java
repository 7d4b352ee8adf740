/*
 * Stores system parameters in sm_sysparameter, keyed by a unique code. The value column holds text
 * only, and a second column records the Java type that text is meant to become; nothing in this
 * entity performs that conversion.
 */
package com.evvirio.elcms.system.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 系统参数：a value stored as text under a code, converted to valueType when read
 * (ISysParameter.getParameter), e.g. code "tryvisit_isphyexam", value "true", valueType
 * java.lang.Boolean.
 */
@Entity
@Table(name = "sm_sysparameter")
public class SysParameter extends BaseModel {

	private static final long serialVersionUID = 2201780736870716424L;

	@Id
	@GeneratedValue
	private Long pkSysParameter;

	/** 参数编码 */
	@Column(length = 100, nullable = false, unique = true)
	private String code;

	/** 参数值（文本） */
	@Column(length = 1024)
	private String value;

	/** 值的类型；stored as the class name, e.g. java.lang.Long */
	@Column(length = 255, nullable = false)
	private Class<?> valueType;

	/**
	 * Raised on each update for optimistic locking.
	 */
	@Version
	private Integer version;

	public Long getPkSysParameter() {
		return pkSysParameter;
	}

	public void setPkSysParameter(Long pkSysParameter) {
		this.pkSysParameter = pkSysParameter;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The code is unique, so inserting a second parameter with the same code fails at the
	 * database.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Hibernate keeps a Class field as its class name; the column is not null, so set it before
	 * saving.
	 */
	public Class<?> getValueType() {
		return valueType;
	}

	public void setValueType(Class<?> valueType) {
		this.valueType = valueType;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

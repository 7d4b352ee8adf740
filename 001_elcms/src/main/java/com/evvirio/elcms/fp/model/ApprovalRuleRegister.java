/*
 * Persists a registered approval rule in fp_approvalruleregister as four indexed strings (code,
 * name, parameter name and rule class), referenced by ApprovalDefineItem steps. Of the two
 * constructors, one fills only ruleClass and the other leaves every field null for Hibernate to
 * populate.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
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

@Entity
@Table(name = "fp_approvalruleregister")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = { @CriteriaEnhancer(impl = OrderCriteriaEnhancer.class) })
public class ApprovalRuleRegister extends BaseModel {
	private static final long serialVersionUID = 8260361754356556210L;
	@Id
	@DocumentId
	@GeneratedValue
	private Long pkApprovalRuleRegister;
	// 编码
	@Column
	@Field
	private String code;
	// 名称
	@Column
	@Field
	private String name;
	// 参数名
	@Column
	@Field
	private String paramName;
	// 类名
	@Column
	@Field
	private String ruleClass;
	// Optimistic lock column, incremented on each update.
	@Version
	private Integer version;

	// Leaves code, name, paramName and the id null, so saving the result stores a row with only
	// ruleClass filled.
	public ApprovalRuleRegister(String ruleClass) {
		this.ruleClass = ruleClass;
	}

	// JPA needs a no-argument constructor to build entities from rows; declaring the one-argument
	// constructor removed the implicit default, so this one must stay.
	public ApprovalRuleRegister() {
		super();

	}

	public Long getPkApprovalRuleRegister() {
		return pkApprovalRuleRegister;
	}

	public void setPkApprovalRuleRegister(Long pkApprovalRuleRegister) {
		this.pkApprovalRuleRegister = pkApprovalRuleRegister;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRuleClass() {
		return ruleClass;
	}

	public void setRuleClass(String ruleClass) {
		this.ruleClass = ruleClass;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}

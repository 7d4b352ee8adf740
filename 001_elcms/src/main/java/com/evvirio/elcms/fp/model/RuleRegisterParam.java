/*
 * A JPA entity for table fp_ruleregisterparam that stores a model name and a parameter string tied
 * to one ApprovalRuleRegister. Its key is generated on persist, so it stays null on a new instance
 * until it is saved. IRuleRegisterParamService provides the generic manager operations over it.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Version;

@Entity
@Table(name = "fp_ruleregisterparam")
public class RuleRegisterParam extends BaseModel{

    private static final long serialVersionUID = -5682181636481408035L;

    @Id
    @GeneratedValue
    private Long pkRuleRegisterParam;

    @Column
    private String modelName;

    /**
     * A lazy one-to-one through join column pkApprovalRuleRegister, so the foreign key lives in
     * this table and the register is loaded only when first accessed.
     */
    @OneToOne(fetch=FetchType.LAZY)
    @JoinColumn(name="pkApprovalRuleRegister")
    private ApprovalRuleRegister approvalRuleRegister;

    @Column
    private String param;


    /**
     * An optimistic-lock counter that the provider raises on each update, so an update made with a
     * stale version is rejected.
     */
    @Version
    private Integer version;


    public Long getPkRuleRegisterParam() {
        return pkRuleRegisterParam;
    }

    public void setPkRuleRegisterParam(Long pkRuleRegisterParam) {
        this.pkRuleRegisterParam = pkRuleRegisterParam;
    }


    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public ApprovalRuleRegister getApprovalRuleRegister() {
        return approvalRuleRegister;
    }

    public void setApprovalRuleRegister(ApprovalRuleRegister approvalRuleRegister) {
        this.approvalRuleRegister = approvalRuleRegister;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }
}

package com.evvirio.elcms.health.model;

import com.evvirio.elcms.core.model.BaseModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * 代购药品流程定义：流程中的一步，按 ranking 排序，封存的步骤不再生成流转记录
 */
@Entity
@Table(name = "health_buymedicineflowdefine")
public class BuyMedicineFlowDefine extends BaseModel {

	private static final long serialVersionUID = 7320942406902383724L;

	/**
	 * Spelled Flowde<b>F</b>ine to match the join column of the transfer log.
	 */
	@Id
	@GeneratedValue
	private Long pkBuyMedicineFlowdeFine;

	/**
	 * Name of the step shown in the flow.
	 */
	@Column(length = 30)
	private String name;

	/**
	 * Order of the step in the flow; queries sort on it ascending.
	 */
	@Column
	private Integer ranking;

	/**
	 * Sealed steps are left out when a new flow is started.
	 */
	@Column
	private Boolean sealed;

	/**
	 * Optimistic lock: saving an outdated step fails instead of overwriting a concurrent edit.
	 */
	@Version
	private Integer version;

	/**
	 * The accessors keep the FlowdeFine spelling, so bean property names still match the key
	 * field.
	 */
	public Long getPkBuyMedicineFlowdeFine() {
		return pkBuyMedicineFlowdeFine;
	}

	public void setPkBuyMedicineFlowdeFine(Long pkBuyMedicineFlowdeFine) {
		this.pkBuyMedicineFlowdeFine = pkBuyMedicineFlowdeFine;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Steps with equal ranking have no defined order between them.
	 */
	public Integer getRanking() {
		return ranking;
	}

	public void setRanking(Integer ranking) {
		this.ranking = ranking;
	}

	public Boolean getSealed() {
		return sealed;
	}

	public void setSealed(Boolean sealed) {
		this.sealed = sealed;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}
}

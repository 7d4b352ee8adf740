/*
 * Maps one step in a repair's history to prop_repair_detail: a claim, dispatch, finish,
 * confirmation or rejection. Each step holds the acting user, the maintainer, the expected, start
 * and finish dates and notes. This entity owns the pkRepair foreign key that Repair.repairDetails
 * reads. Each side embeds the other in its search document, and the depth limit on Repair's side
 * stops that loop. Queries default to ordering by createDate, newest first.
 */
package com.evvirio.elcms.property.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.DocumentId;
import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

/**
 * 报修
 * 
 * 
 */
@Entity
@Table(name = "prop_repair_detail")
@Indexed 
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "createDate:desc")})
public class RepairDetail extends BaseModel {
	private static final long serialVersionUID = -9134940712893923514L;

	// 报修Detail ID，
	@Id
	@GeneratedValue
	@DocumentId
	private Long pkRepairDetail;

	// 报修
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkRepair")
	@IndexedEmbedded
	private Repair repair;

	// 创建日期
	@Column
	@Between
	@Field
	private Date createDate;

	// 创建人
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User user;
	// 处理状态:：登记，已派工，完成。。。
	@Column
	@Enumerated(EnumType.STRING)
	@In
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private OperateType operateType;

	// 维修人员
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMaintainer")
	private Maintainer maintainer;

	// 期望推进时间
	@Column
	@Field
	private Date expectedDate;

	// The finish and start dates are indexed but not checked against each other. Nothing here
	// requires startDate to come before finishDate.
	@Column
	@Field
	private Date finishDate;

	@Column
	@Field
	private Date startDate;

	// 详细处理情况
	@Column(length = 1024)
	@Field
	private String description;

	// 版本号
	@Version
	private Integer version;

	// The operation kind is persisted by name. Reordering the constants changes no stored data,
	// but renaming them does. getDisplay returns each constant's label.
	@JsonSerialize(using = EnumSerializer.class)
	public static enum OperateType {
		RepairClaiming("报修"),
		Dispatch("维修派工"),
		Finished("维修完成"),
		Confirmed("维修确认"),
		Reject("维修驳回");
		private String display;

		OperateType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

	public RepairDetail() {
		super();
	}

	public Long getPkRepairDetail() {
		return pkRepairDetail;
	}

	public void setPkRepairDetail(Long pkRepairDetail) {
		this.pkRepairDetail = pkRepairDetail;
	}

	public Repair getRepair() {
		return repair;
	}

	// Setting the repair here is what writes pkRepair. To keep the two sides consistent within the
	// same session, also add this detail to repair.getRepairDetails.
	public void setRepair(Repair repair) {
		this.repair = repair;
	}

	public Date getCreateDate() {
		return createDate;
	}

	// createDate drives both the default query order and Repair's @OrderBy on repairDetails.
	// Details left without a date sort wherever the database puts nulls.
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	// The acting user is a lazy many-to-one on pkUser. It is not embedded in the search index.
	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public OperateType getOperateType() {
		return operateType;
	}

	public void setOperateType(OperateType operateType) {
		this.operateType = operateType;
	}

	// The maintainer is lazy on pkMaintainer and is also absent from the search document.
	public Maintainer getMaintainer() {
		return maintainer;
	}

	public void setMaintainer(Maintainer maintainer) {
		this.maintainer = maintainer;
	}

	public Date getExpectedDate() {
		return expectedDate;
	}

	public void setExpectedDate(Date expectedDate) {
		this.expectedDate = expectedDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

}

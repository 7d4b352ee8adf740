/*
 * Persistent scheduled task stored in sm_action. It is the root of a JOINED hierarchy in which
 * ActivityAction, AdvanceAloneAction and CheckInAction add their own tables. It holds timing
 * (date, deadline, duration, finishDate), a target given as a type plus an id, lazy links to
 * building, service, member and principal user, a page link, and the fatherType/pkFather pair
 * naming the record it belongs to. An action with no finishDate counts as open:
 * IncompleteTaskCauseDaoHibernate deletes causes only for such actions.
 */
package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Service;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.search.annotations.Field;

@Entity
@Table(name = "sm_action")
@Inheritance(strategy = InheritanceType.JOINED)
public class Action extends BaseModel implements Cloneable{

	private static final long serialVersionUID = 5130501712995522772L;

	@Id
	@GeneratedValue
	private Long pkAction;

	@Column
	private String title;
	
	@Enumerated(EnumType.STRING)
	@In
	private TaskType type;
	
	@Column
	@Between
	private Date date;
	
	@Column
	@Between
	private Date deadline;

	@Column
	private Integer duration;

	@Column
	private Date finishDate;

	@Column
	private Float workHour;

	@Column
	private Boolean important;
	
	@Enumerated(EnumType.STRING)
	@In
	private TargetType targetType;
	
	/**
	 * Id of the target record, read together with targetType; the subclass constructors always set
	 * the two as a pair.
	 */
	@Column
	@In
	private Long pkTarget;

	@In
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkBuilding")
	private Building building;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkService")
	private Service service;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	private Member member;
	
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "principal")
	private User principal;
	
	/**
	 * Holds up to 1023 characters, the mapped column length, as do pageLink and pageParameter.
	 */
	@Column(length = 1023)
	private String description;
	
	@Column
	@Field
	private String fatherType;
	
	/**
	 * Together with fatherType, names the owning record; removeByActionFather and
	 * removeByActionFathers select actions by this pair.
	 */
	@In
	@Column
	@Field
	private Long pkFather;
	
	@Column(length = 1023)
	private String pageLink;
	
	@Column(length = 1023)
	private String pageParameter;
	
	@Enumerated(EnumType.STRING)
	private CreateType createType;
	
	public Action() {
	}

	/**
	 * Sets only title, type, date, duration, createType and building. Target, member, deadline,
	 * finishDate and the rest stay null.
	 */
	public Action(String title, TaskType type, Date date, Integer duration, CreateType createType, Building building) {
		this.title = title;
		this.type = type;
		this.date = date;
		this.duration = duration;
		this.createType = createType;
		this.building = building;
	}

	public Long getPkAction() {
		return pkAction;
	}

	public void setPkAction(Long pkAction) {
		this.pkAction = pkAction;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public Float getWorkHour() {
		return workHour;
	}

	public void setWorkHour(Float workHour) {
		this.workHour = workHour;
	}

	public Boolean getImportant() {
		return important;
	}

	public void setImportant(Boolean important) {
		this.important = important;
	}

	public TargetType getTargetType() {
		return targetType;
	}

	public void setTargetType(TargetType targetType) {
		this.targetType = targetType;
	}

	public Long getPkTarget() {
		return pkTarget;
	}

	public void setPkTarget(Long pkTarget) {
		this.pkTarget = pkTarget;
	}

	public Building getBuilding() {
		return building;
	}

	public void setBuilding(Building building) {
		this.building = building;
	}

	public Service getService() {
		return service;
	}

	public void setService(Service service) {
		this.service = service;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public TaskType getType() {
		return type;
	}

	public void setType(TaskType type) {
		this.type = type;
	}

	public Date getDeadline() {
		return deadline;
	}

	public void setDeadline(Date deadline) {
		this.deadline = deadline;
	}

	public User getPrincipal() {
		return principal;
	}

	public void setPrincipal(User principal) {
		this.principal = principal;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFatherType() {
		return fatherType;
	}

	public void setFatherType(String fatherType) {
		this.fatherType = fatherType;
	}

	public Long getPkFather() {
		return pkFather;
	}

	public void setPkFather(Long pkFather) {
		this.pkFather = pkFather;
	}

	public String getPageLink() {
		return pageLink;
	}

	public void setPageLink(String pageLink) {
		this.pageLink = pageLink;
	}

	public CreateType getCreateType() {
		return createType;
	}

	public void setCreateType(CreateType createType) {
		this.createType = createType;
	}
	
	public String getPageParameter() {
		return pageParameter;
	}

	public void setPageParameter(String pageParameter) {
		this.pageParameter = pageParameter;
	}

	/**
	 * Only HealthRoutIns actions get the member's room number and name as a prefix: room 301, name
	 * Li and title Checkup give "301 Li Checkup". That branch needs member, its signing and its
	 * room to be non-null and, since member is lazy, loadable. A null type falls into the
	 * plain-title branch.
	 */
	public String getLongTitle(){
		String longTitle="";
		if(TaskType.HealthRoutIns.equals(this.type)){
			longTitle=member.getMemberSigning().getRoom().getNumber()+" "+member.getPersonalInfo().getName()+" "+this.title;	
		}else{
			longTitle=this.title;
		}
		return longTitle;
	}
	
	/**
	 * Ignores its argument, so the long title is always derived by getLongTitle and never stored.
	 */
	public void setLongTitle(String longTitle) {
	}
	
	/**
	 * Tells whether an action was generated or entered by hand. The constructor argument is the
	 * label returned by getDisplay, while the column stores the constant name because of
	 * EnumType.STRING.
	 */
	public enum CreateType {
		Automatic("自动"), Handwork("手工"), ;

		private String display;

		private CreateType(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return display;
		}
	}

    /**
     * Narrows super.clone() to Action so callers need no cast; implementing Cloneable lets
     * Object.clone run without throwing.
     */
    @Override
    public Action clone() throws CloneNotSupportedException {
        return (Action)super.clone();
    }
	
}

/*
 * Maps one accompanied hospital visit for a member to the health_accompanyhospitalize table and to
 * the Hibernate Search index. Each record holds the hospital, department and doctor, the paper
 * types handed over, money figures, two status enums and the users involved. Records are grouped
 * through the summary reference into AccompanyHospitalizeSummary, whose getTotalMoney adds up
 * invoiceAmount across the group. The class-level enhancers apply to criteria queries on this
 * entity: one is given the path member.memberSigning.room.building, the other the ordering
 * date:desc. The accessors only read and write fields; no method here checks values or moves a
 * status.
 */
package com.evvirio.elcms.health.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.OrderCriteriaEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.system.service.impl.BuildingPrivilegeCriteriaEnhancer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;
import org.hibernate.search.annotations.Indexed;
import org.hibernate.search.annotations.IndexedEmbedded;

@Entity
@Table(name = "health_accompanyhospitalize")
@Indexed
@CriteriaEnhancers(criteriaEnhancers = {
		@CriteriaEnhancer(impl = BuildingPrivilegeCriteriaEnhancer.class, parameter = "member.memberSigning.room.building"),
		@CriteriaEnhancer(impl = OrderCriteriaEnhancer.class, parameter = "date:desc") })
public class AccompanyHospitalize extends BaseModel {

	private static final long serialVersionUID = 3547775976141863588L;
	@Id
	@GeneratedValue
	private Long pkAccompanyHospitalize;
	// Carries the project's Between marker and is the field the date:desc ordering sorts on, so
	// records list newest date first.
	@Column
	@Between
	private Date date;
	// Lazy, so this stays a proxy until touched. IndexedEmbedded copies the member's indexed
	// fields into this entity's search document, and this is the path the building enhancer starts
	// from.
	@ManyToOne(fetch = FetchType.LAZY)
	@IndexedEmbedded
	@JoinColumn(name = "pkMember")
	private Member member;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkHospital")
	private Hospital hospital;
	@Column
	private String hospitalDepartment;
	@Column
	private String doctorName;
	// Kept in the health_accompanyhospitalize_papertype join table. Changing the set changes only
	// join rows, and since no cascade is declared, each PaperType must already be persisted.
	@ManyToMany
	@JoinTable(name = "health_accompanyhospitalize_papertype", joinColumns = { @JoinColumn(name = "pkAccompanyHospitalize") }, inverseJoinColumns = { @JoinColumn(name = "pkPaperType") })
	private Set<PaperType> papers;
	// Joined on pkUser. receivePerson below is free text and receivePeople is a separate User
	// link, so these three fields are stored independently of each other.
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkUser")
	private User handoverPerson;
	@Column
	private String receivePerson;
	@Column(length = 1023)
	private String description;
	// Stored by constant name, so renaming a PapersStatus constant stops existing rows from
	// loading.
	@Column
	@Enumerated(EnumType.STRING)
	private PapersStatus papersStatus;
	// Mapped with default column naming even without Column. It is stored by constant name,
	// written to the search index through EnumBridge, and carries the In marker.
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	@In
	private FlowStatus flowStatus;
	// Optimistic-locking counter kept by the persistence provider: it is incremented on each
	// update, and an update whose version no longer matches the row fails.
	@Version
	private Integer version;
    @Column
    private Integer invoicePage;
    // money and invoiceAmount are separate values and either may be null. The summary total reads
    // only invoiceAmount.
    @Column
    private Double money;
    @Column
    private Double invoiceAmount;
    
    // Joined on the check_pkUser column and, unlike handoverPerson and receivePeople, embedded in
    // the search index.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "check_pkUser")
    @IndexedEmbedded
    private User ticketPerson;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "receive_pkUser")
    private User receivePeople;
    @Column
    private java.util.Date receiveTime;
    // Owning side of AccompanyHospitalizeSummary.apps, which is mappedBy summary, so the pkSummary
    // column is written from this field. To attach a record to a summary, set it here; adding the
    // record to the summary's set alone leaves the column unchanged.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "pkSummary")
    private AccompanyHospitalizeSummary summary;
    
	// Each constant carries a display label returned by getDisplay. The constant name, not the
	// label, is what gets stored.
	public enum PapersStatus {
		NotReceive("未收取"), Receive("已收取"), Restore("已返还");
		private String display;

		PapersStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	}
	
	// Serialized to JSON through the project's EnumSerializer, which PapersStatus does not use. It
	// is a different type from AccompanyHospitalizeSummary.FlowStatus even though both have a
	// Closed constant.
	@JsonSerialize(using = EnumSerializer.class)
	public enum FlowStatus {
		Temporary("暂存"), Commited("已提交"), Printed("已打印"), Closed("已发放");
		private String display;

		FlowStatus(String display) {
			this.display = display;
		}

		public String getDisplay() {
			return this.display;
		}
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public Long getPkAccompanyHospitalize() {
		return pkAccompanyHospitalize;
	}

	public void setPkAccompanyHospitalize(Long pkAccompanyHospitalize) {
		this.pkAccompanyHospitalize = pkAccompanyHospitalize;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Hospital getHospital() {
		return hospital;
	}

	public void setHospital(Hospital hospital) {
		this.hospital = hospital;
	}

	public String getHospitalDepartment() {
		return hospitalDepartment;
	}

	public void setHospitalDepartment(String hospitalDepartment) {
		this.hospitalDepartment = hospitalDepartment;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public Set<PaperType> getPapers() {
		return papers;
	}

	public void setPapers(Set<PaperType> papers) {
		this.papers = papers;
	}

	public User getHandoverPerson() {
		return handoverPerson;
	}

	public void setHandoverPerson(User handoverPerson) {
		this.handoverPerson = handoverPerson;
	}

	public String getReceivePerson() {
		return receivePerson;
	}

	public void setReceivePerson(String receivePerson) {
		this.receivePerson = receivePerson;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public PapersStatus getPapersStatus() {
		return papersStatus;
	}

	public void setPapersStatus(PapersStatus papersStatus) {
		this.papersStatus = papersStatus;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public Integer getInvoicePage() {
		return invoicePage;
	}

	public void setInvoicePage(Integer invoicePage) {
		this.invoicePage = invoicePage;
	}

	public Double getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(Double invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	public User getTicketPerson() {
		return ticketPerson;
	}

	public void setTicketPerson(User ticketPerson) {
		this.ticketPerson = ticketPerson;
	}

	public User getReceivePeople() {
		return receivePeople;
	}

	public void setReceivePeople(User receivePeople) {
		this.receivePeople = receivePeople;
	}

	public java.util.Date getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(java.util.Date receiveTime) {
		this.receiveTime = receiveTime;
	}

	public AccompanyHospitalizeSummary getSummary() {
		return summary;
	}

	public void setSummary(AccompanyHospitalizeSummary summary) {
		this.summary = summary;
	}

	public FlowStatus getFlowStatus() {
		return flowStatus;
	}

	public void setFlowStatus(FlowStatus flowStatus) {
		this.flowStatus = flowStatus;
	}
}

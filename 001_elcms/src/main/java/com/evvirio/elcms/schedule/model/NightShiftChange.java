package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.core.dao.annotation.Between;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.privilege.model.User;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Version;

import org.hibernate.search.annotations.Field;

@Entity
@Table(name = "cm_nightshiftchange")
public class NightShiftChange extends BaseModel {
    /**
     * Same serialVersionUID value as ShiftChange; each is checked only against its own class.
     */
    private static final long serialVersionUID = 3871749231700068079L;

    @Id
    @GeneratedValue
    private Long pkNightShiftChange;
	@Column
	@Between
	@Field
	private Date startWorkDate;

	@Column
	@Between
	@Field
	private Date finishWorkDate;

	/**
	 * Text limited to 1023 characters by the column length.
	 */
	@Column(length = 1023)
	private String exchangeGoods; 

	@Column(length = 1023)
	private String matters; 

	/**
	 * Lazy association; accessing it after the session closes may throw.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "startWork_user")
	private User startWork_user;
	
	/**
	 * Joined through its own column, so it can reference a different user from startWork_user.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "finishWork_user")
	private User finishWork_user;
	
    @Column(length = 1023)
    private String nightOthers; 
	
    /**
     * Optimistic lock counter; saving a stale copy fails rather than overwriting.
     */
    @Version
    private Integer version;
    
	
    

	public String getExchangeGoods() {
		return exchangeGoods;
	}

	public void setExchangeGoods(String exchangeGoods) {
		this.exchangeGoods = exchangeGoods;
	}

	public String getMatters() {
		return matters;
	}

	public void setMatters(String matters) {
		this.matters = matters;
	}

	/**
	 * @return the pkNightShiftChange
	 */
	public Long getPkNightShiftChange() {
		return pkNightShiftChange;
	}

	/**
	 * @param pkNightShiftChange the pkNightShiftChange to set
	 */
	public void setPkNightShiftChange(Long pkNightShiftChange) {
		this.pkNightShiftChange = pkNightShiftChange;
	}

	/**
	 * @return the finishWorkDate
	 */
	public Date getFinishWorkDate() {
		return finishWorkDate;
	}

	/**
	 * @param finishWorkDate the finishWorkDate to set
	 */
	public void setFinishWorkDate(Date finishWorkDate) {
		this.finishWorkDate = finishWorkDate;
	}

	/**
	 * @return the version
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

	/**
	 * @return the startWorkDate
	 */
	public Date getStartWorkDate() {
		return startWorkDate;
	}

	/**
	 * @param startWorkDate the startWorkDate to set
	 */
	public void setStartWorkDate(Date startWorkDate) {
		this.startWorkDate = startWorkDate;
	}

	/**
	 * @return the startWork_user
	 */
	public User getStartWork_user() {
		return startWork_user;
	}

	/**
	 * @param startWork_user the startWork_user to set
	 */
	public void setStartWork_user(User startWork_user) {
		this.startWork_user = startWork_user;
	}

	/**
	 * @return the finishWork_user
	 */
	public User getFinishWork_user() {
		return finishWork_user;
	}

	/**
	 * @param finishWork_user the finishWork_user to set
	 */
	public void setFinishWork_user(User finishWork_user) {
		this.finishWork_user = finishWork_user;
	}

	/**
	 * @return the nightOthers
	 */
	public String getNightOthers() {
		return nightOthers;
	}

	/**
	 * @param nightOthers the nightOthers to set
	 */
	public void setNightOthers(String nightOthers) {
		this.nightOthers = nightOthers;
	}

}

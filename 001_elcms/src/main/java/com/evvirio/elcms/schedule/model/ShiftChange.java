package com.evvirio.elcms.schedule.model;

import com.evvirio.elcms.community.model.Building;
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
@Table(name = "cm_shiftchange")
public class ShiftChange extends BaseModel {
    /**
     * Same value as NightShiftChange; serialization checks it per class, so this causes no
     * conflict.
     */
    private static final long serialVersionUID = 3871749231700068079L;

    @Id
    @GeneratedValue
    private Long pkShiftChange;
    @Column(length = 1023)
    private String nightShiftAttention; //后半夜工作情况

    @Column(length = 1023)
    private String dayShiftAttention; //白班工作情况

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "startWork_user")
    private User startWork_user;
    
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "finishWork_user")
    private User finishWork_user;
  
    @Column
    @Between
    @Field
    private Date startWorkDate;

    @Column
    @Between
    @Field
    private Date finishWorkDate;
	
	/**
	 * Unlike the other associations, the join column is named "building" rather than "pkBuilding".
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "building")
	private Building building;

    /**
     * Optimistic lock counter; stale updates are rejected.
     */
    @Version
    private Integer version;
	
    /**
     * The length attribute applies to string columns only; on these Integer counts it has no
     * effect, and each value is null until set.
     */
    @Column(length = 30)
    private Integer countHouse; //房屋

    @Column(length = 30)
    private Integer countMan; //常住居民-男

    @Column(length = 30)
    private Integer countWoman; //常住居民-女

    @Column(length = 30)
    private Integer countNewHouse; //新增房屋

    @Column(length = 30)
    private Integer countNewMember; //新增会员

    @Column(length = 30)
    private Integer countOut; //外出

    @Column(length = 30)
    private Integer countInHospital; //住院

    /**
     * Comment and field name differ; the code uses countPartner as written.
     */
    @Column(length = 30)
    private Integer countPartner; //外宿

    @Column(length = 30)
    private Integer countDied; //离世
    
    /**
     * Getter and setter use the spelling countinNursingHome, so property paths must match it
     * exactly.
     */
    @Column(length = 30)
    private Integer countinNursingHome; //入住养老院
    
	/**
	 * Limited to 1023 characters by the column definition.
	 */
	@Column(length = 1023)
	private String exchangeGoods; 

	@Column(length = 1023)
	private String matters; 

    /**
     * @return the pkShiftChange
     */
    public Long getPkShiftChange() {
        return pkShiftChange;
    }

    /**
     * @param pkShiftChange the pkShiftChange to set
     */
    public void setPkShiftChange(Long pkShiftChange) {
        this.pkShiftChange = pkShiftChange;
    }

    /**
     * @return the nightShiftAttention
     */
    public String getNightShiftAttention() {
        return nightShiftAttention;
    }

    /**
     * @param nightShiftAttention the nightShiftAttention to set
     */
    public void setNightShiftAttention(String nightShiftAttention) {
        this.nightShiftAttention = nightShiftAttention;
    }

    /**
     * @return the dayShiftAttention
     */
    public String getDayShiftAttention() {
        return dayShiftAttention;
    }

    /**
     * @param dayShiftAttention the dayShiftAttention to set
     */
    public void setDayShiftAttention(String dayShiftAttention) {
        this.dayShiftAttention = dayShiftAttention;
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
     * @return the building
     */
    public Building getBuilding() {
        return building;
    }

    /**
     * @param building the building to set
     */
    public void setBuilding(Building building) {
        this.building = building;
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
     * @return the countHouse
     */
    public Integer getCountHouse() {
        return countHouse;
    }

    /**
     * @param countHouse the countHouse to set
     */
    public void setCountHouse(Integer countHouse) {
        this.countHouse = countHouse;
    }

    /**
     * @return the countMan
     */
    public Integer getCountMan() {
        return countMan;
    }

    /**
     * @param countMan the countMan to set
     */
    public void setCountMan(Integer countMan) {
        this.countMan = countMan;
    }

	/**
	 * @return the countWoman
	 */
	public Integer getCountWoman() {
		return countWoman;
	}

	/**
	 * @param countWoman the countWoman to set
	 */
	public void setCountWoman(Integer countWoman) {
		this.countWoman = countWoman;
	}

	/**
	 * @return the countNewHouse
	 */
	public Integer getCountNewHouse() {
		return countNewHouse;
	}

	/**
	 * @param countNewHouse the countNewHouse to set
	 */
	public void setCountNewHouse(Integer countNewHouse) {
		this.countNewHouse = countNewHouse;
	}

	/**
	 * @return the countNewMember
	 */
	public Integer getCountNewMember() {
		return countNewMember;
	}

	/**
	 * @param countNewMember the countNewMember to set
	 */
	public void setCountNewMember(Integer countNewMember) {
		this.countNewMember = countNewMember;
	}

	/**
	 * @return the countOut
	 */
	public Integer getCountOut() {
		return countOut;
	}

	/**
	 * @param countOut the countOut to set
	 */
	public void setCountOut(Integer countOut) {
		this.countOut = countOut;
	}

	/**
	 * @return the countInHospital
	 */
	public Integer getCountInHospital() {
		return countInHospital;
	}

	/**
	 * @param countInHospital the countInHospital to set
	 */
	public void setCountInHospital(Integer countInHospital) {
		this.countInHospital = countInHospital;
	}

	/**
	 * @return the countPartner
	 */
	public Integer getCountPartner() {
		return countPartner;
	}

	/**
	 * @param countPartner the countPartner to set
	 */
	public void setCountPartner(Integer countPartner) {
		this.countPartner = countPartner;
	}

	/**
	 * @return the exchangeGoods
	 */
	public String getExchangeGoods() {
		return exchangeGoods;
	}

    /**
     * @return the countDied
     */
    public Integer getCountDied() {
        return countDied;
    }

    /**
     * @param countDied the countDied to set
     */
    public void setCountDied(Integer countDied) {
        this.countDied = countDied;
    }

    /**
     * @return the countinNursingHome
     */
    public Integer getCountinNursingHome() {
        return countinNursingHome;
    }

    /**
     * @param countinNursingHome the countinNursingHome to set
     */
    public void setCountinNursingHome(Integer countinNursingHome) {
        this.countinNursingHome = countinNursingHome;
    }

	/**
	 * @param exchangeGoods the exchangeGoods to set
	 */
	public void setExchangeGoods(String exchangeGoods) {
		this.exchangeGoods = exchangeGoods;
	}

	/**
	 * @return the matters
	 */
	public String getMatters() {
		return matters;
	}

	/**
	 * @param matters the matters to set
	 */
	public void setMatters(String matters) {
		this.matters = matters;
	}

}

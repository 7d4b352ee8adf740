/*
 * Holds a member's daily-routine profile in life_data: sleep and meal habits, smoking, and food
 * restrictions, tied to one Member through pkMember. Times of day are kept as short strings rather
 * than dates, so any comparison on them is textual: "10:00" sorts before "9:00". Enum-valued
 * habits are stored by constant name. The taboo food list lives only in memory.
 */
package com.evvirio.elcms.life.model;

import com.evvirio.elcms.basedoc.model.Degree;
import com.evvirio.elcms.basedoc.model.Duration;
import com.evvirio.elcms.core.dao.annotation.In;
import com.evvirio.elcms.core.dao.hibernate.search.EnumBridge;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.member.model.Member;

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
import javax.persistence.Transient;

import org.hibernate.search.annotations.Field;
import org.hibernate.search.annotations.FieldBridge;

@Entity
@Table(name = "life_data")
public class LifeData extends BaseModel {
	private static final long serialVersionUID = 8730750340542234983L;
	@Id
	@GeneratedValue
	private Long pkLifeData;
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "pkMember")
	@In
	private Member member;//老人
	/**
	 * Boxed Boolean, so null means not recorded, which is different from false.
	 */
	@Column
	private Boolean regular;//作息正常	（是/否）
	/**
	 * The column holds at most 30 characters, the same limit as lunchBreak.
	 */
	@Column(length = 30)
	private String getUp;//起床		（如：6:00）
	@Column(length = 30)
	private String lunchBreak;//午休	（如：12:00）
	/**
	 * Nullable Float, so fractional lengths can be stored and an unset value stays null rather
	 * than zero.
	 */
	@Column
	private Float lunchBreaklength;//午休时长	（如：1小时）
	/**
	 * Unlike getUp and lunchBreak it has no explicit length, so it takes the JPA default of 255.
	 */
	@Column
	private String sleepClock;//就寝时间	（22:00）
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Duration sleepDuration;//睡眠时长	（合适/不合适）
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Degree dinningFrequency;//用餐次数	（多/适量/少）
	@Enumerated(EnumType.STRING)
	@Field
	@FieldBridge(impl = EnumBridge.class)
	private Degree appetite;//食量	（多/适量/少）
	@Transient
	private java.util.List<TabooFood> tabooFoods;//忌口	（口味多选：甜食，辣，咸，碳水化合物，水果）
	/**
	 * Boxed Boolean like regular, so null stands for unknown.
	 */
	@Column
	private Boolean smoke;//吸烟	 （是/否）

	public Long getPkLifeData() {
		return pkLifeData;
	}

	public void setPkLifeData(Long pkLifeData) {
		this.pkLifeData = pkLifeData;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	public Boolean getRegular() {
		return regular;
	}

	public void setRegular(Boolean regular) {
		this.regular = regular;
	}

	public String getGetUp() {
		return getUp;
	}

	public void setGetUp(String getUp) {
		this.getUp = getUp;
	}

	public String getLunchBreak() {
		return lunchBreak;
	}

	public void setLunchBreak(String lunchBreak) {
		this.lunchBreak = lunchBreak;
	}

	public Float getLunchBreaklength() {
		return lunchBreaklength;
	}

	public void setLunchBreaklength(Float lunchBreaklength) {
		this.lunchBreaklength = lunchBreaklength;
	}

	public String getSleepClock() {
		return sleepClock;
	}

	public void setSleepClock(String sleepClock) {
		this.sleepClock = sleepClock;
	}

	public Duration getSleepDuration() {
		return sleepDuration;
	}

	public void setSleepDuration(Duration sleepDuration) {
		this.sleepDuration = sleepDuration;
	}

	public Degree getDinningFrequency() {
		return dinningFrequency;
	}

	public void setDinningFrequency(Degree dinningFrequency) {
		this.dinningFrequency = dinningFrequency;
	}

	public Degree getAppetite() {
		return appetite;
	}

	public void setAppetite(Degree appetite) {
		this.appetite = appetite;
	}

	public java.util.List<TabooFood> getTabooFoods() {
		return tabooFoods;
	}

	public void setTabooFoods(java.util.List<TabooFood> tabooFoods) {
		this.tabooFoods = tabooFoods;
	}

	public Boolean getSmoke() {
		return smoke;
	}

	public void setSmoke(Boolean smoke) {
		this.smoke = smoke;
	}
}

/*
 * Holds one member's key together with arrays of activity keys in three categories, holidays and
 * amusement room types. The constructor sets all six at once, and the setters replace any of them
 * later.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.happiness.model.AmusementType;
import com.evvirio.elcms.happiness.model.Holiday;

/**
 * 描述：基础数据综合 活动三大类型、节日、娱乐室类型
 */
public class HpyBaseData {
	/**会员主键*/
	private Long pkMember;
	/**文学艺术类活动*/
	private Long[] literatureAndArts;
	/**体育娱乐类活动*/
	private Long[] sports;
	/**其他类活动*/
	private Long[] other;
	/**节日*/
	private Holiday[] holidaies;
	/**娱乐室类型*/
	private AmusementType[] amusements;
	
	/**
	 * Stores each array by reference, not by copy, so changes the caller later makes to a passed
	 * array show through the getters, and the getters return those same arrays.
	 */
	public HpyBaseData(Long pkMember, Long[] literatureAndArts, Long[] sports,
			Long[] other, Holiday[] holidaies, AmusementType[] amusements) {
		super();
		this.pkMember = pkMember;
		this.literatureAndArts = literatureAndArts;
		this.sports = sports;
		this.other = other;
		this.holidaies = holidaies;
		this.amusements = amusements;
	}
	public Long getPkMember() {
		return pkMember;
	}
	public void setPkMember(Long pkMember) {
		this.pkMember = pkMember;
	}
	/**
	 * Returns the stored array itself, so writing into it changes this object's data.
	 */
	public Long[] getLiteratureAndArts() {
		return literatureAndArts;
	}
	public void setLiteratureAndArts(Long[] literatureAndArts) {
		this.literatureAndArts = literatureAndArts;
	}
	public Long[] getSports() {
		return sports;
	}
	public void setSports(Long[] sports) {
		this.sports = sports;
	}
	public Long[] getOther() {
		return other;
	}
	public void setOther(Long[] other) {
		this.other = other;
	}
	public Holiday[] getHolidaies() {
		return holidaies;
	}
	public void setHolidaies(Holiday[] holidaies) {
		this.holidaies = holidaies;
	}
	public AmusementType[] getAmusements() {
		return amusements;
	}
	public void setAmusements(AmusementType[] amusements) {
		this.amusements = amusements;
	}
	
}

/*
 * Holds one row of a party-membership report for a single building: the building name, then for
 * each of ten affiliation groups a total count, a count and a Float percentage for each sex, and a
 * final member total. The class only stores values. It computes, checks and derives nothing, so
 * whoever fills it must supply totals and percentages already worked out. An instance is built
 * either empty through the no-argument constructor and filled by setters, or in one step through
 * the 52-argument constructor. Getters return the stored boxed values unchanged.
 */
package com.evvirio.elcms.report.vo;

/**
 * Instances are mutable and have no synchronization, so an object filled on one thread and read on
 * another needs outside coordination.
 */
public class MemberParty {
    
    /**
     * The only non-numeric field and the natural row label; it is stored exactly as given,
     * including null.
     */
    private String buildingName;//楼群名称
    /**
     * Each group below follows the same five-field pattern: total, male count, male percentage,
     * female count, female percentage. Nothing ties these parts together, so a total of 10 with a
     * male count of 6 and a female count of 3 is stored without complaint.
     */
    private Integer communistParty;//中共党员数
    private Integer mancommunistParty;//中共党员(男)
    /**
     * Percentages are held as Float, which keeps about seven significant digits: a caller storing
     * 100/3 gets 33.333332, so rounding is needed before display if fixed digits are wanted.
     * Whether the value is on a 0–100 or a 0–1 scale is decided by the caller, not here.
     */
    private Float mancommunistPartyScale;//中共党员(男)百分比
    private Integer owmancommunistParty;//中共党员(女)
    private Float owmancommunistPartyScale;//中共党员(女)百分比
    
    /**
     * Boxed Integer rather than int lets a count stay null when the source had no value, distinct
     * from zero. Any caller that unboxes such a null, for example in arithmetic, gets a
     * NullPointerException.
     */
    private Integer nonparty;//无党派
    private Integer manNonparty;//无党派(男)
    private Float manNonpartyScale;//无党派(男)百分比
    
    private Integer owmanNonparty;//无党派(女)
    private Float owmanNonpartyScale;//无党派(女)百分比
    
    private Integer gmdgmwy;//国民党革命委员会
    private Integer manGmdgmwy;//国民党革命委员会(男)
    private Float manGmdgmwyScale;//国民党革命委员会(男)百分比
    
    private Integer owmanGmdgmwy;//国民党革命委员会(女)
    private Float owmanGmdgmwyScale;//国民党革命委员会(女)百分比
    
    private Integer mztm;//民主同盟
    private Integer manMztm;//民主同盟(男)
    private Float manMztmScale;//民主同盟(男)百分比
    
    private Integer owmanMztm;//民主同盟(女)
    private Float owmanMztmScale;//民主同盟(女)百分比
    
    private Integer mzjgh;//民主建国会
    private Integer manMzjgh;//民主建国会(男)
    private Float manMzjghScale;//民主建国会(男)百分比
    
    private Integer owmanMzjgh;//民主建国会(女)
    private Float owmanMzjghScale;//民主建国会(女)百分比
    
    private Integer mzcjh;//民主促进会
    private Integer manMzcjh;//民主促进会(男)
    private Float manMzcjhScale;//民主促进会(男)百分比
    
    private Integer owmanMzcjh;//民主促进会(女)
    private Float owmanMzcjhScale;//民主促进会(女)百分比
    
    private Integer ngmzg;//农工民主党
    private Integer manNgmzg;//农工民主党(男)
    private Float manNgmzgScale;//农工民主党(男)百分比
    
    private Integer owmanNgmzg;//农工民主党(女)
    private Float owmanNgmzgScale;//农工民主党(女)百分比
    
    private Integer zgd;//致公党
    private Integer manZgd;//致公党(男)
    private Float manZgdScale;//致公党(男)百分比
    private Integer owmanZgd;//致公党(女)
    private Float owmanZgdScale;//致公党(女)百分比
    
    private Integer zsxs;//九三学社
    private Integer manZsxs;//九三学社(男)
    private Float manZsxsScale;//九三学社(男)百分比
    private Integer owmanZsxs;//九三学社(女)
    private Float owmanZsxsScale;//九三学社(女)百分比
    
    /**
     * Counts in this group are not derived from the others, and nothing checks that the ten group
     * totals add up to memberCount.
     */
    private Integer other;//其他
    private Integer manOther;//其他(男)
    private Float manOtherScale;//其他(男)百分比
    private Integer owmanOther;//其他(女)
    private Float owmanOtherScale;//其他(女)百分比
    
    /**
     * The row total is set independently of the group fields. For instance, ten groups of 2 plus a
     * memberCount of 25 is stored as is, so a report showing both figures can disagree with
     * itself.
     */
    private Integer memberCount;//合计

	
	
	
    /**
     * Leaves every field null. Callers that use this path must call each needed setter before any
     * getter result is unboxed or summed.
     */
    public MemberParty() {
		// Here and in the other constructor, super() only runs Object's constructor, which Java
		// would call implicitly anyway.
		super();
	}
	/**
	 * Parameters are positional and follow the field declaration order exactly. Because most
	 * neighbours share the type Integer or Float, swapping two arguments, such as a male count and
	 * a female count, still compiles and silently stores the values in the wrong fields.
	 */
	public MemberParty(String buildingName, Integer communistParty, Integer mancommunistParty,
			Float mancommunistPartyScale, Integer owmancommunistParty, Float owmancommunistPartyScale,
			Integer nonparty, Integer manNonparty, Float manNonpartyScale, Integer owmanNonparty,
			Float owmanNonpartyScale, Integer gmdgmwy, Integer manGmdgmwy, Float manGmdgmwyScale,
			Integer owmanGmdgmwy, Float owmanGmdgmwyScale, Integer mztm, Integer manMztm, Float manMztmScale,
			Integer owmanMztm, Float owmanMztmScale, Integer mzjgh, Integer manMzjgh, Float manMzjghScale,
			Integer owmanMzjgh, Float owmanMzjghScale, Integer mzcjh, Integer manMzcjh, Float manMzcjhScale,
			Integer owmanMzcjh, Float owmanMzcjhScale, Integer ngmzg, Integer manNgmzg, Float manNgmzgScale,
			Integer owmanNgmzg, Float owmanNgmzgScale, Integer zgd, Integer manZgd, Float manZgdScale,
			Integer owmanZgd, Float owmanZgdScale, Integer zsxs, Integer manZsxs, Float manZsxsScale,
			Integer owmanZsxs, Float owmanZsxsScale, Integer other, Integer manOther, Float manOtherScale,
			Integer owmanOther, Float owmanOtherScale, Integer memberCount) {
		super();
		// Plain assignments with no copying or checks. Each boxed value keeps the caller's
		// reference, and since Integer and Float are immutable the caller cannot change the stored
		// value afterwards through it.
		this.buildingName = buildingName;
		this.communistParty = communistParty;
		this.mancommunistParty = mancommunistParty;
		this.mancommunistPartyScale = mancommunistPartyScale;
		this.owmancommunistParty = owmancommunistParty;
		this.owmancommunistPartyScale = owmancommunistPartyScale;
		this.nonparty = nonparty;
		this.manNonparty = manNonparty;
		this.manNonpartyScale = manNonpartyScale;
		this.owmanNonparty = owmanNonparty;
		this.owmanNonpartyScale = owmanNonpartyScale;
		this.gmdgmwy = gmdgmwy;
		this.manGmdgmwy = manGmdgmwy;
		this.manGmdgmwyScale = manGmdgmwyScale;
		this.owmanGmdgmwy = owmanGmdgmwy;
		this.owmanGmdgmwyScale = owmanGmdgmwyScale;
		this.mztm = mztm;
		this.manMztm = manMztm;
		this.manMztmScale = manMztmScale;
		this.owmanMztm = owmanMztm;
		this.owmanMztmScale = owmanMztmScale;
		this.mzjgh = mzjgh;
		this.manMzjgh = manMzjgh;
		this.manMzjghScale = manMzjghScale;
		this.owmanMzjgh = owmanMzjgh;
		this.owmanMzjghScale = owmanMzjghScale;
		this.mzcjh = mzcjh;
		this.manMzcjh = manMzcjh;
		this.manMzcjhScale = manMzcjhScale;
		this.owmanMzcjh = owmanMzcjh;
		this.owmanMzcjhScale = owmanMzcjhScale;
		this.ngmzg = ngmzg;
		this.manNgmzg = manNgmzg;
		this.manNgmzgScale = manNgmzgScale;
		this.owmanNgmzg = owmanNgmzg;
		this.owmanNgmzgScale = owmanNgmzgScale;
		this.zgd = zgd;
		this.manZgd = manZgd;
		this.manZgdScale = manZgdScale;
		this.owmanZgd = owmanZgd;
		this.owmanZgdScale = owmanZgdScale;
		this.zsxs = zsxs;
		this.manZsxs = manZsxs;
		this.manZsxsScale = manZsxsScale;
		this.owmanZsxs = owmanZsxs;
		this.owmanZsxsScale = owmanZsxsScale;
		this.other = other;
		this.manOther = manOther;
		this.manOtherScale = manOtherScale;
		this.owmanOther = owmanOther;
		this.owmanOtherScale = owmanOtherScale;
		// memberCount is taken as passed, not summed from the group totals above.
		this.memberCount = memberCount;
	}
	/**
	 * Each getter returns the stored reference as is and may return null. Each setter overwrites
	 * without validation, so negative counts or out-of-range percentages are accepted.
	 */
	public String getBuildingName() {
		return buildingName;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public Integer getCommunistParty() {
		return communistParty;
	}
	public void setCommunistParty(Integer communistParty) {
		this.communistParty = communistParty;
	}
	public Integer getMancommunistParty() {
		return mancommunistParty;
	}
	public void setMancommunistParty(Integer mancommunistParty) {
		this.mancommunistParty = mancommunistParty;
	}
	/**
	 * Scale getters return Float. Assigning one to a float, or comparing it with == against a
	 * float, unboxes it and throws NullPointerException when the field was never set.
	 */
	public Float getMancommunistPartyScale() {
		return mancommunistPartyScale;
	}
	public void setMancommunistPartyScale(Float mancommunistPartyScale) {
		this.mancommunistPartyScale = mancommunistPartyScale;
	}
	public Integer getOwmancommunistParty() {
		return owmancommunistParty;
	}
	public void setOwmancommunistParty(Integer owmancommunistParty) {
		this.owmancommunistParty = owmancommunistParty;
	}
	public Float getOwmancommunistPartyScale() {
		return owmancommunistPartyScale;
	}
	public void setOwmancommunistPartyScale(Float owmancommunistPartyScale) {
		this.owmancommunistPartyScale = owmancommunistPartyScale;
	}
	public Integer getNonparty() {
		return nonparty;
	}
	public void setNonparty(Integer nonparty) {
		this.nonparty = nonparty;
	}
	public Integer getManNonparty() {
		return manNonparty;
	}
	public void setManNonparty(Integer manNonparty) {
		this.manNonparty = manNonparty;
	}
	public Float getManNonpartyScale() {
		return manNonpartyScale;
	}
	public void setManNonpartyScale(Float manNonpartyScale) {
		this.manNonpartyScale = manNonpartyScale;
	}
	public Integer getOwmanNonparty() {
		return owmanNonparty;
	}
	public void setOwmanNonparty(Integer owmanNonparty) {
		this.owmanNonparty = owmanNonparty;
	}
	public Float getOwmanNonpartyScale() {
		return owmanNonpartyScale;
	}
	public void setOwmanNonpartyScale(Float owmanNonpartyScale) {
		this.owmanNonpartyScale = owmanNonpartyScale;
	}
	public Integer getGmdgmwy() {
		return gmdgmwy;
	}
	/**
	 * Setting a group total does not update its male or female parts, their percentages or
	 * memberCount. Callers that change one field must update the related fields themselves to keep
	 * the row consistent.
	 */
	public void setGmdgmwy(Integer gmdgmwy) {
		this.gmdgmwy = gmdgmwy;
	}
	public Integer getManGmdgmwy() {
		return manGmdgmwy;
	}
	public void setManGmdgmwy(Integer manGmdgmwy) {
		this.manGmdgmwy = manGmdgmwy;
	}
	public Float getManGmdgmwyScale() {
		return manGmdgmwyScale;
	}
	/**
	 * A percentage setter takes the value ready-made. With a male count of 3 out of a total of 8,
	 * the caller would pass 37.5 or 0.375, depending on the scale the report uses.
	 */
	public void setManGmdgmwyScale(Float manGmdgmwyScale) {
		this.manGmdgmwyScale = manGmdgmwyScale;
	}
	public Integer getOwmanGmdgmwy() {
		return owmanGmdgmwy;
	}
	public void setOwmanGmdgmwy(Integer owmanGmdgmwy) {
		this.owmanGmdgmwy = owmanGmdgmwy;
	}
	public Float getOwmanGmdgmwyScale() {
		return owmanGmdgmwyScale;
	}
	public void setOwmanGmdgmwyScale(Float owmanGmdgmwyScale) {
		this.owmanGmdgmwyScale = owmanGmdgmwyScale;
	}
	public Integer getMztm() {
		return mztm;
	}
	public void setMztm(Integer mztm) {
		this.mztm = mztm;
	}
	public Integer getManMztm() {
		return manMztm;
	}
	public void setManMztm(Integer manMztm) {
		this.manMztm = manMztm;
	}
	public Float getManMztmScale() {
		return manMztmScale;
	}
	public void setManMztmScale(Float manMztmScale) {
		this.manMztmScale = manMztmScale;
	}
	public Integer getOwmanMztm() {
		return owmanMztm;
	}
	public void setOwmanMztm(Integer owmanMztm) {
		this.owmanMztm = owmanMztm;
	}
	public Float getOwmanMztmScale() {
		return owmanMztmScale;
	}
	public void setOwmanMztmScale(Float owmanMztmScale) {
		this.owmanMztmScale = owmanMztmScale;
	}
	public Integer getMzjgh() {
		return mzjgh;
	}
	public void setMzjgh(Integer mzjgh) {
		this.mzjgh = mzjgh;
	}
	public Integer getManMzjgh() {
		return manMzjgh;
	}
	public void setManMzjgh(Integer manMzjgh) {
		this.manMzjgh = manMzjgh;
	}
	public Float getManMzjghScale() {
		return manMzjghScale;
	}
	public void setManMzjghScale(Float manMzjghScale) {
		this.manMzjghScale = manMzjghScale;
	}
	public Integer getOwmanMzjgh() {
		return owmanMzjgh;
	}
	public void setOwmanMzjgh(Integer owmanMzjgh) {
		this.owmanMzjgh = owmanMzjgh;
	}
	public Float getOwmanMzjghScale() {
		return owmanMzjghScale;
	}
	public void setOwmanMzjghScale(Float owmanMzjghScale) {
		this.owmanMzjghScale = owmanMzjghScale;
	}
	public Integer getMzcjh() {
		return mzcjh;
	}
	public void setMzcjh(Integer mzcjh) {
		this.mzcjh = mzcjh;
	}
	public Integer getManMzcjh() {
		return manMzcjh;
	}
	public void setManMzcjh(Integer manMzcjh) {
		this.manMzcjh = manMzcjh;
	}
	public Float getManMzcjhScale() {
		return manMzcjhScale;
	}
	public void setManMzcjhScale(Float manMzcjhScale) {
		this.manMzcjhScale = manMzcjhScale;
	}
	public Integer getOwmanMzcjh() {
		return owmanMzcjh;
	}
	public void setOwmanMzcjh(Integer owmanMzcjh) {
		this.owmanMzcjh = owmanMzcjh;
	}
	public Float getOwmanMzcjhScale() {
		return owmanMzcjhScale;
	}
	public void setOwmanMzcjhScale(Float owmanMzcjhScale) {
		this.owmanMzcjhScale = owmanMzcjhScale;
	}
	/**
	 * The getter and setter pairs from here on repeat the same pattern for the remaining groups.
	 * Adding a group needs five fields, ten accessors, and five new constructor parameters placed
	 * at the matching position.
	 */
	public Integer getNgmzg() {
		return ngmzg;
	}
	public void setNgmzg(Integer ngmzg) {
		this.ngmzg = ngmzg;
	}
	public Integer getManNgmzg() {
		return manNgmzg;
	}
	public void setManNgmzg(Integer manNgmzg) {
		this.manNgmzg = manNgmzg;
	}
	public Float getManNgmzgScale() {
		return manNgmzgScale;
	}
	public void setManNgmzgScale(Float manNgmzgScale) {
		this.manNgmzgScale = manNgmzgScale;
	}
	public Integer getOwmanNgmzg() {
		return owmanNgmzg;
	}
	public void setOwmanNgmzg(Integer owmanNgmzg) {
		this.owmanNgmzg = owmanNgmzg;
	}
	public Float getOwmanNgmzgScale() {
		return owmanNgmzgScale;
	}
	public void setOwmanNgmzgScale(Float owmanNgmzgScale) {
		this.owmanNgmzgScale = owmanNgmzgScale;
	}
	public Integer getZgd() {
		return zgd;
	}
	public void setZgd(Integer zgd) {
		this.zgd = zgd;
	}
	public Integer getManZgd() {
		return manZgd;
	}
	public void setManZgd(Integer manZgd) {
		this.manZgd = manZgd;
	}
	public Float getManZgdScale() {
		return manZgdScale;
	}
	public void setManZgdScale(Float manZgdScale) {
		this.manZgdScale = manZgdScale;
	}
	public Integer getOwmanZgd() {
		return owmanZgd;
	}
	public void setOwmanZgd(Integer owmanZgd) {
		this.owmanZgd = owmanZgd;
	}
	public Float getOwmanZgdScale() {
		return owmanZgdScale;
	}
	public void setOwmanZgdScale(Float owmanZgdScale) {
		this.owmanZgdScale = owmanZgdScale;
	}
	public Integer getZsxs() {
		return zsxs;
	}
	public void setZsxs(Integer zsxs) {
		this.zsxs = zsxs;
	}
	public Integer getManZsxs() {
		return manZsxs;
	}
	public void setManZsxs(Integer manZsxs) {
		this.manZsxs = manZsxs;
	}
	public Float getManZsxsScale() {
		return manZsxsScale;
	}
	public void setManZsxsScale(Float manZsxsScale) {
		this.manZsxsScale = manZsxsScale;
	}
	public Integer getOwmanZsxs() {
		return owmanZsxs;
	}
	public void setOwmanZsxs(Integer owmanZsxs) {
		this.owmanZsxs = owmanZsxs;
	}
	public Float getOwmanZsxsScale() {
		return owmanZsxsScale;
	}
	public void setOwmanZsxsScale(Float owmanZsxsScale) {
		this.owmanZsxsScale = owmanZsxsScale;
	}
	/**
	 * The accessors for the catch-all group behave like the others and add nothing to any total.
	 */
	public Integer getOther() {
		return other;
	}
	public void setOther(Integer other) {
		this.other = other;
	}
	public Integer getManOther() {
		return manOther;
	}
	public void setManOther(Integer manOther) {
		this.manOther = manOther;
	}
	public Float getManOtherScale() {
		return manOtherScale;
	}
	public void setManOtherScale(Float manOtherScale) {
		this.manOtherScale = manOtherScale;
	}
	public Integer getOwmanOther() {
		return owmanOther;
	}
	public void setOwmanOther(Integer owmanOther) {
		this.owmanOther = owmanOther;
	}
	public Float getOwmanOtherScale() {
		return owmanOtherScale;
	}
	public void setOwmanOtherScale(Float owmanOtherScale) {
		this.owmanOtherScale = owmanOtherScale;
	}
	/**
	 * Returns the stored total, not a sum; it is null if neither a constructor argument nor the
	 * setter supplied it.
	 */
	public Integer getMemberCount() {
		return memberCount;
	}
	/**
	 * Overwrites the total only; the group fields stay as they are.
	 */
	public void setMemberCount(Integer memberCount) {
		this.memberCount = memberCount;
	}

    
}

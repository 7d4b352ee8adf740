/*
 * Holds one report row that breaks a named group's members down by education level. For each of
 * ten levels it keeps a member count, a man count, a man proportion, a girl count and a girl
 * proportion, followed by five overall totals. Every value comes in through the single 56-argument
 * constructor or a setter, and the getters return it unchanged. Nothing in the class sums counts,
 * derives a proportion or checks that the numbers agree with each other. All numeric fields are
 * boxed, so any of them can be null, and it stays null until a setter replaces it.
 */
package com.evvirio.elcms.report.vo;

/**
 * Mutable value object with no no-argument constructor, so every instance starts from the full
 * constructor. A caller that has figures for only some levels must still pass a value, possibly
 * null, in every position for the others.
 */
public class MemberQualifications {
    /**
     * Row label, stored exactly as given; it may be null, and no method here reads it except its
     * getter.
     */
    private String name;                                  // 名字
    	//小学
    private Integer smallSchoolMemberCount;// 人数
    /**
     * Each level repeats the same five-field layout: member count, man count, man proportion, girl
     * count, girl proportion. The class does not require the man count plus the girl count to
     * equal the member count. These first five fill constructor positions 2 to 6, right after
     * name.
     */
    private Integer smallSchoolManCount;   // 男
    /**
     * Kept as the Float the caller supplied. The percent scale in the field comment is not
     * enforced: 0.75 and 75 are both stored as given, so every producer and reader of these fields
     * must agree on one scale.
     */
    private Float smallSchoolManProportion;  // 男比例%
    private Integer smallSchoolGirlCount;  // 女
    private Float smallSchoolGirlProportion; // 女比例%
		//初中
    private Integer highSchoolMemberCount;// 人数
    /**
     * Second group of five, filled from constructor positions 7 to 11 in the same member, man,
     * man-proportion, girl, girl-proportion order.
     */
    private Integer highSchoolManCount;   // 男
    private Float highSchoolManProportion;  // 男比例%
    private Integer highSchoolGirlCount;  // 女
    private Float highSchoolGirlProportion; // 女比例%
        //高中
    private Integer polytechnicSchoolMemberCount; // 人数
    /**
     * Third group, constructor positions 12 to 16, same five-field order as the groups above.
     */
    private Integer polytechnicSchoolManCount; // 男
    private Float polytechnicSchoolManProportion; // 男比例%
    private Integer polytechnicSchoolGirlCount; // 女
    private Float polytechnicSchoolGirlProportion; // 女比例%
        //三校
    private Integer higherVocationalEduMemberCount; // 人数
    /**
     * Only man-count field whose name carries "School" after the level prefix. Its getter and
     * setter keep that segment, so reflective or template lookups must use
     * higherVocationalEduSchoolManCount. The group fills constructor positions 17 to 21.
     */
    private Integer higherVocationalEduSchoolManCount;  // 男
    private Float higherVocationalEduManProportion;   // 男比例%
    private Integer higherVocationalEduGirlCount;       // 女
    private Float higherVocationalEduGirlProportion;  // 女比例%
		//大专
    private Integer juniorCollegeMemberCount; // 人数
    /**
     * Fills constructor positions 22 to 26. In the constructor junior college comes before regular
     * college course, even though the accessors further down list regular college course first.
     */
    private Integer juniorCollegeManCount;  // 男
    private Float juniorCollegeManProportion;   // 男比例%
    private Integer juniorCollegeGirlCount;       // 女
    private Float juniorCollegeGirlProportion;  // 女比例%
        //本科
    private Integer regularCollegeCourseMemberCount; // 人数
    /**
     * Fills constructor positions 27 to 31, the sixth group of five.
     */
    private Integer regularCollegeCourseManCount; // 男
    private Float regularCollegeCourseManProportion; // 男比例%
    private Integer regularCollegeCourseGirlCount; // 女
    private Float regularCollegeCourseGirlProportion; // 女比例%
        //硕士
    private Integer masterMemberCount;// 人数
    /**
     * Fills constructor positions 32 to 36, the seventh group of five.
     */
    private Integer masterManCount;   // 男
    private Float masterManProportion;  // 男比例%
    private Integer masterGirlCount;  // 女
    private Float masterGirlProportion; // 女比例%
		//博士
    private Integer doctorMemberCount;// 人数
    /**
     * Fills constructor positions 37 to 41, the eighth group of five.
     */
    private Integer doctorManCount;   // 男
    private Float doctorManProportion;  // 男比例%
    private Integer doctorGirlCount;  // 女
    private Float doctorGirlProportion; // 女比例%
        //无
    private Integer noMemberCount;// 人数
    /**
     * Fills constructor positions 42 to 46. As with the other levels, a count the caller leaves
     * null stays null; it does not read as zero.
     */
    private Integer noManCount;   // 男
    private Float noManProportion;  // 男比例%
    private Integer noGirlCount;  // 女
    private Float noGirlProportion; // 女比例%
        //其他
    private Integer otherMemberCount;// 人数
    /**
     * Last level group, filled from constructor positions 47 to 51, just before the five totals.
     */
    private Integer otherManCount;   // 男
    private Float otherManProportion;  // 男比例%
    private Integer otherGirlCount;  // 女
    private Float otherGirlProportion; // 女比例%

    //合计
    private Integer
		total, // 合计
		totalManCount, // 男合计
		totalGirlCount; // 女合计
    /**
     * The constructor takes the totals as total, totalManCount, totalManProportion,
     * totalGirlCount, totalGirlProportion. That is the same count-then-proportion interleaving
     * each level uses, not the declaration order above, so arguments 52 to 56 must follow that
     * sequence. None of the totals is computed from the ten levels.
     */
    private Float
		totalManProportion, // 男合计比例%
		totalGirlProportion; // 女合计比例%

	/**
	 * Assigns each of the 56 arguments to its same-named field, with no validation, defaulting or
	 * arithmetic. The parameters are long runs of Integer and Float, so a shifted argument still
	 * compiles and silently lands under the wrong level or sex. Check every call against the
	 * order: name, then ten levels of five, then the five totals.
	 */
	public MemberQualifications(String name, Integer smallSchoolMemberCount, Integer smallSchoolManCount, Float smallSchoolManProportion, Integer smallSchoolGirlCount, Float smallSchoolGirlProportion, Integer highSchoolMemberCount, Integer highSchoolManCount, Float highSchoolManProportion, Integer highSchoolGirlCount, Float highSchoolGirlProportion, Integer polytechnicSchoolMemberCount, Integer polytechnicSchoolManCount, Float polytechnicSchoolManProportion, Integer polytechnicSchoolGirlCount, Float polytechnicSchoolGirlProportion, Integer higherVocationalEduMemberCount, Integer higherVocationalEduSchoolManCount, Float higherVocationalEduManProportion, Integer higherVocationalEduGirlCount, Float higherVocationalEduGirlProportion, Integer juniorCollegeMemberCount, Integer juniorCollegeManCount, Float juniorCollegeManProportion, Integer juniorCollegeGirlCount, Float juniorCollegeGirlProportion, Integer regularCollegeCourseMemberCount, Integer regularCollegeCourseManCount, Float regularCollegeCourseManProportion, Integer regularCollegeCourseGirlCount, Float regularCollegeCourseGirlProportion, Integer masterMemberCount, Integer masterManCount, Float masterManProportion, Integer masterGirlCount, Float masterGirlProportion, Integer doctorMemberCount, Integer doctorManCount, Float doctorManProportion, Integer doctorGirlCount, Float doctorGirlProportion, Integer noMemberCount, Integer noManCount, Float noManProportion, Integer noGirlCount, Float noGirlProportion, Integer otherMemberCount, Integer otherManCount, Float otherManProportion, Integer otherGirlCount, Float otherGirlProportion, Integer total, Integer totalManCount, Float totalManProportion, Integer totalGirlCount, Float totalGirlProportion) {
		this.name = name;
		// The per-level assignments follow the parameter order one for one. Keep this sequence in
		// step with the parameter list when adding or removing a level, or a value will be stored
		// under a neighbouring field.
		this.smallSchoolMemberCount = smallSchoolMemberCount;
		this.smallSchoolManCount = smallSchoolManCount;
		this.smallSchoolManProportion = smallSchoolManProportion;
		this.smallSchoolGirlCount = smallSchoolGirlCount;
		this.smallSchoolGirlProportion = smallSchoolGirlProportion;
		this.highSchoolMemberCount = highSchoolMemberCount;
		this.highSchoolManCount = highSchoolManCount;
		this.highSchoolManProportion = highSchoolManProportion;
		this.highSchoolGirlCount = highSchoolGirlCount;
		this.highSchoolGirlProportion = highSchoolGirlProportion;
		this.polytechnicSchoolMemberCount = polytechnicSchoolMemberCount;
		this.polytechnicSchoolManCount = polytechnicSchoolManCount;
		this.polytechnicSchoolManProportion = polytechnicSchoolManProportion;
		this.polytechnicSchoolGirlCount = polytechnicSchoolGirlCount;
		this.polytechnicSchoolGirlProportion = polytechnicSchoolGirlProportion;
		this.higherVocationalEduMemberCount = higherVocationalEduMemberCount;
		this.higherVocationalEduSchoolManCount = higherVocationalEduSchoolManCount;
		this.higherVocationalEduManProportion = higherVocationalEduManProportion;
		this.higherVocationalEduGirlCount = higherVocationalEduGirlCount;
		this.higherVocationalEduGirlProportion = higherVocationalEduGirlProportion;
		this.juniorCollegeMemberCount = juniorCollegeMemberCount;
		this.juniorCollegeManCount = juniorCollegeManCount;
		this.juniorCollegeManProportion = juniorCollegeManProportion;
		this.juniorCollegeGirlCount = juniorCollegeGirlCount;
		this.juniorCollegeGirlProportion = juniorCollegeGirlProportion;
		this.regularCollegeCourseMemberCount = regularCollegeCourseMemberCount;
		this.regularCollegeCourseManCount = regularCollegeCourseManCount;
		this.regularCollegeCourseManProportion = regularCollegeCourseManProportion;
		this.regularCollegeCourseGirlCount = regularCollegeCourseGirlCount;
		this.regularCollegeCourseGirlProportion = regularCollegeCourseGirlProportion;
		this.masterMemberCount = masterMemberCount;
		this.masterManCount = masterManCount;
		this.masterManProportion = masterManProportion;
		this.masterGirlCount = masterGirlCount;
		this.masterGirlProportion = masterGirlProportion;
		this.doctorMemberCount = doctorMemberCount;
		this.doctorManCount = doctorManCount;
		this.doctorManProportion = doctorManProportion;
		this.doctorGirlCount = doctorGirlCount;
		this.doctorGirlProportion = doctorGirlProportion;
		this.noMemberCount = noMemberCount;
		this.noManCount = noManCount;
		this.noManProportion = noManProportion;
		this.noGirlCount = noGirlCount;
		this.noGirlProportion = noGirlProportion;
		this.otherMemberCount = otherMemberCount;
		this.otherManCount = otherManCount;
		this.otherManProportion = otherManProportion;
		this.otherGirlCount = otherGirlCount;
		this.otherGirlProportion = otherGirlProportion;
		// The totals are assigned last and stand on their own. If a level is later changed through
		// its setter, total, totalManCount and totalGirlCount are not updated to match.
		this.total = total;
		this.totalManCount = totalManCount;
		this.totalManProportion = totalManProportion;
		this.totalGirlCount = totalGirlCount;
		this.totalGirlProportion = totalGirlProportion;
	}

	public String getName() {
		return name;
	}

	/**
	 * Replaces the label with no check, so a null name is accepted.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Reads the same smallSchoolMemberCount field as getSmallSchoolMemberCount further down.
	 * Because of the lowercase "m" it forms a separately named accessor pair, so JavaBeans
	 * introspection sees it as its own property, distinct from smallSchoolMemberCount.
	 */
	public Integer getSmallSchoolmemberCount() {
		return smallSchoolMemberCount;
	}

	/**
	 * Writes the field shared with setSmallSchoolMemberCount, so a value set here is returned by
	 * either getter.
	 */
	public void setSmallSchoolmemberCount(Integer smallSchoolMemberCount) {
		this.smallSchoolMemberCount = smallSchoolMemberCount;
	}

    public Integer getSmallSchoolManCount() {
        return smallSchoolManCount;
    }

    public void setSmallSchoolManCount(Integer smallSchoolManCount) {
        this.smallSchoolManCount = smallSchoolManCount;
    }

    /**
     * Returns the stored Float or null. Unboxing a null result into a primitive float throws
     * NullPointerException, so callers doing arithmetic must check for null first.
     */
    public Float getSmallSchoolManProportion() {
        return smallSchoolManProportion;
    }

    public void setSmallSchoolManProportion(Float smallSchoolManProportion) {
        this.smallSchoolManProportion = smallSchoolManProportion;
    }

    /**
     * Returns the girl count exactly as stored; it is not derived from the member count minus the
     * man count.
     */
    public Integer getSmallSchoolGirlCount() {
        return smallSchoolGirlCount;
    }

    public void setSmallSchoolGirlCount(Integer smallSchoolGirlCount) {
        this.smallSchoolGirlCount = smallSchoolGirlCount;
    }

    public Float getSmallSchoolGirlProportion() {
        return smallSchoolGirlProportion;
    }

    public void setSmallSchoolGirlProportion(Float smallSchoolGirlProportion) {
        this.smallSchoolGirlProportion = smallSchoolGirlProportion;
    }

	/**
	 * This getter sits apart from setTotal near the end of the class, but both touch the single
	 * total field. That field is independent of every per-level member count.
	 */
	public Integer getTotal() {
		return total;
	}

    /**
     * Same field as getSmallSchoolmemberCount above, so both getters always return the same value.
     */
    public Integer getSmallSchoolMemberCount() {
        return smallSchoolMemberCount;
    }

    public void setSmallSchoolMemberCount(Integer smallSchoolMemberCount) {
        this.smallSchoolMemberCount = smallSchoolMemberCount;
    }

	/**
	 * Returns the member count for this group as stored. It is not recomputed from the group's man
	 * and girl counts, so the two can disagree if only one was updated.
	 */
	public Integer getHighSchoolMemberCount() {
		return highSchoolMemberCount;
	}

	public void setHighSchoolMemberCount(Integer highSchoolMemberCount) {
		this.highSchoolMemberCount = highSchoolMemberCount;
	}

	public Integer getHighSchoolManCount() {
		return highSchoolManCount;
	}

	public void setHighSchoolManCount(Integer highSchoolManCount) {
		this.highSchoolManCount = highSchoolManCount;
	}

	public Float getHighSchoolManProportion() {
		return highSchoolManProportion;
	}

	public void setHighSchoolManProportion(Float highSchoolManProportion) {
		this.highSchoolManProportion = highSchoolManProportion;
	}

	public Integer getHighSchoolGirlCount() {
		return highSchoolGirlCount;
	}

	public void setHighSchoolGirlCount(Integer highSchoolGirlCount) {
		this.highSchoolGirlCount = highSchoolGirlCount;
	}

	/**
	 * Returns the stored proportion; changing highSchoolGirlCount through its setter does not
	 * refresh this value.
	 */
	public Float getHighSchoolGirlProportion() {
		return highSchoolGirlProportion;
	}

	public void setHighSchoolGirlProportion(Float highSchoolGirlProportion) {
		this.highSchoolGirlProportion = highSchoolGirlProportion;
	}

	public Integer getPolytechnicSchoolMemberCount() {
		return polytechnicSchoolMemberCount;
	}

	public void setPolytechnicSchoolMemberCount(Integer polytechnicSchoolMemberCount) {
		this.polytechnicSchoolMemberCount = polytechnicSchoolMemberCount;
	}

	public Integer getPolytechnicSchoolManCount() {
		return polytechnicSchoolManCount;
	}

	public void setPolytechnicSchoolManCount(Integer polytechnicSchoolManCount) {
		this.polytechnicSchoolManCount = polytechnicSchoolManCount;
	}

	public Float getPolytechnicSchoolManProportion() {
		return polytechnicSchoolManProportion;
	}

	public void setPolytechnicSchoolManProportion(Float polytechnicSchoolManProportion) {
		this.polytechnicSchoolManProportion = polytechnicSchoolManProportion;
	}

	public Integer getPolytechnicSchoolGirlCount() {
		return polytechnicSchoolGirlCount;
	}

	public void setPolytechnicSchoolGirlCount(Integer polytechnicSchoolGirlCount) {
		this.polytechnicSchoolGirlCount = polytechnicSchoolGirlCount;
	}

	public Float getPolytechnicSchoolGirlProportion() {
		return polytechnicSchoolGirlProportion;
	}

	public void setPolytechnicSchoolGirlProportion(Float polytechnicSchoolGirlProportion) {
		this.polytechnicSchoolGirlProportion = polytechnicSchoolGirlProportion;
	}

    public Integer getHigherVocationalEduMemberCount() {
        return higherVocationalEduMemberCount;
    }

    public void setHigherVocationalEduMemberCount(Integer higherVocationalEduMemberCount) {
        this.higherVocationalEduMemberCount = higherVocationalEduMemberCount;
    }

    /**
     * Unlike the other man-count accessors, this name keeps the "School" segment of its field, so
     * callers and templates must use getHigherVocationalEduSchoolManCount.
     */
    public Integer getHigherVocationalEduSchoolManCount() {
        return higherVocationalEduSchoolManCount;
    }

    public void setHigherVocationalEduSchoolManCount(Integer higherVocationalEduSchoolManCount) {
        this.higherVocationalEduSchoolManCount = higherVocationalEduSchoolManCount;
    }

    public Float getHigherVocationalEduManProportion() {
        return higherVocationalEduManProportion;
    }

    public void setHigherVocationalEduManProportion(Float higherVocationalEduManProportion) {
        this.higherVocationalEduManProportion = higherVocationalEduManProportion;
    }

    public Integer getHigherVocationalEduGirlCount() {
        return higherVocationalEduGirlCount;
    }

    public void setHigherVocationalEduGirlCount(Integer higherVocationalEduGirlCount) {
        this.higherVocationalEduGirlCount = higherVocationalEduGirlCount;
    }

    public Float getHigherVocationalEduGirlProportion() {
        return higherVocationalEduGirlProportion;
    }

    public void setHigherVocationalEduGirlProportion(Float higherVocationalEduGirlProportion) {
        this.higherVocationalEduGirlProportion = higherVocationalEduGirlProportion;
    }

    /**
     * Regular college course accessors come before junior college here, although the constructor
     * takes junior college first. Method placement has no effect on behaviour, but it is easy to
     * misread when matching constructor positions.
     */
    public Integer getRegularCollegeCourseMemberCount() {
        return regularCollegeCourseMemberCount;
    }

    public void setRegularCollegeCourseMemberCount(Integer regularCollegeCourseMemberCount) {
        this.regularCollegeCourseMemberCount = regularCollegeCourseMemberCount;
    }

    public Integer getRegularCollegeCourseManCount() {
        return regularCollegeCourseManCount;
    }

    public void setRegularCollegeCourseManCount(Integer regularCollegeCourseManCount) {
        this.regularCollegeCourseManCount = regularCollegeCourseManCount;
    }

    public Float getRegularCollegeCourseManProportion() {
        return regularCollegeCourseManProportion;
    }

    public void setRegularCollegeCourseManProportion(Float regularCollegeCourseManProportion) {
        this.regularCollegeCourseManProportion = regularCollegeCourseManProportion;
    }

    public Integer getRegularCollegeCourseGirlCount() {
        return regularCollegeCourseGirlCount;
    }

    public void setRegularCollegeCourseGirlCount(Integer regularCollegeCourseGirlCount) {
        this.regularCollegeCourseGirlCount = regularCollegeCourseGirlCount;
    }

    public Float getRegularCollegeCourseGirlProportion() {
        return regularCollegeCourseGirlProportion;
    }

    public void setRegularCollegeCourseGirlProportion(Float regularCollegeCourseGirlProportion) {
        this.regularCollegeCourseGirlProportion = regularCollegeCourseGirlProportion;
    }

	/**
	 * Returns the value from constructor position 22, or whatever a later setter stored.
	 */
	public Integer getJuniorCollegeMemberCount() {
		return juniorCollegeMemberCount;
	}

	public void setJuniorCollegeMemberCount(Integer juniorCollegeMemberCount) {
		this.juniorCollegeMemberCount = juniorCollegeMemberCount;
	}

	public Integer getJuniorCollegeManCount() {
		return juniorCollegeManCount;
	}

	public void setJuniorCollegeManCount(Integer juniorCollegeManCount) {
		this.juniorCollegeManCount = juniorCollegeManCount;
	}

	public Float getJuniorCollegeManProportion() {
		return juniorCollegeManProportion;
	}

	public void setJuniorCollegeManProportion(Float juniorCollegeManProportion) {
		this.juniorCollegeManProportion = juniorCollegeManProportion;
	}

	public Integer getJuniorCollegeGirlCount() {
		return juniorCollegeGirlCount;
	}

	public void setJuniorCollegeGirlCount(Integer juniorCollegeGirlCount) {
		this.juniorCollegeGirlCount = juniorCollegeGirlCount;
	}

	public Float getJuniorCollegeGirlProportion() {
		return juniorCollegeGirlProportion;
	}

	public void setJuniorCollegeGirlProportion(Float juniorCollegeGirlProportion) {
		this.juniorCollegeGirlProportion = juniorCollegeGirlProportion;
	}

	public Integer getMasterMemberCount() {
        return masterMemberCount;
    }

    public void setMasterMemberCount(Integer masterMemberCount) {
        this.masterMemberCount = masterMemberCount;
    }

    public Integer getMasterManCount() {
        return masterManCount;
    }

    public void setMasterManCount(Integer masterManCount) {
        this.masterManCount = masterManCount;
    }

    public Float getMasterManProportion() {
        return masterManProportion;
    }

    public void setMasterManProportion(Float masterManProportion) {
        this.masterManProportion = masterManProportion;
    }

    public Integer getMasterGirlCount() {
        return masterGirlCount;
    }

    public void setMasterGirlCount(Integer masterGirlCount) {
        this.masterGirlCount = masterGirlCount;
    }

    public Float getMasterGirlProportion() {
        return masterGirlProportion;
    }

    public void setMasterGirlProportion(Float masterGirlProportion) {
        this.masterGirlProportion = masterGirlProportion;
    }

	/**
	 * Returns the value from constructor position 37, or whatever a later setter stored.
	 */
	public Integer getDoctorMemberCount() {
		return doctorMemberCount;
	}

	public void setDoctorMemberCount(Integer doctorMemberCount) {
		this.doctorMemberCount = doctorMemberCount;
	}

	public Integer getDoctorManCount() {
		return doctorManCount;
	}

	public void setDoctorManCount(Integer doctorManCount) {
		this.doctorManCount = doctorManCount;
	}

	public Float getDoctorManProportion() {
		return doctorManProportion;
	}

	public void setDoctorManProportion(Float doctorManProportion) {
		this.doctorManProportion = doctorManProportion;
	}

	public Integer getDoctorGirlCount() {
		return doctorGirlCount;
	}

	public void setDoctorGirlCount(Integer doctorGirlCount) {
		this.doctorGirlCount = doctorGirlCount;
	}

	public Float getDoctorGirlProportion() {
		return doctorGirlProportion;
	}

	public void setDoctorGirlProportion(Float doctorGirlProportion) {
		this.doctorGirlProportion = doctorGirlProportion;
	}

	/**
	 * Accessors for the group filled from positions 42 to 46 follow the same plain read and write
	 * pattern. A null count is returned as null rather than zero.
	 */
	public Integer getNoMemberCount() {
        return noMemberCount;
    }

    public void setNoMemberCount(Integer noMemberCount) {
        this.noMemberCount = noMemberCount;
    }

    public Integer getNoManCount() {
        return noManCount;
    }

    public void setNoManCount(Integer noManCount) {
        this.noManCount = noManCount;
    }

    public Float getNoManProportion() {
        return noManProportion;
    }

    public void setNoManProportion(Float noManProportion) {
        this.noManProportion = noManProportion;
    }

    public Integer getNoGirlCount() {
        return noGirlCount;
    }

    public void setNoGirlCount(Integer noGirlCount) {
        this.noGirlCount = noGirlCount;
    }

    public Float getNoGirlProportion() {
        return noGirlProportion;
    }

    public void setNoGirlProportion(Float noGirlProportion) {
        this.noGirlProportion = noGirlProportion;
    }

    /**
     * Returns the value from constructor position 47, the first of the last per-level group.
     */
    public Integer getOtherMemberCount() {
        return otherMemberCount;
    }

    public void setOtherMemberCount(Integer otherMemberCount) {
        this.otherMemberCount = otherMemberCount;
    }

    public Integer getOtherManCount() {
        return otherManCount;
    }

    public void setOtherManCount(Integer otherManCount) {
        this.otherManCount = otherManCount;
    }

    public Float getOtherManProportion() {
        return otherManProportion;
    }

    public void setOtherManProportion(Float otherManProportion) {
        this.otherManProportion = otherManProportion;
    }

    public Integer getOtherGirlCount() {
        return otherGirlCount;
    }

    public void setOtherGirlCount(Integer otherGirlCount) {
        this.otherGirlCount = otherGirlCount;
    }

    public Float getOtherGirlProportion() {
        return otherGirlProportion;
    }

    public void setOtherGirlProportion(Float otherGirlProportion) {
        this.otherGirlProportion = otherGirlProportion;
    }

    /**
     * Replaces only total. totalManCount, totalGirlCount and both total proportions are left as
     * they were.
     */
    public void setTotal(Integer total) {
		this.total = total;
	}

    public Integer getTotalManCount() {
        return totalManCount;
    }

    public void setTotalManCount(Integer totalManCount) {
        this.totalManCount = totalManCount;
    }

    /**
     * Returned as stored. Nothing recalculates it from totalManCount and total, so a caller that
     * changes either count must also set this value itself.
     */
    public Float getTotalManProportion() {
        return totalManProportion;
    }

    public void setTotalManProportion(Float totalManProportion) {
        this.totalManProportion = totalManProportion;
    }

    public Integer getTotalGirlCount() {
        return totalGirlCount;
    }

    public void setTotalGirlCount(Integer totalGirlCount) {
        this.totalGirlCount = totalGirlCount;
    }

    /**
     * Returned as stored and not tied to totalManProportion. The class never checks that the two
     * total proportions add up to a whole.
     */
    public Float getTotalGirlProportion() {
        return totalGirlProportion;
    }

    /**
     * Like every setter in the class, it overwrites one field with no validation and returns
     * nothing, so the row stays internally consistent only if the caller keeps it so.
     */
    public void setTotalGirlProportion(Float totalGirlProportion) {
        this.totalGirlProportion = totalGirlProportion;
    }
}

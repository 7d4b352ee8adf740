/*
 * Holds one row of an age-band report: a name, then for six bands a count and a proportion each
 * for Man and Girl, and a total. All values come in through one 26-argument constructor. There is
 * no no-argument constructor, so every instance must supply all values up front. The class does no
 * arithmetic: it stores proportions and the total exactly as passed and never recomputes them from
 * the counts.
 */
package com.evvirio.elcms.report.vo;

public class MemberAgeSegment {

	/**
	 * Labels the row; the caller chooses what it holds.
	 */
	private String name;

	/**
	 * The band fields come in Count/Proportion pairs, Man before Girl, from first to sixth. The
	 * constructor takes its parameters in this same order.
	 */
	private Integer firstManCount;

	/**
	 * A Float wrapper. Its scale is whatever the caller passed, and it can be null.
	 */
	private Float firstManProportion;

	private Integer firstGirlCount;

	private Float firstGirlProportion;

	private Integer secondManCount;

	private Float secondManProportion;

	private Integer secondGirlCount;

	private Float secondGirlProportion;

	private Integer thirdManCount;

	private Float thirdManProportion;

	private Integer thirdGirlCount;

	private Float thirdGirlProportion;

	private Integer fourthManCount;

	private Float fourthManProportion;

	private Integer fourthGirlCount;

	private Float fourthGirlProportion;

	private Integer fifthManCount;

	private Float fifthManProportion;

	private Integer fifthGirlCount;

	private Float fifthGirlProportion;

	private Integer sixthManCount;

	private Float sixthManProportion;

	private Integer sixthGirlCount;

	private Float sixthGirlProportion;

	/**
	 * Not derived here. Nothing checks that it equals the sum of the twelve counts.
	 */
	private Integer total;

	/**
	 * The arguments are positional, and many share a type. Swapping firstManCount with
	 * firstGirlCount, or a count with the next band's count, still compiles but mislabels the
	 * data. Keep the order: name, then for each band ManCount, ManProportion, GirlCount,
	 * GirlProportion, then total.
	 */
	public MemberAgeSegment(String name, Integer firstManCount, Float firstManProportion, Integer firstGirlCount,
			Float firstGirlProportion, Integer secondManCount, Float secondManProportion, Integer secondGirlCount,
			Float secondGirlProportion, Integer thirdManCount, Float thirdManProportion, Integer thirdGirlCount,
			Float thirdGirlProportion, Integer fourthManCount, Float fourthManProportion, Integer fourthGirlCount,
			Float fourthGirlProportion, Integer fifthManCount, Float fifthManProportion, Integer fifthGirlCount,
			Float fifthGirlProportion, Integer sixthManCount, Float sixthManProportion, Integer sixthGirlCount,
			Float sixthGirlProportion, Integer total) {
		super();
		this.name = name;
		this.firstManCount = firstManCount;
		this.firstManProportion = firstManProportion;
		this.firstGirlCount = firstGirlCount;
		this.firstGirlProportion = firstGirlProportion;
		this.secondManCount = secondManCount;
		this.secondManProportion = secondManProportion;
		this.secondGirlCount = secondGirlCount;
		this.secondGirlProportion = secondGirlProportion;
		this.thirdManCount = thirdManCount;
		this.thirdManProportion = thirdManProportion;
		this.thirdGirlCount = thirdGirlCount;
		this.thirdGirlProportion = thirdGirlProportion;
		this.fourthManCount = fourthManCount;
		this.fourthManProportion = fourthManProportion;
		this.fourthGirlCount = fourthGirlCount;
		this.fourthGirlProportion = fourthGirlProportion;
		this.fifthManCount = fifthManCount;
		this.fifthManProportion = fifthManProportion;
		this.fifthGirlCount = fifthGirlCount;
		this.fifthGirlProportion = fifthGirlProportion;
		this.sixthManCount = sixthManCount;
		this.sixthManProportion = sixthManProportion;
		this.sixthGirlCount = sixthGirlCount;
		this.sixthGirlProportion = sixthGirlProportion;
		this.total = total;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Getters return the stored wrappers, which are null wherever the constructor received null.
	 */
	public Integer getFirstManCount() {
		return firstManCount;
	}

	/**
	 * Each setter changes one field only. The matching proportion and total are not updated.
	 */
	public void setFirstManCount(Integer firstManCount) {
		this.firstManCount = firstManCount;
	}

	public Float getFirstManProportion() {
		return firstManProportion;
	}

	public void setFirstManProportion(Float firstManProportion) {
		this.firstManProportion = firstManProportion;
	}

	public Integer getFirstGirlCount() {
		return firstGirlCount;
	}

	public void setFirstGirlCount(Integer firstGirlCount) {
		this.firstGirlCount = firstGirlCount;
	}

	public Float getFirstGirlProportion() {
		return firstGirlProportion;
	}

	public void setFirstGirlProportion(Float firstGirlProportion) {
		this.firstGirlProportion = firstGirlProportion;
	}

	/**
	 * The second-band accessors follow the first band's pattern; each reads or writes its one
	 * field.
	 */
	public Integer getSecondManCount() {
		return secondManCount;
	}

	public void setSecondManCount(Integer secondManCount) {
		this.secondManCount = secondManCount;
	}

	public Float getSecondManProportion() {
		return secondManProportion;
	}

	public void setSecondManProportion(Float secondManProportion) {
		this.secondManProportion = secondManProportion;
	}

	public Integer getSecondGirlCount() {
		return secondGirlCount;
	}

	public void setSecondGirlCount(Integer secondGirlCount) {
		this.secondGirlCount = secondGirlCount;
	}

	public Float getSecondGirlProportion() {
		return secondGirlProportion;
	}

	public void setSecondGirlProportion(Float secondGirlProportion) {
		this.secondGirlProportion = secondGirlProportion;
	}

	/**
	 * Third band: the same one-field pattern, with no link to the other bands.
	 */
	public Integer getThirdManCount() {
		return thirdManCount;
	}

	public void setThirdManCount(Integer thirdManCount) {
		this.thirdManCount = thirdManCount;
	}

	public Float getThirdManProportion() {
		return thirdManProportion;
	}

	public void setThirdManProportion(Float thirdManProportion) {
		this.thirdManProportion = thirdManProportion;
	}

	public Integer getThirdGirlCount() {
		return thirdGirlCount;
	}

	public void setThirdGirlCount(Integer thirdGirlCount) {
		this.thirdGirlCount = thirdGirlCount;
	}

	public Float getThirdGirlProportion() {
		return thirdGirlProportion;
	}

	public void setThirdGirlProportion(Float thirdGirlProportion) {
		this.thirdGirlProportion = thirdGirlProportion;
	}

	/**
	 * Fourth band: the same one-field pattern.
	 */
	public Integer getFourthManCount() {
		return fourthManCount;
	}

	public void setFourthManCount(Integer fourthManCount) {
		this.fourthManCount = fourthManCount;
	}

	public Float getFourthManProportion() {
		return fourthManProportion;
	}

	public void setFourthManProportion(Float fourthManProportion) {
		this.fourthManProportion = fourthManProportion;
	}

	public Integer getFourthGirlCount() {
		return fourthGirlCount;
	}

	public void setFourthGirlCount(Integer fourthGirlCount) {
		this.fourthGirlCount = fourthGirlCount;
	}

	public Float getFourthGirlProportion() {
		return fourthGirlProportion;
	}

	public void setFourthGirlProportion(Float fourthGirlProportion) {
		this.fourthGirlProportion = fourthGirlProportion;
	}

	/**
	 * Fifth band: the same one-field pattern.
	 */
	public Integer getFifthManCount() {
		return fifthManCount;
	}

	public void setFifthManCount(Integer fifthManCount) {
		this.fifthManCount = fifthManCount;
	}

	public Float getFifthManProportion() {
		return fifthManProportion;
	}

	public void setFifthManProportion(Float fifthManProportion) {
		this.fifthManProportion = fifthManProportion;
	}

	public Integer getFifthGirlCount() {
		return fifthGirlCount;
	}

	public void setFifthGirlCount(Integer fifthGirlCount) {
		this.fifthGirlCount = fifthGirlCount;
	}

	public Float getFifthGirlProportion() {
		return fifthGirlProportion;
	}

	public void setFifthGirlProportion(Float fifthGirlProportion) {
		this.fifthGirlProportion = fifthGirlProportion;
	}

	/**
	 * The sixth and last band. Each band is a set of separate fields, not an array, so adding a
	 * band means new fields, new constructor parameters and new accessors.
	 */
	public Integer getSixthManCount() {
		return sixthManCount;
	}

	public void setSixthManCount(Integer sixthManCount) {
		this.sixthManCount = sixthManCount;
	}

	public Float getSixthManProportion() {
		return sixthManProportion;
	}

	public void setSixthManProportion(Float sixthManProportion) {
		this.sixthManProportion = sixthManProportion;
	}

	public Integer getSixthGirlCount() {
		return sixthGirlCount;
	}

	public void setSixthGirlCount(Integer sixthGirlCount) {
		this.sixthGirlCount = sixthGirlCount;
	}

	public Float getSixthGirlProportion() {
		return sixthGirlProportion;
	}

	public void setSixthGirlProportion(Float sixthGirlProportion) {
		this.sixthGirlProportion = sixthGirlProportion;
	}

	/**
	 * Returns the total exactly as passed in, or as last set.
	 */
	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

}

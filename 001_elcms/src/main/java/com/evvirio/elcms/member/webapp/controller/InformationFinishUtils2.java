/*
 * Computes how complete a member's profile sections are, as percentages. Each method adds one
 * point for each filled field or true flag from the caller, then divides by a fixed total for that
 * section. It rounds the quotient to two decimals and multiplies by 100, so results are whole
 * percentages such as 36.00. The methods share no state except the debug logger and can be called
 * in any order.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.happiness.model.view.HpyBaseData;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.member.model.Member;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InformationFinishUtils2 {
	/**
	 * Receives each computed percentage at debug level.
	 */
	private static final Log log = LogFactory.getLog(InformationFinishUtils2.class);

	/**
	 * m 及其 personalInfo 不能为null，否则报空指针异常
	 * 
	 * @param m Member
	 * @return float
	 */
	public static Float basic(Member m, boolean hasEducation) {
		// Twenty-eight checks feed this count: 27 member or personal-info fields plus the
		// hasEducation flag. Strings must be non-blank, while the other fields need only be
		// non-null.
		int i = 0;

		i += StringUtils.isNotBlank(m.getMemCardNo()) ? 1 : 0;

		i += StringUtils.isNotBlank(m.getPersonalInfo().getName()) ? 1 : 0;
		i += m.getPersonalInfo().getSex() == null ? 0 : 1;
		i += m.getPersonalInfo().getBirthday() == null ? 0 : 1;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getBirthplace()) ? 1 : 0;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getRelationship()) ? 1 : 0;

		i += StringUtils.isNotBlank(m.getPersonalInfo().getResidenceCity()) ? 1 : 0;
		i += m.getPersonalInfo().getNativePlace() == null ? 0 : 1;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getResidenceAddress()) ? 1 : 0;

		i += m.getPersonalInfo().getCommunistParty() == null ? 0 : 1;
		i += m.getPersonalInfo().getOtherParty() == null ? 0 : 1;

		i += m.getPersonalInfo().getNationality() == null ? 0 : 1;
		i += m.getPersonalInfo().getMaritalStatus() == null ? 0 : 1;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getIdNumber()) ? 1 : 0;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getPhone()) ? 1 : 0;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getMobilePhone()) ? 1 : 0;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getAddress()) ? 1 : 0;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getJobTitle()) ? 1 : 0;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getWorkUnit()) ? 1 : 0;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getDegree()) ? 1 : 0;
		i += m.getPersonalInfo().getQualifications() == null ? 0 : 1;
		i += m.getPersonalInfo().getCitizenship() == null ? 0 : 1;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getGraduateSchool()) ? 1 : 0;
		i += StringUtils.isNotBlank(m.getPersonalInfo().getSpecialty()) ? 1 : 0;
		// Education is judged by the caller, not read from the member.
		i += hasEducation ? 1 : 0;
		i += m.getRetireType() == null ? 0 : 1;
		i += m.getRetirementPay() == null ? 0 : 1;

		i += StringUtils.isNotBlank(m.getPersonalInfo().getOtherIntroduction()) ? 1 : 0;

		// The divisor 28 matches the 28 checks above, so a fully filled profile gives 100. For
		// example, 10 filled gives 10/28 = 0.357, rounded to 0.36, then 36.00. Adding or removing
		// a check needs this divisor changed to match.
		BigDecimal sum = new BigDecimal(i).divide(new BigDecimal(28), 2, BigDecimal.ROUND_HALF_UP)
				.multiply(BigDecimal.valueOf(100));
		log.debug(sum);
		return sum.floatValue();
	}

	/**
	 * lifedata 为null时返回0
	 * 
	 * @param lifedata LifeData
	 * @return float
	 */
	public static float life(LifeData lifedata, boolean hasColor, boolean hasTravelTool, boolean hasMoneyManage,
			boolean hasFeeSource, boolean hasPreferTaste, boolean hasPreferFood) {
		// A missing life record scores 0 percent instead of failing.
		if (null == lifedata) {
			return 0;
		}
		int i = 0;
		i += lifedata.getRegular() == null ? 0 : 1;
		i += StringUtils.isNotBlank(lifedata.getGetUp()) ? 1 : 0;
		i += StringUtils.isNotBlank(lifedata.getLunchBreak()) ? 1 : 0;
		i += lifedata.getLunchBreaklength() == null ? 0 : 1;
		i += StringUtils.isNotBlank(lifedata.getSleepClock()) ? 1 : 0;
		i += lifedata.getSleepDuration() == null ? 0 : 1;
		i += lifedata.getDinningFrequency() == null ? 0 : 1;
		i += hasTravelTool ? 1 : 0;
		i += hasColor ? 1 : 0;
		i += hasMoneyManage ? 1 : 0;
		i += hasFeeSource ? 1 : 0;
		i += hasPreferTaste ? 1 : 0;
		i += hasPreferFood ? 1 : 0;

		// Thirteen checks count here: seven life fields plus six caller flags. For example, 5
		// filled gives 0.3846, rounded to 0.38, so 38.
		BigDecimal sum = new BigDecimal(i).divide(new BigDecimal(13), 2, BigDecimal.ROUND_HALF_UP)
				.multiply(BigDecimal.valueOf(100));
		log.debug(sum);

		return sum.floatValue();
	}

	/**
	 * h 不能为null
	 * 
	 * @param h HpyBaseData
	 * @return float
	 */
	public static float happy(HpyBaseData h, boolean familyAnniversary) {
		int i = 0;
		// Each array counts only when it is non-null and non-empty, so an empty selection scores
		// 0.
		i += h.getHolidaies() != null && h.getHolidaies().length != 0 ? 1 : 0;
		i += h.getLiteratureAndArts() != null && h.getLiteratureAndArts().length != 0 ? 1 : 0;
		i += h.getSports() != null && h.getSports().length != 0 ? 1 : 0;
		i += h.getOther() != null && h.getOther().length != 0 ? 1 : 0;
		i += h.getAmusements() != null && h.getAmusements().length != 0 ? 1 : 0;
		i += familyAnniversary ? 1 : 0;
		// Six checks count here. For example, 1 of 6 gives 0.1667, rounded to 0.17, so 17.
		BigDecimal sum = new BigDecimal(i).divide(new BigDecimal(6), 2, BigDecimal.ROUND_HALF_UP)
				.multiply(BigDecimal.valueOf(100));
		log.debug(sum);
		return sum.floatValue();
	}

	/**
	 * heath 不能为null
	 * 
	 * @param physical 已填写的体检项数
	 * @param heath HealthData
	 * @return float
	 */
	public static float heath(int physical, HealthData heath, boolean hasDiseaseHistory, boolean surgeryHistory,
			boolean allergicHistory, boolean character) {
		int i = 0;
		i += heath.getMemMedicalInsurance() == null ? 0 : 1;
		i += heath.getMemSelfCareStatus() == null ? 0 : 1;
		i += hasDiseaseHistory ? 1 : 0;
		i += allergicHistory ? 1 : 0;
		i += character ? 1 : 0;
		i += surgeryHistory ? 1 : 0;
		// The caller's physical count is added to the six checks, and the sum is divided by 36.
		// For example, physical 12 with all six checks gives 18/36 = 0.50, so 50. Nothing caps
		// physical, so a sum above 36 gives more than 100.
		BigDecimal sum = new BigDecimal(i + physical).divide(new BigDecimal(36), 2, BigDecimal.ROUND_HALF_UP)
				.multiply(BigDecimal.valueOf(100));
		log.debug(sum);
		return sum.floatValue();
	}

}

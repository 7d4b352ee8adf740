/*
 * Scores how complete a cardowner's personal information is, as a percentage. Both methods read
 * p.getPersonalInfo() and count how many fields in a fixed set are filled: string fields count
 * when non-blank, other fields count when non-null. Each count is divided by the size of its set,
 * rounded to two decimals, then multiplied by 100. The two methods share only the logger and can
 * be called in any order.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.sale.model.PersonalCardowner;

import java.math.BigDecimal;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InformationFinishUtils  { 
	
	private static final Log log = LogFactory.getLog(InformationFinishUtils.class);
    
    // 检查 表PersonalInfo 资料完成量   返回百分比
    public static Float FiledName(PersonalCardowner p) {
    	// Counts filled fields out of 23 checks. p and its PersonalInfo must be non-null, or the
    	// first getter call throws NullPointerException.
    	int  i = 0;
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getName())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getNameEn())){i++;}
    	if(p.getPersonalInfo().getSex()!=null){i++;}
    	if(p.getPersonalInfo().getBirthday()!=null){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getFormerName())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getBirthplace())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getRelationship())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getResidenceCity())){i++;}
    	if(p.getPersonalInfo().getNativePlace()!=null){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getResidenceAddress())){i++;}
    	if(p.getPersonalInfo().getCitizenship()!=null){i++;}
    	if(p.getPersonalInfo().getOtherParty()!=null){i++;}
    	if(p.getPersonalInfo().getNationality()!=null){i++;}
    	if(p.getPersonalInfo().getMaritalStatus()!=null){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getIdNumber())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getGraduateSchool())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getSpecialty())){i++;}
    	if(p.getPersonalInfo().getQualifications()!=null){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getDegree())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getPhone())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getMobilePhone())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getEmail())){i++;}
    	if(p.getPersonalInfo().getWeddingDate()!=null){i++;} 
    	// Rounding happens before the multiply, so results move in whole-percent steps. For
    	// example, 10 of 23 gives 0.4348, which rounds to 0.43 and becomes 43.00, returned as
    	// 43.0f. All 23 filled gives 100.
    	BigDecimal sum = new BigDecimal(i).divide(new BigDecimal(23),2,BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100));
    	log.debug(sum);
	    return sum.floatValue(); 
    }
	  // 检查 表PersonalInfo 资料完成量   返回百分比  2
    public static Float FiledName2(PersonalCardowner p) {
    	// Second set of 12 checks over work, language and background fields, scored the same way
    	// as FiledName.
    	int  i = 0;
    	if(p.getPersonalInfo().getTopJobTitle()!=null){i++;}
    	if(p.getPersonalInfo().getCommunistParty()!=null){i++;}
    	if(p.getPersonalInfo().getOverseasExperience()!=null){i++;}
    	if(p.getPersonalInfo().getComputerDof()!=null){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getOtherIntroduction())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getWorkUnit())){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getJobTitle())){i++;}
    	if(p.getPersonalInfo().getAnnualIncome()!=null){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getFfl())){i++;}
    	if(p.getPersonalInfo().getFflDof()!=null){i++;}
    	if(StringUtils.isNotBlank(p.getPersonalInfo().getSfl())){i++;}
    	if(p.getPersonalInfo().getSflDof()!=null){i++;}
    	// For example, 5 of 12 gives 0.41666, which rounds half-up to 0.42 and becomes 42.00. None
    	// filled gives 0.0.
    	BigDecimal sum = new BigDecimal(i).divide(new BigDecimal(12),2,BigDecimal.ROUND_HALF_UP).multiply(BigDecimal.valueOf(100));
    	log.debug(sum);
	    return sum.floatValue(); 
    }
    
		
}

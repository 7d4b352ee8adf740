/*
 * Builds a report of member counts and man/girl proportions for several categories. It produces
 * one row for each record returned by the injected manager, plus a summary footer, and returns
 * both in a map from a single HTTP endpoint. Each record is read by property name through
 * PropertyUtils.getProperty, so the record class is never named here. A first pass turns every
 * record into 56 text cells. A second pass sums the count properties and averages the proportion
 * properties with BigDecimal. Body and footer share one column layout: column 0 is a label, and
 * columns 1–55 form eleven five-cell groups (member count, man count, man proportion, girl count,
 * girl proportion).
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IMemberQualificationsManager;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 学员结构分析 从业资格情况
 */

@Controller
public class MemberQualificationsController extends BaseFormController {

    /**
     * Injected by Spring. queryAll calls only query() on it, and each element of the returned list
     * is expected to carry every property name read below.
     */
    @Autowired
    private IMemberQualificationsManager manager;

    @RequestMapping("/api/report/memberqualifications")
    public
    @ResponseBody
    Map<String, Object> queryAll() {
        // Elements stay typed as Object because they are only read by property name. The list size
        // sets both the number of body rows and the divisor for the averaged proportions in the
        // footer.
        List<?> list = manager.query();
        // 56 columns are column 0 for the name plus eleven groups of five (ten categories and one
        // total group). Every index written below must stay within 0..55. Adding a group means
        // widening both this array and foot_str.
        String[][] body_str = new String[list.size()][56];
        for (int i = 0; i < list.size(); i++) {

            // The cast requires the name property to be a String or null; any other type raises
            // ClassCastException here.
            body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i), "name");
            // Counts become text by concatenation with an empty string. This accepts any type and
            // renders a null property as the text "null" instead of failing. The footer pass below
            // is stricter about types.
            body_str[i][1] = PropertyUtils.getProperty(list.get(i),
                    "smallSchoolMemberCount")
                    + "";
            body_str[i][2] = PropertyUtils.getProperty(list.get(i),
                    "smallSchoolManCount")
                    + "";
            // The % sits outside the {0,...} element, so it is literal text and the value is not
            // multiplied by 100. #.# allows at most one fraction digit and drops a trailing zero:
            // 33.333 prints as "33.3%" and 50.0 as "50%". The number format follows the default
            // locale, so the decimal separator can vary.
            body_str[i][3] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "smallSchoolManProportion"));
            body_str[i][4] = PropertyUtils.getProperty(list.get(i),
                    "smallSchoolGirlCount")
                    + "";
            body_str[i][5] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "smallSchoolGirlProportion"));
            // Columns 6–10 repeat the five-cell pattern for the highSchool properties. Every group
            // keeps the order member count, man count, man proportion, girl count, girl
            // proportion.
            body_str[i][6] = PropertyUtils.getProperty(list.get(i),
                    "highSchoolMemberCount")
                    + "";
            body_str[i][7] = PropertyUtils.getProperty(list.get(i),
                    "highSchoolManCount")
                    + "";
            body_str[i][8] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "highSchoolManProportion"));
            body_str[i][9] = PropertyUtils.getProperty(list.get(i),
                    "highSchoolGirlCount")
                    + "";
            body_str[i][10] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "highSchoolGirlProportion"));
            // Columns 11–15 hold the polytechnicSchool group, in the same five-cell order.
            body_str[i][11] = PropertyUtils.getProperty(list.get(i),
                    "polytechnicSchoolMemberCount")
                    + "";
            body_str[i][12] = PropertyUtils.getProperty(list.get(i),
                    "polytechnicSchoolManCount")
                    + "";
            body_str[i][13] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "polytechnicSchoolManProportion"));
            body_str[i][14] = PropertyUtils.getProperty(list.get(i),
                    "polytechnicSchoolGirlCount")
                    + "";
            body_str[i][15] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "polytechnicSchoolGirlProportion"));
            // Columns 16–20 hold the higherVocationalEdu group. Its man count is read from the
            // property spelled higherVocationalEduSchoolManCount. The footer pass uses the same
            // spelling, so both places must change together if the property is renamed.
            body_str[i][16] = PropertyUtils.getProperty(list.get(i),
                    "higherVocationalEduMemberCount")
                    + "";
            body_str[i][17] = PropertyUtils.getProperty(list.get(i),
                    "higherVocationalEduSchoolManCount")
                    + "";
            body_str[i][18] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "higherVocationalEduManProportion"));
            body_str[i][19] = PropertyUtils.getProperty(list.get(i),
                    "higherVocationalEduGirlCount")
                    + "";
            body_str[i][20] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "higherVocationalEduGirlProportion"));
            // Columns 21–25 hold the juniorCollege group.
            body_str[i][21] = PropertyUtils.getProperty(list.get(i),
                    "juniorCollegeMemberCount")
                    + "";
            body_str[i][22] = PropertyUtils.getProperty(list.get(i),
                    "juniorCollegeManCount")
                    + "";
            body_str[i][23] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "juniorCollegeManProportion"));
            body_str[i][24] = PropertyUtils.getProperty(list.get(i),
                    "juniorCollegeGirlCount")
                    + "";
            body_str[i][25] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "juniorCollegeGirlProportion"));
            // Columns 26–30 hold the regularCollegeCourse group.
            body_str[i][26] = PropertyUtils.getProperty(list.get(i),
                    "regularCollegeCourseMemberCount")
                    + "";
            body_str[i][27] = PropertyUtils.getProperty(list.get(i),
                    "regularCollegeCourseManCount")
                    + "";
            body_str[i][28] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "regularCollegeCourseManProportion"));
            body_str[i][29] = PropertyUtils.getProperty(list.get(i),
                    "regularCollegeCourseGirlCount")
                    + "";
            body_str[i][30] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "regularCollegeCourseGirlProportion"));
            // Columns 31–35 hold the master group.
            body_str[i][31] = PropertyUtils.getProperty(list.get(i),
                    "masterMemberCount")
                    + "";
            body_str[i][32] = PropertyUtils.getProperty(list.get(i),
                    "masterManCount")
                    + "";
            body_str[i][33] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "masterManProportion"));
            body_str[i][34] = PropertyUtils.getProperty(list.get(i),
                    "masterGirlCount")
                    + "";
            body_str[i][35] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "masterGirlProportion"));
            // Columns 36–40 hold the doctor group.
            body_str[i][36] = PropertyUtils.getProperty(list.get(i),
                    "doctorMemberCount")
                    + "";
            body_str[i][37] = PropertyUtils.getProperty(list.get(i),
                    "doctorManCount")
                    + "";
            body_str[i][38] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "doctorManProportion"));
            body_str[i][39] = PropertyUtils.getProperty(list.get(i),
                    "doctorGirlCount")
                    + "";
            body_str[i][40] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "doctorGirlProportion"));
            // Columns 41–45 hold the group whose property names start with "no".
            body_str[i][41] = PropertyUtils.getProperty(list.get(i),
                    "noMemberCount")
                    + "";
            body_str[i][42] = PropertyUtils.getProperty(list.get(i), "noManCount")
                    + "";
            body_str[i][43] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i), "noManProportion"));
            body_str[i][44] = PropertyUtils.getProperty(list.get(i),
                    "noGirlCount")
                    + "";
            body_str[i][45] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i), "noGirlProportion"));
            // Columns 46–50 hold the group whose property names start with "other".
            body_str[i][46] = PropertyUtils.getProperty(list.get(i),
                    "otherMemberCount")
                    + "";
            body_str[i][47] = PropertyUtils.getProperty(list.get(i),
                    "otherManCount")
                    + "";
            body_str[i][48] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i), "otherManProportion"));
            body_str[i][49] = PropertyUtils.getProperty(list.get(i),
                    "otherGirlCount")
                    + "";
            body_str[i][50] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i),
                            "otherGirlProportion"));
            // Columns 51–55 take the record's own total properties as given; they are not derived
            // here from the ten groups above.
            body_str[i][51] = PropertyUtils.getProperty(list.get(i), "total") + "";
            body_str[i][52] = PropertyUtils.getProperty(list.get(i), "totalManCount")
                    + "";
            body_str[i][53] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i), "totalManProportion"));
            body_str[i][54] = PropertyUtils.getProperty(list.get(i), "totalGirlCount")
                    + "";
            body_str[i][55] = MessageFormat.format("{0,number,#.#}%",
                    PropertyUtils.getProperty(list.get(i), "totalGirlProportion"));
        }
        // The footer uses the same 56-column layout as each body row, so every summary cell lines
        // up under its column.
        String[] foot_str = new String[56];
        // Fixed label text in the footer's name column.
        foot_str[0] = "合计";
        // There is one accumulator per numeric column, each starting at zero. With an empty list
        // these start values go straight to the footer: counts show "0" and proportions show "0%",
        // because no division happens then.
        BigDecimal smallSchoolMemberCount = new BigDecimal(0);
        BigDecimal smallSchoolManCount = new BigDecimal(0);
        BigDecimal smallSchoolManProportion = new BigDecimal(0);
        BigDecimal smallSchoolGirlCount = new BigDecimal(0);
        BigDecimal smallSchoolGirlProportion = new BigDecimal(0);
        BigDecimal highSchoolMemberCount = new BigDecimal(0);
        BigDecimal highSchoolManCount = new BigDecimal(0);
        BigDecimal highSchoolManProportion = new BigDecimal(0);
        BigDecimal highSchoolGirlCount = new BigDecimal(0);
        BigDecimal highSchoolGirlProportion = new BigDecimal(0);
        BigDecimal polytechnicSchoolMemberCount = new BigDecimal(0);
        BigDecimal polytechnicSchoolManCount = new BigDecimal(0);
        BigDecimal polytechnicSchoolManProportion = new BigDecimal(0);
        BigDecimal polytechnicSchoolGirlCount = new BigDecimal(0);
        BigDecimal polytechnicSchoolGirlProportion = new BigDecimal(0);
        BigDecimal higherVocationalEduMemberCount = new BigDecimal(0);
        BigDecimal higherVocationalEduSchoolManCount = new BigDecimal(0);
        BigDecimal higherVocationalEduManProportion = new BigDecimal(0);
        BigDecimal higherVocationalEduGirlCount = new BigDecimal(0);
        BigDecimal higherVocationalEduGirlProportion = new BigDecimal(0);
        BigDecimal juniorCollegeMemberCount = new BigDecimal(0);
        BigDecimal juniorCollegeManCount = new BigDecimal(0);
        BigDecimal juniorCollegeManProportion = new BigDecimal(0);
        BigDecimal juniorCollegeGirlCount = new BigDecimal(0);
        BigDecimal juniorCollegeGirlProportion = new BigDecimal(0);
        BigDecimal regularCollegeCourseMemberCount = new BigDecimal(0);
        BigDecimal regularCollegeCourseManCount = new BigDecimal(0);
        BigDecimal regularCollegeCourseManProportion = new BigDecimal(0);
        BigDecimal regularCollegeCourseGirlCount = new BigDecimal(0);
        BigDecimal regularCollegeCourseGirlProportion = new BigDecimal(0);
        BigDecimal masterMemberCount = new BigDecimal(0);
        BigDecimal masterManCount = new BigDecimal(0);
        BigDecimal masterManProportion = new BigDecimal(0);
        BigDecimal masterGirlCount = new BigDecimal(0);
        BigDecimal masterGirlProportion = new BigDecimal(0);
        BigDecimal doctorMemberCount = new BigDecimal(0);
        BigDecimal doctorManCount = new BigDecimal(0);
        BigDecimal doctorManProportion = new BigDecimal(0);
        BigDecimal doctorGirlCount = new BigDecimal(0);
        BigDecimal doctorGirlProportion = new BigDecimal(0);
        BigDecimal noMemberCount = new BigDecimal(0);
        BigDecimal noManCount = new BigDecimal(0);
        BigDecimal noManProportion = new BigDecimal(0);
        BigDecimal noGirlCount = new BigDecimal(0);
        BigDecimal noGirlProportion = new BigDecimal(0);
        BigDecimal otherMemberCount = new BigDecimal(0);
        BigDecimal otherManCount = new BigDecimal(0);
        BigDecimal otherManProportion = new BigDecimal(0);
        BigDecimal otherGirlCount = new BigDecimal(0);
        BigDecimal otherGirlProportion = new BigDecimal(0);
        BigDecimal total = new BigDecimal(0);
        BigDecimal totalManCount = new BigDecimal(0);
        BigDecimal totalManProportion = new BigDecimal(0);
        BigDecimal totalGirlCount = new BigDecimal(0);
        BigDecimal totalGirlProportion = new BigDecimal(0);
        // Second pass over the same list. Counts are summed exactly. Proportions are summed here
        // and divided by the row count afterwards, so a footer proportion is the plain mean of the
        // row proportions, not a ratio of the summed counts. Example: rows with 1 man of 2 (50.0)
        // and 1 man of 4 (25.0) give 37.500, while the summed counts are 2 men of 6.
        for (int i = 0; i < list.size(); i++) {

            // Count properties must come back as Integer. The cast throws ClassCastException for
            // any other type, and a null value throws NullPointerException when unboxed for the
            // BigDecimal(int) constructor. So a type change in the record can leave the body pass
            // working while this pass fails.
            smallSchoolMemberCount = smallSchoolMemberCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "smallSchoolMemberCount")));
            smallSchoolManCount = smallSchoolManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "smallSchoolManCount")));
            // Proportion properties must come back as Float. The float is widened to double and
            // passed to new BigDecimal(double), which keeps the exact binary value, so 33.3f
            // enters the sum as a value slightly off 33.3. The later divide at scale 3 rounds that
            // difference away.
            smallSchoolManProportion = smallSchoolManProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "smallSchoolManProportion")));
            smallSchoolGirlCount = smallSchoolGirlCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "smallSchoolGirlCount")));
            smallSchoolGirlProportion = smallSchoolGirlProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "smallSchoolGirlProportion")));
            // The same Integer/Float rules apply to every accumulator in this loop. Adding a
            // property here also needs a matching foot_str assignment and, for a proportion, a
            // matching divide below.
            highSchoolMemberCount = highSchoolMemberCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "highSchoolMemberCount")));
            highSchoolManCount = highSchoolManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "highSchoolManCount")));
            highSchoolManProportion = highSchoolManProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "highSchoolManProportion")));
            highSchoolGirlCount = highSchoolGirlCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "highSchoolGirlCount")));
            highSchoolGirlProportion = highSchoolGirlProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "highSchoolGirlProportion")));
            // Each group's accumulators are updated in the order of its body columns. The order
            // inside the loop does not affect the sums.
            polytechnicSchoolMemberCount = polytechnicSchoolMemberCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "polytechnicSchoolMemberCount")));
            polytechnicSchoolManCount = polytechnicSchoolManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "polytechnicSchoolManCount")));
            polytechnicSchoolManProportion = polytechnicSchoolManProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "polytechnicSchoolManProportion")));
            polytechnicSchoolGirlCount = polytechnicSchoolGirlCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "polytechnicSchoolGirlCount")));
            polytechnicSchoolGirlProportion = polytechnicSchoolGirlProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "polytechnicSchoolGirlProportion")));
            higherVocationalEduMemberCount = higherVocationalEduMemberCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "higherVocationalEduMemberCount")));
            // Reads the same higherVocationalEduSchoolManCount spelling as body column 17.
            higherVocationalEduSchoolManCount = higherVocationalEduSchoolManCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "higherVocationalEduSchoolManCount")));
            higherVocationalEduManProportion = higherVocationalEduManProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "higherVocationalEduManProportion")));
            higherVocationalEduGirlCount = higherVocationalEduGirlCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "higherVocationalEduGirlCount")));
            higherVocationalEduGirlProportion = higherVocationalEduGirlProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "higherVocationalEduGirlProportion")));
            juniorCollegeMemberCount = juniorCollegeMemberCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "juniorCollegeMemberCount")));
            juniorCollegeManCount = juniorCollegeManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "juniorCollegeManCount")));
            juniorCollegeManProportion = juniorCollegeManProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "juniorCollegeManProportion")));
            juniorCollegeGirlCount = juniorCollegeGirlCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "juniorCollegeGirlCount")));
            juniorCollegeGirlProportion = juniorCollegeGirlProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "juniorCollegeGirlProportion")));
            regularCollegeCourseMemberCount = regularCollegeCourseMemberCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "regularCollegeCourseMemberCount")));
            regularCollegeCourseManCount = regularCollegeCourseManCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "regularCollegeCourseManCount")));
            regularCollegeCourseManProportion = regularCollegeCourseManProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "regularCollegeCourseManProportion")));
            regularCollegeCourseGirlCount = regularCollegeCourseGirlCount
                    .add(new BigDecimal(
                            (Integer) PropertyUtils.getProperty(list.get(i),
                                    "regularCollegeCourseGirlCount")));
            regularCollegeCourseGirlProportion = regularCollegeCourseGirlProportion
                    .add(new BigDecimal(
                            (Float) PropertyUtils.getProperty(list.get(i),
                                    "regularCollegeCourseGirlProportion")));
            masterMemberCount = masterMemberCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "masterMemberCount")));
            masterManCount = masterManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "masterManCount")));
            masterManProportion = masterManProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "masterManProportion")));
            masterGirlCount = masterGirlCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "masterGirlCount")));
            masterGirlProportion = masterGirlProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "masterGirlProportion")));
            doctorMemberCount = doctorMemberCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "doctorMemberCount")));
            doctorManCount = doctorManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "doctorManCount")));
            doctorManProportion = doctorManProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "doctorManProportion")));
            doctorGirlCount = doctorGirlCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "doctorGirlCount")));
            doctorGirlProportion = doctorGirlProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "doctorGirlProportion")));
            noMemberCount = noMemberCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "noMemberCount")));
            noManCount = noManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i), "noManCount")));
            noManProportion = noManProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "noManProportion")));
            noGirlCount = noGirlCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i), "noGirlCount")));
            noGirlProportion = noGirlProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "noGirlProportion")));
            otherMemberCount = otherMemberCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "otherMemberCount")));
            otherManCount = otherManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "otherManCount")));
            otherManProportion = otherManProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "otherManProportion")));
            otherGirlCount = otherGirlCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i),
                            "otherGirlCount")));
            otherGirlProportion = otherGirlProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "otherGirlProportion")));
            // The total accumulators sum each record's own total properties, not the category
            // accumulators above. The footer totals therefore equal the category sums only when
            // each record's totals already do.
            total = total.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i), "total")));
            totalManCount = totalManCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i), "totalManCount")));
            totalManProportion = totalManProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "totalManProportion")));
            totalGirlCount = totalGirlCount.add(new BigDecimal(
                    (Integer) PropertyUtils.getProperty(list.get(i), "totalGirlCount")));
            totalGirlProportion = totalGirlProportion.add(new BigDecimal(
                    (Float) PropertyUtils.getProperty(list.get(i),
                            "totalGirlProportion")));
        }
        // Guards the divisions. With an empty list, dividing by BigDecimal(0) would throw
        // ArithmeticException, so the proportions keep their zero start values. The count
        // accumulators are never divided.
        if (list.size() > 0) {
            // Each proportion sum becomes the mean across rows, rounded half-up to exactly three
            // decimals. For example, 75.0 over 2 rows gives 37.500, and 100.0 over 3 rows gives
            // 33.333.
            smallSchoolManProportion = smallSchoolManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            smallSchoolGirlProportion = smallSchoolGirlProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            highSchoolManProportion = highSchoolManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            highSchoolGirlProportion = highSchoolGirlProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            polytechnicSchoolManProportion = polytechnicSchoolManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            polytechnicSchoolGirlProportion = polytechnicSchoolGirlProportion
                    .divide(new BigDecimal(list.size()), 3,
                            BigDecimal.ROUND_HALF_UP);
            higherVocationalEduManProportion = higherVocationalEduManProportion
                    .divide(new BigDecimal(list.size()), 3,
                            BigDecimal.ROUND_HALF_UP);
            higherVocationalEduGirlProportion = higherVocationalEduGirlProportion
                    .divide(new BigDecimal(list.size()), 3,
                            BigDecimal.ROUND_HALF_UP);
            juniorCollegeManProportion = juniorCollegeManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            juniorCollegeGirlProportion = juniorCollegeGirlProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            regularCollegeCourseManProportion = regularCollegeCourseManProportion
                    .divide(new BigDecimal(list.size()), 3,
                            BigDecimal.ROUND_HALF_UP);
            regularCollegeCourseGirlProportion = regularCollegeCourseGirlProportion
                    .divide(new BigDecimal(list.size()), 3,
                            BigDecimal.ROUND_HALF_UP);
            masterManProportion = masterManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            masterGirlProportion = masterGirlProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            doctorManProportion = doctorManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            doctorGirlProportion = doctorGirlProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            noManProportion = noManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            noGirlProportion = noGirlProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            otherManProportion = otherManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            otherGirlProportion = otherGirlProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            // The total proportions are averaged the same way as the category proportions, from
            // each record's totalManProportion and totalGirlProportion.
            totalManProportion = totalManProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
            totalGirlProportion = totalGirlProportion.divide(
                    new BigDecimal(list.size()), 3, BigDecimal.ROUND_HALF_UP);
        }
        // Counts render through BigDecimal's toString. The sums start from BigDecimal(int) values
        // of scale 0, so they print as plain integers such as "42".
        foot_str[1] = smallSchoolMemberCount + "";
        foot_str[2] = smallSchoolManCount + "";
        // After division a proportion has scale 3, so the footer shows three decimals, e.g.
        // "37.500%", while body cells show at most one. With an empty list it shows "0%". The % is
        // appended as plain text, matching the body's unscaled values.
        foot_str[3] = smallSchoolManProportion.toString() + "%";
        foot_str[4] = smallSchoolGirlCount + "";
        foot_str[5] = smallSchoolGirlProportion.toString() + "%";
        foot_str[6] = highSchoolMemberCount + "";
        foot_str[7] = highSchoolManCount + "";
        foot_str[8] = highSchoolManProportion.toString() + "%";
        foot_str[9] = highSchoolGirlCount + "";
        foot_str[10] = highSchoolGirlProportion.toString() + "%";
        foot_str[11] = polytechnicSchoolMemberCount + "";
        foot_str[12] = polytechnicSchoolManCount + "";
        foot_str[13] = polytechnicSchoolManProportion.toString() + "%";
        foot_str[14] = polytechnicSchoolGirlCount + "";
        foot_str[15] = polytechnicSchoolGirlProportion.toString() + "%";
        foot_str[16] = higherVocationalEduMemberCount + "";
        // Index 17 pairs with body column 17, the higherVocationalEduSchoolManCount property.
        foot_str[17] = higherVocationalEduSchoolManCount + "";
        foot_str[18] = higherVocationalEduManProportion.toString() + "%";
        foot_str[19] = higherVocationalEduGirlCount + "";
        foot_str[20] = higherVocationalEduGirlProportion.toString() + "%";
        foot_str[21] = juniorCollegeMemberCount + "";
        foot_str[22] = juniorCollegeManCount + "";
        foot_str[23] = juniorCollegeManProportion.toString() + "%";
        foot_str[24] = juniorCollegeGirlCount + "";
        foot_str[25] = juniorCollegeGirlProportion.toString() + "%";
        foot_str[26] = regularCollegeCourseMemberCount + "";
        foot_str[27] = regularCollegeCourseManCount + "";
        foot_str[28] = regularCollegeCourseManProportion.toString() + "%";
        foot_str[29] = regularCollegeCourseGirlCount + "";
        foot_str[30] = regularCollegeCourseGirlProportion.toString() + "%";
        foot_str[31] = masterMemberCount + "";
        foot_str[32] = masterManCount + "";
        foot_str[33] = masterManProportion.toString() + "%";
        foot_str[34] = masterGirlCount + "";
        foot_str[35] = masterGirlProportion.toString() + "%";
        foot_str[36] = doctorMemberCount + "";
        foot_str[37] = doctorManCount + "";
        foot_str[38] = doctorManProportion.toString() + "%";
        foot_str[39] = doctorGirlCount + "";
        foot_str[40] = doctorGirlProportion.toString() + "%";
        foot_str[41] = noMemberCount + "";
        foot_str[42] = noManCount + "";
        foot_str[43] = noManProportion.toString() + "%";
        foot_str[44] = noGirlCount + "";
        foot_str[45] = noGirlProportion.toString() + "%";
        foot_str[46] = otherMemberCount + "";
        foot_str[47] = otherManCount + "";
        foot_str[48] = otherManProportion.toString() + "%";
        foot_str[49] = otherGirlCount + "";
        foot_str[50] = otherGirlProportion.toString() + "%";
        // Footer columns 51–55 hold the summed and averaged record totals computed above.
        foot_str[51] = total + "";
        foot_str[52] = totalManCount + "";
        foot_str[53] = totalManProportion.toString() + "%";
        foot_str[54] = totalGirlCount + "";
        foot_str[55] = totalGirlProportion.toString() + "%";

        // The response carries two keys. "body" holds a rows×56 string array, with zero rows when
        // the list is empty. "foot" holds a single 56-cell array. Renaming a key or moving a
        // column changes the shape of the response.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("body", body_str);
        map.put("foot", foot_str);

        // All working values are locals and the map is created per call. The only instance state
        // used is the injected manager, so concurrent requests never share accumulators.
        return map;
    }

}

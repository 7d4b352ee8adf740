/*
 * Serves the member age-segment report as a table: it fetches rows from the age-segment manager,
 * turns each row into 26 display strings, and builds one footer row of column totals. Every row
 * object is read by property name through PropertyUtils, so the property names below must match
 * the objects the manager returns. Counts are summed exactly in BigDecimal, while the footer's
 * proportion cells hold the plain mean of the per-row proportions, rounded to one decimal. The
 * result is a map with a "body" grid and a "foot" array, which Spring writes to the response.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.IMemberAgeSegmentManager;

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
 * 会员年龄段报表
 */
@Controller
public class MemberAgeSegmentController extends BaseFormController {

	/**
	 * Supplies the report rows; query() is called once per request, and its list drives both the
	 * body and the footer.
	 */
	@Autowired
	private IMemberAgeSegmentManager memberagesegmentmanager;
	
	/**
	 * 获取会员年龄段列表
	 */
	@RequestMapping("/api/report/memberagesegment")
	@ResponseBody
	public Map<String, Object> query() {
		// The list is read twice, once for the body and once for the footer, so both loops must
		// see the same rows in the same order; an empty list gives an empty body and a footer of
		// zeros.
		List<?> list = memberagesegmentmanager.query();
		// Each row has 26 columns: column 0 is the name, then six segments of four columns each
		// (man count, man proportion, girl count, girl proportion), then the total in column 25.
		// Segment k starts at column 4k-3, so the third segment uses columns 9 to 12.
		String[][] body_str = new String[list.size()][26];
		for (int i = 0; i < list.size(); i++) {
			// The cast needs name to be a String; any other type throws ClassCastException.
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i),
					"name");
			// Concatenating with an empty string turns the count into text without a cast, so any
			// type is accepted here, and a null value becomes the text "null".
			body_str[i][1] = "" + PropertyUtils.getProperty(list.get(i),
					"firstManCount");
			// The pattern #.# keeps at most one decimal and drops a trailing zero, so 12.34 shows
			// as "12.3%" and 12.0 as "12%"; the % sign sits outside the braces, so the value is
			// shown as is, not multiplied by 100.
			body_str[i][2] = MessageFormat.format("{0,number,#.#}%",	PropertyUtils.getProperty(list.get(i),
					"firstManProportion"));
			body_str[i][3] = "" + PropertyUtils.getProperty(list.get(i),
					"firstGirlCount");
			body_str[i][4] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"firstGirlProportion"));
			body_str[i][5] = "" + PropertyUtils.getProperty(list.get(i),
					"secondManCount");
			body_str[i][6] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"secondManProportion"));
			body_str[i][7] = "" + PropertyUtils.getProperty(list.get(i),
					"secondGirlCount");
			body_str[i][8] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"secondGirlProportion"));
			body_str[i][9] = "" + PropertyUtils.getProperty(list.get(i),
					"thirdManCount");
			body_str[i][10] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"thirdManProportion"));
			body_str[i][11] = "" + PropertyUtils.getProperty(list.get(i),
					"thirdGirlCount");
			body_str[i][12] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"thirdGirlProportion"));
			body_str[i][13] = "" + PropertyUtils.getProperty(list.get(i),
					"fourthManCount");
			body_str[i][14] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"fourthManProportion"));
			body_str[i][15] = "" + PropertyUtils.getProperty(list.get(i),
					"fourthGirlCount");
			body_str[i][16] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"fourthGirlProportion"));
			body_str[i][17] = "" + PropertyUtils.getProperty(list.get(i),
					"fifthManCount");
			body_str[i][18] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"fifthManProportion"));
			body_str[i][19] = "" + PropertyUtils.getProperty(list.get(i),
					"fifthGirlCount");
			body_str[i][20] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"fifthGirlProportion"));
			body_str[i][21] = "" + PropertyUtils.getProperty(list.get(i),
					"sixthManCount");
			body_str[i][22] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"sixthManProportion"));
			body_str[i][23] = "" + PropertyUtils.getProperty(list.get(i),
					"sixthGirlCount");
			body_str[i][24] = MessageFormat.format("{0,number,#.#}%", PropertyUtils.getProperty(list.get(i),
					"sixthGirlProportion"));
			// Column 25 holds the row's total, converted to text the same way as the counts.
			body_str[i][25] = "" + PropertyUtils.getProperty(list.get(i),
					"total");
		}

		// The footer has the same 26-column layout as a body row, with the label in column 0.
		String[] foot_str = new String[26];
		foot_str[0] = "合计";
		// Each count and proportion gets its own BigDecimal accumulator starting at zero; adding
		// in BigDecimal keeps every addition exact instead of rounding at each step as float
		// addition would.
		BigDecimal firstManCounts = new BigDecimal(0);
		BigDecimal firstManProportions = new BigDecimal(0);
		BigDecimal firstGirlCounts = new BigDecimal(0);
		BigDecimal firstGirlProportions = new BigDecimal(0);

		BigDecimal secondManCounts = new BigDecimal(0);
		BigDecimal secondManProportions = new BigDecimal(0);
		BigDecimal secondGirlCounts = new BigDecimal(0);
		BigDecimal secondGirlProportions = new BigDecimal(0);

		BigDecimal thirdManCounts = new BigDecimal(0);
		BigDecimal thirdManProportions = new BigDecimal(0);
		BigDecimal thirdGirlCounts = new BigDecimal(0);
		BigDecimal thirdGirlProportions = new BigDecimal(0);

		BigDecimal fourthManCounts = new BigDecimal(0);
		BigDecimal fourthManProportions = new BigDecimal(0);
		BigDecimal fourthGirlCounts = new BigDecimal(0);
		BigDecimal fourthGirlProportions = new BigDecimal(0);

		BigDecimal fifthManCounts = new BigDecimal(0);
		BigDecimal fifthManProportions = new BigDecimal(0);
		BigDecimal fifthGirlCounts = new BigDecimal(0);
		BigDecimal fifthGirlProportions = new BigDecimal(0);

		BigDecimal sixthManCounts = new BigDecimal(0);
		BigDecimal sixthManProportions = new BigDecimal(0);
		BigDecimal sixthGirlCounts = new BigDecimal(0);
		BigDecimal sixthGirlProportions = new BigDecimal(0);

		BigDecimal total = new BigDecimal(0);
		// The casts here are stricter than in the body: counts and total must be Integer and
		// proportions Float, otherwise ClassCastException is thrown, and a null value throws
		// NullPointerException when it is unboxed for the BigDecimal constructor.
		for (int i = 0; i < list.size(); i++) {
			firstManCounts = firstManCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "firstManCount")));
			// A Float goes through the double constructor, which keeps its exact binary value
			// (12.3f becomes 12.30000019073486328125), so the sum carries those extra digits until
			// the division below rounds them away.
			firstManProportions = firstManProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"firstManProportion")));
			firstGirlCounts = firstGirlCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "firstGirlCount")));
			firstGirlProportions = firstGirlProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"firstGirlProportion")));

			secondManCounts = secondManCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "secondManCount")));
			secondManProportions = secondManProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"secondManProportion")));
			secondGirlCounts = secondGirlCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "secondGirlCount")));
			secondGirlProportions = secondGirlProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"secondGirlProportion")));

			thirdManCounts = thirdManCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "thirdManCount")));
			thirdManProportions = thirdManProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"thirdManProportion")));
			thirdGirlCounts = thirdGirlCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "thirdGirlCount")));
			thirdGirlProportions = thirdGirlProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"thirdGirlProportion")));

			fourthManCounts = fourthManCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "fourthManCount")));
			fourthManProportions = fourthManProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"fourthManProportion")));
			fourthGirlCounts = fourthGirlCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "fourthGirlCount")));
			fourthGirlProportions = fourthGirlProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"fourthGirlProportion")));

			fifthManCounts = fifthManCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "fifthManCount")));
			fifthManProportions = fifthManProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"fifthManProportion")));
			fifthGirlCounts = fifthGirlCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "fifthGirlCount")));
			fifthGirlProportions = fifthGirlProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"fifthGirlProportion")));

			sixthManCounts = sixthManCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "sixthManCount")));
			sixthManProportions = sixthManProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"sixthManProportion")));
			sixthGirlCounts = sixthGirlCounts.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "sixthGirlCount")));
			sixthGirlProportions = sixthGirlProportions.add(new BigDecimal(
					(Float) PropertyUtils.getProperty(list.get(i),
							"sixthGirlProportion")));

			// The footer total is the sum of the per-row totals, gathered in the same pass as the
			// per-column sums.
			total = total.add(new BigDecimal((Integer) PropertyUtils
					.getProperty(list.get(i), "total")));
		}
		// The guard avoids dividing by zero; with an empty list the proportion sums stay at zero
		// and the footer shows "0%". Only the proportions are divided; counts and total stay as
		// sums.
		if (list.size() > 0) {
			// Each proportion sum becomes the unweighted mean over all rows, at scale 1 with
			// half-up rounding: rows with 20 and 25 give 45 / 2 = 22.5, and rows with 10, 10 and
			// 11 give 31 / 3 = 10.333, shown as 10.3.
			firstManProportions = firstManProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			firstGirlProportions = firstGirlProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			secondManProportions = secondManProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			secondGirlProportions = secondGirlProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			thirdManProportions = thirdManProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			thirdGirlProportions = thirdGirlProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			fourthManProportions = fourthManProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			fourthGirlProportions = fourthGirlProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			fifthManProportions = fifthManProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			fifthGirlProportions = fifthGirlProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			sixthManProportions = sixthManProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
			sixthGirlProportions = sixthGirlProportions
					.divide(new BigDecimal(list.size()), 1, BigDecimal.ROUND_HALF_UP);
		}
		// Counts print as whole numbers. BigDecimal.toString keeps the scale of the proportion
		// means, so when rows are present they show one decimal, such as "22.0%", while body cells
		// drop the trailing zero.
		foot_str[1] = firstManCounts.toString();
		foot_str[2] = firstManProportions.toString() + "%";
		foot_str[3] = firstGirlCounts.toString();
		foot_str[4] = firstGirlProportions.toString() + "%";
		foot_str[5] = secondManCounts.toString();
		foot_str[6] = secondManProportions.toString() + "%";
		foot_str[7] = secondGirlCounts.toString();
		foot_str[8] = secondGirlProportions.toString() + "%";
		foot_str[9] = thirdManCounts.toString();
		foot_str[10] = thirdManProportions.toString() + "%";
		foot_str[11] = thirdGirlCounts.toString();
		foot_str[12] = thirdGirlProportions.toString() + "%";
		foot_str[13] = fourthManCounts.toString();
		foot_str[14] = fourthManProportions.toString() + "%";
		foot_str[15] = fourthGirlCounts.toString();
		foot_str[16] = fourthGirlProportions.toString() + "%";
		foot_str[17] = fifthManCounts.toString();
		foot_str[18] = fifthManProportions.toString() + "%";
		foot_str[19] = fifthGirlCounts.toString();
		foot_str[20] = fifthGirlProportions.toString() + "%";
		foot_str[21] = sixthManCounts.toString();
		foot_str[22] = sixthManProportions.toString() + "%";
		foot_str[23] = sixthGirlCounts.toString();
		foot_str[24] = sixthGirlProportions.toString() + "%";
		foot_str[25] = total.toString();
		// This response carries only "body" and "foot"; no header row is built here.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}

}

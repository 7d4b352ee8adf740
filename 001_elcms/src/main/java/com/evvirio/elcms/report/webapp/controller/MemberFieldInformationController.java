/*
 * Serves two JSON endpoints about how complete the member records of one building are. query
 * builds a 36-row, 8-column string grid with one column pair per section (basic, health, life,
 * happiness). In each pair the even column holds field labels and the odd column holds the
 * percentage the manager returns for that field. queryIncomplete takes a section name in "head"
 * and a field name in "fields", picks the manager lookup for that pair, and hands its raw list to
 * fieldquery to get Member objects. The endpoints share only the injected manager and keep no
 * state between calls.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.report.service.IMemberFieldInformationManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberFieldInformationController extends BaseFormController {

	@Autowired
	private IMemberFieldInformationManager memberfieldinformationmanager;

	/**
	 * Every manager call here returns Float values, each rendered as toString plus "%", so 87.5f
	 * becomes "87.5%". Grid cells that no step writes stay null in the JSON.
	 */
	@RequestMapping(value = "/api/report/memberfieldinformation")
	@ResponseBody
	public Map<String, Object> query(@RequestParam("pkBuilding") Long Building) {
		// Index 2k is a section title and index 2k+1 is its completion column, matching the body
		// column pairs (0,1), (2,3), (4,5), (6,7).
		String[] head_str = new String[8];
		head_str[0] = "基本信息";
		head_str[1] = "完成度";
		head_str[2] = "健康信息";
		head_str[3] = "完成度";
		head_str[4] = "生活信息";
		head_str[5] = "完成度";
		head_str[6] = "快乐信息";
		head_str[7] = "完成度";

		/**
		 * 基本信息
		 */
		List<Float> list_p = memberfieldinformationmanager.membershipquery(Building);
		// Thirty-six rows covers the longest label column, health, which labels rows 0 through 35;
		// list_p must hold at most 36 values, or the write below throws
		// ArrayIndexOutOfBoundsException.
		String[][] body_str = new String[36][8];
		for (int i = 0; i < list_p.size(); i++) {
			body_str[i][1] = list_p.get(i).toString() + "%";
			// Values from index 25 onward are written and then overwritten with an empty string,
			// so only the first 25 basic percentages appear; rows 24 and up have no label in
			// column 0.
			if (i>24)
				body_str[i][1]= "" ;
		}
		// member
		body_str[0][0] = "姓名";
		body_str[1][0] = "性别";
		body_str[2][0] = "出生年月";
		body_str[3][0] = "出生地";
		body_str[4][0] = "与会员关系";
		body_str[5][0] = "籍贯";
		body_str[6][0] = "户籍城市";
		body_str[7][0] = "户籍地址";
		body_str[8][0] = "国籍";
		body_str[9][0] = "是否共产党";
		body_str[10][0] = "政治面貌";
		body_str[11][0] = "民族";
		body_str[12][0] = "婚姻状态";
		body_str[13][0] = "证件";
		body_str[14][0] = "毕业院校";
		body_str[15][0] = "专业";
		body_str[16][0] = "学历";
		body_str[17][0] = "学位";
		body_str[18][0] = "工作单位";
		body_str[19][0] = "职务";
		body_str[20][0] = "电话";
		body_str[21][0] = "手机";
		body_str[22][0] = "通讯地址";
		body_str[23][0] = "其他介绍";

		/**
		 * 健康信息
		 */
		List<Float> list_health1 = memberfieldinformationmanager.healthdataquery(Building);
		// healthdataquery must return at least two values, because index 0 fills row 0 and index 1
		// fills row 1; a shorter list throws IndexOutOfBoundsException.
		body_str[0][3] = list_health1.get(0).toString() + "%";
		body_str[1][3] = list_health1.get(1).toString() + "%";
		// Each of the next four queries supplies only its first value, one each for rows 2 to 5,
		// so each must return a non-empty list.
		List<Float> list_health2 = memberfieldinformationmanager.diseasehistoryquery(Building);
		body_str[2][3] = list_health2.get(0).toString() + "%";
		List<Float> list_health3 = memberfieldinformationmanager.surgeryhistoryquery(Building);
		body_str[3][3] = list_health3.get(0).toString() + "%";
		List<Float> list_health4 = memberfieldinformationmanager.allergichistoryquery(Building);
		body_str[4][3] = list_health4.get(0).toString() + "%";
		List<Float> list_health6 = memberfieldinformationmanager.characterquery(Building);
		body_str[5][3] = list_health6.get(0).toString() + "%";
		List<Float> list_health7 = memberfieldinformationmanager.healthquery(Building);
		body_str[0][2] = "医保类型";
		body_str[1][2] = "自理状态";
		body_str[2][2] = "疾病史";
		body_str[3][2] = "手术史";
		body_str[4][2] = "过敏原";
		body_str[5][2] = "性格特征";
		// j starts at 6 because rows 0 to 5 are already taken by the separate queries above; the
		// healthquery values continue downward, so a 30-value list fills rows 6 to 35, matching
		// the labels written next.
		int j = 6;
		for (int i = 0; i < list_health7.size(); i++) {
			body_str[j][3] = list_health7.get(i).toString() + "%";
			j++;
		}
		body_str[6][2] = "身高";
		body_str[7][2] = "体重";
		body_str[8][2] = "腰围";
		body_str[9][2] = "BMI";
		body_str[10][2] = "高压";
		body_str[11][2] = "低压";
		body_str[12][2] = "血型";
		body_str[13][2] = "血型备注";
		body_str[14][2] = "心率";
		body_str[15][2] = "心律";
		body_str[16][2] = "肺";
		body_str[17][2] = "肝";
		body_str[18][2] = "脾";
		body_str[19][2] = "肿块";
		body_str[20][2] = "浅表淋巴结";
		body_str[21][2] = "乳房";
		body_str[22][2] = "颈及甲状腺";
		body_str[23][2] = "脊柱及四肢";
		body_str[24][2] = "肛检";
		body_str[25][2] = "辨色力";
		body_str[26][2] = "视力（左眼）";
		body_str[27][2] = "视力（右眼）";
		body_str[28][2] = "眼压";
		body_str[29][2] = "眼结膜";
		body_str[30][2] = "扁桃体";
		body_str[31][2] = "咽喉";
		body_str[32][2] = "鼻";
		body_str[33][2] = "耳朵";
		body_str[34][2] = "心电图";
		body_str[35][2] = "X射线";

		/**
		 * 生活信息
		 */
		List<Float> list_l = memberfieldinformationmanager.lifequery(Building);
		// Life percentages start at row 0 and line up with the nine labels in rows 0 to 8.
		for (int i = 0; i < list_l.size(); i++) {
			body_str[i][5] = list_l.get(i).toString() + "%";
		}
		body_str[0][4] = "生活是否规律";
		body_str[1][4] = "起床时间";
		body_str[2][4] = "午休时间";
		body_str[3][4] = "午休时间长度";
		body_str[4][4] = "睡觉时间 ";
		body_str[5][4] = "每日平均睡眠时间 ";
		body_str[6][4] = "社区餐厅选择频率";
		body_str[7][4] = "食量";
		body_str[8][4] = "是否吸烟";

		/**
		 * 快乐信息
		 */
		List<Float> list_pk = memberfieldinformationmanager.hpy_meminterestquery(Building);
		// Each happiness query contributes only element 0, one each for rows 0 to 3.
		body_str[0][7] = list_pk.get(0).toString() + "%";
		List<Float> list_h = memberfieldinformationmanager.holidayquery(Building);
		body_str[1][7] = list_h.get(0).toString() + "%";
		List<Float> list_a = memberfieldinformationmanager.amusementquery(Building);
		body_str[2][7] = list_a.get(0).toString() + "%";
		List<Float> list_f = memberfieldinformationmanager.familyanniversary(Building);
		body_str[3][7] = list_f.get(0).toString() + "%";
		body_str[0][6] = "兴趣爱好";
		body_str[1][6] = "节日";
		body_str[2][6] = "休闲娱乐";
		body_str[3][6] = "家庭纪念日";

		// @ResponseBody serializes this map, so clients read the grid under the keys "head" and
		// "body".
		Map<String, Object> map = new HashMap<>();
		map.put("head", head_str);
		map.put("body", body_str);
		return map;
	}

	/**
	 * All three parameters are read as raw strings, so pkBuilding reaches the manager as a String
	 * here, while query takes it as a Long. A missing or unknown head returns null. Under health,
	 * any field other than the five named ones falls to health_statusdetailquery, and under happy,
	 * any field other than the three named ones falls to hpy_familyanniversaryquery.
	 */
	@RequestMapping(value = "/api/report/memberfieldinfo")
	@ResponseBody
	public List<com.evvirio.elcms.member.model.Member> queryIncomplete(HttpServletRequest request) {
		String pkBuilding = request.getParameter("pkBuilding");
		String head = request.getParameter("head");
		String str = request.getParameter("fields");
		if ("basic".equals(head)) {

			List<Object> list = memberfieldinformationmanager.memberfieldquery(pkBuilding, str);
			return memberfieldinformationmanager.fieldquery(list);

		} else if ("health".equals(head)) {

			// Both health-data fields share one lookup, mirroring how healthdataquery fills rows 0
			// and 1 of the grid.
			if ("memMedicalInsurance".equals(str) || "memSelfCareStatus".equals(str)) {
				List<Object> list = memberfieldinformationmanager.health_dataquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			} else if ("pkDiseaseHistory".equals(str)) {
				List<Object> list = memberfieldinformationmanager.health_diseasehistoryquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			} else if ("pkSurgeryHistory".equals(str)) {
				List<Object> list = memberfieldinformationmanager.health_surgeryhistoryquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			} else if ("pkAllergicHistory".equals(str)) {
				List<Object> list = memberfieldinformationmanager.health_allergichistoryquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			} else if ("pkCharacter".equals(str)) {
				List<Object> list = memberfieldinformationmanager.health_characterquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			} else {
				List<Object> list = memberfieldinformationmanager.health_statusdetailquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			}
		} else if ("life".equals(head)) {

			List<Object> list = memberfieldinformationmanager.lifefieldquery(pkBuilding, str);
			return memberfieldinformationmanager.fieldquery(list);
		} else if ("happy".equals(head)) {

			if ("pkMemberInterest".equals(str)) {
				List<Object> list = memberfieldinformationmanager.hpy_meminterestquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			} else if ("pkFollowHoliday".equals(str)) {
				List<Object> list = memberfieldinformationmanager.hpy_followholidayquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			} else if ("pkAmusement".equals(str)) {
				List<Object> list = memberfieldinformationmanager.hpy_amusementquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			} else {
				List<Object> list = memberfieldinformationmanager.hpy_familyanniversaryquery(pkBuilding, str);
				return memberfieldinformationmanager.fieldquery(list);
			}
		}

		return null;
	}
}

/*
 * Serves two JSON building reports built from the member-party manager. queryAll reads a fixed set
 * of named properties from each untyped row into a 52-column string grid, then re-reads the same
 * properties to build a footer row: count columns are summed and scale columns are averaged.
 * memberParty asks ReportUtils.cross for a cross table of MemberPartyNew records and appends a
 * total column header. It then appends one total cell to each data row, summing the des values
 * whose classification matches a label resolved through i18n. The two handlers share only the
 * injected singletons and keep no state between requests.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.i18n.service.I18nService;
import com.evvirio.elcms.report.dao.ICheckinStatusDao;
import com.evvirio.elcms.report.service.IMemberPartyManager;
import com.evvirio.elcms.report.vo.MemberPartyNew;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberPartyController extends BaseFormController {
	
	/**
	 * Supplies rows to both handlers: query() gives untyped objects read by property name in
	 * queryAll, and queryMemberParty() gives typed records to memberParty.
	 */
	@Autowired
	private IMemberPartyManager memberpartymanager;
	
	/**
	 * Resolves the label that memberParty inserts into the classification text it matches when
	 * totalling each row.
	 */
	@Autowired
	private I18nService i18n;

    @Autowired
    ICheckinStatusDao checkinStatusDao;
	
	
	/**
	 * Returns a map with a "body" grid of one string row per record and a one-row "foot" grid.
	 * Both use the same 52-index layout: 0 is the building name, 1 to 50 are ten groups of five
	 * (count, man count, man scale, owman count, owman scale), and 51 is memberCount.
	 */
	@RequestMapping("/api/report/memberpartys")
	@ResponseBody
	public Map<String,Object> queryAll(){
		// Each element is read reflectively by property name, so every element must expose every
		// property named below. Body rows keep the list's order.
		List<?> list = memberpartymanager.query();
		// The width 52 is shared with foot_str. Inserting a column means resizing both arrays and
		// shifting every later index in the body, the accumulators and the footer.
		String[][] body_str = new String[list.size()][52];
		for(int i=0;i<list.size();i++){
			// The cast needs buildingName to be a String or null; a null stays null in the grid
			// instead of becoming text.
			body_str[i][0] = (String) PropertyUtils.getProperty(list.get(i), "buildingName");
			// Concatenating with "" turns a null property into the text "null" instead of
			// throwing, so count cells never fail here.
			body_str[i][1] = PropertyUtils.getProperty(list.get(i), "communistParty") + "";
			body_str[i][2] = PropertyUtils.getProperty(list.get(i), "mancommunistParty") + "";
			// The pattern keeps at most one decimal digit and adds a literal percent sign, without
			// multiplying by 100. A scale of 33.333 prints "33.3%" and 50.0 prints "50%", so the
			// property must already hold a percentage.
			body_str[i][3] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "mancommunistPartyScale"));
			body_str[i][4] = PropertyUtils.getProperty(list.get(i), "owmancommunistParty")+ "";
			body_str[i][5] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmancommunistPartyScale"));
			body_str[i][6] = PropertyUtils.getProperty(list.get(i), "nonparty") + "";
			body_str[i][7] = PropertyUtils.getProperty(list.get(i), "manNonparty") + "";
			body_str[i][8] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manNonpartyScale"));
			body_str[i][9] = PropertyUtils.getProperty(list.get(i), "owmanNonparty") + "";
			body_str[i][10] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanNonpartyScale"));
			body_str[i][11] = PropertyUtils.getProperty(list.get(i), "gmdgmwy") + "";
			body_str[i][12] = PropertyUtils.getProperty(list.get(i), "manGmdgmwy") + "";
			body_str[i][13] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manGmdgmwyScale"));
			body_str[i][14] = PropertyUtils.getProperty(list.get(i), "owmanGmdgmwy") + "";
			body_str[i][15] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanGmdgmwyScale"));
			body_str[i][16] = PropertyUtils.getProperty(list.get(i), "mztm") + "";
			body_str[i][17] = PropertyUtils.getProperty(list.get(i), "manMztm") + "";
			body_str[i][18] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manMztmScale"));
			body_str[i][19] = PropertyUtils.getProperty(list.get(i), "owmanMztm") + "";
			body_str[i][20] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanMztmScale"));
			body_str[i][21] = PropertyUtils.getProperty(list.get(i), "mzjgh") + "";
			body_str[i][22] = PropertyUtils.getProperty(list.get(i), "manMzjgh") + "";
			body_str[i][23] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manMzjghScale"));
			body_str[i][24] = PropertyUtils.getProperty(list.get(i), "owmanMzjgh") + "";
			body_str[i][25] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanMzjghScale"));
			body_str[i][26] = PropertyUtils.getProperty(list.get(i), "mzcjh") + "";
			body_str[i][27] = PropertyUtils.getProperty(list.get(i), "manMzcjh") + "";
			body_str[i][28] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manMzcjhScale"));
			body_str[i][29] = PropertyUtils.getProperty(list.get(i), "owmanMzcjh") + "";
			body_str[i][30] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanMzcjhScale"));
			body_str[i][31] = PropertyUtils.getProperty(list.get(i), "ngmzg") + "";
			body_str[i][32] = PropertyUtils.getProperty(list.get(i), "manNgmzg") + "";
			body_str[i][33] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manNgmzgScale"));
			body_str[i][34] = PropertyUtils.getProperty(list.get(i), "owmanNgmzg") + "";
			body_str[i][35] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanNgmzgScale"));
			body_str[i][36] = PropertyUtils.getProperty(list.get(i), "zgd") + "";
			body_str[i][37] = PropertyUtils.getProperty(list.get(i), "manZgd") + "";
			body_str[i][38] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manZgdScale"));
			body_str[i][39] = PropertyUtils.getProperty(list.get(i), "owmanZgd") + "";
			body_str[i][40] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanZgdScale"));
			body_str[i][41] = PropertyUtils.getProperty(list.get(i), "zsxs") + "";
			body_str[i][42] = PropertyUtils.getProperty(list.get(i), "manZsxs") + "";
			body_str[i][43] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manZsxsScale"));
			body_str[i][44] = PropertyUtils.getProperty(list.get(i), "owmanZsxs") + "";
			body_str[i][45] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanZsxsScale"));
			body_str[i][46] = PropertyUtils.getProperty(list.get(i), "other") + "";
			body_str[i][47] = PropertyUtils.getProperty(list.get(i), "manOther") + "";
			body_str[i][48] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "manOtherScale"));
			body_str[i][49] = PropertyUtils.getProperty(list.get(i), "owmanOther") + "";
			body_str[i][50] = MessageFormat.format("{0,number,#.#}%",PropertyUtils.getProperty(list.get(i), "owmanOtherScale"));
			body_str[i][51] = PropertyUtils.getProperty(list.get(i), "memberCount") + "";
		}
		
		// The footer uses the body's column layout, with the total label at index 0 instead of a
		// building name.
		String[] foot_str = new String[52]; 
		foot_str[0] = "合计";
		
		// Each accumulator starts at zero. Count columns end as plain sums; scale columns are
		// summed here and divided later.
		BigDecimal communistParty = new BigDecimal(0);
		BigDecimal mancommunistParty = new BigDecimal(0);
		BigDecimal mancommunistPartyScale	= new BigDecimal(0);
		BigDecimal owmancommunistParty = new BigDecimal(0);
		BigDecimal owmancommunistPartyScale	= new BigDecimal(0);
		BigDecimal nonparty = new BigDecimal(0);
		BigDecimal manNonparty = new BigDecimal(0);
		BigDecimal manNonpartyScale	= new BigDecimal(0);
		BigDecimal owmanNonparty = new BigDecimal(0);
		BigDecimal owmanNonpartyScale	= new BigDecimal(0);
		BigDecimal gmdgmwy = new BigDecimal(0);
		BigDecimal manGmdgmwy = new BigDecimal(0);
		BigDecimal manGmdgmwyScale	= new BigDecimal(0);
		BigDecimal owmanGmdgmwy = new BigDecimal(0);
		BigDecimal owmanGmdgmwyScale	= new BigDecimal(0);
		BigDecimal mztm = new BigDecimal(0);
		BigDecimal manMztm = new BigDecimal(0);
		BigDecimal manMztmScale	= new BigDecimal(0);
		BigDecimal owmanMztm = new BigDecimal(0);
		BigDecimal owmanMztmScale = new BigDecimal(0);
		BigDecimal mzjgh = new BigDecimal(0);
		BigDecimal manMzjgh = new BigDecimal(0);
		BigDecimal manMzjghScale = new BigDecimal(0);
		BigDecimal owmanMzjgh = new BigDecimal(0);
		BigDecimal owmanMzjghScale = new BigDecimal(0);
		BigDecimal mzcjh = new BigDecimal(0);
		BigDecimal manMzcjh = new BigDecimal(0);
		BigDecimal manMzcjhScale = new BigDecimal(0);
		BigDecimal owmanMzcjh = new BigDecimal(0);
		BigDecimal owmanMzcjhScale= new BigDecimal(0);
		BigDecimal ngmzg = new BigDecimal(0);
		BigDecimal manNgmzg = new BigDecimal(0);
		BigDecimal manNgmzgScale = new BigDecimal(0);
		BigDecimal owmanNgmzg = new BigDecimal(0);
		BigDecimal owmanNgmzgScale	= new BigDecimal(0);
		BigDecimal zgd = new BigDecimal(0);
		BigDecimal manZgd = new BigDecimal(0);
		BigDecimal manZgdScale = new BigDecimal(0);
		BigDecimal owmanZgd = new BigDecimal(0);
		BigDecimal owmanZgdScale = new BigDecimal(0);
		BigDecimal zsxs = new BigDecimal(0);
		BigDecimal manZsxs = new BigDecimal(0);
		BigDecimal manZsxsScale	= new BigDecimal(0);
		BigDecimal owmanZsxs = new BigDecimal(0);
		BigDecimal owmanZsxsScale = new BigDecimal(0);
		BigDecimal other = new BigDecimal(0);
		BigDecimal manOther = new BigDecimal(0);
		BigDecimal manOtherScale = new BigDecimal(0);
		BigDecimal owmanOther = new BigDecimal(0);
		BigDecimal owmanOtherScale	= new BigDecimal(0);
		BigDecimal memberCount = new BigDecimal(0);
		// The (int) and (float) casts unbox the property, so each count must be an Integer and
		// each scale a Float. A null throws NullPointerException and another boxed type such as
		// Long or Double throws ClassCastException, which fails the whole request even though the
		// body loop would have rendered it.
		for(int i=0;i<list.size();i++){
			communistParty = communistParty.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "communistParty")));
			mancommunistParty = mancommunistParty.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "mancommunistParty")));
			// new BigDecimal(float) widens to double and keeps the exact binary value, so 33.3f
			// adds a value slightly below 33.3 with a long fraction. The division further down is
			// what rounds these sums back to three places.
			mancommunistPartyScale = mancommunistPartyScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "mancommunistPartyScale")));
			owmancommunistParty = owmancommunistParty.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "owmancommunistParty")));
			owmancommunistPartyScale = owmancommunistPartyScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmancommunistPartyScale")));
			nonparty = nonparty.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "nonparty")));
			manNonparty = manNonparty.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "manNonparty")));
			manNonpartyScale = manNonpartyScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "manNonpartyScale")));
			owmanNonparty = owmanNonparty.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i), "owmanNonparty")));
			owmanNonpartyScale = owmanNonpartyScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanNonpartyScale")));
			gmdgmwy = gmdgmwy.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i),"gmdgmwy")));
			manGmdgmwy = manGmdgmwy.add(new BigDecimal((int) PropertyUtils.getProperty(list.get(i),"manGmdgmwy")));
			manGmdgmwyScale = manGmdgmwyScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i),"manGmdgmwyScale")));
			owmanGmdgmwy = owmanGmdgmwy.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "owmanGmdgmwy")));
			owmanGmdgmwyScale = owmanGmdgmwyScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanGmdgmwyScale")));
			mztm = mztm.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "mztm")));
			manMztm = manMztm.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "manMztm")));
			manMztmScale = manMztmScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "manMztmScale")));
			owmanMztm = owmanMztm.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "owmanMztm")));
			owmanMztmScale = owmanMztmScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanMztmScale")));
			mzjgh = mzjgh.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "mzjgh")));
			manMzjgh = manMzjgh.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "manMzjgh")));
			manMzjghScale = manMzjghScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "manMzjghScale")));
			owmanMzjgh = owmanMzjgh.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "owmanMzjgh")));
			owmanMzjghScale = owmanMzjghScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanMzjghScale")));
			mzcjh = mzcjh.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "mzcjh")));
			manMzcjh = manMzcjh.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "manMzcjh")));
			manMzcjhScale = manMzcjhScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "manMzcjhScale")));
			owmanMzcjh = owmanMzcjh.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "owmanMzcjh")));
			owmanMzcjhScale = owmanMzcjhScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanMzcjhScale")));
			ngmzg = ngmzg.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "ngmzg")));
			manNgmzg = manNgmzg.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "manNgmzg")));
			manNgmzgScale = manNgmzgScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "manNgmzgScale")));
			owmanNgmzg = owmanNgmzg.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "owmanNgmzg")));
			owmanNgmzgScale = owmanNgmzgScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanNgmzgScale")));
			zgd = zgd.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "zgd")));
			manZgd = manZgd.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "manZgd")));
			manZgdScale = manZgdScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "manZgdScale")));
			owmanZgd = owmanZgd.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "owmanZgd")));
			owmanZgdScale = owmanZgdScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanZgdScale")));
			zsxs = zsxs.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "zsxs")));
			manZsxs = manZsxs.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "manZsxs")));
			manZsxsScale = manZsxsScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "manZsxsScale")));
			owmanZsxs = owmanZsxs.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "owmanZsxs")));
			owmanZsxsScale = owmanZsxsScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanZsxsScale")));
			other = other.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "other")));
			manOther = manOther.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "manOther")));
			manOtherScale = manOtherScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "manOtherScale")));
			owmanOther = owmanOther.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "owmanOther")));
			owmanOtherScale = owmanOtherScale.add(new BigDecimal((float) PropertyUtils.getProperty(list.get(i), "owmanOtherScale")));
			memberCount = memberCount.add(new BigDecimal((int)  PropertyUtils.getProperty(list.get(i), "memberCount")));
		}
		
		// the footer shows the average of each scale over all buildings
		if (!list.isEmpty()) {
		// Divides to three decimals, rounding half-up. For example, scales 50.0 and 33.3 sum to
		// about 83.3, and 83.3 / 2 gives 41.650. The mean is unweighted, so a small building moves
		// it as much as a large one. The surrounding isEmpty guard prevents an ArithmeticException
		// from dividing by a zero size.
		mancommunistPartyScale = mancommunistPartyScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmancommunistPartyScale = owmancommunistPartyScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manNonpartyScale = manNonpartyScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanNonpartyScale = owmanNonpartyScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manGmdgmwyScale = manGmdgmwyScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanGmdgmwyScale = owmanGmdgmwyScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manMztmScale = manMztmScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanMztmScale = owmanMztmScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manMzjghScale = manMzjghScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanMzjghScale = owmanMzjghScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manMzcjhScale = manMzcjhScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanMzcjhScale = owmanMzcjhScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manNgmzgScale = manNgmzgScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanNgmzgScale = owmanNgmzgScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manZgdScale = manZgdScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanZgdScale = owmanZgdScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manZsxsScale = manZsxsScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanZsxsScale = owmanZsxsScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		manOtherScale = manOtherScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		owmanOtherScale = owmanOtherScale.divide(new BigDecimal(list.size()),3,BigDecimal.ROUND_HALF_UP);
		}
		// Sums print through BigDecimal.toString, for example "12". Averaged scales keep their
		// three-decimal scale, for example "41.650%", which differs from the body's one-decimal
		// format. With no rows, every footer value prints as "0" or "0%".
		foot_str[1] = communistParty + "";
		foot_str[2] = mancommunistParty + "";
		foot_str[3] = mancommunistPartyScale.toString()+"%";
		foot_str[4] = owmancommunistParty + "";
		foot_str[5] = owmancommunistPartyScale.toString()+"%";
		foot_str[6] = nonparty + "";
		foot_str[7] = manNonparty + "";
		foot_str[8] = manNonpartyScale.toString()+"%";
		foot_str[9] = owmanNonparty + "";
		foot_str[10] = owmanNonpartyScale.toString()+"%";
		foot_str[11] = gmdgmwy + "";
		foot_str[12] = manGmdgmwy + "";
		foot_str[13] = manGmdgmwyScale.toString()+"%";
		foot_str[14] = owmanGmdgmwy + "";
		foot_str[15] = owmanGmdgmwyScale.toString()+"%";
		foot_str[16] = mztm + "";
		foot_str[17] = manMztm + "";
		foot_str[18] = manMztmScale.toString()+"%";
		foot_str[19] = owmanMztm + "";
		foot_str[20] = owmanMztmScale.toString()+"%";
		foot_str[21] = mzjgh + "";
		foot_str[22] = manMzjgh + "";
		foot_str[23] = manMzjghScale.toString()+"%";
		foot_str[24] = owmanMzjgh + "";
		foot_str[25] = owmanMzjghScale.toString()+"%";
		foot_str[26] = mzcjh + "";
		foot_str[27] = manMzcjh + "";
		foot_str[28] = manMzcjhScale.toString()+"%";
		foot_str[29] = owmanMzcjh + "";
		foot_str[30] = owmanMzcjhScale.toString()+"%";
		foot_str[31] = ngmzg + "";
		foot_str[32] = manNgmzg + "";
		foot_str[33] = manNgmzgScale.toString()+"%";
		foot_str[34] = owmanNgmzg + "";
		foot_str[35] = owmanNgmzgScale.toString()+"%";
		foot_str[36] = zgd + "";
		foot_str[37] = manZgd + "";
		foot_str[38] = manZgdScale.toString()+"%";
		foot_str[39] = owmanZgd + "";
		foot_str[40] = owmanZgdScale.toString()+"%";
		foot_str[41] = zsxs + "";
		foot_str[42] = manZsxs + "";
		foot_str[43] = manZsxsScale.toString()+"%";
		foot_str[44] = owmanZsxs + "";
		foot_str[45] = owmanZsxsScale.toString()+"%";
		foot_str[46] = other + "";
		foot_str[47] = manOther + "";
		foot_str[48] = manOtherScale.toString()+"%";
		foot_str[49] = owmanOther + "";
		foot_str[50] = owmanOtherScale.toString()+"%";
		foot_str[51] = memberCount + "";
		// The grids go under the keys "body" and "foot". With an empty list, body is an empty
		// array while foot still carries the label and zeros.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("body", body_str);
		map.put("foot", foot_str);
		return map;
	}

    /**
     * Returns a cross table whose header array gains a trailing total column and whose data rows
     * each gain a trailing total cell.
     */
    @RequestMapping(value = "/api/report/memberparty")
    @ResponseBody
    public CrossResult2<MemberPartyNew> memberParty() {


        // The label is looked up on every request. isNotBlank is false for null, empty or
        // whitespace-only text, so any of these falls back to "会员".
        String code = i18n.get("sale_ship_owner");
        if (!StringUtils.isNotBlank(code)) {
            code = "会员";
        }

        // Each record carries buildingName, status, classification and des; des is parsed as an
        // integer when a row is totalled.
        List<MemberPartyNew> list = memberpartymanager.queryMemberParty();

        // buildingName is passed as the row property, and status with classification as the column
        // properties.
        CrossResult2<MemberPartyNew> cr = ReportUtils.cross(list, new String[]{"buildingName"}, new String[]{"status","classification"});
        // The copy goes into an array one slot longer than the original, so the total header sits
        // after every header cross produced. setColHeaders below then replaces the old array.
        CrossResult2.ReportHeader[] c = new CrossResult2.ReportHeader[cr.getColHeaders().length+1];
        for(int i=0;i<cr.getColHeaders().length;i++){
            c[i] = cr.getColHeaders()[i];
        }
        // The total header gets a single sub-header with an empty name, so it has one leaf like
        // the two-level status and classification headers.
        CrossResult2.ReportHeader countall = new CrossResult2.ReportHeader();
        countall.setName("合计");
        CrossResult2.ReportHeader[] tmp = new CrossResult2.ReportHeader[1];
        CrossResult2.ReportHeader xx = new CrossResult2.ReportHeader();
        xx.setName("");
        tmp[0]=xx;
        countall.setSubHeaders(tmp);
        c[c.length-1] =countall;
        cr.setColHeaders(c);
        List<ArrayList<MemberPartyNew>> clist = cr.getData();

        // Holds one row's total at a time; it is reset at the start of each row, so totals never
        // carry between buildings.
        int count ;                      //每栋楼的每个 合 计
        // For each row, sums des over the cells whose classification equals "总" + label + "数".
        // With the fallback label this is "总会员数"; two matching cells with des "12" and "8" give
        // 20, and a row with no match gets 0.
        for(int i=0;i<clist.size();i++){
            count = 0;
            for(int j=0;j<clist.get(i).size();j++){
                if(("总"+code+"数").equals(clist.get(i).get(j).getClassification())){
                    // Integer.valueOf throws NumberFormatException on a null or non-numeric des,
                    // which aborts the request. The int sum would wrap silently past
                    // Integer.MAX_VALUE.
                    count += Integer.valueOf(clist.get(i).get(j).getDes());
                }
            }
            // A synthetic cell labelled "合计" in every text field holds the row total. Appending it
            // last keeps the data in step with the header added above.
            MemberPartyNew memberPartyNew1 = new MemberPartyNew();
            memberPartyNew1.setBuildingName("合计");
            memberPartyNew1.setStatus("合计");
            memberPartyNew1.setClassification("合计");
            memberPartyNew1.setDes(count+"");
            clist.get(i).add(memberPartyNew1);
        }

        // Returns the cross result with the extended header array and the rows now ending in their
        // total cells.
        return cr;
    }
}

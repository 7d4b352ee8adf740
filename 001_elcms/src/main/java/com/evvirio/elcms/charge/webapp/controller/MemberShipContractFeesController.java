/*
 * Serves membership-contract fee records as JSON: querying, saving, deleting and searching fees,
 * building a yearly per-month summary table, and exporting the fee list to an Excel workbook.
 * Query and export share one path: toExcel calls query with no detail status, then enriches each
 * fee with its contract's card, room, owners and summed paid amounts using the personal cardowner
 * manager. The summary turns the service's monthly rows into string arrays for head, body and
 * foot, so the client can render a table without formatting numbers itself.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.MemberShipContractFees;
import com.evvirio.elcms.charge.model.MemberShipContractFeesDetail;
import com.evvirio.elcms.charge.model.MemberShipContractFeespersonalCardowners;
import com.evvirio.elcms.charge.service.IMemberShipContractFeesService;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.report.vo.MembershipContractFeesSummary;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.model.PersonalCardowner;
import com.evvirio.elcms.sale.service.IPersonalCardownerManager;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberShipContractFeesController extends BaseFormController {

	@Autowired
	private IMemberShipContractFeesService memberShipContractFeesService;
	@Autowired
	private IPersonalCardownerManager personalCardownerManager;
	/**
	 * detailStatus arrives under the parameter name feesdetails.chargeStatus and is bound on its
	 * own as an enum. When present, it is wrapped in a one-element set holding a probe detail with
	 * only chargeStatus set, and that set replaces cond's feesdetails so the status travels to the
	 * service with the condition. When absent, cond is passed unchanged.
	 */
	@RequestMapping("/api/membershipcontractfees/query")
	@ResponseBody
	public List<MemberShipContractFees> query(@ModelAttribute MemberShipContractFees cond, 
			@RequestParam(value = "feesdetails.chargeStatus", required = false) MemberShipContractFeesDetail.ChargeStatus detailStatus) {
		if(null != detailStatus) {
			MemberShipContractFeesDetail detail = new MemberShipContractFeesDetail();
			detail.setChargeStatus(detailStatus);
			Set<MemberShipContractFeesDetail> details = new HashSet<>();
			details.add(detail);
			cond.setFeesdetails(details);
		}
		List<MemberShipContractFees> list = this.memberShipContractFeesService.query(cond);
		return list;
		
	}
	
	@RequestMapping("/api/membershipcontractfees/save")
	@ResponseBody
	public MemberShipContractFees save(@ModelAttribute @ModelFilling MemberShipContractFees cond){
		return this.memberShipContractFeesService.save(cond);
	}
	
	@RequestMapping("/api/membershipcontractfees/{pkMembershipContractFees}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkMembershipContractFees) {
		this.memberShipContractFeesService.remove(pkMembershipContractFees);
		return new Msg("删除成功");
	}
	
	
	/**
	 * The bound fees object is attached to sc as its query condition, so its fields filter the
	 * results as well.
	 */
	@RequestMapping("api/membershipcontractfees/search*")
	@ResponseBody
	public List<MemberShipContractFees> search(@ModelAttribute SearchCondition sc,
			@ModelAttribute MemberShipContractFees memberShipContractFees) {
		sc.setQueryCondition(memberShipContractFees);
		return this.memberShipContractFeesService.search(sc);
	}
	
	
	
	/**
	 * year is passed to the service unchanged as a string. The result map holds head (seven column
	 * labels), body (a fixed 12 by 7 grid) and foot (the totals row).
	 */
	@RequestMapping("api/membershipcontractfees/summary")
	@ResponseBody
	public Map<String, Object> summary(@RequestParam("year") String year) {
		Integer receivableNumber = 0;
		Double  realSum = 0.0;
		Double  accountSum = 0.0;
		Double  invoiceSum = 0.0;
		Double  refundSum = 0.0;
		Double  receivableSum = 0.0;
		String[] head_str = new String[7];
		head_str[0] = "月份";
		head_str[1] = "卡数";
		head_str[2] = "应收总额";
		head_str[3] = "实收总额";
		head_str[4] = "到账总额";
		head_str[5] = "开票总额";
		head_str[6] = "退款总额";
		List<MembershipContractFeesSummary> list = this.memberShipContractFeesService.summary(year);
		// The grid always has 12 rows, and rows past list.size() keep null cells. Values are
		// formatted with one decimal, so 1234.56 becomes 1234.6.
		String[][] body_str = new String[12][7];
		DecimalFormat df = new DecimalFormat("#0.0"); 
		for(int i = 0;i < list.size();i++) {
			// When getMonth() is numeric, the +1 is evaluated before the label suffix is
			// concatenated, so a month value of 0 is shown as 1.
			body_str[i][0] = list.get(i).getMonth()+1+"月";
			body_str[i][1] = Integer.valueOf(list.get(i).getReceivableNumber()).toString();
			body_str[i][2] = df.format(list.get(i).getReceivableSum());
			body_str[i][3] = df.format(list.get(i).getRealSum());
			body_str[i][4] = df.format(list.get(i).getAccountSum());	
			body_str[i][5] = df.format(list.get(i).getInvoiceSum());
			body_str[i][6] = df.format(list.get(i).getRefundSum());
		}
		
		String[] foot_str = new String[7];
		foot_str[0] = "合计";
		// Totals add the raw doubles, not the rounded cell strings, so the footer can differ from
		// a sum of the displayed cells. For example, two rows of 0.04 each show 0.0, but their
		// total of 0.08 is shown as 0.1.
		for(int i = 0;i < list.size();i++) {
			// The card count is read back through PropertyUtils and reparsed from its string form
			// before it is added.
			receivableNumber  = receivableNumber + Integer.valueOf(PropertyUtils.getProperty(list.get(i), "receivableNumber").toString()) ;
			realSum +=  list.get(i).getRealSum();
			accountSum +=  list.get(i).getAccountSum();
			refundSum +=  list.get(i).getRefundSum();
			invoiceSum +=  list.get(i).getInvoiceSum();
			receivableSum +=  list.get(i).getReceivableSum();
			
		}
		foot_str[1] = receivableNumber+"";
		foot_str[2] = df.format(receivableSum);
		foot_str[3] = df.format(realSum);
		foot_str[4] = df.format(accountSum);	
		foot_str[5] = df.format(invoiceSum);
		foot_str[6] = df.format(refundSum);
		
		Map<String, Object> map = new HashMap<>();
		map.put("head", head_str);
		map.put("body", body_str);
		map.put("foot", foot_str);
		
		return map;
		
	}
	
	@RequestMapping("/api/membershipcontractfees/toexcel")
	public void toExcel(HttpServletResponse resp,@ModelAttribute MemberShipContractFees cond) throws IOException {
		// query is reused with a null detail status, so only the bound fees fields filter the
		// export.
		List<MemberShipContractFees> list = this.query(cond, null);
		List<MemberShipContractFeespersonalCardowners> last = new ArrayList<>();
		for(int i=0;i<list.size();i++) {
			MemberShipContractFeespersonalCardowners personalCardowners = new MemberShipContractFeespersonalCardowners();//导出数据
			MemberShipContractFees maintable = new MemberShipContractFees();
			maintable = list.get(i);
			MembershipContract msc = new MembershipContract();
			msc = maintable.getMemberShipContract();
			List<PersonalCardowner> plist = this.personalCardownerManager.queryByMembershipcontract(msc,null);
			// Owner names are joined with 、 between them and nothing after the last, so owners A
			// and B give A、B. With no owners, the fixed text 无 is used instead.
			String names = "" ;
			if(plist.size()==0){
				names = names + "无";
			}else{
			for(int j=0;j<plist.size();j++){
				PersonalCardowner personalCardowner = plist.get(j);
				if(j == plist.size() - 1){
					names = names+personalCardowner.getPersonalInfo().getName();
				}else{
					names = names+personalCardowner.getPersonalInfo().getName()+"、";
				}
				
			}
			}
			personalCardowners.setCardnum(msc.getMembershipCard().getName());
			personalCardowners.setCardType(msc.getMembershipCard().getCardType().getName());
			personalCardowners.setFeespersonalCardowners(names);
			personalCardowners.setSignDate(msc.getSignDate());
			personalCardowners.setCheckInType(msc.getCheckInType().getDisplay());
			// A contract without a room exports an empty room number rather than null.
			if(msc.getRoom() == null) {
				personalCardowners.setRoomnum("");
			}else {
				personalCardowners.setRoomnum(msc.getRoom().getNumber());
			}
			// count sums getRealFees over all of the fee's details and is written with two
			// decimals. For example, details of 100 and 50.5 give 150.50, and an empty detail set
			// gives 0.00.
			double count = 0.0;//实收总额
			Set<MemberShipContractFeesDetail> feesdetail =  new HashSet<>();
			feesdetail = maintable.getFeesdetails();
			if(!feesdetail.isEmpty()) {
				for(MemberShipContractFeesDetail memberShipContractFeesDetail : feesdetail ) {
					count += memberShipContractFeesDetail.getRealFees();
				}

			}
			personalCardowners.setMemberShipFees(new DecimalFormat("#0.00").format(msc.getMemberShipFees()));
			personalCardowners.setRealFees(new DecimalFormat("#0.00").format(count));
			personalCardowners.setChargeStatus(maintable.getChargeStatus().getDisplay());
			personalCardowners.setInvoiceStatus(maintable.getInvoiceStatus().getDisplay());
			personalCardowners.setStatus(msc.getStatus().getDisplay());
			last.add(personalCardowners);
		}
		// The date-format property is handed to the template merge for date values such as the
		// sign date. The download file name is prefixed with today's date in a year-month-day
		// pattern.
		Properties prop = new Properties();
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/charge/webapp/excel/membershipcontractfees.xlsx";	
		ExcelUtils.mergeForDownload(templateLoacation,last,DateFormatUtils.format(new Date(), "yyyy年MM月dd日") + "会籍卡费收取明细.xlsx",prop,resp);
		
	}

}

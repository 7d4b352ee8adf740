/*
 * Serves general fee records and their detail lines: queries and searches of fees, saving and
 * paying detail lines, and importing fee data from an Excel upload. Two query endpoints replace
 * each fee's detail collection with one sorted by fee type number before returning it. The upload
 * is parsed against a classpath template into rows for the fees service, which returns temporary
 * records. The modify endpoint passes a timestap value to the temporary-record service.
 */
package com.evvirio.elcms.charge.webapp.controller;

import com.evvirio.elcms.charge.model.GeneralFees;
import com.evvirio.elcms.charge.model.GeneralFeesDetail;
import com.evvirio.elcms.charge.model.GeneralFeesTemp;
import com.evvirio.elcms.charge.model.view.GeneralFeesImport;
import com.evvirio.elcms.charge.service.IGeneralFeesDetailService;
import com.evvirio.elcms.charge.service.IGeneralFeesService;
import com.evvirio.elcms.charge.service.IGeneralFeesTempService;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;

import java.io.IOException;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

@Controller
public class GeneralFeesController extends BaseFormController {

	@Autowired
	private IGeneralFeesDetailService generalFeesDetailService;
	
	@Autowired
	private IGeneralFeesService generalFeesService;
	
	@Autowired
	private IGeneralFeesTempService generalFeesTempService;
	
	@RequestMapping("/api/generalfees/querycatalogfees")
	@ResponseBody
	public List<GeneralFees> queryCatalogFees(GeneralFees generalFees) {
		return generalFeesService.queryCatalogFees(generalFees);
		
	}
	
	@RequestMapping("/api/generalfees/search*")
	@ResponseBody
	public List<GeneralFees> search(@ModelAttribute SearchCondition sc,@ModelAttribute GeneralFees cond) {
		sc.setQueryCondition(cond);
		return generalFeesService.search(sc);
	}
	
	@RequestMapping("/api/generalfeesdetail/query")
	@ResponseBody
	public List<GeneralFeesDetail> query(@ModelAttribute GeneralFeesDetail cond) {
		return generalFeesDetailService.query(cond);
	}
	
	@RequestMapping("/api/generalfees/query")
	@ResponseBody
	public List<GeneralFees> query(@ModelAttribute GeneralFees cond) {
		return generalFeesService.query(cond);
	}
	
	
	@RequestMapping("/api/generalfees/queryPrint")
	@ResponseBody
	public List<GeneralFees> queryPrint(@ModelAttribute GeneralFees cond) {
		List<GeneralFees> list =  generalFeesService.query(cond);
		
		// For each fee, the details are copied into a TreeSet ordered by fee type number, and the
		// sorted set replaces the collection on the entity. The TreeSet treats details with equal
		// numbers as the same element and keeps only the first one added. For example, details
		// numbered 3, 1, 3 come back as 1, 3.
		for(GeneralFees gf:list) {
			// 费用类型排序
			TreeSet<GeneralFeesDetail> ts=new TreeSet<GeneralFeesDetail>(
		            new Comparator<GeneralFeesDetail>(){
		            	// 按费用类型的Integer编号比较
		                public int compare(GeneralFeesDetail o1, GeneralFeesDetail o2) {
		                    Integer orderNo1=o1.getFeeType().getNumber();
		                	Integer orderNo2=o2.getFeeType().getNumber();
		                    return orderNo1.compareTo(orderNo2);
		                }
		            }
		        );
				ts.addAll(gf.getGeneralFeesDetails());
				gf.setGeneralFeesDetails(ts);
			
		}
		
		
		return list;
	}
	
	@RequestMapping("/api/generalfees/queryOrderByFeeTypeNumber")

	@ResponseBody

	public List<GeneralFees> queryOrderByFeeTypeNumber(@ModelAttribute GeneralFees cond) {
		// Does the same per-fee reordering as queryPrint.
		List<GeneralFees> list = generalFeesService.query(cond);
		for(GeneralFees gf:list) {
			// 费用类型排序
			TreeSet<GeneralFeesDetail> ts=new TreeSet<GeneralFeesDetail>(
		            new Comparator<GeneralFeesDetail>(){
		            	// 按费用类型的Integer编号比较
		                public int compare(GeneralFeesDetail o1, GeneralFeesDetail o2) {
		                    Integer orderNo1=o1.getFeeType().getNumber();
		                    Integer orderNo2=o2.getFeeType().getNumber();
		                    return orderNo1.compareTo(orderNo2);
		                }
		            }
		        );
				ts.addAll(gf.getGeneralFeesDetails());
				gf.setGeneralFeesDetails(ts);
		}

		return list;
	}
	
	
	
	
	@RequestMapping("/api/generalfees/save")
	@ResponseBody
	public GeneralFeesDetail save(@ModelAttribute @ModelFilling GeneralFeesDetail generalfees) {
		
		return generalFeesDetailService.save(generalfees);
	}


	
	@RequestMapping("/api/generalfeesdetail/pay")
	@ResponseBody
	public Msg pay(@RequestParam(value="pks",required=false) Long[] pks, @RequestParam(value="payType",required=false) String payType) {
		// 进行缴费操作
		generalFeesDetailService.pay(pks, payType);
		
		return new Msg("缴费成功");
	}
	
	
	@RequestMapping(value = "/api/generalfees/import", method = RequestMethod.POST)
	@ResponseBody
	public List<GeneralFeesTemp> importData(@RequestParam("file") CommonsMultipartFile file,@RequestParam(value="feeMonth",required=false) Long feeMonth) throws IOException {
		// The classpath template tells ExcelUtils how to map the uploaded workbook into
		// GeneralFeesImport rows. The rows and the optional feeMonth go to the fees service, and
		// its temporary records are returned.
		String templateLoacation = "classpath:/com/evvirio/elcms/charge/webapp/excel/generalfeesTemplate.xlsx";
		List<GeneralFeesImport>  vos = ExcelUtils.importData(templateLoacation, file.getInputStream(), GeneralFeesImport.class);
		return generalFeesService.importData(vos,feeMonth);
	}
	
	
	
	@RequestMapping("/api/generalfees/modify")
	@ResponseBody
	public Msg modify(@RequestParam(value="timestap",required=false) Long timestap) {
		// Passes the optional timestap to the temporary-record service. The message is returned
		// whenever the call does not throw.
		generalFeesTempService.modify(timestap);
		return new Msg("修改成功");
	}
	
	@RequestMapping("/api/generalfees/queryByPkPersonalInfo")
	@ResponseBody
	public List<GeneralFees> queryByPkPersonalInfo(@RequestParam("pkPersonalInfo") Long pkPersonalInfo) {
		return generalFeesService.queryByPkPersonalInfo(pkPersonalInfo);
	}

	
	
	@RequestMapping("/api/generalfees/queryByPkMember")
	@ResponseBody
	public List<GeneralFees> queryByPkMember(@RequestParam("pkMember") Long pkMember,@RequestParam("feeMonth")Date feeMonth,@RequestParam("feeMonthEnd")Date feeMonthEnd) {
		// pkMember, feeMonth and feeMonthEnd are all required, and all three go to the service
		// unchanged.
		return generalFeesService.queryByPkMember(pkMember,feeMonth,feeMonthEnd);
	}
	
	
	
	
	
}

/*
 * Serves customer records: query by example, a return-count query, paged search, autocomplete
 * lookup, a query limited to option cells, save, and an Excel export. Save gives new customers an
 * initial status. The export rewrites each sex code into a display label before merging the list
 * into a contact-address template.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.questionnaire.model.Type;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.service.ICustomerManager;

import java.io.IOException;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 客户信息 Controller 提供客户信息所需的接口
 */
@Controller
public class CustomerController extends BaseFormController {

	/**
	 * 客户信息基本服务方法
	 */
	@Autowired
	private ICustomerManager customerManager;


	/**
	 * 查询方法
	 */
	@RequestMapping("/api/customer/query")
	public @ResponseBody List<Customer> query(@ModelAttribute Customer cond) {
		return customerManager.query(cond);
	}
	
	
	/**
	 * 查询方法
	 */
	@RequestMapping("/api/customer/queryreturn")
	public @ResponseBody List<Customer> queryReturn(@ModelAttribute Customer cond,HttpServletRequest request) {
		
		// This parameter is read raw from the request rather than bound; it is null when absent
		// and is passed on unchanged.
		String returnCountQueryKey=request.getParameter("returnCountFlag");
		return customerManager.queryReturn(cond,returnCountQueryKey);
	}


	/**
	 * 分页查询方法
	 * @param sc 查询条件
	 * @return 客户列表
	 */
	@RequestMapping("/api/customer/search*")
	public @ResponseBody List<Customer> search(@ModelAttribute SearchCondition sc,@ModelAttribute Customer cond) {
		// The bound entity is attached to the search condition as its filter before the manager
		// runs the search.
		sc.setQueryCondition(cond);
		return customerManager.search(sc);
	}

	/**
	 * 保存方法
	 * @param customer 客户实体
	 * @return 增加后实体
	 */
	@RequestMapping("/api/customer/save")
	public @ResponseBody Customer save(@ModelAttribute @ModelFilling Customer customer) {
		// A null key means a new customer, so only new records are given the Purpose status;
		// updates keep whatever status was sent.
		if (customer.getPkCustomer()==null){
			customer.setStatus(Customer.Status.Purpose);
		}
		return customerManager.save(customer);
	}
	
	

	/**
	 * 导出Excel
	 */
	@RequestMapping("/api/customer/toexcel")
	public void toExcel(@ModelAttribute Customer cond, HttpServletResponse resp)
			throws IOException {
		List<Customer> list = customerManager.query(cond);
		// Maps the stored code to a display label in place: FEMALE becomes 女 and MALE becomes 男,
		// other non-null codes stay as they are, and null becomes an empty cell.
		for (int i = 0; i < list.size(); i++) {
			String sex = list.get(i).getCustSex();
			if (sex != null) {
				if (sex.equals("FEMALE")) {
					list.get(i).setCustSex("女");
				} else if (sex.equals("MALE")) {
					list.get(i).setCustSex("男");
				}
			} else {
				list.get(i).setCustSex("");
			}
		}
		Properties prop = new Properties();
		// Sets the date pattern the Excel merge uses for date fields in the rows.
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd");
		String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/customeraddress.xlsx";
		// The workbook is written straight into the response under this download name, so the
		// handler returns nothing itself.
		ExcelUtils.mergeForDownload(templateLoacation, list, "联系地址统计报表.xlsx",
				prop, resp);
	}
	
	/**
	 * 
	 * @Description: 信息补全时的客户查询
	 */
	@RequestMapping("/api/customer/autocompletequery")
	public @ResponseBody List<Customer> autocompleteQuery(@ModelAttribute SearchCondition sc,@ModelAttribute Customer cond) {
		sc.setQueryCondition(cond);
		// The body is identical to search, but it is reached through its own mapping.
		return customerManager.search(sc);
	}
	
	/**
	 * 查询 并且在optionCells之中查询
	 */
	@RequestMapping("/api/customer/queryInOptionCells")
	public @ResponseBody List<Customer> queryInOptionCells(@ModelAttribute Customer cond,@RequestParam(value = "optionCells",required=false)List<Long> optionCells,@RequestParam("visitType")Type type ) {
		// optionCells may be omitted and then arrives as null; visitType is required and is bound
		// to the questionnaire Type.
		return customerManager.queryInOptionCells(cond,optionCells,type);
	}
	
}

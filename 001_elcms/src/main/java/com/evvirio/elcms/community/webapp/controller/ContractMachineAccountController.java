/*
 * Exposes the web API for contract ledger entries. Search, query and delete hand the request
 * straight to the manager. Save fills in a missing record time before persisting.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.ContractMachineAccount;
import com.evvirio.elcms.community.service.IContractMachineAccountManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 合同台账
 */
@Controller 
public class ContractMachineAccountController  extends BaseFormController{

	@Autowired
	private IContractMachineAccountManager contractMachineAccountManager;
	
	@RequestMapping("/api/contractmachineaccount/search*")
	@ResponseBody
	public List<ContractMachineAccount> sreach(@ModelAttribute SearchCondition sc){
		// Request parameters bind into a SearchCondition, and the manager's result is returned
		// unchanged.
		return contractMachineAccountManager.search(sc);
	}
	
	@RequestMapping("/api/contractmachineaccount/query")
	@ResponseBody
	public List<ContractMachineAccount> query(@ModelAttribute ContractMachineAccount cond){
		return contractMachineAccountManager.query(cond);
	}
	
	@RequestMapping("/api/contractmachineaccount/save")
	@ResponseBody
	public ContractMachineAccount save(@ModelAttribute @ModelFilling ContractMachineAccount contractMachineAccount){
		// A record time sent by the client is kept. Only a missing one defaults to the moment of
		// the request.
		if (contractMachineAccount.getRecordTime() == null) {
			contractMachineAccount.setRecordTime(new Date());
		}
		return (ContractMachineAccount) contractMachineAccountManager.save(contractMachineAccount);
	}
	
	@RequestMapping("/api/contractmachineaccount/{pkContractMachineAccount}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkContractMachineAccount){
		// Removes the entry by key and returns a fixed success message.
		contractMachineAccountManager.remove(pkContractMachineAccount);
		return new Msg("删除成功");
	}
}

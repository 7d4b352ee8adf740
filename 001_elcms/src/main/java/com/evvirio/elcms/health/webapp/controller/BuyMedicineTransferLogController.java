/*
 * Exposes transfer logs for medicine-purchase applications as JSON endpoints. Save and query hand
 * the bound object straight to the transfer-log manager. The two flow-status endpoints move a log
 * one step down or back up its handling chain and turn the manager's outcome into a user message.
 * The optional prev and next keys are passed on unchanged, so they arrive as null when the client
 * omits them.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.BuyMedicineTransferLog;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationSummaryManager;
import com.evvirio.elcms.health.service.IBuyMedicineTransferLogManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BuyMedicineTransferLogController extends BaseFormController
{
	@Autowired
	private IBuyMedicineTransferLogManager buymedicinetransferlogmanager;
	
	@Autowired
	private IBuyMedicineApplicationSummaryManager buymedicineapplicationsummarmanager;

	@RequestMapping("/api/buymedicinetransferlog/save")
	@ResponseBody
	public BuyMedicineTransferLog save(@ModelAttribute BuyMedicineTransferLog transferlog)
	{
		// Binds request parameters onto a new log through @ModelAttribute and returns the entity
		// the manager's save gives back, not the bound object.
		return buymedicinetransferlogmanager.save(transferlog);
	}
	

    @RequestMapping("/api/buymedicinetransferlog/updateflowstatusdown")
    @ResponseBody
    public Msg updateFlowStatusDown(@RequestParam Long pkBuyMedicineTransferLog,
    		@RequestParam("description") String description,
            @RequestParam(required = false) Long pkBuyMedicineTransferLog_prev, 
            @RequestParam(required = false) Long pkBuyMedicineTransferLog_next){
        // Once this call returns, the reply is always the fixed success text "办理成功". A failure can
        // only show up as an exception from the manager, never as a different message.
        buymedicinetransferlogmanager.updateFlowStatusDown(pkBuyMedicineTransferLog, description, pkBuyMedicineTransferLog_prev, pkBuyMedicineTransferLog_next);
        return new Msg("办理成功");
    }
    
    @RequestMapping("/api/buymedicinetransferlog/flowstatusup")
    @ResponseBody
    public Msg updateFlowStatusUp(@RequestParam Long pkBuyMedicineTransferLog,
            @RequestParam(required = false) Long pkBuyMedicineTransferLog_prev, 
            @RequestParam(required = false) Long pkBuyMedicineTransferLog_next,
            @RequestParam("returnPerson") String returnPerson,
            @RequestParam("password") String password){
        BuyMedicineTransferLog medicineTransferLog = buymedicinetransferlogmanager.updateFlowStatusUp(pkBuyMedicineTransferLog, 
        		 												pkBuyMedicineTransferLog_prev, 
        		 												pkBuyMedicineTransferLog_next,
        														returnPerson,
        														password);
        // Only a null check is made on the manager's result. A non-null log gives the
        // rollback-success text, and null gives the wrong-password text; both come back as an
        // ordinary Msg.
        if(medicineTransferLog != null){
        	return new Msg("回退成功");
        }else{
        	return new Msg("密码错误，请重新输入");
        }
    }
	
	
	@RequestMapping("/api/buymedicinetransferlog/query")
	@ResponseBody
	public List<BuyMedicineTransferLog>  query(@ModelAttribute BuyMedicineTransferLog cond) {
		// Fields the client leaves out stay null on cond, and the manager's query decides how the
		// set fields narrow the list.
		return buymedicinetransferlogmanager.query(cond);
	}

}

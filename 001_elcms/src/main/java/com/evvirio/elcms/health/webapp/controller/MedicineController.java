/*
 * Serves the medicine catalogue over JSON through IMedicineManager. Medicines can be saved,
 * deleted, sealed, searched, listed by example or by purchase pre-application, and several
 * medicine types can be merged. Each handler binds request data and passes it on. Only the merge
 * and normal-status endpoints reshape their input before calling the manager.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.Medicine;
import com.evvirio.elcms.health.service.IMedicineManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MedicineController extends BaseFormController {
    
    @Autowired
    private IMedicineManager medicineManager;
    
    @RequestMapping("/api/medicine/save")
    @ResponseBody
    public Medicine save(@ModelAttribute Medicine medicine){
        return medicineManager.save(medicine);
    }
    
    @RequestMapping("/api/medicine/{pkMedicine}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkMedicine){
        medicineManager.remove(pkMedicine);
        return new Msg("删除成功");
    }
    
    @RequestMapping("/api/medicine/query")
    @ResponseBody
    public List<Medicine> queryAll(@ModelAttribute Medicine cond){
        // The bound Medicine itself serves as the filter.
        return medicineManager.query(cond);
    }
    
    @RequestMapping("/api/medicine/search*")
    @ResponseBody
    public List<Medicine> search(@ModelAttribute SearchCondition sc){
        return medicineManager.search(sc);
    }
    
    @RequestMapping("/api/medicine/{pkMedicine}/seal")
    @ResponseBody
    public Medicine seal(@PathVariable Long pkMedicine){
        // Replies with the medicine the manager returns after sealing the given key.
        return medicineManager.seal(pkMedicine);
    }
    
    /**
     * 通过购买预申请pk获取相关的药品信息
     */
    @RequestMapping("/api/medicine/queryapplicationpk")
    @ResponseBody
    public List<Medicine> queryapplicationpk(@ModelAttribute BuyMedicineApplication cond){
    	return medicineManager.queryapplicationpk(cond);
    }
    
    @RequestMapping("api/medicine/merge")
    @ResponseBody
    public Msg merge(@RequestParam("pkTypes") String pks, @RequestParam("pkType") Long pk){
    	Msg msg;
    	// pkTypes is a comma-separated key list converted to Longs in order, so "4,9" gives [4,
    	// 9]. A blank or non-numeric element makes Long.valueOf throw NumberFormatException before
    	// mergemedicine is called. pk goes to the manager as the second argument.
    	String[] pktypes=pks.split(",");
    	Long  [] pktype=new Long[pktypes.length];
    	for(int i=0;i<pktype.length;i++){
    		pktype[i]=Long.valueOf(pktypes[i]);
    	}
    	medicineManager.mergemedicine(pktype,pk);
		// The reply is a fixed success message once mergemedicine returns and carries nothing from
		// the manager.
		msg=new Msg("合并成功");
    	
    	return msg;
    }
    
    @RequestMapping("/api/medicine/querynormal")
    @ResponseBody
    public List<Medicine> querynormal(@ModelAttribute Medicine cond){
    	// Overwrites any bound status so that only Normal medicines are requested, whatever the
    	// request sent.
    	cond.setStatus(Medicine.Status.Normal);
    	return medicineManager.query(cond);
    	
    }
}

/*
 * Manages approval settings for shack applications and also provides a list of community
 * administrator users. Save, delete and the settings query each make one call to the injected
 * settings manager. The administrator list comes from the same manager through a no-argument
 * overload of query. Spring tells that overload apart from the settings query only by its URL
 * mapping.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.life.model.ShackApplyApproveSetting;
import com.evvirio.elcms.life.service.IShackApplyApproveSettingManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ShackApplyApproveSettingController extends BaseFormController {
	@Autowired
	private IShackApplyApproveSettingManager shackApplyApproveSettingManager;
	@Autowired
	private IUserManager userManager;

    @RequestMapping("/api/shackapplyapprovesetting/save")
    @ResponseBody
    public ShackApplyApproveSetting save(@ModelAttribute @ModelFilling ShackApplyApproveSetting shackApplyApproveSetting) {
        return shackApplyApproveSettingManager.save(shackApplyApproveSetting);
    }
    
    @RequestMapping("/api/shackapplyapprovesetting/{pkShackApplyApproveSetting}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkShackApplyApproveSetting){
    	// The key from the path goes straight to remove, and the confirmation Msg follows only if
    	// no exception is raised.
    	shackApplyApproveSettingManager.remove(pkShackApplyApproveSetting);
        return new Msg("删除成功");
    }
    
    @RequestMapping("/api/shackapplyapprovesetting/query")
    @ResponseBody
    public List<ShackApplyApproveSetting> query(@ModelAttribute ShackApplyApproveSetting shackApplyApproveSetting){
        return shackApplyApproveSettingManager.query(shackApplyApproveSetting);
    }
    
    @RequestMapping("/api/shackapplyapprovesetting/queryCommunityAdministrator")
    @ResponseBody
    public List<User> query(){
    	return shackApplyApproveSettingManager.queryCommunityAdministrator();
    }

}

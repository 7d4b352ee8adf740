/*
 * Manages information push settings. Query and search pass straight to the manager. Save first
 * clears the recipient fields that do not match the target type, then stamps who made the setting
 * and when before persisting it.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.privilege.service.IRoleManager;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class InfoPushSettingController extends BaseFormController {
	@Autowired
	private IInfoPushSettingManager infopushsettingmanager;
	@Autowired
	private IRoleManager rolemanager;
	@Autowired
	private IUserManager usermanager;

	/**
	 * Even without an annotation, Spring binds a non-simple parameter like InfoPushSetting from
	 * request fields, just as ModelAttribute would.
	 */
	@RequestMapping("/api/infopushsetting/query")
	public @ResponseBody List<InfoPushSetting> query(InfoPushSetting cond) {

		return infopushsettingmanager.query(cond);
	}

	@RequestMapping("/api/infopushsetting/save")
	public @ResponseBody InfoPushSetting save(@ModelAttribute @ModelFilling InfoPushSetting infoPushSetting,
			@RequestParam(value = "role", required = false) Long role,
			@RequestParam(value = "user", required = false) Long user) {
		// Targets are matched by enum constant name. Building clears both role and user, Role
		// keeps only the role, User keeps only the user, and any other target keeps both as bound.
		// For example, a Role target with role 3 and user 7 is saved with user null. getTargetType
		// must be non-null, or name() throws before anything is saved.
		if (infoPushSetting.getTargetType().name().equals("Building")) {
			infoPushSetting.setToRole(null);
			infoPushSetting.setToUser(null);
		} else if (infoPushSetting.getTargetType().name().equals("Role")) {
			infoPushSetting.setToUser(null);
		} else if (infoPushSetting.getTargetType().name().equals("User")) {
			infoPushSetting.setToRole(null);
		}
		// Date and setter are overwritten on every save from the server clock and
		// AppContext.curUser(), so any client-sent values for them are replaced.
		infoPushSetting.setSettingDate(new Date());
		infoPushSetting.setSetter(AppContext.curUser());
		return infopushsettingmanager.save(infoPushSetting);
	}

	@RequestMapping("/api/infopushsetting/search")
	public @ResponseBody List<InfoPushSetting> search(@ModelAttribute SearchCondition sc) {
		return infopushsettingmanager.search(sc);
	}

}

/*
 * Exposes three admin endpoints that first check the current user's key with isSuperAdmin and
 * otherwise return a permission-denied Msg. Allowed calls reindex everything, reindex one model
 * class, or run a parameterless service method on a background thread, and each replies with a
 * note to close the page so the work is not started twice.
 */
package com.evvirio.elcms.core.webapp.controller;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.service.ServiceLocator;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.lang.reflect.Method;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class AdminController extends BaseFormController {
	private static final Logger log = LoggerFactory.getLogger(AdminController.class);

	@Autowired
	IUserManager manager;
	
	@Autowired
	IGenericModelService service;

	/**
	 * 重新索引
	 */
	@RequestMapping("/api/admin/reindex")
	public @ResponseBody Msg reindex() {
		if (manager.isSuperAdmin(AppContext.curUser().getPkUser())) {
			manager.reindexAll(true);
			return new Msg("正在重建全部索引，请关闭此网页，防止重复索引！");
		} else {
			return new Msg("无权限");
		}
	}
	
	/**
	 * 重新索引某个模型
	 */
	@RequestMapping("/api/admin/reindex/{clz:.+}")
	public @ResponseBody Msg reindexSingle(@PathVariable("clz") Class<? extends BaseModel> clz) {
		if (manager.isSuperAdmin(AppContext.curUser().getPkUser())) {
			service.reindex(clz);
			return new Msg("正在索引模型“" + clz.getName() + "”，请关闭此网页，防止重复索引！");
		} else {
			return new Msg("无权限");
		}
	}

	/**
	 * 强制执行方法，无参数方法，请谨慎
	 * 
	 * @throws Exception
	 */
	@RequestMapping("/api/admin/invoke/{method:.+}")
	public @ResponseBody Msg invoke(@PathVariable("method") String methodFullName) throws Exception {
		if (manager.isSuperAdmin(AppContext.curUser().getPkUser())) {
			log.debug("开始执行方法 {}", methodFullName);
			// Splits at the last dot: "a.b.Svc.run" gives class "a.b.Svc" and method "run".
			String className = methodFullName.substring(0, methodFullName.lastIndexOf("."));
			String methodName = methodFullName.substring(methodFullName.lastIndexOf(".") + 1);
			final Object service = ServiceLocator.getService(className);
			Method m = service.getClass().getMethod(methodName, (Class[]) null);
			// Runs on its own thread so the response returns at once; a failure there is wrapped
			// in AppException on that thread and does not reach this response.
			Executors.newSingleThreadExecutor().execute(() -> {
				try {
					m.invoke(service, (Object[]) null);
				} catch (Exception e) {
					throw new AppException(e);
				}
			});
			return new Msg("正在执行方法“" + methodFullName + "”，请关闭此网页，防止重复执行！");
		} else {
			return new Msg("无权限");
		}
	}
}

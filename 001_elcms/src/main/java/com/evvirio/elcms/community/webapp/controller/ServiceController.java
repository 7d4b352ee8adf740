/*
 * Exposes services and service types over HTTP. The add, delete, list and search calls pass
 * straight to the service manager. The update and type-query calls first resolve a ServiceType,
 * either loaded by key or built from a code, before calling it.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Service;
import com.evvirio.elcms.community.model.ServiceType;
import com.evvirio.elcms.community.service.IServiceManager;
import com.evvirio.elcms.community.service.IServiceTypeManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class ServiceController extends BaseFormController {
	@Autowired
	private IServiceManager serviceManager;
	@Autowired
	private IServiceTypeManager svcTypeManager;

	@RequestMapping("/api/service/add")
	@ResponseBody
	public Service add(@ModelAttribute Service service) {
		return (Service) this.serviceManager.save(service);
	}

	@RequestMapping("/api/service/{pkService}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkService) {
		this.serviceManager.remove(pkService);
		return new Msg("删除成功");
	}

	@RequestMapping("/api/service/update")
	@ResponseBody
	public Service update(
			@RequestBody Service service, 
			@RequestParam("pkType")Long pkType) {
		service.setType(svcTypeManager.get(pkType));
		return (Service) this.serviceManager.save(service);
	}

	@RequestMapping(value="/api/service/query")
	@ResponseBody
	public List<Service> queryAll() {
		return this.serviceManager.getAll();
	}
	
	@RequestMapping(value="/api/service/query/type")
	@ResponseBody
	public List<Service> queryByType(
			@RequestParam("type")String type,
			@RequestParam(value="pkMember",required=false)Long pkMem) {
		// The code HealthRoutIns is routed to a member-based health service query, where pkMember
		// may be null. Any other code becomes a Service example whose type carries only that code.
		if (type.equals("HealthRoutIns")) {
			return serviceManager.queryHealthServiceByMember(pkMem);
		}
		Service svc=new Service();
		ServiceType svcT=new ServiceType();
		svcT.setCode(type);
		svc.setType(svcT);
		return serviceManager.query(svc);
	}
	
	@RequestMapping("api/servicetype/query")
	@ResponseBody
	public List<ServiceType> svcTypeQueryAll(){
		return svcTypeManager.getAll();
	}

	/**
	 * The trailing wildcard lets any path beginning with api/service/search reach this method,
	 * with the SearchCondition bound from request parameters.
	 */
	@RequestMapping("api/service/search*")
	@ResponseBody
	public List<Service> search(@ModelAttribute SearchCondition sc){
		return serviceManager.search(sc);
	}
}

/*
 * Exposes building records as JSON endpoints, and every handler delegates to the injected building
 * manager and returns its result unchanged. add binds the Building from request parameters, while
 * update reads it from the JSON body, yet both end in the same save call. queryAll starts from an
 * empty condition and switches off its validatePrivilege property before querying.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 建筑功能操作
 */
@Controller
public class BuildingController extends BaseFormController {

    /**
     * Injected by Spring; every handler in this controller works through this manager.
     */
    @Autowired
    private IBuildingManager buildingManager;

    /**
     * 添加
     * @param building
     */
    @RequestMapping("/api/building/add")
    public @ResponseBody Building add(@ModelAttribute Building building) {
        // Returns whatever save returns, so the client gets the stored entity rather than the
        // bound input.
        return buildingManager.save(building);
    }

    /**
     * 删除
     * @param pkBuilding 主键
     */
    @RequestMapping("/api/building/{pkBuilding}/delete")
    public @ResponseBody Msg delete(@PathVariable Long pkBuilding){
        // The success message below is only built after remove returns; if remove throws, no
        // message is sent.
        buildingManager.remove(pkBuilding);
        return new Msg("删除成功");
}

    /**
     * 更新
     * @param building
     */
    @RequestMapping("/api/building/update")
    public @ResponseBody Building update(@RequestBody Building building) {
        // Same save as add; the only difference is binding, with a JSON body here instead of form
        // or query parameters.
        return buildingManager.save(building);
    }


    /**
     * 根据条件查询对象
     * @param cond
     */
    @RequestMapping("/api/building/query")
    public @ResponseBody List<Building> query(@ModelAttribute Building cond){
        // The cast to raw List is unchecked, so elements are not checked as Building at this
        // point.
        return (List)buildingManager.query(cond);
    }

    /**
     * 查询所有
     */
    @RequestMapping("/api/buildings")
    public @ResponseBody List<Building> queryAll(){
        // A fresh condition with no fields set, so nothing but the flag below narrows the query.
        Building cond = new Building();
        // The property is set by its string name, so renaming it in Building would only fail at
        // runtime.
        PropertyUtils.setProperty(cond, "validatePrivilege", Boolean.FALSE);
        return (List)buildingManager.query(cond);
    }
}

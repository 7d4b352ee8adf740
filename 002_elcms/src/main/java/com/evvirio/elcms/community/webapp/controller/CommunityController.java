/*
 * Exposes community records as JSON endpoints, each binding request data into a Community and
 * handing it to the injected community manager. add binds from request parameters and update from
 * the JSON body, but both go through the same save call. Delete returns a fixed message, and query
 * returns the manager's result as a list.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Community;
import com.evvirio.elcms.community.service.ICommunityManager;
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
 * 小区功能操作
 */
@Controller
public class CommunityController extends BaseFormController {

    /**
     * Injected by Spring; each handler here delegates to it.
     */
    @Autowired
    private ICommunityManager communityManager;

    /**
     * 添加
     * @param community
     */
    @RequestMapping("/api/community/add")
    public @ResponseBody Community add(@ModelAttribute Community community) {
        // Returns the entity as save returns it.
        return communityManager.save(community);
    }

    /**
     * 删除
     * @param pkCommunity 主键
     */
    @RequestMapping("/api/community/{pkCommunity}/delete")
    public @ResponseBody Msg delete(@PathVariable Long pkCommunity){
        // If remove throws, the success message below is never returned.
        communityManager.remove(pkCommunity);
        return new Msg("删除成功");
}

    /**
     * 更新
     * @param user
     */
    @RequestMapping("/api/community/update")
    public @ResponseBody Community update(@RequestBody Community user) {
        // The parameter is named user but holds a Community bound from the JSON body; it is saved
        // the same way add saves.
        return communityManager.save(user);
    }


    /**
     * 根据条件查询对象
     * @param cond
     */
    @RequestMapping("/api/community/query")
    public @ResponseBody List<Community> query(@ModelAttribute Community cond){
        // Unchecked cast to raw List; element types are not checked here.
        return (List)communityManager.query(cond);
    }
}

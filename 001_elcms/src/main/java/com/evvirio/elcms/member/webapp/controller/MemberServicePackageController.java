/*
 * JSON endpoints under /api/memberservicepackage list, filter, save, delete and search member
 * service packages. A report endpoint also returns package usage conditions. Each endpoint passes
 * its bound parameters unchanged to IMemberServicePackageManager and returns that manager's
 * result.
 */
package com.evvirio.elcms.member.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.member.model.MemberServicePackage;
import com.evvirio.elcms.member.service.IMemberServicePackageManager;
import com.evvirio.elcms.report.vo.MemberPackageCondition;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class MemberServicePackageController extends BaseFormController {
    @Autowired
    private IMemberServicePackageManager iMemberServicePackageManager;

    @RequestMapping("/api/memberservicepackage/query")
    @ResponseBody
    public List<MemberServicePackage> query(@ModelAttribute MemberServicePackage cond) {
        return iMemberServicePackageManager.query(cond);
    }

    @RequestMapping("/api/memberservicepackage/queryByEffectiveState")
    @ResponseBody
    public List<MemberServicePackage> queryByEffectiveState(@RequestParam(value = "pkBuilding", required = false) Long pkBuilding,
                                                                    @RequestParam(value = "effective", required = false) String effective,
                                                                    @RequestParam("start") Date start,
                                                                    @RequestParam("end") Date end) {
        return iMemberServicePackageManager.queryByEffectiveState(pkBuilding, effective, start, end);
    }

    @RequestMapping("/api/memberservicepackage/save")
    @ResponseBody
    public MemberServicePackage save(@ModelAttribute MemberServicePackage cond) {
        // The bound object named cond is the entity that gets saved; the manager's returned
        // instance is sent back.
        return iMemberServicePackageManager.save(cond);
    }

    @RequestMapping("/api/memberservicepackage/{pkMemberServicePackage}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkMemberServicePackage) {
        iMemberServicePackageManager.remove(pkMemberServicePackage);
        // The success message is built only after remove returns.
        return new Msg("删除成功");
    }

    @RequestMapping("/api/memberservicepackage/search*")
    @ResponseBody
    public List<MemberServicePackage> search(@ModelAttribute SearchCondition sc,
                                                     @ModelAttribute MemberServicePackage cond) {
        // The bound package supplies field filters carried inside sc into the manager's search.
        sc.setQueryCondition(cond);
        return iMemberServicePackageManager.search(sc);
    }

    /**
     * All seven parameters are optional and arrive as null when absent. Here sc is a plain string,
     * not a SearchCondition.
     */
    @RequestMapping("/api/report/memberpackagecondition")
    @ResponseBody
    public List<MemberPackageCondition> queryMemberPackageCondition(
            @RequestParam(value = "pkBuilding", required = false) Long pkBuilding,
            @RequestParam(value = "effective", required = false) String effective,
            @RequestParam(value = "sc", required = false) String sc,
            @RequestParam(value = "start", required = false) Date start,
            @RequestParam(value = "end", required = false) Date end,
            @RequestParam(value = "pkMemberServicePackage", required = false) Long pkMemberServicePackage,
            @RequestParam(value = "pkServiceItem", required = false) Long pkServiceItem) {

        // The argument order differs from the parameter list: sc is passed after start and end,
        // followed by the two keys.
        return iMemberServicePackageManager.queryMemberPackageCondition(pkBuilding, effective, start, end, sc,
                pkMemberServicePackage, pkServiceItem);
    }

}

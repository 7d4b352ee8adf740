/*
 * Serves BusinessContacts over response-body endpoints under /api/businesscontacts: filtered
 * query, fetch by key, save, conditional search, delete and Excel import. Each handler binds
 * request parameters onto a BusinessContacts or SearchCondition and passes them directly to
 * IBusinessContactsManager.
 */
package com.evvirio.elcms.oa.businesscontacts.webapp.controller;

import com.evvirio.elcms.component.excel.Woods;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.oa.businesscontacts.model.BusinessContacts;
import com.evvirio.elcms.oa.businesscontacts.service.IBusinessContactsManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.commons.CommonsMultipartFile;

/**
 * 客户资料实体Controller
 */
@Controller
public class BusinessContactsController extends BaseFormController {
    @Autowired
    private IBusinessContactsManager bcM;


    /**
     * Request parameters fill the fields of cond, which the manager's query receives as its
     * filter.
     */
    @RequestMapping("/api/businesscontacts/query")
    @ResponseBody
    public List<BusinessContacts> query(@ModelAttribute BusinessContacts cond) {
        return bcM.query(cond);
    }

    /**
     * 按主键查询信息
     */
    @RequestMapping("/api/businesscontacts/queryByPk")
    @ResponseBody
    public BusinessContacts query(@RequestParam Long pkBusinessContacts) {
        // Shares the name query with the method above; the two are told apart only by their
        // request paths, and pkBusinessContacts is a required parameter.
        return bcM.get(pkBusinessContacts);
    }

    /**
     * 保存信息
     */
    @RequestMapping("/api/businesscontacts/save")
    @ResponseBody
    public BusinessContacts save(@ModelAttribute BusinessContacts cond) {
        // Returns the manager's result, so the caller gets back the entity as save returned it.
        return bcM.save(cond);
    }

    /**
     * 条件查询信息
     */
    @RequestMapping("/api/businesscontacts/search*")
    @ResponseBody
    public List<BusinessContacts> search(@ModelAttribute SearchCondition sc, @ModelAttribute BusinessContacts cond) {
        // The trailing * lets any path beginning with /api/businesscontacts/search reach this
        // method; the bound entity becomes the condition inside sc before the search runs.
        sc.setQueryCondition(cond);
        return bcM.search(sc);
    }

    /**
     * 根据联系人Id删除联系人信息
     */
    @RequestMapping("/api/businesscontacts/{pkBusinessContacts}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkBusinessContacts) {
        // Success is reported whenever remove returns; if remove throws, the exception propagates
        // instead of this message.
        bcM.remove(pkBusinessContacts);
        return new Msg("删除成功");
    }

    @RequestMapping(value = "/api/businesscontacts/import")
    @ResponseBody
    public Msg importFromExcel(@RequestParam("file") CommonsMultipartFile excel) throws IOException {
        // Classpath template that importData reads together with the uploaded workbook stream.
        String templateLoacation = "classpath:/com/evvirio/elcms/oa/businesscontacts/webapp/excel/businesscontacts.xlsx";
        Map<String, Object> props = new HashMap<String, Object>();
        // IGNORE_FORMULA set to TRUE is the only option passed to the import.
        props.put(Woods.IGNORE_FORMULA, Boolean.TRUE);
        // The imported result is handed to save in a single call; an IOException from reading the
        // upload propagates out of the handler.
        bcM.save(ExcelUtils.importData(templateLoacation, excel.getInputStream(), BusinessContacts.class, props));
        return new Msg("导入成功");
    }
}

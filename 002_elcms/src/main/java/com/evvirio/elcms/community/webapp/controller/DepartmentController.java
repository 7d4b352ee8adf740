/*
 * Exposes department records as JSON endpoints through the injected department manager, with a
 * seal flag that shapes two handlers. add always stores a new department with seal false, and
 * query forces seal false into the condition before querying. querynew passes the condition
 * exactly as bound, and queryall ignores any condition. seal passes only the key to the manager
 * and casts what comes back to Department.
 */
package com.evvirio.elcms.community.webapp.controller;

import com.evvirio.elcms.community.model.Department;
import com.evvirio.elcms.community.service.IDepartmentManager;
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
 * 部门功能操作
 */
@Controller
public class DepartmentController extends BaseFormController {

    /**
     * Injected by Spring; every handler here delegates to it.
     */
    @Autowired
    private IDepartmentManager departmentManager;

    /**
     * 添加
     * @param department
     */
    @RequestMapping("/api/department/add")
    public @ResponseBody Department add(@ModelAttribute Department department) {
        // Overrides any seal value sent by the client, so add can never create a sealed
        // department.
        department.setSeal(false);
        // Returns the entity as save returns it.
        return departmentManager.save(department);
    }

    /**
     * 删除
     * @param pkDepartment 主键
     */
    @RequestMapping("/api/department/{pkDepartment}/delete")
    public @ResponseBody Msg delete(@PathVariable Long pkDepartment){
        // The message is only returned after remove completes without throwing.
        departmentManager.remove(pkDepartment);
        return new Msg("删除成功");
    }

    /**
     * 更新
     * @param department
     */
    @RequestMapping("/api/department/update")
    public @ResponseBody Department update(@RequestBody Department department) {
        // Unlike add, the seal value from the body is saved as sent.
        return departmentManager.save(department);
    }

    /**
     * 根据条件查询对象
     * @param cond
     */
    @RequestMapping("/api/department/query")
    public @ResponseBody List<Department> query(@ModelAttribute Department cond){
        // Overwrites any seal value from the request, so this query never passes through a
        // client-chosen seal value.
        cond.setSeal(false);
        return (List)departmentManager.query(cond);
    }

    /**
     * 查询所有
     */
    @RequestMapping("/api/department/queryall")
    public @ResponseBody List<Department> getAll(){
        // Takes no condition; returns every department the manager's getAll yields.
        return (List)departmentManager.getAll();
    }

    /**
     * 根据条件查询对象--包括注销
     * @param cond
     */
    @RequestMapping("/api/department/querynew")
    public @ResponseBody List<Department> queryNew(@ModelAttribute Department cond){
        // Differs from query only in leaving seal as bound, so it can include sealed departments.
        return (List)departmentManager.query(cond);
    }



    /**
     * 封存或解封
     */
    @RequestMapping("/api/department/{pkDepartment}/seal")
    public @ResponseBody Department seal(@PathVariable Long pkDepartment){
        // Only the key is sent; the manager decides what changes and returns the object that is
        // cast here.
        return (Department)departmentManager.seal(pkDepartment);
    }
}

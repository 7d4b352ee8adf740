/*
 * Key-value settings store over HTTP: each DataStorage record is identified by a type and a key
 * and holds a string value, which is persisted through the generic model service. The save
 * endpoint upserts, queryvalue reads and remove deletes; all three first look up the record
 * through queryDs.
 */
package com.evvirio.elcms.basedoc.webapp.controller;

import com.evvirio.elcms.basedoc.model.DataStorage;
import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api/datastorage")
public class DataStorageController extends BaseFormController{
    
    @Autowired
    private IGenericModelService gmService;
    
    @RequestMapping(value="/save", method=RequestMethod.POST)
    public @ResponseBody Msg save(@RequestParam String type, @RequestParam String key,
            @RequestParam String value) {
        DataStorage old = queryDs(type, key);
        DataStorage newDs = new DataStorage();
        // Upsert: an existing record with this type and key is updated in place; otherwise a new
        // record is created with them.
        if(null == old) {
            newDs = new DataStorage();
            newDs.setType(type);
            newDs.setKey(key);
        } else {
            newDs = old;
        }
        newDs.setValue(value);
        gmService.save(newDs);
        return new Msg("保存成功");
    }
    
    @RequestMapping(value="/queryvalue", method=RequestMethod.GET)
    public @ResponseBody String queryValue(@RequestParam String type, 
            @RequestParam String key) {
        DataStorage ds = queryDs(type, key);
        // Returns null when no record has this type and key.
        return null == ds ? null : ds.getValue();
    }
    
    /**
     * 删除配置
     * @param type 参数类别
     * @param key 参数名
     * @return 删除的值
     */
    @RequestMapping(value="/remove", method=RequestMethod.GET)
    public @ResponseBody String remove(@RequestParam String type, 
            @RequestParam String key) {
        DataStorage ds = queryDs(type, key);
        if(null != ds){
            gmService.remove(ds);
        }
        // The value returned is read from the loaded object after removal, so the caller gets the
        // deleted value, or null if nothing matched.
        return null == ds ? null : ds.getValue();
    }
    
    /**
     * Queries by example on type and key. When several records match, only the first one in the
     * result is used, and an empty result gives null.
     */
    private DataStorage queryDs(String type, String key){
        DataStorage cond = new DataStorage();
        cond.setType(type);
        cond.setKey(key);
        List<DataStorage> dss = gmService.query(cond, DataStorage.class);
        return dss.isEmpty() ? null : dss.get(0);
    }
}

/*
 * Serves examination schemes over HTTP and delegates save, the existence check, query and search
 * to the scheme manager. The query endpoint post-processes each scheme it returns, replacing its
 * detail collection with a set sorted by item type code and then by order number. The queryall
 * endpoint returns the manager's list untouched. Add binds one request into both a scheme, filled
 * through @ModelFilling, and a separate condition object, and hands both to the manager's addAll.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.health.model.PhysicalExaminationScheme;
import com.evvirio.elcms.health.model.PhysicalExaminationSchemeDetail;
import com.evvirio.elcms.health.model.view.PhysicalExaminationSchemeCond;
import com.evvirio.elcms.health.service.IPhysicalExaminationSchemeDetailManager;
import com.evvirio.elcms.health.service.IPhysicalExaminationSchemeManager;

import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 体检方案
 */
@Controller
public class PhysicalExaminationSchemeController  extends BaseFormController{
	
	@Autowired
    private IPhysicalExaminationSchemeManager physicalExaminationSchemeManager;
	
	@Autowired
	private IPhysicalExaminationSchemeDetailManager physicalExaminationSchemeDetailManager;
	
	/**
	 * 保存体检方案详情页
	 * @param cond
	 * @return
	 */
	@RequestMapping(value="/api/physicalexaminationscheme/add")
    public @ResponseBody PhysicalExaminationScheme add(@ModelAttribute @ModelFilling PhysicalExaminationScheme pes,@ModelAttribute PhysicalExaminationSchemeCond cond){
        // Both arguments are bound from the same request parameters, and the scheme that addAll
        // returns becomes the response.
        return physicalExaminationSchemeManager.addAll(pes,cond);
    }
	
	/**
	 * 判断体检方案是否存在
	 */
	@RequestMapping(value="/api/physicalexaminationscheme/isExist")
	public @ResponseBody int isExist(@ModelAttribute @ModelFilling PhysicalExaminationScheme pes){
		// Sends back the integer the manager computes for the bound scheme; isExist decides what
		// each value means.
		return physicalExaminationSchemeManager.isExist(pes);
	}
	
	/**
	 * 查询体检方案，明细按项目类型编码和序号排序
	 * @param cond
	 * @return
	 */
    @RequestMapping(value="/api/physicalexaminationscheme/query")
    public @ResponseBody List<PhysicalExaminationScheme> query(@ModelAttribute PhysicalExaminationScheme cond){
    	List<PhysicalExaminationScheme> list = physicalExaminationSchemeManager.query(cond);
    	for(PhysicalExaminationScheme pe : list){
    		// A new TreeSet is built for each scheme, so each scheme's details are sorted on their
    		// own. TreeSet drops elements that compare as equal, so when two details share both
    		// the item type code and the order number, only the first one added is kept.
    		TreeSet<PhysicalExaminationSchemeDetail> ts = new TreeSet<>(new Comparator<PhysicalExaminationSchemeDetail>() {
                @Override
                public int compare(PhysicalExaminationSchemeDetail o1, PhysicalExaminationSchemeDetail o2) {
                    // Each detail needs a non-null item type and code, and non-null order numbers
                    // when the codes match; otherwise compare throws NullPointerException.
                    // Example: details (B,1), (A,2), (A,1) come out as (A,1), (A,2), (B,1).
                    String code1 = o1.getPhysicalExaminationItemType().getCode();
                    String code2 = o2.getPhysicalExaminationItemType().getCode();
                    Integer orderNo1 = o1.getOrderNo();
                    Integer orderNo2 = o2.getOrderNo();
                    int odr = code1.compareTo(code2);
                    return odr == 0 ? orderNo1.compareTo(orderNo2) : odr;
                }

            });
    		// TreeSet.addAll throws NullPointerException if the scheme's detail collection is
    		// null.
    		ts.addAll(pe.getPhysicalExaminationSchemeDetail());
    		// The sorted set replaces the detail collection on the scheme object that goes back to
    		// the client.
    		pe.setPhysicalExaminationSchemeDetail(ts);
    	}
        return list;
    }
    
    /**
     * Runs the same manager query as query but does not reorder details, so they keep whatever
     * order the manager supplies.
     */
    @RequestMapping(value="/api/physicalexaminationscheme/queryall")
    public @ResponseBody List<PhysicalExaminationScheme> queryAll(@ModelAttribute PhysicalExaminationScheme cond){
        return physicalExaminationSchemeManager.query(cond);
    }
    
    /**
     * 查询 体检方案
     * @param sc
     */
    @RequestMapping(value="api/physicalexaminationscheme/search*")
    public @ResponseBody List<PhysicalExaminationScheme> search(@ModelAttribute SearchCondition sc){
    	// The wildcard mapping sends any path that begins with the search prefix here, with the
    	// SearchCondition bound from request parameters.
    	return this.physicalExaminationSchemeManager.search(sc);
    }
}

/*
 * Applies ordering to Criteria and to full-text queries. It uses the condition's order string when
 * that string is not blank, and otherwise the default set through init.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.dao.hibernate.search.ISearchEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.hibernate.Criteria;
import org.hibernate.search.FullTextQuery;

public class OrderCriteriaEnhancer implements ICriteriaEnhancer, ISearchEnhancer {
	private String defaultOrderStr;

	@Override
	public void init(String parameter) {
		this.defaultOrderStr = parameter;
	}

	@Override
	public Criteria enhance(Criteria criteria, Object cond) {
		// A condition that is not an IQueryCondition always gets the default order; a blank result
		// adds no ordering.
		String orderStr = defaultOrderStr;
		if (cond instanceof IQueryCondition) {
			IQueryCondition qc = (IQueryCondition) cond;
			orderStr = StringUtils.isBlank(qc.getOrderString()) ? defaultOrderStr : qc.getOrderString();
		}
		if (StringUtils.isNotBlank(orderStr)) {
			CriteriaUtils.addOrder(criteria, orderStr);
		}
		return criteria;
	}

	@Override
	public FullTextQuery enhance(FullTextQuery query, SearchCondition sc) {
		String orderStr = defaultOrderStr;
		if (StringUtils.isNotBlank(sc.getOrderString())) {
			orderStr = sc.getOrderString();
		}
		// 没有排序条件时不设置排序
		if (StringUtils.isBlank(orderStr)) {
			return query;
		}
		List<SortField> sfs = new ArrayList<SortField>();
		// Each comma-separated entry sorts as a string on its field plus the suffix _forsort. A
		// colon marks descending, and the text after the colon is dropped. Example: name,date:desc
		// sorts name_forsort ascending, then date_forsort descending.
		for (String order : orderStr.split(",")) {
			boolean reverse = false;
			if(order.contains(":")){
				order = order.substring(0, order.indexOf(":"));
				reverse = true;
			}
			order = order + "_forsort";
			sfs.add(new SortField(order, SortField.STRING_VAL,reverse));
		}
		Sort sort = new Sort(sfs.toArray(new SortField[sfs.size()]));
		return query.setSort(sort);
	}

}

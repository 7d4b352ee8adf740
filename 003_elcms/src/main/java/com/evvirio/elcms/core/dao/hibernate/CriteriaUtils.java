/*
 * Helpers that navigate and sort a Hibernate Criteria by dotted paths. getOrCreateCriteria reuses
 * a subcriteria whose full path matches; it finds one by walking the root CriteriaImpl's
 * subcriteria and rebuilding each path from its parents. When none matches, it creates the missing
 * levels recursively from the top down. addOrder uses it so an ordering on a nested property is
 * attached to the subcriteria for that association.
 */
package com.evvirio.elcms.core.dao.hibernate;

import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.internal.CriteriaImpl;

/**
 * <p>分析Criteria<p>
 *       <br/>
 */
public class CriteriaUtils {
    /**
     * 根据完成路径获取或创建子Criteria
     * 
     * @param root 根Criteria
     * @param fullPath 类似a.b.c.d
     * @return
     */
    public static Criteria getOrCreateCriteria(Criteria root, String fullPath) {
        // "this" stands for the root criteria itself.
        if ("this".equals(fullPath)) {
            return root;
        }

        Criteria sub = getCriteria(root, fullPath);
        if (null != sub) {
            return sub;
        } else {
            // For "a.b.c" with nothing yet created: it recurses on "a.b", then on "a", then on "",
            // which getCriteria maps to root. It then creates "a", "b" and "c" in turn, one
            // segment per level.
            int lastDot = fullPath.lastIndexOf(".");
            String parentFullPath = lastDot < 0 ? "" : fullPath.substring(0, lastDot);
            String shotPath = fullPath.substring(lastDot + 1);

            return getOrCreateCriteria(root, parentFullPath).createCriteria(shotPath);
        }
    }

    /**
     * 增加多个排序，如果每个排序缺省则为升序，含有:的则为降序。
     * 
     * 比如 a.b.c,e.f:desc,g
     * 
     * @param criteria
     * @param orderStr
     * @return Criteria
     */
    public static Criteria addOrder(Criteria criteria, String orderStr) {
        // For "a.b.c,e.f:desc,g" this gives ascending c on subcriteria a.b, descending f on
        // subcriteria e, and ascending g on the root. Any colon means descending and the text
        // after it is ignored. Parts are not trimmed, so a space after a comma becomes part of the
        // property name.
        for (String order : orderStr.split(",")) {
            Criteria orderCriteria = criteria;
            String orderKey = order;

            if (order.contains(".")) {
                String modelpath = order.substring(0, order.lastIndexOf("."));
                orderKey = order.substring(order.lastIndexOf(".") + 1);

                orderCriteria = getOrCreateCriteria(criteria, modelpath);
            }

            if (orderKey.contains(":")) {
                orderCriteria.addOrder(Order.desc(orderKey.substring(0, orderKey.indexOf(":"))));
            } else {
                orderCriteria.addOrder(Order.asc(orderKey));
            }
        }

        return criteria;
    }

    private static Criteria getCriteria(Criteria root, String fullPath) {
        if (StringUtils.isBlank(fullPath)) {
            return root;
        }

        // The cast needs root to be the top-level CriteriaImpl; a Subcriteria passed here throws
        // ClassCastException.
        @SuppressWarnings("unchecked")
        Iterator<CriteriaImpl.Subcriteria> it = ((CriteriaImpl) root).iterateSubcriteria();
        while (it.hasNext()) {
            CriteriaImpl.Subcriteria sub = it.next();
            // iterateSubcriteria lists every subcriteria of the query, nested ones included, so
            // the full rebuilt path is what tells apart equal last segments under different
            // parents.
            if (fullPath.equals(getFullPath(sub))) {
                return sub;
            }
        }

        return null;
    }

    private static String getFullPath(CriteriaImpl.Subcriteria sub) {
        String path = sub.getPath();
        if (sub.getParent() instanceof CriteriaImpl.Subcriteria) {
            path = getFullPath((CriteriaImpl.Subcriteria) sub.getParent()) + "." + path;
        }

        return path;
    }
}

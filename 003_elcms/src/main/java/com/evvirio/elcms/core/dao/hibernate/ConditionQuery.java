/*
 * Builds a Hibernate Criteria from an example object. addCondition first sets join fetches when
 * the condition implements IFetchPropertiesCondition. It then passes each field of the entity
 * class through a fixed chain of IConditionAdder strategies, stopping at the first one that adds a
 * restriction. If the condition holds a value for the entity's @Id field, only that field is used
 * and every other field is ignored. Fetch paths may end in "*"; these are expanded to the mapped
 * fields before each parent path is set to JOIN fetch.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Version;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.internal.CriteriaImpl;

/**
 * <p>条件查询<p>
 *       <br/>
 */
public class ConditionQuery {

    private static List<IConditionAdder> adders;
    static {
        // Order matters: CommonConditionAdder also accepts @Column fields, so it must come last or
        // a @Between or @In field would become a plain equality. The list is static and shared by
        // all calls, so the adders hold no per-query state.
        adders = Arrays.asList(new IConditionAdder[] {
                new BetweenConditionAdder(), // Between条件
                        new InConditionAdder(), // in条件
                        new ToOneRelationalConditionAdder(),
                        new ToManyRelationalConditionAdder(),
                        new CommonConditionAdder() // 普通等号
                });
    }

    /**
     * 根据条件构建criteria
     * 
     * @param criteria 构建的Criteria
     * @param modelClass  实体类
     * @param cond 条件
     * @return
     */
    public static Criteria addCondition(Criteria criteria, Class<?> modelClass, Object cond) {
        // Join fetches of collections repeat the root row once per child; this transformer
        // collapses them to one instance per root entity.
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

        // 构建Fetch内容
        dealFetchModel(criteria, modelClass, cond);

        boolean hasPk = false;
        Field pkF = getPkField(modelClass);
        if (null != pkF && null != PropertyUtils.getProperty(cond, pkF.getName())) {
            dealConditionAdder(criteria, cond, pkF);
            hasPk = true;
        }

        // 没有主键的话，进行全条件比较
        if (!hasPk) {
            // Fields are read from cond by the entity's property names, so cond is expected to
            // expose properties with those names.
            for (Field f : PropertyUtils.getAllDeclaredFields(modelClass)) {
                dealConditionAdder(criteria, cond, f);
            }
        }
        return criteria;
    }

    private static void dealFetchModel(Criteria criteria, Class<?> modelClass, Object cond) {
        // Only a root CriteriaImpl gets fetch modes; any other Criteria passed in is left without
        // them.
        if (criteria.getClass() != CriteriaImpl.class) {
            return;
        }

        if (cond instanceof IFetchPropertiesCondition) {
            IFetchPropertiesCondition pefc = (IFetchPropertiesCondition) cond;
            // 特殊Fetch
            String efp = pefc.getFetchProperties();
            String[] fetchProps = null;
            if (StringUtils.isNotBlank(efp)) {
                fetchProps = StringUtils.split(efp, ",");
            } else {
                // A blank fetchProperties means "*", that is, every mapped field of the root
                // entity.
                fetchProps = new String[] { "*" };
            }

            addFetch(criteria, fetchPropertiesAsteriskExpand(modelClass, fetchProps));
        }
    }

    /**
     * 将具有星号配置的fetchProperties进行展开处理
     * 
     * @param modelClass
     * @param orgFetchProperties
     * @return
     */
    private static String[] fetchPropertiesAsteriskExpand(Class<?> modelClass, String[] orgFetchProperties) {
        List<String> analysed = new ArrayList<String>();

        for (String orgFetchProp : orgFetchProperties) {
            if (orgFetchProp.endsWith("*")) {
                Class<?> propType;
                String prefix;

                if (orgFetchProp.equals("*")) {
                    propType = modelClass;
                    prefix = "";

                } else {
                    // A wildcard other than a bare "*" must be written as path.*; for "dept.*"
                    // prop is "dept" and prefix is "dept.", while "dept*" with no dot makes
                    // substring throw.
                    String prop = orgFetchProp.substring(0, orgFetchProp.lastIndexOf("."));
                    propType = PropertyUtils.getPropertyType(modelClass, prop);
                    prefix = prop + ".";
                }

                for (Field f : PropertyUtils.getAllDeclaredFields(propType)) {
                    if (null != f.getAnnotation(Id.class) || null != f.getAnnotation(Column.class) || null != f.getAnnotation(Enumerated.class)
                            || null != f.getAnnotation(Version.class) || null != f.getAnnotation(ManyToOne.class)
                            || null != f.getAnnotation(OneToOne.class)) {
                        analysed.add(prefix + f.getName());

                        // 对于BaseModel值添加id和version字段
                        Class<?> subType = PropertyUtils.getPropertyType(modelClass, prefix + f.getName());
                        if (BaseModel.class.isAssignableFrom(subType)) {
                            for (Field subF : PropertyUtils.getAllDeclaredFields(subType)) {
                                if (null != subF.getAnnotation(Id.class) || null != subF.getAnnotation(Version.class)) {
                                    analysed.add(prefix + f.getName() + "." + subF.getName());
                                }
                            }
                        }
                    }
                }
            } else {
                analysed.add(orgFetchProp);
            }
        }

        return analysed.toArray(new String[analysed.size()]);
    }

    /**
     * 为fetchProperties中各属性的所有上级路径设置JOIN抓取
     * 
     * @param criteria
     * @param fetchProperties
     * @return
     */
    public static Criteria addFetch(Criteria criteria, String[] fetchProperties) {
        // Each dotted path contributes every ancestor: "a.b.c" yields "a.b" and "a". A plain
        // "name" yields nothing, so only association paths are joined, and the Set drops repeats.
        Set<String> eagerFetchProps = new HashSet<String>();
        for (String prop : fetchProperties) {
            while (prop.contains(".")) {
                prop = prop.substring(0, prop.lastIndexOf("."));
                eagerFetchProps.add(prop);
            }
        }

        for (String prop : eagerFetchProps) {
            criteria.setFetchMode(prop.trim(), FetchMode.JOIN);
        }

        return criteria;

    }

    /**
     * The first adder that returns true wins; a field that no adder accepts adds no restriction.
     */
    private static void dealConditionAdder(Criteria criteria, Object cond, Field f) {
        for (IConditionAdder adder : adders) {
            if (adder.addCondition(criteria, f, cond)) {
                break;
            }
        }
    }

    private static Field getPkField(Class<?> clz) {
        for (Field f : PropertyUtils.getAllDeclaredFields(clz)) {
            if (null != f.getAnnotation(Id.class)) {
                return f;
            }
        }
        return null;
    }
}

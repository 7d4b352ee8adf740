/*
 * Hibernate DAO that is not bound to one entity type: each method takes the class or the model
 * instance to work on. It gets sessions the same way as GenericDaoHibernate and saves with the
 * same New/Update and event rule. Its criteria queries are built through ConditionQuery, with join
 * fetches added from the fetch paths the condition names.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.dao.IGenericModelDao;
import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.model.ModelUtils;
import com.evvirio.elcms.core.model.OperationRecord;
import com.evvirio.elcms.core.service.impl.ModelPersistentEvent;
import com.evvirio.elcms.core.service.impl.ModelPersistentEvent.Type;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.FetchMode;
import org.hibernate.HibernateException;
import org.hibernate.IdentifierLoadAccess;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.stereotype.Repository;

@Repository
public class GenericModelDaoHibernate implements IGenericModelDao {
    protected static final Log log = LogFactory.getLog(GenericModelDaoHibernate.class);
    
    @Resource //SessionFactory BeanId:通过spring定义的Bean ID
    private SessionFactory sessionFactory;

    @Autowired
    @Required
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private SessionFactory getSessionFactory() {
        return this.sessionFactory;
    }

    /**
     * Current-context session, or a newly opened one when that call yields null.
     */
    private Session getSession() throws HibernateException {
        Session sess = this.getSessionFactory().getCurrentSession();

        if (sess == null) {
            sess = this.getSessionFactory().openSession();
        }

        return sess;
    }

    @Override
    public Object getById( Long id, Class<?> clz ) {
        Session sess = this.getSession();
        IdentifierLoadAccess byId = sess.byId( clz );

        Object entity = byId.load(id);

        if (entity == null) {
            log.warn( "Uh oh, '" + clz + "' object with id '" + id + "' not found..." );
            throw new AppException("没有找的到对象，类型：" + clz + ", pk:" + id);
        }

        return entity;
    }

    @Override
    public <T> T save(T model) {
        // The cast to BaseModel limits saving to BaseModel instances; a null id marks the object
        // as new.
        Type type =ModelUtils.getId( (BaseModel)model ) == null ? Type.New : Type.Update;

        // The merged, managed instance is what gets flushed, sent in the event and returned.
        T saved = (T) getSession().merge(model);
        if( type == Type.New && saved.getClass() != OperationRecord.class ) {
            // 助于事件处理程序获取自增ID，立即写到数据库
            getSession().flush();
        }

        ModelPersistentEvent event = new ModelPersistentEvent( (BaseModel) saved, type );
        EventEngine.dispatch( event );

        return saved;
    }

    @Override
    public <T> void remove( T model ) {
        // Deletes directly; unlike save, no persistence event is dispatched.
        getSession().delete( model );
    }

    @Override
    public <T, C extends T> List<T> query( C cond, Class<T> clz ) {
        Criteria criteria = getSession().createCriteria(clz);
        ConditionQuery.addCondition( criteria, clz, cond );

        // Only conditions implementing IFetchPropertiesCondition can request join fetches, given
        // as a comma-separated list of property paths.
        if( cond instanceof IFetchPropertiesCondition ) {
            IFetchPropertiesCondition pefc = (IFetchPropertiesCondition)cond;
            String efp = pefc.getFetchProperties();
            if( StringUtils.isNotBlank( efp ) ) {
                Set<String> eagerFetchProps = new HashSet<>();
                for( String prop : efp.split(",") ) {
                    // Only the proper prefixes of each path are collected, not the path itself:
                    // "a.b.c" adds "a.b" and "a", while "d" adds nothing; the set removes prefixes
                    // shared by several paths.
                    while( prop.contains(".") ) {
                        prop = prop.substring(0, prop.lastIndexOf("."));
                        eagerFetchProps.add(prop);
                    }
                }

                for( String prop : eagerFetchProps ) {
                    // Spaces after commas survive the split and are trimmed only here, so " a.b"
                    // fetches "a".
                    criteria.setFetchMode( prop.trim(), FetchMode.JOIN);
                }
            }
        }

        List<T> list = criteria.list();

        return list;
    }

    @Override
    public <T> void reindex( Class<T> clz ) {
        // Unlike GenericDaoHibernate.reindex, passes true to HibernateSearchTools.reindex and
        // takes the session through getSession's fallback.
        HibernateSearchTools.reindex( clz, true, getSession() );
    }

}

/*
 * Hibernate interceptor that writes an OperationRecord for each entity save, delete and dirty
 * flush. Each record holds the current user code, client IP, table name from the entity's @Table,
 * the id for BaseModel entities, the operation type and a timestamp. The DAO is looked up from the
 * BeanFactory on first use, so setBeanFactory must have run before any entity event fires. Events
 * on OperationRecord itself are skipped, so saving an audit row does not trigger another one.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.dao.IOperationRecordDao;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.model.BaseOperateType;
import com.evvirio.elcms.core.model.ModelUtils;
import com.evvirio.elcms.core.model.OperationRecord;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Table;

import org.hibernate.EmptyInterceptor;
import org.hibernate.type.Type;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * <p>操作记录拦截器<p>
 *       <br/>
 */
public class AuditInfoRecorder extends EmptyInterceptor implements BeanFactoryAware {

    private static final long serialVersionUID = -2227684720901950654L;
    private IOperationRecordDao auditInfoDao;
    private BeanFactory beanFactory;

    public IOperationRecordDao getAuditInfoDao() {
        if (null == auditInfoDao) {
            // 首次使用时从BeanFactory获取
            auditInfoDao = beanFactory.getBean(IOperationRecordDao.class);
        }

        return auditInfoDao;
    }

    @Override
    public boolean onSave(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
        return addAuditInfoRecorder(entity, BaseOperateType.ADD);
    }

    @Override
    public void onDelete(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) {
        addAuditInfoRecorder(entity, BaseOperateType.DELETE);
    }

    @Override
    public boolean onFlushDirty(Object entity, Serializable id, Object[] currentState, Object[] previousState, String[] propertyNames,
            Type[] types) {
        return addAuditInfoRecorder(entity, BaseOperateType.UPDATE);
    }

    public boolean addAuditInfoRecorder(Object entity, BaseOperateType operateType) {
        if (entity.getClass() == OperationRecord.class) {
            return false;
        }

        OperationRecord auditInfo = new OperationRecord();
        // When nobody is logged in this records the code "anonymous" from AppContext.
        auditInfo.setUserCode(AppContext.curUser().getCode());
        // Null unless setClientIp was called earlier on this same thread.
        auditInfo.setUserIP(AppContext.getClientIp());
        // The entity class, a superclass or an interface must carry @Table; otherwise
        // findAnnotation returns null and this line throws NullPointerException.
        auditInfo.setTableName(AnnotationUtils.findAnnotation(entity.getClass(), Table.class).name());

        if (entity instanceof BaseModel) {
            auditInfo.setPk(ModelUtils.getId((BaseModel) entity));
        }
        auditInfo.setOperateType(operateType);
        auditInfo.setDate(new Date());

        getAuditInfoDao().save(auditInfo);

        // Returning false tells Hibernate the entity's state arrays were not changed by the
        // interceptor.
        return false;
    }

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = beanFactory;
    }

}

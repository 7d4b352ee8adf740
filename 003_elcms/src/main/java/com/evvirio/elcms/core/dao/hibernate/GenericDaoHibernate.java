/*
 * Hibernate DAO for one entity class supplied at construction, reading and writing it through the
 * session factory's current session. Criteria queries are built from a condition object by
 * ConditionQuery and paged from its firstResult and maxResults properties. They then pass through
 * the enhancers listed in the entity's CriteriaEnhancers annotation. Full-text search builds a
 * Lucene query with HibernateSearchTools and attaches the same criteria pipeline for loading the
 * results. Single-entity save and remove dispatch a ModelPersistentEvent through EventEngine,
 * while the list variants only merge or delete.
 */
package com.evvirio.elcms.core.dao.hibernate;

import com.evvirio.elcms.core.dao.IGenericDao;
import com.evvirio.elcms.core.dao.SearchException;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancer;
import com.evvirio.elcms.core.dao.annotation.CriteriaEnhancers;
import com.evvirio.elcms.core.dao.hibernate.search.ISearchEnhancer;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.exception.AppException;
import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.core.model.OperationRecord;
import com.evvirio.elcms.core.service.impl.ModelPersistentEvent;
import com.evvirio.elcms.core.service.impl.ModelPersistentEvent.Type;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.persistence.Id;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.IdentifierLoadAccess;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.search.FullTextQuery;
import org.hibernate.search.FullTextSession;
import org.hibernate.search.Search;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;

/**
 * Base class for Hibernate DAOs of a single entity type.
 */
public class GenericDaoHibernate<T extends BaseModel, PK extends Serializable> implements IGenericDao<T, PK> {
	/**
	 * Log variable for all child classes. Uses LogFactory.getLog(getClass())
	 * from Commons Logging
	 */
	protected final Log log = LogFactory.getLog(getClass());
	/**
	 * Entity class on which every criteria, id lookup, full-text query and CriteriaEnhancers
	 * annotation lookup in this class is based.
	 */
	private Class<T> persistentClass;

	/**
	 * Filled by the second constructor, by resource injection or by setSessionFactory; every
	 * session used here comes from it.
	 */
	@Resource //SessionFactory BeanId:通过spring定义的Bean ID
	private SessionFactory sessionFactory;

	/**
	 * Constructor that takes in a class to see which type of entity to persist.
	 * Use this constructor when subclassing.
	 *
	 * @param persistentClass
	 *            the class type you'd like to persist
	 */
	public GenericDaoHibernate(final Class<T> persistentClass) {
		this.persistentClass = persistentClass;
	}

	public GenericDaoHibernate(final Class<T> persistentClass, SessionFactory sessionFactory) {
		this.persistentClass = persistentClass;
		this.sessionFactory = sessionFactory;
	}

	/**
	 * @return Returns the sessionFactory.
	 */
	public SessionFactory getSessionFactory() {

		return this.sessionFactory;
	}

	/**
	 * Returns the Hibernate session
	 *
	 * @return session to work with hibernate
	 */
	public Session getSession() throws HibernateException {
		// Uses the session bound to the current context; only when that call yields null is a new
		// session opened, and that one is neither bound nor closed here.
		Session sess = this.getSessionFactory().getCurrentSession();

		if (sess == null) {
			sess = this.getSessionFactory().openSession();
		}

		return sess;
	}

	@Autowired
	@Required
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}


	@SuppressWarnings("unchecked")
	public List<T> getAll() {

		Session sess = getSession();

		// Returns every row of the entity class with no condition or paging; getAllDistinct
		// removes repeats from this list.
		return sess.createCriteria(this.persistentClass).list();

	}

	/**
	 * 条件查询
	 * 自动判断entity中firstResult,maxResults为准
	 */
	@Override
	public List<T> query( T cond ) {
		// Conditions and paging come from cond first, then the annotation-driven enhancers may add
		// to the same criteria before it is listed.
		Criteria criteria = prepareQueryCriteria(cond);
		return enhanceCriteria(criteria, cond).list();
	}

	protected Criteria prepareQueryCriteria(T cond) {
		Criteria criteria = getSession().createCriteria(persistentClass);
		// ConditionQuery derives the restrictions from cond, and the criteria it returns is the
		// one used from here on.
		criteria = ConditionQuery.addCondition( criteria, persistentClass, cond );

		// Paging is read reflectively, and a null value leaves that bound unset; e.g. firstResult
		// 20 and maxResults 10 return rows 21 to 30, since Hibernate offsets are zero-based.
		Integer firstResult = (Integer) PropertyUtils.getProperty( cond, "firstResult" );
		if (null != firstResult) {
			criteria.setFirstResult(firstResult);
		}
		Integer maxResults = (Integer) PropertyUtils.getProperty( cond, "maxResults" );
		if (null != maxResults) {
			criteria.setMaxResults(maxResults);
		}
		return criteria;
	}

	@SuppressWarnings("unchecked")
	private Criteria enhanceCriteria( Criteria criteria, T cond ) {
		// Enhancers are declared on the entity class, not the DAO; with no CriteriaEnhancers
		// annotation the criteria is returned unchanged.
		CriteriaEnhancers ces = persistentClass.getAnnotation(CriteriaEnhancers.class);
		if( null != ces ) {
			for( CriteriaEnhancer ce : ces.criteriaEnhancers() ) {
				try {
					// A fresh enhancer is created for each declared entry on every call, through
					// its no-arg constructor, and configured with the annotation's parameter
					// before use; creation failures surface as AppException.
					ICriteriaEnhancer ceImpl = (ICriteriaEnhancer) ce.impl().newInstance();
					ceImpl.init( ce.parameter() );
					ceImpl.enhance(criteria, cond);
				} catch (InstantiationException | IllegalAccessException e) {
					throw new AppException("enhanceCriteria 出错", e);

				}
			}
		}
		return criteria;
	}

	public List<T> getAllDistinct() {
		// LinkedHashSet drops repeats by the entity's equals and hashCode while keeping the order
		// of first appearance, e.g. [a, b, a] becomes [a, b].
		Collection<T> result = new LinkedHashSet<>(getAll());
		return new ArrayList<>(result);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<T> search(SearchCondition sc) throws SearchException {
		return prepareFullTextQuery(sc).list();
	}

	@SuppressWarnings("unchecked")
	protected FullTextQuery prepareFullTextQuery(SearchCondition sc) {
		Session sess = getSession();
		FullTextSession txtSession = Search.getFullTextSession(sess);
		org.apache.lucene.search.Query qry;

		try {
			// Parse errors in the generated Lucene query are rethrown as the DAO's
			// SearchException.
			qry = HibernateSearchTools.generateQuery(sc, this.persistentClass, sess);
		} catch (org.apache.lucene.queryParser.ParseException ex) {
			throw new SearchException(ex);
		}

		FullTextQuery hibQuery = txtSession.createFullTextQuery(qry, new Class[] { this.persistentClass });
        // The criteria query controls how matched entities are loaded; enhancers run on it here
        // with a null condition, so they must accept null, and they run again in enhanceSearch.
        hibQuery.setCriteriaQuery(enhanceCriteria(prepareSearchCriteria(sc), null));

		return enhanceSearch(hibQuery, sc);
	}

	protected Criteria prepareSearchCriteria(SearchCondition sc) {
		// Unchecked cast: the search condition's query condition is taken to be of the entity
		// type.
		T cond = (T) sc.getQueryCondition();

		if (null != cond) {
			// With a condition present, its restrictions and paging are used, and the fetch
			// properties of sc are not applied.
			return prepareQueryCriteria( cond );
		}

		Criteria criteria = getSession().createCriteria(persistentClass);
		// Without a condition, only the listed fetch properties are added; a null or empty array
		// adds nothing.
		if (ArrayUtils.isNotEmpty(sc.getFetchProperties())) {
			ConditionQuery.addFetch(criteria, sc.getFetchProperties());
		}
		return criteria;
	}

	@SuppressWarnings("unchecked")
	private FullTextQuery enhanceSearch( FullTextQuery query, SearchCondition sc ) {
		CriteriaEnhancers ces = persistentClass.getAnnotation(CriteriaEnhancers.class);
		if( null != ces ) {
			for( CriteriaEnhancer ce : ces.criteriaEnhancers() ) {
				try {
					ICriteriaEnhancer ceImpl = (ICriteriaEnhancer) ce.impl().newInstance();
					ceImpl.init( ce.parameter() );
					// Only enhancers that also implement ISearchEnhancer touch the full-text
					// query; all of them were already applied to its criteria.
					if( ceImpl instanceof ISearchEnhancer ) {
						((ISearchEnhancer) ceImpl).enhance(query, sc);
					}
				} catch (InstantiationException | IllegalAccessException e) {
					throw new AppException("enhanceSearch 出错", e);

				}
			}
		}
		return query;
	}


	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public T get(PK id) {

		Session sess = this.getSession();
		IdentifierLoadAccess byId = sess.byId(this.persistentClass);

		// A null result from load is logged and turned into AppException, so callers never receive
		// null from get.
		T entity = (T) byId.load(id);

		if (entity == null) {
			this.log.warn("Uh oh, '" + this.persistentClass + "' object with id '" + id + "' not found...");
			throw new AppException("没有找的到对象，类型：" + this.persistentClass + ", pk:" + id);
		}

		return entity;

	}




	@SuppressWarnings("unchecked")
	public boolean exists(PK id) {

		Session sess = this.getSession();
		IdentifierLoadAccess byId = sess.byId(this.persistentClass);

		T entity = (T) byId.load(id);

		// Same lookup as get, reduced to whether a non-null instance came back.
		return entity != null;

	}

	@SuppressWarnings("unchecked")
	public T save(T object) {
		Session sess = this.getSession();

		// New versus Update is decided before the merge from the value of the @Id field, so an
		// object with a null id counts as new.
		Type type = null == getPk( object ) ? Type.New : Type.Update;

		// merge returns the managed instance; it replaces the argument and is what the event and
		// the caller receive.
		object = (T) sess.merge(object);
		// OperationRecord instances are left out of the immediate flush.
		if( type == Type.New && object.getClass() != OperationRecord.class ) {
			// 助于事件处理程序获取自增ID，立即写到数据库
			sess.flush();
		}

		// The event is dispatched after the merge, and after the flush for new objects, so
		// handlers see the stored state.
		ModelPersistentEvent event = new ModelPersistentEvent( object, type );
		EventEngine.dispatch( event );

		return object;
	}

	@SuppressWarnings("unchecked")
	public List<T> save(List<T> objects) {
		Session sess = this.getSession();
		List<T> result = new ArrayList<>();

		for( T t : objects ) {
			// Each element is merged and the managed copies are returned in input order; no flush
			// and no persistence events happen here.
			result.add((T) sess.merge( t ));
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public void remove(T object) {

		Session sess = this.getSession();
		// The delete event is dispatched before the delete, while the object is still in the
		// session.
		ModelPersistentEvent event = new ModelPersistentEvent( object, Type.Delete );
		EventEngine.dispatch( event );

		sess.delete(object);

		return;
	}

	@SuppressWarnings("unchecked")
	public void remove(PK id) {

		Session sess = this.getSession();

		IdentifierLoadAccess byId = sess.byId(this.persistentClass);
	    // The id is resolved through load and the result goes through remove(T), so the delete
	    // event is dispatched too.
	    remove((T) byId.load(id));
	}

	public void remove(List<T> objects) {
		Session sess = this.getSession();
		for( T t : objects ) {
			// Deletes each element directly, without the events that remove(T) dispatches.
			sess.delete( t );
		}
	}

	/**
	 * 使用NamedQuery查询
	 * @param queryName
	 * @param queryParams
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<T> findByNamedQuery(String queryName, Map<String, Object> queryParams) {
		Session sess = this.getSession();

		org.hibernate.Query namedQuery = sess.getNamedQuery(queryName);

		// Each map key is bound as a named parameter of the query; an empty map binds nothing.
		for (String s : queryParams.keySet()) {
			namedQuery.setParameter(s, queryParams.get(s));
		}

		return namedQuery.list();
	}

	/** {@inheritDoc} */
	public void reindex() {
		// Takes the current session directly rather than through getSession, so no fallback
		// session is opened.
		HibernateSearchTools.reindex(this.persistentClass, getSessionFactory().getCurrentSession());
	}

	/** {@inheritDoc} */
	public void reindexAll( boolean async ) {
		HibernateSearchTools.reindexAll(async, getSessionFactory().getCurrentSession());
	}

	private static Object getPk( Object model ) {
		// Reads the id value through the name of the @Id field.
		return PropertyUtils.getProperty(model, getPkField(model.getClass()).getName());
	}

	private static Field getPkField( Class<?> clz ) {
		// Returns the first field carrying @Id among those PropertyUtils reports, or null when
		// none has it.
		for( Field f : PropertyUtils.getAllDeclaredFields( clz ) ) {
			if( null != f.getAnnotation( Id.class )) {
				return f;
			}
		}
		return null;
	}
}

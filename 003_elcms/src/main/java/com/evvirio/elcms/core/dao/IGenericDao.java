package com.evvirio.elcms.core.dao;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * <p>通用Dao接口<p>
 *       <br/>
 * @param <T>
 * @param <PK>
 */
public interface IGenericDao<T, PK extends Serializable> {

    /**
     * 获取所有
     * When there are no results, the method returns an empty List.
     * 
     * @return List<T>
     */
    List<T> getAll();
    
    /**
     * 动态查询
     * @param t
     * @return
     */
    List<T> query(T t);
    
    /**
     * 获取所有 - 剔除重复
     * When there are no results, the method returns an empty List.
     * 
     * @return List<T>
     */
    List<T> getAllDistinct();
    
    /**
     * 搜索
     * @param condition
     * @return
     * @throws SearchException
     */
    List<T> search(SearchCondition condition) throws SearchException;

    /**
     * Generic method to get an object based on class and identifier.
     * 
     * @param id the identifier (primary key) of the object to get
     * @return a populated object
     */
    T get(PK id);

    /**
     * Checks for existence of an object of type T using the id arg.
     * 
     * @param id the id of the entity
     * @return - true if it exists, false if it doesn't
     */
    boolean exists(PK id);

    /**
     * Generic method to save an object - handles both update and insert.
     * 
     * @param object the object to save
     * @return T
     */
    T save(T object);
    
    /**
     * Generic method to save objects - handles both update and insert.
     * 
     * @param objects the objects to save
     * @return List<T>
     */
    List<T> save(List<T> objects);

    /**
     * Generic method to delete an object based on class and id
     * 
     * @param object the persistent object to remove
     */
    void remove(T object);
    
    /**
     * Generic method to delete an object based on class and id
     * 
     * @param id the identifier (primary key) of the object to remove
     */
    void remove(PK id);
    
    /**
     * Generic method to delete a list of objects
     * 
     * @param list the persistent objects to remove
     */
    void remove(List<T> list);

    /**
     * 根据NamedQuery查找
     * @param queryName
     * @param queryParams
     * @return
     */
    List<T> findByNamedQuery(String queryName, Map<String, Object> queryParams);
    
    /**
     * 重建索引工作
     */
    void reindex();
    
    /**
     * 重建所有Indexable索引
     * @param startNow 是否立即重建索引。true 立即重建，false 在下次启动时重建
     */
    void reindexAll(boolean startNow);
}

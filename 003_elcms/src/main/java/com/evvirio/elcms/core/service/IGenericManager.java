package com.evvirio.elcms.core.service;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;

import java.io.Serializable;
import java.util.List;

/**
 * Generic CRUD and search contract over entities of type T keyed by PK.
 */
public interface IGenericManager<T, PK extends Serializable> {
    /**
     * Generic method used to get all objects of a particular type. This
     * is the same as lookup up all rows in a table.
     * @return List of populated objects
     */
    List<T> getAll();

    /**
     * Generic method to query objects
     * @param instance instance to query
     * @return List of query result
     */
    List<T> query(T instance);
    /**
     * Generic method to get an object based on class and identifier.
     *
     * @param id the identifier (primary key) of the object to get
     * @return a populated object
     */
    T get(PK id);

    /**
     * Checks for existence of an object of type T using the id arg.
     * @param id the id of the entity
     * @return - true if it exists, false if it doesn't
     */
    boolean exists(PK id);

    /**
     * Generic method to save an object - handles both update and insert.
     * @param object the object to save
     * @return the persisted object
     */
    T save(T object);
    /**
     * Batch form of save(T); returns the persisted objects.
     */
    List<T> save(List<T> objects);
    /**
     * Generic method to delete an object based on class and id
     * @param object the object to remove
     */
    void remove(T object);
    /**
     * Removes by primary key rather than by instance.
     */
    void remove(PK id);
    /**
     * Batch form of remove(T).
     */
    void remove(List<T> objects);
    /**
     * Generic method to delete an object based on entity condition
     * @param cond the condition object
     */
    void removeByCond(T cond);
    /**
     * Generic method to perform hibernate search
     * @param condition condition of search query
     * @return List of Search Result
     */
    List<T> search(SearchCondition condition);

    /**
     * Generic method to perform index rebuild
     */
    void reindex();
    
    /**
     * rebuild index for all the entities or not
     * @param all all entities will index rebuild
     */
    void reindexAll(boolean all);
}

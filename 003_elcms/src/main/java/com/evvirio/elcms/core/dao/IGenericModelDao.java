package com.evvirio.elcms.core.dao;

import java.util.List;

/**
 * <p>BaseModel的便捷访问Dao<p>
 *       <br/>
 */
public interface IGenericModelDao {

    /**
     * 根据id和类型读取对象
     * @param id BaseModel的pkId
     * @param modelClass  BaseModle的类型
     * @return
     */
    public Object getById(Long id, Class<?> modelClass);
    
    /**
     * Generic method to save an object - handles both update and insert.
     * 
     * @param object the object to save
     * @return T
     */
    <T> T save(T object);

    /**
     * Generic method to delete an object based on class and id
     * 
     * @param object the persistence object to delete
     */
    <T> void remove(T object);
    
    /**
     * 根据示例构构建查询条件查询
     * 
     * @param cond
     *          将作为查询条件的对象。它可以是resultModel本身或者其它对象
     * @param resultModel
     *          查询的BaseModel
     * @return
     */
    <T,C extends T> List<T> query(C cond, Class<T> resultModel);
    
    /**
     * 重建索引
     * @param modelClass
     */
    <T>void reindex(Class<T> modelClass);
}

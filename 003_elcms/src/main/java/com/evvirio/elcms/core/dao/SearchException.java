/*
 * Unchecked wrapper around whatever cause made a search fail; callers need not declare it.
 */
package com.evvirio.elcms.core.dao;

/**
 * <p>搜索异常<p>
 *       <br/>
 */
public class SearchException extends RuntimeException {

    private static final long serialVersionUID = 2752831517595201447L;

    public SearchException(Throwable ex) {
        super(ex);
    }
}

/*
 * Service for Relative entities keyed by Long, with one query and one save.
 */
package com.evvirio.elcms.sale.service;

import com.evvirio.elcms.core.service.IGenericManager;
import com.evvirio.elcms.sale.model.Relative;

import java.util.List;

/** 
 * @describe IRelativeManager 会籍相关人Service接口
 */
public interface IRelativeManager extends IGenericManager<Relative, Long> {

   /**
    * The filter is a String value, not a contract entity.
    */
   List<Relative> queryByMemberSign(String memersign);

   /**
    * Takes a Relative and returns a Relative object.
    */
   Relative saveRelative(Relative relative);

}

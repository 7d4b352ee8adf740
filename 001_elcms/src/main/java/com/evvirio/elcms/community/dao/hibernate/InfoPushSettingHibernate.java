/*
 * Spring repository for InfoPushSetting entities that only passes the entity class to
 * GenericDaoHibernate and inherits all of its behaviour.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IInfoPushSettingDao;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import org.springframework.stereotype.Repository;

@Repository
public class InfoPushSettingHibernate extends GenericDaoHibernate<InfoPushSetting, Long>
        implements IInfoPushSettingDao {

    public InfoPushSettingHibernate() {
        super(InfoPushSetting.class);
    }
}

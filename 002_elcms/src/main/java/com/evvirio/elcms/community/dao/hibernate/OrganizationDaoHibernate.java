/*
 * Hibernate-backed repository for Organization entities, with the same save, remove and getAll
 * wrappers as the other community DAOs. It also answers queryTheme with a native SQL query run on
 * the current Hibernate session. The query walks from a user to that user's organization and then
 * to the organization's customization row, and reads its theme column. The pkUser argument is
 * bound as a named parameter rather than joined into the SQL text.
 */
package com.evvirio.elcms.community.dao.hibernate;

import com.evvirio.elcms.community.dao.IOrganizationDao;
import com.evvirio.elcms.community.model.Organization;
import com.evvirio.elcms.core.dao.hibernate.GenericDaoHibernate;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.web.bind.annotation.RequestBody;

/** OrganizationDaoHibernate.
 *
 * */
@Repository
public class OrganizationDaoHibernate extends GenericDaoHibernate<Organization, Long> implements IOrganizationDao  {

    public OrganizationDaoHibernate() {
        super(Organization.class);
    }
    public  Organization add(@RequestBody Organization user){
        return save(user);
    }
    public  void delete(@RequestBody Organization  user){
        this.remove(user);
    }

    public  Organization  update(@RequestBody Organization  user){
        return save(user);
    }

    public  List<Organization> queryAll(@RequestBody Organization  user){
        return getAll();
    }

  @Override
 public String queryTheme(Long pkUser) {
        // Inner joins across sm_user, cm_organization and cm_orgcustomization. A user with no
        // organization, or an organization with no customization, yields no row and so falls
        // through to the default below.
        String sql = "select c.theme from sm_user u,cm_organization o,cm_orgcustomization c " +
                "where u.pkOrganization=o.pkOrganization and o.pkOrgCustomization=c.pkOrgCustomization and  pkuser=:pkUser";
        // The native query returns the bare values of the selected theme column, so the raw list
        // is cast to List<String>.
        List<String>  theme = (List<String>) this.getSession().createSQLQuery(sql).setParameter("pkUser",pkUser).list();
       // Only the first row is used; an empty result falls back to the default theme "evvirio".
       return theme.size()>0?theme.get(0):"evvirio";
  }

}

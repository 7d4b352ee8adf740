/*
 * Keeps a list of users who hold a special permit and finds users who do not hold one.
 * specialpermitAdd writes one permit row per user. userQuery runs a user query and a permit query,
 * then drops from the user list every user whose key shows up among the matching permits.
 */
package com.evvirio.elcms.community.service.impl;

import com.evvirio.elcms.community.dao.ISpecialPermitDao;
import com.evvirio.elcms.community.model.SpecialPermit;
import com.evvirio.elcms.community.service.ISpecialPermitManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.privilege.service.IUserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SpecialPermitManagerImpl extends GenericManagerImpl<SpecialPermit,Long> implements ISpecialPermitManager {


    @Autowired
    public IUserManager userManager;

    @Autowired
    public void setDao(ISpecialPermitDao dao){
        this.dao=dao;
    }

    /**
     * Saves a new permit with permit set to true for each user, in array order. An empty array
     * saves nothing, and a null array throws on the length read.
     */
    public void  specialpermitAdd(User[] users){
        SpecialPermit s=null;
        for (int i=0;i<users.length;i++){
            s=new SpecialPermit();
            s.setUser(users[i]);
            s.setPermit(true);
            this.dao.save(s);
        }
    }

    /**
     * Returns the users that match cond and have no permit matching sCond. The permit filter is
     * applied in memory, so a permit outside sCond never excludes its user.
     */
    public List<User> userQuery(User cond,SpecialPermit sCond){
        List<User> userList=userManager.query(cond);
        List<SpecialPermit> specialpermitList=this.query(sCond);
        Map<Long,SpecialPermit> specialpermitMap=new HashMap<>();
        specialpermitMap=setSpecialPermitMap(specialpermitList);
        List<User> result=new ArrayList<>();
        for(User user:userList){
           // Only the key's presence matters here: a user with several permits is excluded once.
           if(!specialpermitMap.containsKey( user.getPkUser())){
                result.add(user);
           }
        }
        return result;
    }


    /**
     * Indexes permits by the key of their user. A later permit for the same user replaces the
     * earlier one, and every permit must have a non-null user.
     */
    private Map<Long,SpecialPermit> setSpecialPermitMap (List<SpecialPermit> specialpermitList){
        Map<Long,SpecialPermit> specialpermitMap=new HashMap<>();
     for(SpecialPermit sp:specialpermitList){
         specialpermitMap.put(sp.getUser().getPkUser(),sp);
     }
        return specialpermitMap;
    }
}

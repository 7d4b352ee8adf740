/*
 * Rewrites the duty-manager and secretary rosters from a submitted selection by reconciling it
 * against the rows already stored for that schedule type. Each save method queries the existing
 * DutyUser rows of its type. Rows the selection still contains are reused and reactivated, and new
 * rows are built for the rest, with User and Building entities loaded through the injected
 * managers and stamped with the current user and time. Existing rows left over are marked
 * ineffective rather than deleted, and all changed rows go to the inherited save as one list.
 */
package com.evvirio.elcms.schedule.service.impl;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.service.IBuildingManager;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.schedule.dao.IDutyUserDao;
import com.evvirio.elcms.schedule.model.DutyScheduling.SchedulType;
import com.evvirio.elcms.schedule.model.DutyUser;
import com.evvirio.elcms.schedule.model.view.DutyUserView;
import com.evvirio.elcms.schedule.service.IDutyUserManager;
import com.evvirio.elcms.system.service.IElcmsUserManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DutyUserManagerImpl extends GenericManagerImpl<DutyUser,Long>
	implements IDutyUserManager{
	
	@Autowired
	private IElcmsUserManager userM;
	@Autowired
	private IBuildingManager  buM;
	
	/**
	 * Hands the DAO to the generic base class, whose query and save these methods use.
	 */
	@Autowired
	public void setDao(IDutyUserDao dao){
		this.dao = dao;
	}

	/**
	 * users and iorder are parallel arrays: iorder[i] is the order of users[i], so iorder needs at
	 * least users.length entries. A null users deactivates all existing manager rows, while an
	 * empty array changes nothing and saves an empty list.
	 */
	@Override
	public List<DutyUser> saveManage(Long[] users, String icon,Integer[] iorder) {
		List<DutyUser> userList = new ArrayList<DutyUser>();
		DutyUser cond = new DutyUser();
		cond.setSchedulType(SchedulType.DutyManager);
		// Matched rows are removed from this list as the loop runs, so whatever is left afterwards
		// is the set to deactivate.
		List<DutyUser> orgEffectUser = super.query(cond);//有效值班人员
		if(orgEffectUser.size() == 0){//无用户
			if(users != null && users.length>0){
				for(int i=0 ;i<users.length;i++){
					DutyUser du = new DutyUser();
						du.setUser((User)userM.get(users[i]));
						du.setIcon(icon);
						du.setIfEffect(true);
						du.setSchedulType(SchedulType.DutyManager);
						du.setDate(new Date());
						du.setCreator(AppContext.curUser());
						du.setIorder(iorder[i]);
					userList.add(du);
				}
			}
		} else {
			if(users == null){
				for(DutyUser orgUser:orgEffectUser){
					orgUser.setIfEffect(false);
					userList.add(orgUser);
				}
			}else {
				if(users.length>0){
					for(int i=0 ;i<users.length;i++){
						if(orgEffectUser.size() >0){
							// Scans the still-unmatched rows: a match is refreshed and removed,
							// and reaching the last row without a match creates a new record.
							// Example: existing rows for users 5 and 7, selection [7, 9]. Id 7
							// matches the second row, which is removed. Id 9 is compared only with
							// row 5, finds no match and gets a new record. Row 5 is then
							// deactivated.
							Iterator<DutyUser> it=orgEffectUser.iterator();
							while(it.hasNext()){
								DutyUser orgUser = it.next();
								// A repeated id matches its existing row only once; because that
								// row was removed, the repeat produces a second, new record.
								if(orgUser.getUser().getPkUser().equals(users[i])){
									if(!orgUser.getIfEffect()){
										orgUser.setIfEffect(true);
									}
									if(!orgUser.getIcon().equals(icon)){
										orgUser.setIcon(icon);
									}
									orgUser.setIorder(iorder[i]);
									userList.add(orgUser);
									it.remove();
									break;
								}else if(!it.hasNext() && !orgUser.getUser().getPkUser().equals(users[i])){
									DutyUser du = new DutyUser();
										du.setUser((User)userM.get(users[i]));
										du.setIcon(icon);
										du.setIfEffect(true);
										du.setSchedulType(SchedulType.DutyManager);
										du.setDate(new Date());
										du.setCreator(AppContext.curUser());
										du.setIorder(iorder[i]);
									userList.add(du);
								}
							}
						} else {
							// Every existing row has already been matched, so the remaining ids
							// can only be new.
							DutyUser du = new DutyUser();
								du.setUser((User)userM.get(users[i]));
								du.setIcon(icon);
								du.setIfEffect(true);
								du.setSchedulType(SchedulType.DutyManager);
								du.setDate(new Date());
								du.setCreator(AppContext.curUser());
								du.setIorder(iorder[i]);
							userList.add(du);
						}
					}
					
					// Leftover rows were not in the selection; they are kept but marked
					// ineffective.
					if(orgEffectUser.size() !=0){
						for(DutyUser orgUser :orgEffectUser){
							orgUser.setIfEffect(false);
							userList.add(orgUser);
						}
					}
				}
			}
		}
		return  save(userList);
	}

	/**
	 * Each entry in users.getListCond() carries a user id and a building id. A pair already stored
	 * is reactivated with the new icon; otherwise the entry itself is completed and saved as a new
	 * row. A null list deactivates all stored secretary rows.
	 */
	@Override
	public List<DutyUser> saveSecretary(DutyUserView users) {
		List<DutyUser> userList =new ArrayList<DutyUser>();
		DutyUser cond =new DutyUser();
		cond.setSchedulType(SchedulType.Secretary);
		List<DutyUser> orgUserList =query(cond);//有效值班人员
		//数据库里存的值
		Map<String,DutyUser> orgmap=new HashMap<String, DutyUser>();
		for(DutyUser dutyUser:orgUserList){
			// The key joins the two ids with a separator, so user 12 with building 3 and
			// user 1 with building 23 give distinct keys.
			orgmap.put(dutyUser.getUser().getPkUser().toString()+"_"+dutyUser.getDutyBuilding().getPkBuilding().toString(), dutyUser);
		}
		if(users.getListCond() != null){
			List<DutyUser> newList =new ArrayList<DutyUser>(users.getListCond());
			for(DutyUser dutyUser:newList){
				String key=dutyUser.getUser().getPkUser().toString()+"_"+dutyUser.getDutyBuilding().getPkBuilding().toString();
				if(orgmap.containsKey(key)){
					DutyUser orguser=orgmap.get(key);
					orguser.setIfEffect(true);
					orguser.setIcon(dutyUser.getIcon());
					userList.add(orguser);
					// Removing the matched key leaves in orgmap only pairs absent from the
					// submission, which the final loop deactivates.
					orgmap.remove(key);
				}else{
					// Replaces the id-only user and building with loaded entities before saving.
					dutyUser.setUser((User)userM.get(dutyUser.getUser().getPkUser()));
					dutyUser.setDutyBuilding((Building)buM.get(dutyUser.getDutyBuilding().getPkBuilding()));
					dutyUser.setIfEffect(true);
					dutyUser.setSchedulType(SchedulType.Secretary);
					dutyUser.setDate(new Date());
					dutyUser.setCreator(AppContext.curUser());
					dutyUser.setIorder(dutyUser.getIorder());
					userList.add(dutyUser);
				}
			}
		}
		for(DutyUser dutyUser :orgmap.values()){
			dutyUser.setIfEffect(false);
			userList.add(dutyUser);
		}
		return save(userList);
	}

}

/*
 * Stores and reads which child menu items each member has chosen. updateMemberMenu replaces a
 * member's whole selection. queryMemberMenu takes the members related to a person, except those
 * marked Died, and collects each member's chosen items, or the default items when the member has
 * none. It can narrow them to one top-level menu and returns only the items common to all those
 * members. The member manager supplies the related members, the item DAO the defaults, and the
 * link DAO the per-member rows.
 */
package com.evvirio.elcms.system.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.system.dao.IWCChildMenuMemberDao;
import com.evvirio.elcms.system.dao.IWeChatChildMenuItemDao;
import com.evvirio.elcms.system.model.WCChildMenuMember;
import com.evvirio.elcms.system.model.WeChatChildMenuItem;
import com.evvirio.elcms.system.service.IWCChildMenuMemberManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WCChildMenuMemberManagerImpl extends GenericManagerImpl<WCChildMenuMember, Long> implements IWCChildMenuMemberManager {
	
	@Autowired
	private IWCChildMenuMemberDao wCchildMenuMemberDao;	
	
	@Autowired
	private IMemberManager membermanager;
	
	@Autowired
	private IWeChatChildMenuItemDao chatChildMenuItemDao ;

	@Autowired
	public void setDao(IWCChildMenuMemberDao dao) {
		this.dao = dao;
	}

	@Override
	public void updateMemberMenu(String pkWeChatChildMenuItems, Long pkMember) {
		// split never returns an empty array, so an empty string yields one empty key, which is
		// skipped below.
		String[] menuItem = pkWeChatChildMenuItems.split(",");	
		
		// 先删除会员存在的子菜单，再新增
		wCchildMenuMemberDao.delMemberMenu(pkMember);
		
		for (int i = 0; i < menuItem.length; i++) {
			if (!menuItem[i].isEmpty()) {
				wCchildMenuMemberDao.updateMemberMenu(menuItem[i], pkMember);
			}
		}		
	}

	@Override
	public List<WeChatChildMenuItem> queryMemberMenu(Long pkPersonalInfo, String stairMenu) {
		
		// Members whose status prints as Died are removed in place; the index advances only when
		// nothing was removed, so adjacent matches are not skipped.
		List<Member> listMember = membermanager.queryRelatedMembers(pkPersonalInfo);
		for (int i = 0; i < listMember.size();) {
			if(listMember.get(i).getStatus().toString().equals("Died")){
				listMember.remove(i);
			}else{
				i++;
			}
		}
		WCChildMenuMember cond = new WCChildMenuMember();
		List<WeChatChildMenuItem> listResult = new ArrayList<WeChatChildMenuItem>();
		WeChatChildMenuItem item = new WeChatChildMenuItem();
		item.setIsDefault(true);
		// Fetches the items the generic query matches for a template whose isDefault is true;
		// items with two-character codes are then dropped, as they are from each member's rows
		// below.
		List<WeChatChildMenuItem> listDefault = chatChildMenuItemDao.query(item);
		for (int i = 0; i < listDefault.size();) {
			if(listDefault.get(i).getCode().length() == 2 ){
				listDefault.remove(i);
			}else{
				i++;
			}
		}
		// Reuses one condition object and changes only its member for each pass.
		for (Member member : listMember) {
			cond.setMember(member);
			List<WCChildMenuMember> listquery = dao.query(cond);		
			for (int i = 0; i < listquery.size();) {
				if(listquery.get(i).getWeChatChildMenuItem().getCode().length() == 2 ){
					listquery.remove(i);
				}else{
					i++;
				}
			}
			// The menu filter narrows both lists: healthdailyrecords keeps codes starting with 20,
			// healthdatas keeps codes starting with 10, and any other value keeps all. listDefault
			// is narrowed again on every pass, which changes nothing after the first.
			if("healthdailyrecords".equals(stairMenu)){
				for (int i = 0; i < listquery.size();) {
					if(!"20".equals(listquery.get(i).getWeChatChildMenuItem().getCode().substring(0, 2))){
						listquery.remove(i);
					}else{
						i++;
					}
				}
				for (int i = 0; i < listDefault.size();) {
					if(!"20".equals(listDefault.get(i).getCode().substring(0, 2))){
						listDefault.remove(i);
					}else{
						i++;
					}
				}
			}
			if("healthdatas".equals(stairMenu)){
				for (int i = 0; i < listquery.size();) {
					if(!"10".equals(listquery.get(i).getWeChatChildMenuItem().getCode().substring(0, 2))){
						listquery.remove(i);
					}else{
						i++;
					}
				}
				for (int i = 0; i < listDefault.size();) {
					if(!"10".equals(listDefault.get(i).getCode().substring(0, 2))){
						listDefault.remove(i);
					}else{
						i++;
					}
				}
			}
			// A member with no rows left contributes the default items instead, so each member
			// adds one set to listResult.
			if(listquery.isEmpty()){
				listResult.addAll(listDefault);
			}else{
				for (WCChildMenuMember w : listquery) {
					listResult.add(w.getWeChatChildMenuItem());
				}
			}
		}
		List<WeChatChildMenuItem> listResults = new ArrayList<WeChatChildMenuItem>();
		// A total smaller than the member count means at least one member contributed nothing, so
		// null is returned; with no members both counts are zero and the result is an empty list.
		if(listResult.size() < listMember.size()){
			return null;
		}else if(listResult.size() >= listMember.size()){
			// 只保留所有会员共有的子菜单
			for (int i = 0; i < listResult.size();) {
				// Keeps entries that occur, by the item's equals, at least once per member.
				// Example with two members: A chose X and Y, while B has no rows and the defaults
				// are X and Z. listResult is then X, Y, X, Z, so X occurs twice and stays, and Y
				// and Z are removed.
				if(Collections.frequency(listResult, listResult.get(i))<listMember.size()){
					listResult.remove(i);
				}else{
					i++;
				}
			}
			// Groups the remaining entries by primary key and keeps the first of each group, so an
			// item shared by n members is returned once; the order follows HashMap iteration, not
			// the key.
			Map<Long,List<WeChatChildMenuItem>> mapListResult = new HashMap<Long, List<WeChatChildMenuItem>>();
			for (WeChatChildMenuItem chatChildMenuItem : listResult) {	
				if(mapListResult.containsKey(chatChildMenuItem.getPkWeChatChildMenuItem())){
					List<WeChatChildMenuItem> syn = mapListResult.get(chatChildMenuItem.getPkWeChatChildMenuItem());
					syn.add(chatChildMenuItem);
				}else{
					// This set only ever holds one item, so its key comparator orders nothing;
					// later items with the same key are appended to the list copied from it.
					TreeSet<WeChatChildMenuItem> syns = new TreeSet<WeChatChildMenuItem>(new Comparator<WeChatChildMenuItem>(){
						@Override
						public int compare(WeChatChildMenuItem o1, WeChatChildMenuItem o2) {
							 return o1.getPkWeChatChildMenuItem().compareTo(o2.getPkWeChatChildMenuItem());
						}
					});
					syns.add(chatChildMenuItem);
					mapListResult.put(chatChildMenuItem.getPkWeChatChildMenuItem(), new ArrayList<WeChatChildMenuItem>(syns));
				}
			}
			
			for (List<WeChatChildMenuItem> v : mapListResult.values()) {
				listResults.add(v.get(0));
			}
			return listResults;
		}
		return null;
	}
	
}

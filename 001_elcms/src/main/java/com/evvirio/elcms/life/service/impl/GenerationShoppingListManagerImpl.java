/*
 * Handles shopping items across applications. queryshopping gathers the items of every application
 * matching a condition and keeps one per name: the last key seen for each name, in the order names
 * first appear. It reloads those items by key. saveshopping takes a comma-separated string of item
 * keys and adds copies of those items to the first matching application. Keys already present in
 * that application are skipped, and each copy is saved as a new row. The application manager
 * supplies the query and the final save.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IGenerationShoppingListDao;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;
import com.evvirio.elcms.life.model.GenerationShoppingList;
import com.evvirio.elcms.life.model.view.GenerationShoppingApplicationCond;
import com.evvirio.elcms.life.service.IGenerationShoppingApplicationManager;
import com.evvirio.elcms.life.service.IGenerationShoppingListManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SuppressWarnings("unused")
@Service
public class GenerationShoppingListManagerImpl extends GenericManagerImpl<GenerationShoppingList, Long> implements IGenerationShoppingListManager {

	@Autowired
	private IGenerationShoppingApplicationManager shoppingapplicationmanager;

	@Autowired
	public void setDao(IGenerationShoppingListDao dao) {
		this.dao = dao;
	}


	public List<GenerationShoppingList> queryshopping(GenerationShoppingApplicationCond cond) {

			List<GenerationShoppingApplication> applist = shoppingapplicationmanager.query(cond);

			// Keyed by item name. A later item with the same name overwrites the stored key but
			// keeps its first position. Example: items A(1), B(2), A(3) give {A→3, B→2}, so items
			// 3 then 2 are returned.
			LinkedHashMap<Object,Object> setmedicine = new LinkedHashMap<Object,Object>();

			List<GenerationShoppingList> shoppinglist = new ArrayList<GenerationShoppingList>();
			for (GenerationShoppingApplication shoppingapplication : applist) {

				for (GenerationShoppingList lsit : shoppingapplication.getShoppinglists()) {

					setmedicine.put(lsit.getName() ,lsit.getPkGenerationShoppingList());

				}

			}
			Iterator<Object> it = setmedicine.keySet().iterator();
			while (it.hasNext()) {

				// The stored key is turned back into a Long through its string form and reloaded.
				GenerationShoppingList item = get(Long.valueOf(setmedicine.get(it.next()).toString()));
				shoppinglist.add(item);

			}

			return shoppinglist;
}
	public GenerationShoppingApplication saveshopping(String pks , GenerationShoppingApplicationCond cond) {
		List<GenerationShoppingApplication> l =shoppingapplicationmanager.query(cond);
		if(!l.isEmpty()){
			GenerationShoppingApplication application = l.get(0);
			int count = 0;
			Set<GenerationShoppingList> shoppinglist;
			// Each comma-separated piece must parse as a Long, otherwise Long.valueOf throws
			// NumberFormatException.
			String[] pkGenerationShoppingList = pks.split(",");
			if(application.getShoppinglists().size() != 0 ){

				shoppinglist =application.getShoppinglists();

				// For each selected item, count tallies consecutive existing items whose key
				// differs, and a match resets it. When count reaches the set size, no existing
				// item has this key. Example: three existing items and a selected key that is
				// absent, so count hits 3 on the last one and a copy is added.
				for(int i = 0 ;i<pkGenerationShoppingList.length;i++){
					GenerationShoppingList list =  this.get(Long.valueOf(pkGenerationShoppingList[i]));
					for(GenerationShoppingList generat:application.getShoppinglists()){
							if(Objects.equals(list.getPkGenerationShoppingList(), generat.getPkGenerationShoppingList())){
							 	count = 0;
								break;
							}else if((++count)==application.getShoppinglists().size()){
								// 申请中没有该项时，复制一份加入
								GenerationShoppingList shopping = new GenerationShoppingList();
								shopping.setName(list.getName());
								shopping.setDescription(list.getDescription());
								shopping.setQuantity(list.getQuantity());
								GenerationShoppingList shoppingli = (GenerationShoppingList)  this.save(shopping);
								shoppinglist.add(shoppingli);			
								count=0;
							}
					}					
					
				}
			}else{
				// An application with no items gets a copy of every selected item, with no
				// duplicate check.
				shoppinglist = new HashSet<GenerationShoppingList>();
				for(int i = 0 ;i<pkGenerationShoppingList.length;i++){
					GenerationShoppingList generat =  this.get(Long.valueOf(pkGenerationShoppingList[i]));
						GenerationShoppingList shopping = new GenerationShoppingList();
						shopping.setName(generat.getName());
						shopping.setDescription(generat.getDescription());
						shopping.setQuantity(generat.getQuantity());
						GenerationShoppingList shoppingli = (GenerationShoppingList)  this.save(shopping);
						shoppinglist.add(shoppingli);		
					}					
				}

			application.setShoppinglists(shoppinglist);
			GenerationShoppingApplication app = (GenerationShoppingApplication) shoppingapplicationmanager.save(application);
			return app;
		}
		// Null when no application matches the condition.
		return null;

	}

}

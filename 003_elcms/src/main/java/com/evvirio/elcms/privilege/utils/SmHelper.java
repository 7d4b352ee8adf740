/*
 * Builds a user's menu as a tree. It gathers the enabled menu items of all the user's roles,
 * copies them and sorts them by code. Each item is then nested under the item whose code equals
 * its own minus the last two characters.
 */
package com.evvirio.elcms.privilege.utils;

import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.privilege.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.SerializationUtils;

public class SmHelper {
	/**
	 * 生成用户菜单权限
	 */
	public static List<MenuItem> getMenuItemsTree(User user) {
		Set<MenuItem> items = new HashSet<MenuItem>();
		for (Role role : user.getRoles()) {
			// An item whose enabled flag is null counts as disabled. Items shared by several roles
			// are kept once, as far as MenuItem's equals and hashCode treat them as equal.
			items.addAll(role.getMenuItems().stream()
					.filter(menuItem -> (null == menuItem.getEnabled()) ? false : menuItem.getEnabled().booleanValue())
					.collect(Collectors.toList()));
		}
		
		// Linking is done on serialized deep copies, so filling subItems never changes the items
		// held by the roles.
		ArrayList<MenuItem> clones = new ArrayList<MenuItem>();
		for (MenuItem item : items) {
			clones.add(SerializationUtils.clone(item));
		}
		
		return toTree(clones);
	}

	private static List<MenuItem> toTree(List<MenuItem> itemArray) {
		// Sorting by code sets the order of the roots and of every subItems list, because both are
		// filled in this order.
		Collections.sort(itemArray, new Comparator<MenuItem>() {

			@Override
			public int compare(MenuItem o1, MenuItem o2) {
				return o1.getCode().compareTo(o2.getCode());
			}
		});

		Map<String, MenuItem> itemMap = new HashMap<String, MenuItem>();
		for (MenuItem item : itemArray) {
			itemMap.put(item.getCode(), item);
		}

		List<MenuItem> itemTree = new ArrayList<MenuItem>();
		for (MenuItem item : itemArray) {
			String code = item.getCode();
			// The parent code drops the last two characters, so 200103 nests under 2001 and 2001
			// under 20. A code shorter than two characters makes substring throw.
			String upperCode = code.substring(0, code.length() - 2);
			MenuItem upperItem = itemMap.get(upperCode);
			if (null != upperItem) {
				List<MenuItem> subItems = upperItem.getSubItems();
				if (null == subItems) {
					subItems = new ArrayList<>();
					upperItem.setSubItems(subItems);
				}
				subItems.add(item);
			} else {
				// An item whose parent is absent, for example because the parent is disabled or
				// not granted, becomes a root, so a child can appear at top level without its
				// parent.
				itemTree.add(item);
			}
		}

		return itemTree;
	}
}

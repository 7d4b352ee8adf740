package com.evvirio.elcms.privilege.service.impl;

import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.dao.IMenuItemRegisterDao;
import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.service.IMenuItemRegisterManager;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 菜单项登记。
 * <p>
 * 编码每级两位（"12"、"1201"……），必填、不重复；名称必填；新菜单项默认启用。有下级菜单的菜单项不能删除。
 */
@Service
@Transactional
public class MenuItemRegisterManagerImpl extends GenericManagerImpl<MenuItem, Long> implements IMenuItemRegisterManager {

	@Autowired
	public void setMenuItemRegisterDao(IMenuItemRegisterDao dao) {
		this.dao = dao;
	}

	@Override
	public MenuItem save(MenuItem item) {
		if (null == item) {
			throw new BusinessException("没有要保存的菜单项");
		}
		String code = StringUtils.trimToEmpty(item.getCode());
		if (code.isEmpty() || code.length() % 2 != 0) {
			throw new BusinessException("菜单编码不能为空，且每级为两位");
		}
		if (StringUtils.isBlank(item.getName())) {
			throw new BusinessException("菜单名称不能为空");
		}
		item.setCode(code);
		item.setName(item.getName().trim());

		MenuItem cond = new MenuItem();
		cond.setCode(code);
		for (MenuItem same : this.dao.query(cond)) {
			if (!same.getPkMenuItem().equals(item.getPkMenuItem())) {
				throw new BusinessException("菜单编码“" + code + "”已被“" + same.getName() + "”使用");
			}
		}
		if (null == item.getPkMenuItem() && null == item.getEnabled()) {
			item.setEnabled(Boolean.TRUE);
		}
		return this.dao.save(item);
	}

	@Override
	public void remove(Long pkMenuItem) {
		checkNoSubItems(this.dao.get(pkMenuItem));
		super.remove(pkMenuItem);
	}

	@Override
	public void remove(MenuItem item) {
		checkNoSubItems(item);
		super.remove(item);
	}

	private void checkNoSubItems(MenuItem item) {
		if (null == item || StringUtils.isBlank(item.getCode())) {
			return;
		}
		String code = item.getCode();
		for (MenuItem other : this.dao.getAll()) {
			String otherCode = other.getCode();
			if (null != otherCode && otherCode.length() > code.length() && otherCode.startsWith(code)) {
				throw new BusinessException("菜单“" + item.getName() + "”还有下级菜单，请先删除下级菜单");
			}
		}
	}
}

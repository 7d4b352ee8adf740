/*
 * Manages purchase-on-behalf applications, each holding a member, a set of shopping items and a
 * flow status. saveapplication replaces the items of an application given by key. Without a key it
 * adds the items to the member's first Temporary or Commited application, or creates a new one.
 * submit moves an application to Commited and cancelCheck returns it to Printed. closed sets
 * Closed and then closes the linked summary once none of that summary's applications is still
 * Bought or Printed. The injected list manager deletes and persists single items, and the summary
 * manager saves closed summaries.
 */
package com.evvirio.elcms.life.service.impl;

import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.life.dao.IGenerationShoppingApplicationDao;
import com.evvirio.elcms.life.model.GenerationShoppingApplication;
import com.evvirio.elcms.life.model.GenerationShoppingApplication.FlowStatus;
import com.evvirio.elcms.life.model.GenerationShoppingApplicationSummary;
import com.evvirio.elcms.life.model.GenerationShoppingList;
import com.evvirio.elcms.life.model.view.GenerationShoppingApplicationCond;
import com.evvirio.elcms.life.service.IGenerationShoppingApplicationManager;
import com.evvirio.elcms.life.service.IGenerationShoppingApplicationSummaryManager;
import com.evvirio.elcms.life.service.IGenerationShoppingListManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@SuppressWarnings("unused")
@Service
public class GenerationShoppingApplicationManagerImpl extends GenericManagerImpl<GenerationShoppingApplication, Long> implements IGenerationShoppingApplicationManager {

	/**
	 * Used to delete an application's old item rows on edit and to persist a single new item in
	 * saveshopping.
	 */
	@Autowired
	private IGenerationShoppingListManager shoppinglistmanager;

	@Autowired
	private IGenerationShoppingApplicationSummaryManager summarymanager;

	@Autowired
	public void setDao(IGenerationShoppingApplicationDao dao) {
		this.dao = dao;
	}


	/**
	 * Saves nothing: it loads the application and copies its items into a new HashSet, so adding
	 * to or removing from the returned set leaves the application's own set unchanged.
	 */
	public Set<GenerationShoppingList> saveshoppinglists(Long pkGenerationShoppingApplication) {
		Set<GenerationShoppingList> setshopping = new HashSet<GenerationShoppingList>();

		GenerationShoppingApplication app = this.get(pkGenerationShoppingApplication);

		for (GenerationShoppingList list : app.getShoppinglists()) {

			setshopping.add(list);
		}

		return setshopping;
	}

	public GenerationShoppingApplication saveapplication(
			GenerationShoppingApplicationCond application) {

		Long pk = application.getPkGenerationShoppingApplication();

		// A key means edit mode, where the item set is replaced, not merged.
		if (pk != null) { // 编辑

			GenerationShoppingApplication g = this.get(pk);

			// 先把之前的删掉
			for (GenerationShoppingList list : g.getShoppinglists()) {
				// Each old item row is deleted by its key before the new set is attached.
				shoppinglistmanager.remove(list.getPkGenerationShoppingList());
			}

			// 在更新
			List<GenerationShoppingList> newShoppingList = application.getShoppinglistsParams();
			// A null parameter list empties the application instead of keeping the old items.
			if (newShoppingList == null) {
				g.setShoppinglists(null);
			} else {
				g.setShoppinglists(new HashSet<GenerationShoppingList>(newShoppingList));
			}

			return (GenerationShoppingApplication) this.save(g);

		} else {// 创建或添加

			// 查看是否已经存在
			GenerationShoppingApplicationCond cond = new GenerationShoppingApplicationCond();
			cond.setMember(application.getMember());
			// Only Temporary or Commited applications count as open. A member whose applications
			// are all Printed or Closed gets a new one.
			cond.setFlowStatusIn(Arrays.asList(FlowStatus.Temporary, FlowStatus.Commited));

			List<GenerationShoppingApplication> appList = this.query(cond);

			if (appList == null || appList.size() == 0) {// 创建

				GenerationShoppingApplication app = new GenerationShoppingApplication();
				app.setMember(application.getMember());
				app.setApplicationDate(new Date());

				if (application.getSummary() != null) {
					// A summary on the input makes the new application Commited at once; without
					// one it starts as a Temporary draft.
					app.setFlowStatus(FlowStatus.Commited);
				} else {
					app.setFlowStatus(FlowStatus.Temporary);
				}

				app.setShoppinglists(new HashSet<GenerationShoppingList>(application.getShoppinglistsParams()));

				return (GenerationShoppingApplication) this.save(app);

			} else {// 添加

				// When several open applications match, only the first one returned by the query
				// receives the items. Its application date is moved to now.
				GenerationShoppingApplication app = appList.get(0);

				app.getShoppinglists().addAll(application.getShoppinglistsParams());
				app.setApplicationDate(new Date());

				return (GenerationShoppingApplication) this.save(app);

			}

		}

	}

	/**
	 * 提交
	 * */
	public void submit(GenerationShoppingApplication application) {
		// Only the key of the argument is used; the entity is reloaded, so other fields on the
		// argument are ignored.
		GenerationShoppingApplication buy = this.get(application.getPkGenerationShoppingApplication());
		buy.setFlowStatus(FlowStatus.Commited);

		this.save(buy);

	}

	public void batchSubmit(Long[] pks) {

		for (Long pk : pks) {

			// Keys are handled in array order, and submit reloads each entity by key once more.
			submit(this.get(pk));

		}


	}

	public void closed(GenerationShoppingApplication application) {
		GenerationShoppingApplication app = this.get(application.getPkGenerationShoppingApplication());

		// The closing user is recorded as the provider.
		app.setProvideUser(AppContext.curUser());
		app.setFlowStatus(FlowStatus.Closed);
		this.save(app);

		GenerationShoppingApplicationCond cond = new GenerationShoppingApplicationCond();
		// The save above comes first, so this application no longer counts as Printed here.
		// Example: a summary with two Printed applications stays open after the first is closed
		// (one match), and is closed with the second (zero matches).
		cond.setFlowStatusIn(Arrays.asList(FlowStatus.Bought,FlowStatus.Printed));
		cond.setSummary(app.getSummary());

		List<GenerationShoppingApplication> list = this.query(cond);

		if (list.size() == 0) {

			// 关闭全部
			closeStatus(app.getSummary());

		}
	}

	/**
	 * 关闭汇总单
	 * @param summary
	 */
	private void closeStatus(GenerationShoppingApplicationSummary summary) {
		// An application with no summary leaves nothing else to close.
		if (summary != null) {
			summary.setFlowStatus(GenerationShoppingApplicationSummary.FlowStatus.Closed);
			summarymanager.save(summary);
		}
	}

	/**
	 * Returns only the items of the first matching application, as a new list. If nothing matches,
	 * an empty list is returned.
	 */
	public List<GenerationShoppingList> queryshopping( GenerationShoppingApplication cond){

		List<GenerationShoppingApplication> list = this.query(cond);

		if (!list.isEmpty()){

			return new ArrayList<GenerationShoppingList>(list.get(0).getShoppinglists());
		}

		return Collections.emptyList();

	}
	public GenerationShoppingApplication saveshopping(GenerationShoppingList shopping ,Long pkGenerationShoppingApplication) {

		GenerationShoppingApplication application = this.get(pkGenerationShoppingApplication);
		Set<GenerationShoppingList> setlist = application.getShoppinglists();
		// The item is persisted first, and the returned instance is what goes into the set before
		// the application is saved.
		GenerationShoppingList list = shoppinglistmanager.save(shopping);
		setlist.add(list);

		application.setShoppinglists(setlist);
		this.save(application);
		return application;

	}

	@Override
	public GenerationShoppingApplication cancelCheck(Long pkGenerationShoppingApplication) {
		// Undoes a check: money and remark are cleared and the status goes back to Printed.
		GenerationShoppingApplication generationShoppingApplication = super.get(pkGenerationShoppingApplication);
		generationShoppingApplication.setMoney(null);
		generationShoppingApplication.setRemark(null);
		generationShoppingApplication.setFlowStatus(FlowStatus.Printed);
		return super.save(generationShoppingApplication);
	}

}

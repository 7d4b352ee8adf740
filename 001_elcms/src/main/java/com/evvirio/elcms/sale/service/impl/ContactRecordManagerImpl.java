/*
 * Keeps sales contact records (visits and return calls) in step with their customer and with
 * scheduled callback reminders. Saving first recounts the customer from the stored records, then
 * persists the record, then creates, updates or deletes reminder actions keyed by the record's
 * primary key and the "ContactRecord" father type. Removing deletes the actions, then the record,
 * then recounts and saves the customer. queryBySale groups records into one summary per creator
 * and customer and sorts them. saveAndQuestionAnswerSheet links a questionnaire sheet to the
 * customer before saving.
 */
package com.evvirio.elcms.sale.service.impl;

import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.questionnaire.model.QuestionAnswer;
import com.evvirio.elcms.questionnaire.model.QuestionAnswerSheet;
import com.evvirio.elcms.questionnaire.model.view.QuestionAnswerSheetView;
import com.evvirio.elcms.questionnaire.service.IQuestionAnswerSheetService;
import com.evvirio.elcms.sale.dao.IContactRecordDao;
import com.evvirio.elcms.sale.model.ContactRecord;
import com.evvirio.elcms.sale.model.Customer;
import com.evvirio.elcms.sale.model.view.SalersContactRecord;
import com.evvirio.elcms.sale.service.IContactRecordManager;
import com.evvirio.elcms.sale.service.ICustomerManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ContactRecordManagerImpl extends
		GenericManagerImpl<ContactRecord, Long> implements IContactRecordManager {
	/**
	 * Used to persist the customer directly in remove and in the edit branch of
	 * saveAndQuestionAnswerSheet.
	 */
	@Autowired
	private ICustomerManager customerM;
	@Autowired
	private IActionManager actM;

	@Autowired
	private IQuestionAnswerSheetService questionAnswerSheetService;

	public ContactRecordManagerImpl() {
		super();
	}

	/**
	 * Stores the DAO in the inherited dao field, which the dao.get, dao.save and dao.remove calls
	 * in this class use.
	 */
	@Autowired
	public void setContactRecordDao(IContactRecordDao dao) {
		this.dao = dao;
	}

	@Override
	public ContactRecord save(ContactRecord record) {
		// The customer is recounted before the record is stored, so a new record is not yet in the
		// queried list and is added by hand; an edited record's stored copy is skipped by key so
		// it counts once.
		record.setCustomer(this.updateCustomer(record));
		record = this.dao.save(record);
		// Runs after dao.save so that a new record already has the primary key used as the
		// reminder's pkFather.
		saveAction(record);
		return record;
	}

	/**
	 * Rebuilds the customer's visit and return counts, and the last date and intention of this
	 * record's type, from all stored records plus this one (the stored copy of an edited record
	 * is left out, so it counts once), and returns the same customer instance.
	 */
	private Customer updateCustomer(ContactRecord record) {
		Customer customer = record.getCustomer();
		// A customer with no primary key is new and starts in Purpose status.
		if (customer.getPkCustomer() == null) {
			customer.setStatus(Customer.Status.Purpose);
		}
		ContactRecord cond = new ContactRecord();
		cond.setCustomer(customer);
		PropertyUtils.setProperty(cond, "orderString", "visitDate:desc");
		List<ContactRecord> recordList = this.query(cond);
		// No stored records means this record is the only one: its type sets the counts to 1 and 0
		// (or 0 and 1), and its own date and intention are used.
		if (recordList.isEmpty()) {
			customer.setIntention(record.getIntention());
			if (record.getType() == ContactRecord.ContactType.Visit) {
				customer.setVisitCount(1);
				customer.setReturnCount(0);
				customer.setLastVisitDate(record.getVisitDate());
			} else {
				customer.setVisitCount(0);
				customer.setReturnCount(1);
				customer.setLastReturnDate(record.getVisitDate());
			}
		} else {
			Customer.Intention intention = record.getIntention();
			Date visitDate = record.getVisitDate();
			// Example: stored visits dated day 5 and day 10 plus one return, saving a new visit
			// dated day 8, gives visitCount 2 + 1 = 3, returnCount 1, lastVisitDate day 10 and
			// that record's intention.
			if (record.getType() == ContactRecord.ContactType.Visit) {
				int visitCount = 0;
				int returnCount = 0;
				for (ContactRecord rec : recordList) {
					if (rec.getPkContactRecord().equals(record.getPkContactRecord())) {
						continue;
					}
					if (rec.getType() == ContactRecord.ContactType.Visit) {
						customer.setVisitCount(visitCount++);
						// Only a strictly later record of the same type replaces the date and
						// intention, so on a tie this record's values are kept.
						if (visitDate.before(rec.getVisitDate())) {
							visitDate = rec.getVisitDate();
							intention = rec.getIntention();
						}
					} else {
						returnCount++;
					}
				}
				customer.setLastVisitDate(visitDate);
				// The + 1 counts the record being saved, which the loop never sees.
				customer.setVisitCount(visitCount + 1);
				customer.setReturnCount(returnCount);
			} else {
				// Mirrors the visit branch with the roles swapped: return records set the last
				// return date and intention, and visits are only counted.
				int returnCount = 0;
				int visitCount = 0;
				for (ContactRecord rec : recordList) {
					if (rec.getPkContactRecord().equals(record.getPkContactRecord())) {
						continue;
					}
					if (rec.getType() == ContactRecord.ContactType.Return) {
						customer.setReturnCount(returnCount++);
						if (visitDate.before(rec.getVisitDate())) {
							visitDate = rec.getVisitDate();
							intention = rec.getIntention();
						}
					} else {
						visitCount++;
					}
				}
				customer.setLastReturnDate(visitDate);
				customer.setReturnCount(returnCount + 1);
				customer.setVisitCount(visitCount);
			}
			customer.setIntention(intention);
		}
		return customer;
	}

	private Action saveAction(ContactRecord record) {
		Action act = null;
		// A remind date means a reminder should exist; without one, every existing reminder for
		// this record is deleted.
		if (record.getRemindDate() != null) {
			List<Action> actList = this.actM.queryActionByFather(
					record.getPkContactRecord(), "ContactRecord",
					TaskType.Callback);
			// The title embeds the customer's name and mobile phone, so the titles of existing
			// reminders are rewritten on each save to match the current customer data.
			String title = "请及时进行回访, 意向客户：" + record.getCustomer().getName()
					+ "  联系方式：" + record.getCustomer().getMobilePhone();
			// No reminder exists yet: an automatic callback action is created with no real
			// deadline (MAX_DATE) and a page link whose JSON parameter carries the customer key.
			if (actList.isEmpty()) {
				act = new Action(title,
						TaskType.Callback, record.getRemindDate(), 0,
						Action.CreateType.Automatic, null);
				act.setDeadline(ElcmsDateUtils.MAX_DATE);
				act.setTargetType(TargetType.Building);
				act.setPkFather(record.getPkContactRecord());
				act.setFatherType("ContactRecord");
				act.setPageLink("evvirio/elcms/sale/customertrace/customertrace");
				act.setPageParameter("{\"pkCustomer\":\""
						+ record.getCustomer().getPkCustomer() + "\"}");
				this.actM.save(act);
			} else {
				// Each existing reminder gets the new title and date, so duplicates, if any, are
				// kept in step.
				for (Action action : actList) {
					action.setTitle(title);
					action.setDate(record.getRemindDate());
					this.actM.save(action);
				}
			}
		} else {
			this.actM.removeActionsByFather(record.getPkContactRecord(),
					"ContactRecord");
		}
		// Returns the new action only when one was created; it returns null after an update or a
		// deletion.
		return act;
	}

	@Override
	public void remove(Long pkContactRecord) {
		this.actM
				.removeActionsByFather(pkContactRecord, "ContactRecord");
		// read before it is removed: the customer is recounted from it
		ContactRecord record = dao.get(pkContactRecord);
		this.dao.remove(pkContactRecord);
		// updateCustomer counts the record it is given once; the removed one no longer counts
		Customer customer = updateCustomer(record);
		// Example: with one visit left after the removal, updateCustomer counts that visit plus
		// the removed one as 2, and this step brings it back to 1.
		if (record.getType() == ContactRecord.ContactType.Visit) {
			customer.setVisitCount(customer.getVisitCount() - 1);
		} else {
			customer.setReturnCount(customer.getReturnCount() - 1);
		}
        customerM.save(customer);

	}

	@Override
	public List<SalersContactRecord> queryBySale(ContactRecord cond) {
		// Records are grouped per creator and customer using the key creatorPk_customerPk.
		List<ContactRecord> recordList = this.query(cond);
		if (recordList.isEmpty()) {
			return Collections.<SalersContactRecord> emptyList();
		}
		List<SalersContactRecord> result = new ArrayList<>();
		Map<String, SalersContactRecord> viewMap = new HashMap<>();
		for (ContactRecord record : recordList) {
			String key = record.getCreator().getPkUser() + "_"
					+ record.getCustomer().getPkCustomer();
			SalersContactRecord view = viewMap.get(key);
			// put new one to map
			if (null == view) {
				view = new SalersContactRecord();
				view.setCreator(record.getCreator());

				view.setCustomer(record.getCustomer());

				// A new group sets only the date for its first record's type; the other date stays
				// null until a record of that type arrives.
				if (record.getType() == ContactRecord.ContactType.Visit) {
					view.setLastVisitDate(record.getVisitDate());
				} else {
					view.setLastReturnDate(record.getVisitDate());
				}
				List<ContactRecord> crList = new ArrayList<>();
				crList.add(record);
				view.setContactRecords(crList);
				viewMap.put(key, view);
				continue;
			}

			// update the new date
			if (record.getType() == ContactRecord.ContactType.Visit) {
				if (view.getLastVisitDate() == null
						|| view.getLastVisitDate().before(record.getVisitDate())) {
					view.setLastVisitDate(record.getVisitDate());
				}
			} else {
				if (view.getLastReturnDate() == null
						|| view.getLastReturnDate().before(record.getVisitDate())) {
					view.setLastReturnDate(record.getVisitDate());
				}
			}
			
			view.getContactRecords().add(record);
		}

		// sort the result
		result = new ArrayList<>(viewMap.values());
		// Orders by creator name ascending, then by last visit date newest first, then by last
		// return date newest first; the arguments are swapped on the date comparisons to get the
		// descending order.
		Collections.sort(result, new Comparator<SalersContactRecord>() {
			@Override
			public int compare(SalersContactRecord o1, SalersContactRecord o2) {
				CompareToBuilder ctb = new CompareToBuilder();
				ctb = ctb.append(o1.getCreator().getName(), o2.getCreator()
						.getName());
				ctb = ctb.append(o2.getLastVisitDate(), o1.getLastVisitDate());
				ctb = ctb.append(o2.getLastReturnDate(), o1.getLastReturnDate());
				return ctb.build();
			}

		});
		return result;
	}

	@Override
	public ContactRecord saveAndQuestionAnswerSheet(ContactRecord contactRecord,
			QuestionAnswerSheet questionAnswerSheet,
			QuestionAnswerSheetView questionAnswerSheetView, Boolean edit) {

		// A sheet with no key is saved first, so the answers below point at a persisted sheet.
		if (questionAnswerSheet.getPkQuestionAnswerSheet() == null) {
			questionAnswerSheet = questionAnswerSheetService
					.save(questionAnswerSheet);
		}
		
		for (QuestionAnswer questionAnswer : questionAnswerSheetView.getList()) {
			questionAnswer.setQuestionAnswerSheet(questionAnswerSheet);
		}
		
		// The sheet's answers are replaced by a HashSet of the view's list, so answers that are
		// equal to each other collapse into one.
		questionAnswerSheet.setQuestionAnswers(new HashSet<QuestionAnswer>(
				questionAnswerSheetView.getList()));

		// A Visit record puts the sheet on the customer's visit slot; any other type puts it on
		// the return slot.
		if (contactRecord.getType().equals(ContactRecord.ContactType.Visit)) {
			contactRecord.getCustomer().setVisitQuestionAnswerSheet(
					questionAnswerSheet);
		} else {
			contactRecord.getCustomer().setReturnQuestionAnswerSheet(
					questionAnswerSheet);
		}

		// edit is unboxed, so it must not be null. In edit mode only the customer is saved: the
		// record is not stored, no recount or reminder update runs, and the caller gets a new
		// empty record holding the saved customer.
		if (edit) {
			ContactRecord rcontactRecord = new ContactRecord();
			Customer customer = contactRecord.getCustomer();
			rcontactRecord.setCustomer(customerM.save(customer));
			return rcontactRecord;
		} else {
			return save(contactRecord);
		}
	}

}

/*
 * Manages annual fee records for member signings: it creates the next period's record, moves
 * records through charge, receipt confirmation and invoicing, and builds query results. The
 * overridden save looks up the signing and checks for overlapping paid periods unless the record
 * is Receiving. It then finishes the signing's payment task, persists the record, and for a
 * Charged record creates one arrival-confirmation action, which accountConfirm later finishes.
 * Charge-status queries merge unpaid details or stored records with overdue records from one year
 * earlier. Apportion queries pair fee records with confirmed refunds as views, drop those already
 * apportioned, and sort by end date descending.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.charge.dao.IAnnualFeesDao;
import com.evvirio.elcms.charge.model.AnnualFees;
import com.evvirio.elcms.charge.model.AnnualFeesRefund;
import com.evvirio.elcms.charge.model.AnnualfeeApportion;
import com.evvirio.elcms.charge.model.Payer;
import com.evvirio.elcms.charge.model.PayerandDate;
import com.evvirio.elcms.charge.model.view.AnnualfeeApportionView;
import com.evvirio.elcms.charge.service.IAnnualFeeApportionManager;
import com.evvirio.elcms.charge.service.IAnnualFeePayerManager;
import com.evvirio.elcms.charge.service.IAnnualFeesRefundService;
import com.evvirio.elcms.charge.service.IAnnualFeesService;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.report.service.IAnnualFeeMonthStatisticsManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.builder.CompareToBuilder;
import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnnualFeesServiceImpl extends
		GenericManagerImpl<AnnualFees, Long> implements IAnnualFeesService {

	@Autowired
	private IActionManager actionManager;

	@Autowired
	private IMemberSignManager memberSignManager;

	@Autowired
	private IMemberManager memberManager;

	@Autowired
	private IAnnualFeePayerManager annualFeePayerManager;

	@Autowired
	private IAnnualFeeMonthStatisticsManager annualFeeMonthStatisticsManager;


	@Autowired
	private IAnnualFeesRefundService annualFeesRefundService;

	@Autowired
	private IAnnualFeeApportionManager annualFeeApportionManager;

	/**
	 * Hands the DAO to the generic base, so inherited query, search and save, and the direct
	 * dao.query call in queryByApportion, all run on it.
	 */
	@Autowired
	public void setDao(IAnnualFeesDao dao) {
		this.dao = dao;
	}

	@Override
	public AnnualFees payment(AnnualFees cond) {
		// The given record is saved through the base save with ifCreateNext set, then a follow-on
		// record is built with the same payer and signing. Its due amount is the payer signing's
		// annual fee, its dates are shifted one year (2020-03-01..2021-02-28 becomes
		// 2021-03-01..2022-02-28), it starts uncharged and uninvoiced with version 0, and it is
		// also saved through the base save.
		AnnualFees af = new AnnualFees();
		af.setPayer(cond.getPayer());
		af.setChargeStatus(AnnualFees.ChargeStatus.UnCharge);
		af.setInvoiceStatus(AnnualFees.InvoiceStatus.UnInvoice);
		af.setDueAnnualFees(cond.getPayer().getMemberSigning().getAnnualFee());
		// 下一期的开始日期和结束日期都加一年
		af.setBeginDate(DateUtils.addYears(cond.getBeginDate(), 1));
		af.setEndDate(DateUtils.addYears(cond.getEndDate(), 1));
		af.setDataSource(AnnualFees.DataSource.ManualPush);
		af.setMemberSigning(cond.getMemberSigning());
		af.setVersion(0);
		cond.setIfCreateNext(true);

		super.save(cond);
		return super.save(af);
	}

	/**
	 * Builds one automatic AnnualFeesAccount action keyed by the record's primary key and the
	 * father type "AnnualFeesAccount"; save looks it up and accountConfirm finishes it by that
	 * same pair, so the record must already be saved and hold its key.
	 */
	private void addAction(AnnualFees cond) {
		String title = "您好！您有一条年费的到账确认信息，请您尽快处理";
		Action act = new Action(title, TaskType.AnnualFeesAccount, new Date(),
				null, Action.CreateType.Automatic, null);
		act.setPkFather(cond.getPkAnnualFees());
		act.setFatherType("AnnualFeesAccount");
		List<Action> list = new ArrayList<Action>();
		list.add(act);
		actionManager.saveActions(list);
	}

	@Override
	public AnnualFees accountConfirm(AnnualFees cond, User user, Integer version) {
		// Confirming receipt sets Receiving and resets invoice status to UnInvoice, stamps the
		// confirming user and current time, takes the caller's version, and finishes the
		// arrival-confirmation action; the base save is used, so no signing lookup or overlap
		// check runs.
		cond.setInvoiceStatus(AnnualFees.InvoiceStatus.UnInvoice);
		cond.setChargeStatus(AnnualFees.ChargeStatus.Receiving);
		cond.setConfirm(user);
		cond.setConfirmTime(new Date());
		cond.setVersion(version);
		actionManager.setFinishDateByFather(cond.getPkAnnualFees(),
				"AnnualFeesAccount", TaskType.AnnualFeesAccount);
		return super.save(cond);
	}

	@Override
	public AnnualFees invoice(AnnualFees cond, Double invoiceAmount,
			Date invoiceTime, Integer version, User user) {
		cond.setInvoiceStatus(AnnualFees.InvoiceStatus.Invoiced);
		cond.setInvoice(user);
		cond.setInvoiceAmount(invoiceAmount);
		cond.setInvoiceTime(invoiceTime);
		cond.setVersion(version);
		// Goes through this class's save, so an invoiced record still gets the signing lookup, the
		// overlap check unless Receiving, and an arrival-confirmation action if it is Charged and
		// has none.
		return this.save(cond);
	}

	// 未收年费明细与按条件查询的年费合并返回
	@Override
	public List<AnnualFees> queryOrderByChargeStatus(AnnualFees cond) {

		// Unpaid details for the range from beginDate to beginDateEnd and for the condition's
		// building come first; the records matching the same condition are appended after them
		// without de-duplication.
		List<AnnualFees> list = annualFeeMonthStatisticsManager
				.queryUnChargeDetails(
						cond.getBeginDate(),
						(Date) PropertyUtils.getProperty(cond, "beginDateEnd"),
						(Long) PropertyUtils.getProperty(cond,
								"payer.memberSigning.room.building.pkBuilding"));
		list.addAll(query(cond));
		return list;
	}

	@Override
	public List<AnnualFees> queryByChargeStatus(AnnualFees cond,
			String chargeStatus, Long start, Long end, Long pkBuilding) {

		// start and end are millisecond timestamps; the overdue search below shifts them back one
		// year, e.g. 2021-01-01..2021-01-31 becomes 2020-01-01..2020-01-31.
		List<AnnualFees> list = new ArrayList<AnnualFees>();

		// 状态不是UnCharge时：未指定状态则合并未收明细和逾期欠费，否则只按条件查询
		if ("UnCharge" != chargeStatus
				&& !"UnCharge".equals(chargeStatus)) {
			// A null status merges unpaid details, condition results and overdue records; any
			// other status except UnCharge returns only the condition results.
			if (chargeStatus == null) {
				list.addAll(queryOrderByChargeStatus(cond));

				AnnualFees af = new AnnualFees();
				af.setBeginDate(DateUtils.addYears(new Date(start), -1));
				PropertyUtils.setProperty(af, "beginDateEnd",
						DateUtils.addYears(new Date(end), -1));
				// Overdue means a record from one year earlier for which no next period was
				// created; its status is set to UnCharge only on the returned objects.
				af.setIfCreateNext(false);
				PropertyUtils.setProperty(af,
						"payer.memberSigning.room.building.pkBuilding", pkBuilding);// 逾期欠费查询条件
				List<AnnualFees> arrearage = query(af);
				for (int i = 0; i < arrearage.size(); i++) {// 逾期欠费对象状态都是未收
					AnnualFees annual = arrearage.get(i);
					annual.setChargeStatus(AnnualFees.ChargeStatus.UnCharge);
				}
				list.addAll(arrearage);
				// 去除重复对象
				for (int i = 0; i < list.size() - 1; i++) {
					// j runs from the end down to i+1, so removing index j never shifts an
					// unvisited element; the first copy by equals is kept, e.g. [A, B, A'] with A
					// equal to A' becomes [A, B].
					for (int j = list.size() - 1; j > i; j--) {
						if (list.get(j).equals(list.get(i))) {
							list.remove(j);
						}
					}
				}
			} else {
				list.addAll(query(cond));
			}
		} else {
			// For UnCharge the unpaid statistics details are not used: only the condition results
			// plus overdue records from the year before.
			list.addAll(query(cond));

			AnnualFees af = new AnnualFees();
			af.setBeginDate(DateUtils.addYears(new Date(start), -1));
			PropertyUtils.setProperty(af, "beginDateEnd",
					DateUtils.addYears(new Date(end), -1));
			af.setIfCreateNext(false);
			PropertyUtils.setProperty(af,
					"payer.memberSigning.room.building.pkBuilding", pkBuilding);// 逾期欠费查询条件
			List<AnnualFees> arrearage = query(af);
			for (int i = 0; i < arrearage.size(); i++) {// 逾期欠费对象状态都是未收
				AnnualFees annual = arrearage.get(i);
				annual.setChargeStatus(AnnualFees.ChargeStatus.UnCharge);
			}
			list.addAll(arrearage);
			// 去除重复对象
			for (int i = 0; i < list.size() - 1; i++) {
				for (int j = list.size() - 1; j > i; j--) {
					if (list.get(j).equals(list.get(i))) {
						list.remove(j);
					}
				}
			}
		}
		return list;
	}

	@Override
	public AnnualFees save(AnnualFees cond) {
		MemberSigning sign = new MemberSigning();
		// With a payer, the signing is reloaded by the payer signing's key and written onto the
		// record; without one, the record's own signing must be non-null. The initial empty
		// MemberSigning is always replaced.
		if (cond.getPayer() != null) {
			sign = memberSignManager.get(cond.getPayer().getMemberSigning()
					.getPkMemberSigning());
			cond.setMemberSigning(sign);
		} else
			sign = memberSignManager.get(cond.getMemberSigning()
					.getPkMemberSigning());
		// Receiving records skip the overlap check, so confirming receipt cannot be rejected for
		// date overlap.
		if (cond.getChargeStatus() != AnnualFees.ChargeStatus.Receiving) {
			check(cond);
		}
		actionManager.setFinishDateByFather(sign.getPkMemberSigning(),
				"MemberSigning", TaskType.AnnualFeePayment);

		cond = super.save(cond);
		// chargeStatus must be non-null after saving or this comparison fails.
		if (cond.getChargeStatus().equals(AnnualFees.ChargeStatus.Receiving))
			return cond;
		else {
			if (cond.getChargeStatus().equals(AnnualFees.ChargeStatus.Charged)) {
				List<Action> actions = actionManager.queryActionByFather(
						cond.getPkAnnualFees(), "AnnualFeesAccount",
						TaskType.AnnualFeesAccount);
				// 还没有到账确认任务时才创建
				if (actions.isEmpty()) {
					addAction(cond);
				}
			}
			return cond;
		}
	}

	private void check(AnnualFees cond) {
		AnnualFees af = new AnnualFees();

		// 查询已收、已到账并且没有退款的缴费信息，如果有则检查日期是否重复
		PropertyUtils.setProperty(af, "orderString", "endDate:desc");
		PropertyUtils
				.setProperty(af, "chargeStatusIn", "Charged,Receiving");
		af.setRefund(false);
		af.setMemberSigning(cond.getMemberSigning());
		// Charged or Receiving, non-refunded records of the same signing, latest end date first.
		List<AnnualFees> list = query(af);
		// New record: rejected when the latest record has the same room object and ends after the
		// new begin date, e.g. latest ends 2021-03-01 and the new one begins 2021-02-15. A begin
		// date equal to that end date passes, since after is strict.
		if (cond.getPkAnnualFees() == null) {
			// 对于已存在时间区间收费，新增直接抛出异常
			if (!list.isEmpty()
					&& cond.getMemberSigning().getRoom() == list.get(0)
							.getMemberSigning().getRoom()
					&& list.get(0).getEndDate().after(cond.getBeginDate())) {
				throw new BusinessException("您指定的收费时间区间已存在收费，请修改时间区间！");
			}
		} else {
			// 更新时与结束日期紧随其后（更早）的记录比较
			int idx = 0;
			for (int i = 0; i < list.size(); i++) {
				if (cond.getPkAnnualFees().equals(list.get(i).getPkAnnualFees())) {
					idx = i;
					break;
				}
			}
			// An updated record is compared only with the record that ends next earlier than it,
			// using the same room and strict end-after-begin test as for new records.
			if (list.size() > idx + 1
					&& cond.getMemberSigning().getRoom() == list.get(idx + 1)
							.getMemberSigning().getRoom()
					&& list.get(idx + 1).getEndDate().after(cond.getBeginDate())) {
				throw new BusinessException("您指定的收费时间区间已存在收费，请修改时间区间！");
			}
		}
	}

	@Override
	public PayerandDate addQuery(Payer payer, String chargeCycle) {
		PayerandDate rt = new PayerandDate();
		// Returns an empty PayerandDate when no payer matches; otherwise it suggests dates for the
		// next charge. chargeCycle must be non-null, and any value other than "year" means three
		// months.
		List<Payer> list = annualFeePayerManager.query(payer);
		if (!list.isEmpty()) {
			rt.setPayer(list.get(0));
			AnnualFees cond = new AnnualFees();
			cond.setMemberSigning(payer.getMemberSigning());
			List<AnnualFees> annlist = query(cond);
			if (!annlist.isEmpty()) {
				AnnualFees annual = annlist.get(0);
				// For a refunded record the period restarts the day after the first refund record
				// was created, and its end is counted from that new start. The refund query must
				// return at least one row.
				if (annual.getRefund()) {
					AnnualFeesRefund afrcond = new AnnualFeesRefund();
					afrcond.setAnnualFees(annual);
					// 取第一条退款记录
					AnnualFeesRefund annualFeesRefund = annualFeesRefundService
							.query(afrcond).get(0);
					rt.setStartDate(DateUtils.addDays(
							annualFeesRefund.getCreateDate(), 1));
					if (chargeCycle.equals("year")) {
						rt.setEndDate(DateUtils.addYears(rt.getStartDate(), 1));
					} else {
						rt.setEndDate(DateUtils
								.addMonths(rt.getStartDate(), 3));
					}

				} else {
					// Otherwise the start is the day after the last end date, but the end is
					// counted from that end date, e.g. end 2021-03-31 gives start 2021-04-01 and
					// end 2022-03-31 yearly or 2021-06-30 quarterly.
					rt.setStartDate(DateUtils
							.addDays(annual.getEndDate(), 1));
					if (chargeCycle.equals("year")) {
						rt.setEndDate(DateUtils.addYears(annual.getEndDate(), 1));
					} else {
						rt.setEndDate(DateUtils.addMonths(annual.getEndDate(),
								3));
					}
				}
			} else {
				// 还没有缴费记录，按照到期日期开始计算
				rt.setStartDate(DateUtils.addDays(list.get(0)
						.getMemberSigning().getAnnualFeeDate(), 1));
				if (chargeCycle.equals("year")) {
					rt.setEndDate(DateUtils.addYears(list.get(0)
							.getMemberSigning().getAnnualFeeDate(), 1));
				} else {
					rt.setEndDate(DateUtils.addMonths(list.get(0)
							.getMemberSigning().getAnnualFeeDate(), 3));
				}
			}
		}

		return rt;
	}

	@Override
	// 传入的是查询的时间
	public List<AnnualFees> queryByMemerAndTimes(Long pkMember, Date date,
			Date dateEnd) {
		Member member = memberManager.get(pkMember);
		MemberSigning ms = member.getMemberSigning();
		// The arguments are the query range; a member whose signing has no sign date, or a null
		// date, cannot pass this test.
		if (date.before(ms.getSignDate()))// 查询时间小于签约时间
			return java.util.Collections.emptyList();
		Calendar cal = Calendar.getInstance();// 2013-2-1之前的时间，返回空的
		// Calendar months are zero-based, so month 1 here is February.
		cal.set(2013, 1, 1, 0, 0, 0);
		if (date.before(cal.getTime()))
			return java.util.Collections.emptyList();
		List<AnnualFees> list = new ArrayList<AnnualFees>();
		AnnualFees cond = new AnnualFees();
		cond.setBeginDate(date);
		PropertyUtils.setProperty(cond, "beginDateEnd", dateEnd);
		cond.setMemberSigning(ms);
		list = query(cond);
		// With no record beginning in the range, a second query uses beginDateEnd set to date, no
		// begin date, and endDate set to dateEnd; any hit means the member is covered and an empty
		// list is returned.
		if (list.isEmpty()) {
			PropertyUtils.setProperty(cond, "beginDateEnd", date);
			cond.setBeginDate(null);
			cond.setEndDate(dateEnd);
			list = query(cond);
			if (!list.isEmpty())
				return java.util.Collections.emptyList();
			// 按照到期日的月、日设置开始日期
			cal.setTime(ms.getAnnualFeeDate());
			// Setting day 1 before the month avoids invalid dates like 31 February; the day is
			// then clamped to the month's length, e.g. date 2021-01-31 with fee date 02-29 gives
			// 2021-02-28.
			date = DateUtils.setDays(date, 1);
			date = DateUtils.setMonths(date, cal.get(Calendar.MONTH));
			Calendar dc = Calendar.getInstance();
			dc.setTime(date);
			date = DateUtils.setDays(date, Math.min(cal.get(Calendar.DAY_OF_MONTH),
					dc.getActualMaximum(Calendar.DAY_OF_MONTH)));
			cond.setBeginDate(date);
			cond.setDueAnnualFees(ms.getAnnualFee());
			cond.setRealAnnualFees(ms.getAnnualFee());
			cond.setChargeStatus(AnnualFees.ChargeStatus.UnCharge);
			// The synthesized record is never saved; it carries the signing, the range end and the
			// signing's fee as both due and real amount.
			list.add(cond);
		}
		return list;
	}

	/*
	 * 年费分割页面，可以被分割的年费记录，其中退款对象只显示已经确认的记录。
	 */
	@Override
	public List<AnnualfeeApportionView> queryByApportion(AnnualFees cond,AnnualFeesRefund refundCond) {
		
		List<AnnualfeeApportionView> resultList = new ArrayList<AnnualfeeApportionView>();
		// Fees come straight from the DAO, and the caller's refund condition is changed in place
		// to require confirmation.
		List<AnnualFees> list = dao.query(cond);
		refundCond.setRefundConfrim(true);
		List<AnnualFeesRefund> refundList = annualFeesRefundService.query(refundCond);
		
		resultList = arrayChargeAndRefund(list, refundList);
		List<AnnualfeeApportion> lis = new ArrayList<AnnualfeeApportion>();
		AnnualfeeApportion afa = new AnnualfeeApportion();
		afa.setAnnualFees(cond);
		lis.addAll(annualFeeApportionManager.query(afa));
		AnnualfeeApportion afapp = new AnnualfeeApportion();
		afapp.setAnnualFeesRefund(refundCond);
		// Apportions matching either the fee condition or the refund condition are combined, and
		// removeHasApportion drops the views they already cover.
		lis.addAll(annualFeeApportionManager.query(afapp));
		return removeHasApportion(resultList, lis);
	}

	@Override
	public List<AnnualfeeApportionView> searchByApportion(SearchCondition sc) {
		List<AnnualfeeApportionView> resultList = new ArrayList<AnnualfeeApportionView>();
		SearchCondition rsc = new SearchCondition();
		rsc.setFetchProperties(sc.getFetchProperties());
		rsc.setS(sc.getS());
		AnnualFees afs = new AnnualFees();
		afs.setChargeStatus(AnnualFees.ChargeStatus.Receiving);
		// The caller's condition object is replaced with a Receiving-only fee condition. Refunds
		// use a separate condition that copies only fetch properties and the search text, and
		// matches confirmed refunds of Receiving fees by room number, payer name or real amount.
		sc.setQueryCondition(afs);
		List<AnnualFees> list = search(sc);
		
		AnnualFeesRefund ref = new AnnualFeesRefund();
		ref.setRefundConfrim(true);
		PropertyUtils.setProperty(ref, "annualFees.chargeStatus", AnnualFees.ChargeStatus.Receiving);		
		rsc.setQueryCondition(ref);
		String[] proper = {"annualFees.payer.memberSigning.room.number","annualFees.payer.personalInfo.name","annualFees.realAnnualFees"};
		rsc.setSearchProperties(proper);
		
		List<AnnualFeesRefund> refundList = annualFeesRefundService.search(rsc);
		resultList = arrayChargeAndRefund(list, refundList);
		//所有已经进行分割的年费对象
		List<AnnualfeeApportion> lis = annualFeeApportionManager.getAll();
		return removeHasApportion(resultList, lis);
	}

	// 将已经分割过的年费，退款对象剔除，并按结束日期倒序排列
	private List<AnnualfeeApportionView> removeHasApportion(
			List<AnnualfeeApportionView> resultList,	List<AnnualfeeApportion> lis) {
		Iterator<AnnualfeeApportionView> it = resultList.iterator();
		while (it.hasNext()) {
			AnnualfeeApportionView af = it.next();
			for (int j = 0; j < lis.size(); j++) {
				// A view is already apportioned when some apportion has the same fee key and
				// either both lack a refund or both refunds share a key; each apportion's annual
				// fee must be non-null.
				if (af.getAnnualFees().getPkAnnualFees()
						.equals(lis.get(j).getAnnualFees().getPkAnnualFees())
						&&
						//都没有退款对象，表示这个年费对象已经存在于分割对象中
						((af.getAnnualFeesRefund()==null&&lis.get(j).getAnnualFeesRefund()==null)||
						//已经存在年费对象和对应的退款对象的分割对象
						(af.getAnnualFeesRefund()!= null&&lis.get(j).getAnnualFeesRefund()!=null)&&
							(af.getAnnualFeesRefund().getPkAnnualFeesRefund())
								.equals(lis.get(j).getAnnualFeesRefund()
										.getPkAnnualFeesRefund()))
						) {

					it.remove();
					break;
				}
			}
		}
		// Ordering by end date with o2 first gives latest first; every fee end date must be
		// non-null.
		Collections.sort(resultList, new Comparator<AnnualfeeApportionView>() {

			@Override
			public int compare(AnnualfeeApportionView o1,
					AnnualfeeApportionView o2) {
				CompareToBuilder ctb = new CompareToBuilder();
				ctb.append(o2.getAnnualFees().getEndDate().getTime(), o1
						.getAnnualFees().getEndDate().getTime());
				return ctb.build();
			}
		});
		return resultList;
	}

	private List<AnnualfeeApportionView> arrayChargeAndRefund(List<AnnualFees> list,
			List<AnnualFeesRefund> refundList) {
		List<AnnualfeeApportionView> resultList= new ArrayList<AnnualfeeApportionView>();
		List<AnnualfeeApportionView> viewList = new ArrayList<AnnualfeeApportionView>();
		// Each fee becomes a plain view and each refund a view of its own fee plus the refund.
		for (AnnualFees annual : list) {
			AnnualfeeApportionView view = new AnnualfeeApportionView();
			view.setAnnualFees(annual);
			viewList.add(view);
		}
		for (AnnualFeesRefund refund : refundList) {
			AnnualfeeApportionView view = new AnnualfeeApportionView();
			view.setAnnualFees(refund.getAnnualFees());
			view.setAnnualFeesRefund(refund);
			viewList.add(view);
		}
		// 按年费对象分组；有退款的年费只保留退款视图
		Map<AnnualFees, List<AnnualfeeApportionView>> map = new HashMap<AnnualFees, List<AnnualfeeApportionView>>();
		Iterator<AnnualfeeApportionView> v = viewList.iterator();
		while (v.hasNext()) {
			AnnualfeeApportionView syn = v.next();
			if (map.containsKey(syn.getAnnualFees())) {
				List<AnnualfeeApportionView> aavList = map.get(syn
						.getAnnualFees());
				aavList.add(syn);
			} else {
				List<AnnualfeeApportionView> syns = new ArrayList<AnnualfeeApportionView>();
				syns.add(syn);
				map.put(syn.getAnnualFees(), syns);
			}
		}
		// Views are grouped by AnnualFees equals and hashCode. A group of more than one keeps only
		// its refund views, e.g. plain F plus F with R1 yields only F with R1, while a lone view
		// is kept as is. HashMap order leaves the result unordered until the sort in
		// removeHasApportion.
		for (List<AnnualfeeApportionView> v1 : map.values()) {
			if (v1.size() > 1) {
				for (AnnualfeeApportionView aav : v1) {
					if (aav.getAnnualFeesRefund() != null) {
						resultList.add(aav);
					}
				}
			} else {
				resultList.add(v1.get(0));
			}
		}
		return resultList;
		
	}
}

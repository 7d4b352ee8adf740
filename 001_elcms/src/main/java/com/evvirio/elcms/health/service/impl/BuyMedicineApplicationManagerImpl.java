/*
 * Backs the medicine-purchase order workflow: it creates orders with their medicine items and
 * required document records, submits them, and then records three checks on Bought orders. Those
 * checks are ticket number and money, the actual quantity of each item, and a checked flag on each
 * document. Several query methods force the Bought status into the caller's condition object and
 * return orders or flat rows still missing one of these checks. receive closes finished orders
 * and, once no Bought order is left in a summary, closes that summary and marks its transfer logs
 * finished.
 */
package com.evvirio.elcms.health.service.impl;

import com.evvirio.elcms.basedoc.model.PaperType;
import com.evvirio.elcms.basedoc.service.IPaperTypeManager;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.health.dao.IBuyMedicineApplicationDao;
import com.evvirio.elcms.health.dao.IBuyMedicineItemDao;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineApplicationSummary;
import com.evvirio.elcms.health.model.BuyMedicineItem;
import com.evvirio.elcms.health.model.BuyMedicinePaper;
import com.evvirio.elcms.health.model.BuyMedicineTransferLog;
import com.evvirio.elcms.health.model.Medicine;
import com.evvirio.elcms.health.model.view.BuyMedicineApplicationCond;
import com.evvirio.elcms.health.model.view.BuyMedicineChecked;
import com.evvirio.elcms.health.model.view.BuyMedicinePaperChecked;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationManager;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationSummaryManager;
import com.evvirio.elcms.health.service.IBuyMedicineItemManager;
import com.evvirio.elcms.health.service.IBuyMedicinePaperManager;
import com.evvirio.elcms.health.service.IBuyMedicineTransferLogManager;
import com.evvirio.elcms.health.service.IMedicineManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.view.MemberSigningCond;
import com.evvirio.elcms.privilege.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class BuyMedicineApplicationManagerImpl extends
		GenericManagerImpl<BuyMedicineApplication, Long> implements
		IBuyMedicineApplicationManager {
	/**
	 * Items are saved directly through this DAO in medicineitemsave, while other item updates go
	 * through buymedicineitemmanager.
	 */
	@Autowired// 需要什么注入什么
	private IBuyMedicineItemDao buymedicineitemdao;
	@Autowired
	private IBuyMedicineItemManager buymedicineitemmanager;
	@Autowired
	private IBuyMedicinePaperManager buymedicinepapermanager;
	@Autowired
	private IPaperTypeManager papertypemanager;
	@Autowired
	private IBuyMedicineApplicationSummaryManager summarymanager;
	@Autowired
	private IBuyMedicineTransferLogManager transferlogmanager;
	@Autowired
	private IMedicineManager medicinemanager;

	

	@Autowired
	public void setDao(IBuyMedicineApplicationDao dao) {
		this.dao = dao;
	}

	@Override
	public BuyMedicineApplication medicineitemsave(BuyMedicineItem buymedicineitem, Long pkBuyMedicineApplication,
			String medicine_code,String medicine_specification,String medicine_description,String medicine_manufacturer,String medicine_name) {
		if(buymedicineitem.getMedicine() == null){
			Medicine medicine = new Medicine();//如果药品为空，就新建一个药品
			medicine.setName(medicine_name);
			medicine.setCode(medicine_code);
			medicine.setSpecification(medicine_specification);
			medicine.setManufacturer(medicine_manufacturer);
			medicine.setDescription(medicine_description);
			medicine.setCreateDate(new Date());
			medicine.setCreator(AppContext.curUser());
			medicine.setStatus(Medicine.Status.Temporary);
			medicine.setVersion(0);
			Medicine med = medicinemanager.save(medicine);
			buymedicineitem.setMedicine(med);
			BuyMedicineApplication buy = this.get(pkBuyMedicineApplication);
	    	Set<BuyMedicineItem> setitem = buy.getItems();
	    	BuyMedicineItem ites = buymedicineitemdao.save(buymedicineitem);
	       	setitem.add(ites);
	    	buy.setItems(setitem);
	    	this.save(buy);
	    	return buy;
		}else{
			BuyMedicineApplication buy = this.get(pkBuyMedicineApplication);
	    	Set<BuyMedicineItem> setitem = buy.getItems();
	    	BuyMedicineItem ites = buymedicineitemdao.save(buymedicineitem);
	       	setitem.add(ites);
	    	buy.setItems(setitem);
	    	this.save(buy);
	    	return buy;
		}
    }

	@Override
	public Set<BuyMedicineItem> saveitem(Long pkbuyMedicineApplication) {
		Set<BuyMedicineItem> setitem = new HashSet<BuyMedicineItem>();
		BuyMedicineApplication app = this.get(pkbuyMedicineApplication);
		for (BuyMedicineItem buyMedicineItem : app. getItems()) {
			setitem.add(buyMedicineItem);
		}
		return setitem;
	}

	@Override
	public Set<BuyMedicinePaper> savepaper(String[] pkPaperType) {
		Set<BuyMedicinePaper> set = new HashSet<BuyMedicinePaper>();
		for (int i = 0; i < pkPaperType.length; i++) {	
			BuyMedicinePaper paper = new BuyMedicinePaper();
			paper.setCheckPerson(AppContext.curUser());
			paper.setVersion(0);
			paper.setChecked(false);
			PaperType type = papertypemanager.get(Long.valueOf(pkPaperType[i]));
			paper.setPapertype(type);
			BuyMedicinePaper papers = buymedicinepapermanager.save(paper);
			set.add(papers);
		}
		return set;
	}

	@Override
	public Set<BuyMedicinePaper> updatepaper(String[] pkPaperType, BuyMedicineApplication application) {
		// A one-element array holds the version of the last paper removed. If the order has no
		// papers it stays 0, so the new papers get version 1; old papers at version 2 give new
		// ones version 3.
		int[] count = new int[1];
		BuyMedicineApplication app = this.get(application.getPkBuyMedicineApplication());
		for (BuyMedicinePaper buymedicinepapers : app.getBuyMedicinePapers()) {
			count[0] = buymedicinepapers.getVersion();
			buymedicinepapermanager.remove(buymedicinepapers.getPkBuyMedicinePaer());
		}
		Set<BuyMedicinePaper> set = new HashSet<BuyMedicinePaper>();
		for (int i = 0; i < pkPaperType.length; i++) {	
			BuyMedicinePaper paper = new BuyMedicinePaper();
			paper.setCheckPerson(AppContext.curUser());
			paper.setVersion(count[0] + 1);
			paper.setChecked(false);
			PaperType type = papertypemanager.get(Long.valueOf(pkPaperType[i]));
			paper.setPapertype(type);
			BuyMedicinePaper papers = buymedicinepapermanager.save(paper);
			set.add(papers);
		}
		return set;
	}

	@Override
	public List<BuyMedicineItem> itemsquery(BuyMedicineApplication cond) {
		List<BuyMedicineItem> items = new ArrayList<BuyMedicineItem>();
		if(cond.getPkBuyMedicineApplication()!= null){
			BuyMedicineApplication buy = this.get(cond.getPkBuyMedicineApplication());
			for (BuyMedicineItem item : buy.getItems()) {
				items.add(item);
			}
		}
		return items;
	}

	@Override
	public void submit(BuyMedicineApplication application) {
		// Reloads by key so that only the flow status changes on the stored order; other fields of
		// the argument are ignored.
		BuyMedicineApplication buy = this.get(application.getPkBuyMedicineApplication());
		buy.setFlowStatus(BuyMedicineApplication.FlowStatus.Commited);
		this.save(buy); 
	}

	
	
	
	@Override
	public void batchSubmit(Long[] pks) {
		for (Long pk : pks) {
			// submit reads only the key, so loading the entity here just supplies that key.
			this.submit(this.get(pk));
		}
	}

	@Override
	public BuyMedicineApplication saveitemsandpaper(String[] pkPaperType,
			BuyMedicineApplicationCond application) {
		BuyMedicineApplication app = new BuyMedicineApplication();
		app.setPkBuyMedicineApplication(application.getPkBuyMedicineApplication());//订单编号
		app.setMember(application.getMember());//会员信息
		app.setBuyMedicinePapers(this.savepaper(pkPaperType));//证件信息
		app.setDate(new Date());//创建的日期
		app.setFlowStatus(BuyMedicineApplication.FlowStatus.Temporary);//订单状态
		app.setDescription(application.getDescription());//订单描述
		Set<BuyMedicineItem> set = new HashSet<BuyMedicineItem>();
		List<BuyMedicineItem> items = application.getItemsParams();
		if( items != null){
			for (BuyMedicineItem item : items) {
			    Medicine m = item.getMedicine();
				if( m.getPkMedicine() == null){
				      m.setCreateDate(new Date());
				      m.setStatus(Medicine.Status.Temporary);
				       String name = m.getName();//获取药品的名字，处理通用名
				        // The name must be non-null. "Aspirin/Acetylsalicylic acid" gives the name
				        // "Aspirin" and the general name "Acetylsalicylic acid". A name with no
				        // slash keeps itself, and a name with two slashes keeps only the first
				        // part and sets no general name.
				        String[] nameAndCommonName = name.split("/");//按“/”截取名称和通用名
					    m.setName(nameAndCommonName[0]);
					    if(nameAndCommonName.length == 2){
					    	m.setGeneralName(nameAndCommonName[1]);
					    }		        
					item.setMedicine(medicinemanager.save(m));
				}else{
					item.setMedicine(medicinemanager.get(m.getPkMedicine()));
				}
				set. add(item);
			}
			// The item set is only set when item parameters were given; otherwise the new order
			// keeps whatever item set its constructor gives it.
			app.setItems(set);
	     }
		 return this.save(app);
	}
     
     @Override
     public List<BuyMedicineApplication> ticketquery(BuyMedicineApplicationCond cond) {
		cond.setFlowStatus(BuyMedicineApplication.FlowStatus.Bought);
		List<BuyMedicineApplication> apps = this.query(cond);
		List<BuyMedicineApplication> conds = new ArrayList<BuyMedicineApplication>();
		for (BuyMedicineApplication buymedicineapplication : apps) {
			if(buymedicineapplication.getTicket() == null){
				BuyMedicineApplication ticket = this.get(buymedicineapplication.getPkBuyMedicineApplication());
				conds.add(ticket);
			}
		}
		return conds;
     }
	
	@Override
	public void ticketchecked(BuyMedicineApplicationCond cond,String[] pktypes, String[] tickets,String[] moneys) {
	    for (int i = 0; i < tickets.length; i++) {
			if(StringUtils.isNotBlank(tickets[i]) && StringUtils.isNotBlank(moneys[i]) ){
				BuyMedicineApplication app = (BuyMedicineApplication)this.get(Long.valueOf(pktypes[i]));
				app.setTicket(Integer.valueOf(tickets[i]));
				app.setMoney(Double.valueOf(moneys[i]));
				SecurityContext ctx = SecurityContextHolder.getContext();
				Authentication auth = ctx.getAuthentication();   
				// The Spring Security principal is cast to the application's User, so an
				// unauthenticated context or a different principal type makes this fail.
				User curUser = (User) auth.getPrincipal();
				app.setTicketPerson(curUser);
				this.save(app);
			}
		}
	}

	@Override
	public List<BuyMedicineChecked> medicinequery(BuyMedicineApplicationCond cond) {
		cond.setFlowStatus(BuyMedicineApplication.FlowStatus.Bought);
		List<BuyMedicineApplication> apps = this.query(cond);
		List<BuyMedicineChecked> conds = new ArrayList<BuyMedicineChecked>();
		for (BuyMedicineApplication app : apps) {
			for (BuyMedicineItem items : app.getItems()) {
				if(items.getActualQuantity() == null ){
					BuyMedicineChecked medicine = new BuyMedicineChecked();
					medicine.setActualQuantity(items.getActualQuantity());
					medicine.setMedicinename(items.getMedicine().getName());
					medicine.setMemCardNo(app.getMember().getMemCardNo());
					medicine.setName(app.getMember().getPersonalInfo().getName());
					medicine.setPkBuyMedicineItem(items.getPkBuyMedicineItem());
					medicine.setQuantity(items.getQuantity());
					medicine.setSpecification(items.getMedicine().getSpecification());
					conds.add(medicine);
				}
			}
		}
		return conds;
	}

	@Override
	public void medicinechecked(String[] pks, String[] actualquantitys) {
		for (int i = 0; i < pks.length; i++) {
			if( StringUtils.isNotBlank(actualquantitys[i]) ){
				BuyMedicineItem item = buymedicineitemmanager.get( Long.valueOf(pks[i]));
				item.setActualQuantity(Integer.valueOf(actualquantitys[i]));
				buymedicineitemmanager.save(item);
			}
		}
	}

	
	@Override
	public List<BuyMedicineApplication> receivequery(BuyMedicineApplication cond) {
		List<BuyMedicineApplication> appliction = this.query(cond);
		List<BuyMedicineApplication> conds = new ArrayList<BuyMedicineApplication>();
		int count = 0;
		for (BuyMedicineApplication buyMedicineApplication : appliction) {
			count = 0;
			// Counting stops at the first item without an actual quantity, and later in the paper
			// loop at the first unchecked paper. Because of this the total can only reach the
			// target when all of them are done.
			for (BuyMedicineItem items : buyMedicineApplication.getItems()) {
				if(items.getActualQuantity() == null ){
					break;
				}else{
					count ++;
				}
			}
			for (BuyMedicinePaper paprt : buyMedicineApplication.getBuyMedicinePapers()) {
				if(paprt.getChecked()){
					count ++;
				}else{
					break;
				}
			}
			if(buyMedicineApplication.getTicket() != null){
				count ++;
			}
			// Example: 2 items both counted, 3 papers all checked and a ticket give 2 + 3 + 1 = 6
			// = 1 + 3 + 2. If one paper is unchecked the count falls short and the order is left
			// out.
			if( 1 + buyMedicineApplication.getBuyMedicinePapers().size() + buyMedicineApplication.getItems().size() == count ){
				  if(buyMedicineApplication.getFlowStatus() == BuyMedicineApplication.FlowStatus.Bought){
					  BuyMedicineApplication medicine = this.get(buyMedicineApplication.getPkBuyMedicineApplication());
					  conds.add(medicine);
				  }
			}
		}
		return conds;
	}
	
	
	
    @Override
	public void receive(Long[] pkTypes) {
		BuyMedicineApplication app = null;
		// Holds the distinct summary keys touched, so that each summary is re-examined once even
		// when several received orders share it.
		ArrayList<Long> summaryID = new ArrayList<Long>();
		for (int i = 0; i < pkTypes.length; i++) {
			app = this.get(pkTypes[i]);
			if (!summaryID.contains(app.getSummary().getPkBuyMedicineApplicationSummary())) {
				summaryID.add(app.getSummary().getPkBuyMedicineApplicationSummary());
			}
			app.setFlowStatus(BuyMedicineApplication.FlowStatus.Closed);//订单状态：关闭
			app.setReceivePerson(AppContext.curUser());
			app.setReceiveTime(new Date());
			// Orders are saved as Closed before the summaries are checked, so the query below no
			// longer finds them among the Bought orders.
			this.save(app);
		}
		
		if (summaryID.isEmpty()) {
			return; 
		}
		for (int i = 0; i < summaryID.size(); i++) {
			BuyMedicineApplicationSummary summary = new BuyMedicineApplicationSummary();
			summary.setPkBuyMedicineApplicationSummary(summaryID.get(i));
			BuyMedicineApplicationCond application = new BuyMedicineApplicationCond();
			application.setFlowStatus(BuyMedicineApplication.FlowStatus.Bought);
			application.setSummary(summary);
			// A summary is closed only when none of its orders is still Bought. Any remaining
			// Bought order keeps it open until a later receive.
			List<BuyMedicineApplication> applicationList = this.query(application);
			if (applicationList == null || applicationList.isEmpty()) {
				summary = summarymanager.get(summaryID.get(i));
				summary.setFlowStatus(BuyMedicineApplicationSummary.FlowStatus.Closed);
				summarymanager.save(summary);
				BuyMedicineTransferLog transferlog = new BuyMedicineTransferLog();
				transferlog.setSummary(summary);
				List<BuyMedicineTransferLog> transferLogList =  null;
				transferLogList = transferlogmanager.query(transferlog);
				if( transferLogList != null && !transferLogList.isEmpty()){
					for (int j = 0; j < transferLogList.size(); j++) {
						transferLogList.get(j).setFlowStatus(BuyMedicineTransferLog.FlowStatus.Finish);
						transferlogmanager.save(transferLogList.get(j));
					}
				}
			}
		}
	}

	@Override
	public void paperschecked(Long[] pkTypes) {
		if (pkTypes != null && pkTypes.length > 0) {
			for (int i = 0; i < pkTypes.length; i++) {
				BuyMedicinePaper paper = buymedicinepapermanager.get(pkTypes[i]);
				paper.setChecked(true);
				paper.setCheckPerson(AppContext.curUser());
				buymedicinepapermanager.save(paper);
			}
		}
	}

	@Override
	public List<BuyMedicinePaperChecked> checkquery(BuyMedicineApplicationCond cond) {
		cond.setFlowStatus(BuyMedicineApplication.FlowStatus.Bought);
		List<BuyMedicineApplication> apps = this.query(cond);
		List<BuyMedicinePaperChecked> conds = new ArrayList<BuyMedicinePaperChecked>();
		for (BuyMedicineApplication app : apps) {
			for (BuyMedicinePaper paper : app.getBuyMedicinePapers()) {
				if(!paper.getChecked()){
					BuyMedicinePaperChecked cked = new BuyMedicinePaperChecked();
					cked.setName(app.getMember().getPersonalInfo().getName());
					cked.setNumber(app.getMember().getMemberSigning().getRoom().getNumber());
					cked.setMemCardNo(app.getMember().getMemCardNo());
					cked.setPapersname(paper.getPapertype().getName());
					cked.setPkBuyMedicinePaer(paper.getPkBuyMedicinePaer());
					conds.add(cked);
				}			
			}
		}
		return conds;
	}
	
	
	/*
	 * 按栋备货
	 */
	@Override
	public List<BuyMedicineApplication> buildingquery(BuyMedicineApplicationCond cond,Long pkBuilding,String datatype) {
		// Used only in mode "3". It is reset to 0 after each order there, so counts never carry
		// over from one order to the next.
		int count = 0 ;
		// Builds a Member → MemberSigningCond → Room → Building chain holding only the building
		// key, so the query filters orders by the member's building. This replaces any member
		// already set on the condition.
		if(null != pkBuilding){
			Building b = new Building();
			Room room = new Room();
			MemberSigningCond ms = new MemberSigningCond();
			Member member = new Member();
			b.setPkBuilding(pkBuilding);
			room.setBuilding(b);
			ms.setRoom(room);
			member.setMemberSigning(ms);
			cond.setMember(member);
		}
		cond.setFlowStatus(BuyMedicineApplication.FlowStatus.Bought);
		List<BuyMedicineApplication> appliction = this.query(cond);
		List<BuyMedicineApplication> applications = new ArrayList<BuyMedicineApplication>();
		// A blank or unrecognised datatype leaves the result empty. Modes "0", "1" and "2" pick
		// orders missing a paper check, a ticket or an actual quantity; "3" picks fully checked
		// orders; "4" takes every Bought order.
		if(StringUtils.isNotBlank(datatype)){
			if("0".equals(datatype)){//表示证件未核对的订单查询
				for (BuyMedicineApplication buymedicineapplication : appliction) {
					for (BuyMedicinePaper buyMedicinePaper : buymedicineapplication.getBuyMedicinePapers()) {
						if (!buyMedicinePaper.getChecked()) {
							BuyMedicineApplication paper = this.get(buymedicineapplication.getPkBuyMedicineApplication());
							applications.add(paper);
							break;
						}
					}
				}
			}else if("1".equals(datatype) ){//表示未核发票的订单查询
				for (BuyMedicineApplication buymedicineapplication : appliction) {
					if (buymedicineapplication.getTicket() == null) {
						BuyMedicineApplication ticket = this.get(buymedicineapplication.getPkBuyMedicineApplication());
						applications.add(ticket);
					}
				}
			}else if("2".equals(datatype)){//表示未确认数量的订单查询
				for (BuyMedicineApplication buymedicineapplication : appliction) {
					for (BuyMedicineItem buyMedicineItem : buymedicineapplication.getItems()) { 
						if (buyMedicineItem.getActualQuantity() == null) {
							BuyMedicineApplication medicine = this.get(buymedicineapplication.getPkBuyMedicineApplication());
							applications.add(medicine);
							break;
						}
					}
				}
				
			}else if("3".equals(datatype)){//表示证件、发票、数量均已核对的订单查询
				// Uses the same counting as receivequery. The order must reach 1 + papers + items,
				// which needs every item confirmed, every paper checked and a ticket present.
				for (BuyMedicineApplication buyMedicineApplication : appliction) {
					for (BuyMedicineItem items : buyMedicineApplication.getItems()) {
						if(items.getActualQuantity() == null ){
							break;
						}else{
							count ++;
						}
					}
					for (BuyMedicinePaper paprt : buyMedicineApplication.getBuyMedicinePapers()) {
						if(paprt.getChecked()){
							count ++;
						}else{
							break;
						}
					}
					if(buyMedicineApplication.getTicket() != null){
						count ++;
					}
					if( 1 + buyMedicineApplication.getBuyMedicinePapers().size() + buyMedicineApplication.getItems().size() == count ){
						applications.add(buyMedicineApplication);
						count = 0 ;
					}else{
						count = 0 ;
					}
				}
				
			}else if("4".equals(datatype)){//查询所有
				applications.addAll(appliction);
			}
		}
		
		// Sorts ascending by the building's order code. Every returned order needs a member
		// signing, room, building and non-null order code, otherwise the comparator fails.
		Collections.sort(applications, new Comparator<BuyMedicineApplication>(){
			public int compare(BuyMedicineApplication o1, BuyMedicineApplication o2) {
				Integer order1 = o1.getMember().getMemberSigning().getRoom().getBuilding().getOrderCode();
				Integer order2 = o2.getMember().getMemberSigning().getRoom().getBuilding().getOrderCode();
				return order1.compareTo(order2);
			}});
		
		return applications;
	}

	@Override
	public BuyMedicineApplication cancelCheck(Long pkBuyMedicineApplication) {
//		1.缴费：（将票据=null  ，金额 =null ， 经办人 = null）
		BuyMedicineApplication buyMedicineApplication = dao.get(pkBuyMedicineApplication);
		buyMedicineApplication.setMoney(null);
		buyMedicineApplication.setTicket(null);
	    buyMedicineApplication.setTicketPerson(null);
		
//		3.证件：（证件已核对 = false）
		Set<BuyMedicinePaper> buyMedicinePapers = buyMedicineApplication.getBuyMedicinePapers();
		for (BuyMedicinePaper buyMedicinePaper : buyMedicinePapers) {
			buyMedicinePaper.setChecked(false);
		}
//		2.商品（实际数量 =null ）
		Set<BuyMedicineItem> buyMedicineItems = buyMedicineApplication.getItems();
		for (BuyMedicineItem buyMedicineItem : buyMedicineItems) {
			buyMedicineItem.setActualQuantity(null);
		}
		return buyMedicineApplication;
	}



	
	

}

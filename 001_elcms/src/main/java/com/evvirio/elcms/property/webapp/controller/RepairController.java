/*
 * Exposes repair orders through JSON endpoints, and each endpoint hands its bound request to the
 * repair manager. The maintainer manager is used for dispatch, and the repair-detail manager is
 * used for delete. Several queries express date and operation filters as a single probe
 * RepairDetail placed in the condition Repair's detail set, which the manager's query then
 * receives. Some results are regrouped into sorted sets keyed by a place name or room number. The
 * Excel export flattens each repair and its workflow details into RepairVo rows and streams a
 * workbook merged from a classpath template.
 */
package com.evvirio.elcms.property.webapp.controller;

import org.hibernate.proxy.HibernateProxy;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Place;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.component.excel.Metals;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.property.model.Maintainer;
import com.evvirio.elcms.property.model.Repair;
import com.evvirio.elcms.property.model.RepairDetail;
import com.evvirio.elcms.property.model.RepairDetail.OperateType;
import com.evvirio.elcms.property.model.RepairVo;
import com.evvirio.elcms.property.service.IMaintainerManager;
import com.evvirio.elcms.property.service.IRepairDetailManager;
import com.evvirio.elcms.property.service.IRepairManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class RepairController extends BaseFormController {
	
	@Autowired private IRepairManager repairmanager;
	
	@Autowired private IMaintainerManager maintainerManager;
	
	@Autowired private IRepairDetailManager repairDetailManager;

	/**
	 * The required createDate request parameter goes to the manager separately from the bound
	 * repair.
	 */
	@RequestMapping(value="/api/repair/save")
	public @ResponseBody Repair save(@ModelAttribute Repair repair,@RequestParam(value="createDate")Date createDateN){
		return repairmanager.saveRepair(repair, createDateN);
	}
	
	/**
	 * Both pkCheckOutRepair and createDate are required, and the manager gets them alongside the
	 * bound repair.
	 */
	@RequestMapping(value="/api/repair/savecheckout")
	public @ResponseBody Repair savecheckout(@ModelAttribute Repair repair,@RequestParam(value="pkCheckOutRepair")Long pkCheckOutRepair,@RequestParam(value="createDate")Date createDateN){
		return repairmanager.savecheckout(repair,pkCheckOutRepair,createDateN);
	}
	
	@RequestMapping(value="/api/repair/{pkRepair}/delete")
	public @ResponseBody Msg delete(@PathVariable Long pkRepair){
		// The repair's details reference it through setRepair, so they are found by that link and
		// removed before the repair itself.
		Repair cond = repairmanager.get(pkRepair);
		RepairDetail detail = new RepairDetail();
		detail.setRepair(cond);
		List<RepairDetail> list = repairDetailManager.query(detail);
		repairDetailManager.remove(list);
		repairmanager.remove(pkRepair);
		return new Msg("删除成功");
	}
	
	/**
	 * Each optional filter that is null is left unset on the probe detail, so a request with no
	 * filters still sends one empty probe detail.
	 */
	@RequestMapping(value="/api/repair/query")
	public @ResponseBody List<Repair> querye(@ModelAttribute Repair cond,
			@RequestParam(value="createDate",required=false) Date createDate,
			@RequestParam(value="createDateEnd",required=false) Date createDateEnd,
			@RequestParam(value="operateType",required=false) RepairDetail.OperateType operateType){
		Set<RepairDetail> repailDetail = new HashSet<RepairDetail>();
		RepairDetail detail = new RepairDetail();
		if(createDate!=null){
		    detail.setCreateDate(createDate);
		}
		if(createDateEnd!=null){
			// The end date is set by property name rather than through a typed setter.
			PropertyUtils.setProperty(detail,"createDateEnd",createDateEnd);
		}
		if(operateType!=null){
			detail.setOperateType(operateType);
		}
		repailDetail.add(detail);
		cond.setRepairDetails(repailDetail);
		return repairmanager.query(cond);
	}
	
	/**
	 * Counts the repairs matching the bound condition that also have a RepairClaiming detail, by
	 * fetching the full list and taking its size.
	 */
	@RequestMapping(value="/api/repair/queryCount")
	public @ResponseBody int queryCount(@ModelAttribute Repair cond){
		Set<RepairDetail> repailDetail = new HashSet<RepairDetail>();
		RepairDetail detail = new RepairDetail();
		detail.setOperateType(RepairDetail.OperateType.RepairClaiming);
		repailDetail.add(detail);
		cond.setRepairDetails(repailDetail);
		return repairmanager.query(cond).size();
	}
	
	@RequestMapping(value="/api/repair/adddispatch")
	public @ResponseBody Repair addDispatch(@ModelAttribute Repair repair,
    		@RequestParam(value="maintainer")Long  pkMaintainer,
    		@RequestParam(value="expectedDate")Date expectedDate){
		// The maintainer is loaded by its key before dispatch, and the expected date is required.
		return repairmanager.addDispatch(repair,maintainerManager.get(pkMaintainer),expectedDate);
	}
	
	@RequestMapping(value="/api/repair/confirm")
	public @ResponseBody Repair confirm(@ModelAttribute Repair repair){
		return repairmanager.confirm(repair);
	}
	
	@RequestMapping(value="/api/repair/notpass")
	public @ResponseBody Repair notPass(@ModelAttribute Repair repair){
		return repairmanager.notPass(repair);
	}
	
	/**
	 * Start and finish dates are optional and reach the manager as null when absent.
	 */
	@RequestMapping(value="/api/repair/confirmend")
	public @ResponseBody Repair confirmend(@ModelAttribute Repair repair,
			@RequestParam(value="startDate",required=false)Date startDate,
			@RequestParam(value="finishDate",required=false)Date finishDate){
		return repairmanager.confirmend(repair,startDate,finishDate);
	}
	
	@RequestMapping(value="/api/repair/querybytime")
	public @ResponseBody List<Repair> queryByTime(@ModelAttribute Repair cond,@RequestParam(value="createDateEnd",required = false)Date createDateEnd){
		return repairmanager.queryByTime(cond,createDateEnd);
	}
	
	@RequestMapping(value="/api/repair/queryShiftChange")
	public @ResponseBody Collection<Repair> queryShiftChange(@RequestParam(value="pkBuilding",required=false)Long pkBuilding,
			@RequestParam(value="createDate") Date createDate,
			@RequestParam(value="createDateEnd") Date createDateEnd,
			@RequestParam(value="fetchProperties") String fetchProperties){
		// The condition asks for RepairClaiming details between the two required dates, along with
		// the caller's fetchProperties.
		List<Repair> list = new ArrayList<Repair>();
		Repair cond = new Repair();
		RepairDetail repairDetail = new RepairDetail();
		Set<RepairDetail> repairDetails = new HashSet<RepairDetail>();
		Set<RepairDetail> repairDetails2 = new HashSet<RepairDetail>();
		repairDetail.setCreateDate(createDate);
		repairDetail.setOperateType(OperateType.RepairClaiming);
		PropertyUtils.setProperty(repairDetail,"createDateEnd",createDateEnd);
		PropertyUtils.setProperty(cond, "fetchProperties", fetchProperties);
		repairDetails.add(repairDetail);
		cond.setRepairDetails(repairDetails);
		// With a building, two queries run: claimed repairs, then Finished repairs in the same
		// date range, and the results are concatenated. Without a building, only claimed repairs
		// are returned.
		if(pkBuilding != null){
			Building b = new Building();
			b.setPkBuilding(pkBuilding);
			Place p = new Place();
			p.setBuilding(b);
			cond.setPlace(p);
			list = repairmanager.query(cond);
			// The same detail object is reused, so the second query keeps the dates and changes
			// only the operation type.
			repairDetail.setOperateType(OperateType.Finished);
			repairDetails2.add(repairDetail);
			cond.setRepairDetails(repairDetails2);
			list.addAll(repairmanager.query(cond));
		}else{
			list = repairmanager.query(cond);
		}
		// The TreeSet sorts by place name and keeps only one repair per distinct place name, so
		// two repairs at the same place collapse into one entry.
		TreeSet<Repair> set = new TreeSet<Repair>(new Comparator<Repair>() {
			@Override
			public int compare(Repair o1, Repair o2) {
				return o1.getPlace().getName().compareTo(o2.getPlace().getName());
			}
		});
		set.addAll(list);
		return set;
	}
	
	@RequestMapping(value="/api/repair/search*")
	public @ResponseBody List<Repair> search(@ModelAttribute SearchCondition sc,@ModelAttribute Repair cond)
	{
		// The bound Repair becomes the query condition carried by the search.
		sc.setQueryCondition(cond);
		return repairmanager.search(sc);
	}
	
	@RequestMapping(value="/api/repair/ciquery")
	public @ResponseBody Set<Room> ciquery(@ModelAttribute Repair cond){
		// Rooms are ordered by number, and rooms with equal numbers collapse into one entry.
		Set<Room> set = new TreeSet<Room>(new Comparator<Room>() {
			@Override
			public int compare(Room o1, Room o2) {
				return o1.getNumber().compareTo(o2.getNumber());
			}
		});
		for(Repair repair:repairmanager.query(cond)){
			// Repairs whose place has no room contribute nothing.
			if(repair.getPlace().getRoom() != null){
				// the room itself, not its lazy proxy, which JSON cannot write
				Room room = repair.getPlace().getRoom();
				set.add(room instanceof HibernateProxy ? (Room) ((HibernateProxy) room).getHibernateLazyInitializer().getImplementation() : room);
			}
		}
		return set;
	}
	
	@RequestMapping(value="/api/repair/toexcel")
	public void toExcel(@ModelAttribute Repair cond,HttpServletResponse resp,
			@ModelAttribute SearchCondition sc,
			@RequestParam(value="createDate") Date createDate,
			@RequestParam(value="createDateEnd") Date createDateEnd,
			@RequestParam(value="operateType",required=false) RepairDetail.OperateType operateType,
			@RequestParam(value="pkBuilding",required=false)Long pkBuilding,
			@RequestParam(value="isRepairProgressQuery",required=false)Boolean isRepairProgressQuery) throws IOException{
		// A building filter is expressed as a place whose building carries only the key.
		if(pkBuilding!=null){
			Building b = new Building();
			b.setPkBuilding(pkBuilding);
			Place p = new Place();
			p.setBuilding(b);
			cond.setPlace(p);
		}
		Set<RepairDetail> repailDetail = new HashSet<RepairDetail>();
		RepairDetail details = new RepairDetail();
		if(createDate!=null){
		   details.setCreateDate(createDate);
		}
		if(createDateEnd!=null){
			PropertyUtils.setProperty(details,"createDateEnd",createDateEnd);
		}
		if(operateType!=null){
			details.setOperateType(operateType);
		}
		repailDetail.add(details);
		cond.setRepairDetails(repailDetail);
		// Lists the associations the row-building loop below reads, so they are loaded with each
		// repair.
		PropertyUtils.setProperty(cond,"fetchProperties", "*,place.name,repairClassify.name,repairClassify.description,assetCard.code,repairDetails.operateType,repairDetails.expectedDate,repairDetails.createDate,repairDetails.user,repairDetails.user.name,repairDetails.maintainer.name");
		List<Repair> list = new ArrayList<Repair>() ;
		// When free text s is given, the search uses sc alone; cond and its detail probe are not
		// attached to sc here.
		if(StringUtils.isNotBlank(sc.getS())){
			list = repairmanager.search(sc);
		}else{
			list = repairmanager.query(cond);
		}
		List<RepairVo> repairVos = new ArrayList<RepairVo>();
		for(int i = 0 ;i < list.size(); i++){
			Repair repair = new Repair();
			RepairVo repairVo = new RepairVo();
			repair = list.get(i);
			repairVo.setContent(repair.getContent());
			repairVo.setFlowStatus(repair.getFlowStatus().getDisplay());
			repairVo.setPlace(repair.getPlace().getName());
			repairVo.setRepairClassify(repair.getRepairClassify().getName());
			repairVo.setRepairNo(repair.getRepairNo());
			// A null ifSignificant is written as 否, the same as false.
			if(repair.getIfSignificant()!=null&&repair.getIfSignificant()){
				repairVo.setIfSignificant("是");
			}else{
				repairVo.setIfSignificant("否");
			}
			repairVo.setRepairFrom((repair.getRepairFrom()).getDisplay());
			if(repair.getAssetCard()!=null){
				repairVo.setAssetCard(repair.getAssetCard().getCode());
			}
			Set<RepairDetail> repairDetails = repair.getRepairDetails();
			// Each loop copies values from the first detail of one operation type in the set's
			// iteration order, matching on display text. The four types handled are claim,
			// dispatch, finish and confirm.
			for(RepairDetail detail:repairDetails){
				if(detail.getOperateType().getDisplay().equals(RepairDetail.OperateType.RepairClaiming.getDisplay())){
					repairVo.setCreateDate(detail.getCreateDate());
					repairVo.setCreator(detail.getUser().getName());
					break;
				}
			}
			for(RepairDetail detail:repairDetails){
				if(detail.getOperateType().getDisplay().equals(RepairDetail.OperateType.Dispatch.getDisplay())){
					repairVo.setExpectedDate(detail.getExpectedDate());
					repairVo.setMaintainer(detail.getMaintainer().getName());
					repairVo.setPhone(detail.getMaintainer().getPhone());
					repairVo.setDispatchPerson(detail.getUser().getName());
					break;
				}
			}
			for(RepairDetail detail:repairDetails){
				if(detail.getOperateType().getDisplay().equals(RepairDetail.OperateType.Finished.getDisplay())){
					repairVo.setFinishTime(detail.getCreateDate());
					break;
				}
			}	
			for(RepairDetail detail:repairDetails){
				if(detail.getOperateType().getDisplay().equals(RepairDetail.OperateType.Confirmed.getDisplay())){
					repairVo.setConfirmTime(detail.getCreateDate());
					repairVo.setConfirmPerson(detail.getUser().getName());
					break;
				}
			}
			repairVos.add(repairVo);
		}
		Properties prop = new Properties();
		prop.setProperty(Metals.DEFAULT_DATE_FORMAT, "yyyy-MM-dd HH:mm");
		String templateLoacation = "classpath:com/evvirio/elcms/property/webapp/excel/repair.xlsx";
		// The progress-query flag only switches the template, and a null flag means the default
		// repair template.
		if(isRepairProgressQuery!=null && isRepairProgressQuery){
			templateLoacation = "classpath:com/evvirio/elcms/property/webapp/excel/repairprogressquery.xlsx";
		}
		List<RepairVo> listexcel = new ArrayList<RepairVo>();
		for(RepairVo r : repairVos){
			// The date range is inclusive at both ends: with createDate 09:00 and createDateEnd
			// 18:00, a row claimed at exactly 18:00 is kept and one claimed at 18:01 is dropped.
			if(r.getCreateDate().getTime()>=createDate.getTime() && r.getCreateDate().getTime()<=createDateEnd.getTime() ){
				listexcel.add(r);
			}
		}
		Map<String,Object> data = new HashMap<String,Object>();
		// An empty result is passed as a map under the key listexcel, while a non-empty result is
		// passed as the list itself.
		if(listexcel.size() == 0){
			data.put("listexcel",listexcel);
			ExcelUtils.mergeForDownload(templateLoacation,data,"维修.xlsx", prop, resp);
		}else{
			ExcelUtils.mergeForDownload(templateLoacation,listexcel,"维修.xlsx", prop, resp);
		}
	}
}

/*
 * Applies one imported batch of temporary fee rows, picked by timestamp, to the stored fee rows of
 * the same fee month. modify loads both sets and strips paid details. It then splits the temp rows
 * into an add group, a delete group and the remainder, which is treated as modifications. Deleted
 * and modified stored rows are first copied into history rows under a fresh import record. Temp
 * and stored rows are matched by equal memberSigning, and their details by equal fee type.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IGeneralFeesTempDao;
import com.evvirio.elcms.charge.model.GeneralFees;
import com.evvirio.elcms.charge.model.GeneralFeesDetail;
import com.evvirio.elcms.charge.model.GeneralFeesDetailHistory;
import com.evvirio.elcms.charge.model.GeneralFeesDetailTemp;
import com.evvirio.elcms.charge.model.GeneralFeesHistory;
import com.evvirio.elcms.charge.model.GeneralFeesImportRecord;
import com.evvirio.elcms.charge.model.GeneralFeesTemp;
import com.evvirio.elcms.charge.service.IGeneralFeesHistoryService;
import com.evvirio.elcms.charge.service.IGeneralFeesService;
import com.evvirio.elcms.charge.service.IGeneralFeesTempService;
import com.evvirio.elcms.core.AppContext;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralFeesTempServiceImpl extends GenericManagerImpl<GeneralFeesTemp, Long> implements IGeneralFeesTempService {

	@Autowired
	IGeneralFeesTempDao generalFeesTempDao;

	@Autowired
	private IGeneralFeesService generalFeesService;
	@Autowired
	private IGeneralFeesHistoryService generalFeesHistoryService;

	@Autowired
	public void setGeneralFeesTempDao(IGeneralFeesTempDao dao) {
		this.dao = dao;
		this.generalFeesTempDao = dao;
	}
	@Override
	public void modify(Long timestap){
		// The stored rows fetched are those of the first temp row's fee month, so the whole batch
		// is compared against that one month; an empty batch throws IndexOutOfBoundsException at
		// get(0).
		List<GeneralFeesTemp> tempList = queryGeneralFeesTempByTimestap(timestap);
		Date feeMonth = tempList.get(0).getFeeMonth();
		List<GeneralFees> origList = queryGeneralFeesByFeeMonth(feeMonth);
		// This must run before grouping, so paid details never count toward add, delete or modify,
		// and rows holding a paid detail marked Delete leave the batch entirely.
		removePaidDetailFromList(tempList);

		//新增案件
		List<GeneralFeesTemp> addTempList = getByDataTypeAndRemoveFromList(tempList, GeneralFeesDetailTemp.DataType.Add);
		// The add group is taken out first, so a row with both Add and Delete details is only
		// added, never deleted.
		if(!addTempList.isEmpty()){
			List<GeneralFees> addList = convertTempListToOrigList(addTempList);
			saveGeneralFees(addList);
		}
		//删除案件
		List<GeneralFeesTemp> delTempList = getByDataTypeAndRemoveFromList(tempList, GeneralFeesDetailTemp.DataType.Delete);
		if(!delTempList.isEmpty()){
			// These are the stored objects themselves, so the history below is built from them
			// before they are removed.
			List<GeneralFees> delList =  getSamePart(delTempList, origList);
			List<GeneralFeesHistory> delHisList = convertOrigListToHistList(delList, GeneralFeesImportRecord.Operate.Delete);
			saveHistory(delHisList);
			deleteGeneralFees(delList);
		}
		//修改案件
		if(tempList != null ){
			// This yields copies holding only the stored details whose fee type appears in the
			// temp row, so history records just the fee types being changed.
			List<GeneralFees> modBackUpList = getSamePartWithoutUnmodified(tempList, origList);
			List<GeneralFeesHistory> modHistList = convertOrigListToHistList(modBackUpList, GeneralFeesImportRecord.Operate.Modify);
			saveHistory(modHistList);

			// Unlike the backup above, this returns the stored objects themselves, which
			// modifyDataFromTempToGF edits in place before they are saved.
			List<GeneralFees> modlist = getSamePart(tempList, origList);
			modifyDataFromTempToGF(tempList, modlist);
			saveGeneralFees(modlist);
		}
		return;
	}

	/**
	 * For each temp row, a paid detail marked Delete removes the whole row from the list and stops
	 * scanning that row; any other paid detail is dropped through the set's iterator. Example: a
	 * row with a paid Modify detail and an unpaid Add detail keeps only the Add detail.
	 */
	void removePaidDetailFromList(List<GeneralFeesTemp> list){
		/**
		 * 1.如果支付状态为已支付，并且已经删除的。
		 * 		删除该条数据
		 * 2.如果支付状态为已支付的
		 * 		删除feesDetailTemp
		 */
		Iterator<GeneralFeesTemp> it = list.iterator();
		while(it.hasNext()){
			boolean haveDelDataFlag = false;
			GeneralFeesTemp gft = it.next();
			Set<GeneralFeesDetailTemp> set = gft.getGeneralFeesDetailsTemp();
			Iterator<GeneralFeesDetailTemp> setIt = set.iterator();
			while(setIt.hasNext()){
				GeneralFeesDetailTemp generalFeesDetailTemp = setIt.next();
				if(generalFeesDetailTemp.getPayStatus().equals(GeneralFeesDetail.PayStatus.Paid)
						&& generalFeesDetailTemp.getDataType().equals(GeneralFeesDetailTemp.DataType.Delete)){
					haveDelDataFlag = true;
					break;
				}else if(generalFeesDetailTemp.getPayStatus().equals(GeneralFeesDetail.PayStatus.Paid)){
					setIt.remove();
				}
			}
			if(haveDelDataFlag){
				it.remove();
			}
		}
	}

	/**
	 * Returns the rows that have at least one detail of the given data type and removes them from
	 * the input, so successive calls partition the list. Example: rows A(Add, Modify), B(Delete)
	 * and C(Modify) give [A] for Add, leaving [B, C], then [B] for Delete, leaving [C].
	 */
	List<GeneralFeesTemp> getByDataTypeAndRemoveFromList(List<GeneralFeesTemp> list,GeneralFeesDetailTemp.DataType dataType){
		List<GeneralFeesTemp> typeList = new ArrayList<GeneralFeesTemp>();
		Iterator<GeneralFeesTemp> it = list.iterator();
		while(it.hasNext()){
			boolean haveDataFlag = false;
			GeneralFeesTemp gft = it.next();
			Set<GeneralFeesDetailTemp> set = gft.getGeneralFeesDetailsTemp();
			for(GeneralFeesDetailTemp generalFeesDetailTemp:set){
				if(generalFeesDetailTemp.getDataType().equals(dataType)){
					haveDataFlag=true;
					break;
				}
			}
			if(haveDataFlag){
				typeList.add(gft);
				it.remove();
			}
		}
		return typeList;

	}

	/**
	 * 未实现合并，直接返回origList
	 * @param tempList
	 * @param origList
	 */
	List<GeneralFees> mergeTempDataIntoGeneralFees(List<GeneralFeesTemp> tempList,List<GeneralFees> origList ){
		return origList;
	}

	/**
	 * 按照签约获取tempList,origList中都有的部分
	 * @param tempList
	 * @param origList
	 * @return
	 */
	List<GeneralFees> getSamePart(List<GeneralFeesTemp> tempList,List<GeneralFees> origList){
		// The result follows tempList order and takes only the first stored match per temp row.
		// Temp rows with no stored match add nothing, and a stored row matched by two temp rows
		// appears twice.
		List<GeneralFees> sameList = new ArrayList<GeneralFees>();
		for(GeneralFeesTemp generalFeesTemp : tempList){
			for(GeneralFees generalFees : origList){
				if(generalFeesTemp.getMemberSigning().equals(generalFees.getMemberSigning())){
					sameList.add(generalFees);
					break;
				}
			}
		}
		return sameList;
	}

	/**
	 * Example: a stored row with water, power and gas details and a temp row with only a power
	 * detail give a copy whose detail set holds just the stored power detail. The copy comes from
	 * PropertyUtils.copyProperties, and its detail set is then replaced.
	 */
	List<GeneralFees> getSamePartWithoutUnmodified(List<GeneralFeesTemp> tempList,List<GeneralFees> origList){
		List<GeneralFees> sameList = new ArrayList<GeneralFees>();
		for(GeneralFeesTemp generalFeesTemp : tempList){
			for(GeneralFees generalFees : origList){
				if(generalFeesTemp.getMemberSigning().equals(generalFees.getMemberSigning())){
					GeneralFees samgf = new GeneralFees();
					
					PropertyUtils.copyProperties(samgf, generalFees);
					Set<GeneralFeesDetail> sameset = new HashSet<GeneralFeesDetail>();
					for(GeneralFeesDetailTemp generalFeesDetailTemp : generalFeesTemp.getGeneralFeesDetailsTemp()){
						for(GeneralFeesDetail generalFeesDetail:generalFees.getGeneralFeesDetails()){
							if(generalFeesDetailTemp.getFeeType().equals(generalFeesDetail.getFeeType())){
								sameset.add(generalFeesDetail);
								break;
							}
						}
					}
					samgf.setGeneralFeesDetails(sameset);
					sameList.add(samgf);
					break;
				}
			}
		}
		return sameList;
	}

	/**
	 * 设置数据修改后的主键，为后续的保存做准备
	 * @param destList
	 * @param origList
	 */
	void setPkForChangedTempData(List<GeneralFees> destList, List<GeneralFees> origList){
		// The inner loops do not break, so when several stored rows or details match, the last
		// one's key is the one left on dest.
		for(GeneralFees dest : destList){
			for(GeneralFees orig:origList){
				if(dest.getMemberSigning().equals(orig.getMemberSigning())){
					dest.setPkGeneralFees(orig.getPkGeneralFees());
					for(GeneralFeesDetail destDetail:dest.getGeneralFeesDetails()){
						for(GeneralFeesDetail origDetail:orig.getGeneralFeesDetails()){
							if(destDetail.getFeeType().equals(origDetail.getFeeType())){
								destDetail.setPkGeneralFeesDetail(origDetail.getPkGeneralFeesDetail());
							}
						}
					}
				}

			}
		}
	}

	/**
	 * 将修改后的temp数据同步到物业收费明细里
	 * @param tempList
	 * @param glist
	 */
	void modifyDataFromTempToGF(List<GeneralFeesTemp> tempList,List<GeneralFees> glist){
		// Overwrites fees, curNumber and preNumber of each stored detail whose fee type matches a
		// temp detail, nulls included. Stored fee types missing from the temp row keep their
		// values, and temp fee types missing from the stored row are not added.
		for(GeneralFeesTemp dest : tempList){
			for(GeneralFees orig:glist){
				if(dest.getMemberSigning().equals(orig.getMemberSigning())){
					for(GeneralFeesDetailTemp destDetail:dest.getGeneralFeesDetailsTemp()){
						for(GeneralFeesDetail origDetail:orig.getGeneralFeesDetails()){
							if(destDetail.getFeeType().equals(origDetail.getFeeType())){
								origDetail.setFees(nullParamParse(destDetail.getFees()));
								origDetail.setCurNumber(nullParamParse(destDetail.getCurNumber()));
								origDetail.setPreNumber(nullParamParse(destDetail.getPreNumber()));
							}
						}
					}

				}

			}
		}
	}

	/**
	 * Each temp row becomes a new GeneralFees, and its detail set is rebuilt from the temp
	 * details, one new GeneralFeesDetail each.
	 */
	List<GeneralFees> convertTempListToOrigList(List<GeneralFeesTemp> list){
		List<GeneralFees> origList = new ArrayList<GeneralFees>();
		for(GeneralFeesTemp generalFeesTemp:list){
			GeneralFees generalFees = new GeneralFees();
			PropertyUtils.copyProperties(generalFees, generalFeesTemp);
			Set<GeneralFeesDetail> origset = new HashSet<GeneralFeesDetail>();
			for(GeneralFeesDetailTemp generalFeesDetailTemp:generalFeesTemp.getGeneralFeesDetailsTemp()){
				GeneralFeesDetail  generalFeesDetail = new GeneralFeesDetail();
				PropertyUtils.copyProperties(generalFeesDetail, generalFeesDetailTemp);
				origset.add(generalFeesDetail);
			}
			generalFees.setGeneralFeesDetails(origset);
			origList.add(generalFees);
		}
		return origList;
	}

	/**
	 * Query by example with only feeMonth set on the probe object.
	 */
	List<GeneralFees> queryGeneralFeesByFeeMonth(Date feeMonth){
		GeneralFees generalFees = new GeneralFees();
		generalFees.setFeeMonth(feeMonth);
		return generalFeesService.query(generalFees);
	}

	List<GeneralFeesTemp> queryGeneralFeesTempByTimestap(Long timestap){
		GeneralFeesTemp gft = new GeneralFeesTemp();
		gft.setTimestap(timestap);
		// Temp rows are read through the temp dao by example, with only the timestamp set.
		return generalFeesTempDao.query(gft);
	}

	List<GeneralFeesHistory> convertOrigListToHistList(List<GeneralFees> list,GeneralFeesImportRecord.Operate operate){
		//生成历史记录
		List<GeneralFeesHistory> historyList = new ArrayList<GeneralFeesHistory>();
		// One import record is shared by every history row built in this call, so each delete or
		// modify step is logged as a single import, stamped with the current time and user.
		GeneralFeesImportRecord record = new GeneralFeesImportRecord();
		record.setOperate(operate);
		record.setImportTime(new Date());
		record.setOperator(AppContext.curUser());
		for(GeneralFees generalFees : list){
			GeneralFeesHistory generalFeesHistory = new GeneralFeesHistory();
			PropertyUtils.copyProperties(generalFeesHistory, generalFees);
			generalFeesHistory.setGeneralFeesImportRecord(record);
			Set<GeneralFeesDetailHistory> historySet = new HashSet<GeneralFeesDetailHistory>();
			for(GeneralFeesDetail generalFeesDetail:generalFees.getGeneralFeesDetails()){
				GeneralFeesDetailHistory generalFeesDetailHistory = new GeneralFeesDetailHistory();
				PropertyUtils.copyProperties(generalFeesDetailHistory, generalFeesDetail);
				historySet.add(generalFeesDetailHistory);
			}
			generalFeesHistory.setGeneralFeesDetailsHistory(historySet);
			historyList.add(generalFeesHistory);
		}
		return historyList;
	}

	void saveHistory(List<GeneralFeesHistory> historyList){
		generalFeesHistoryService.save(historyList);
	}

	void saveGeneralFees(List<GeneralFees> list){
		generalFeesService.save(list);
	}

	void deleteGeneralFees(List<GeneralFees> list){
		generalFeesService.remove(list);
	}

	/**
	 * Returns the argument unchanged, null included.
	 */
	Double nullParamParse(Double value){
		return value==null?null:value;
	}

}

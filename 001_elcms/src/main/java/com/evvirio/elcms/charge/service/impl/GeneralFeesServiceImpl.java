/*
 * Turns imported monthly fee rows into GeneralFees records, one per room signing with one detail
 * per fee type, and reconciles them with the fees already stored for that month. On a first import
 * the records are saved directly. Otherwise the two lists are compared by member signing, and
 * additions, changes and removals are saved as GeneralFeesTemp rows whose details are typed Add,
 * Modify or Delete. Every temp row built in one call shares one timestamp. Queries by personal
 * info or by member and month range reuse the same dao.
 */
package com.evvirio.elcms.charge.service.impl;

import com.evvirio.elcms.charge.dao.IGeneralFeesDao;
import com.evvirio.elcms.charge.model.ChargeFeeType;
import com.evvirio.elcms.charge.model.GeneralFees;
import com.evvirio.elcms.charge.model.GeneralFeesDetail;
import com.evvirio.elcms.charge.model.GeneralFeesDetailTemp;
import com.evvirio.elcms.charge.model.GeneralFeesTemp;
import com.evvirio.elcms.charge.model.view.GeneralFeesImport;
import com.evvirio.elcms.charge.service.IChargeFeeTypeService;
import com.evvirio.elcms.charge.service.IGeneralFeesService;
import com.evvirio.elcms.charge.service.IGeneralFeesTempService;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralFeesServiceImpl extends
		GenericManagerImpl<GeneralFees, Long> implements IGeneralFeesService {

	@Autowired
	private IGeneralFeesDao generalFeeDao;

	@Autowired
	private IChargeFeeTypeService chargeFeeTypeService;

	@Autowired
	private IRoomManager roomManager;

	@Autowired
	private IMemberSignManager memberSignManager;

	@Autowired
	private IGeneralFeesTempService generalFeesTempService;

	@Autowired
	private IMemberManager memberManager;

	/**
	 * Stores the same dao in the inherited dao field and in generalFeeDao, which this class uses
	 * directly.
	 */
	@Autowired
	public void setGeneralFeesDao(IGeneralFeesDao dao) {
		this.dao = dao;
		this.generalFeeDao = dao;
	}

	/**
	 * Passes the given record to the inherited query as the condition template.
	 */
	@Override
	public List<GeneralFees> queryCatalogFees(GeneralFees generalFees) {
		List<GeneralFees> list = this.query(generalFees);
		return list;
	}

	/**
	 * feeMonth is in epoch milliseconds. Returns null when nothing was stored for the month and
	 * the import was saved directly. Returns an empty list when the import matches the stored
	 * data, and otherwise the temp rows it has just saved.
	 */
	@Override
	public List<GeneralFeesTemp> importData(List<GeneralFeesImport> vos, Long feeMonth) {
		GeneralFees gftmp = new GeneralFees();
		gftmp.setFeeMonth(new Date(feeMonth));
		// The month end is one month after feeMonth minus one second, so midnight on 1 March gives
		// 23:59:59 on 31 March and the query covers the whole month.
		Calendar feeMonthEnd = Calendar.getInstance();
		feeMonthEnd.setTime(new Date(feeMonth));
		feeMonthEnd.add(Calendar.MONTH, 1);
		feeMonthEnd.add(Calendar.SECOND, -1);
		Date feeMonthEndDate = feeMonthEnd.getTime();
		// The fetch hint names the path to the signing's member names, which are carried into temp
		// rows built from stored records.
		PropertyUtils.setProperty(gftmp, "fetchProperties", "memberSigning.members.personalInfo.name");
		PropertyUtils.setProperty(gftmp, "feeMonthEnd", feeMonthEndDate);
		List<GeneralFees> checkList = generalFeeDao.query(gftmp);
		List<GeneralFees> arrangedDataList = arrangeImportDataToModel(vos, feeMonth);
		if (checkList.isEmpty()) {
			//第一次导入
			generalFeeDao.save(arrangedDataList);
			/*返回null表示第一次导入,数据已直接保存*/
			return null;
		} else {
			// An import that yields no records, from empty input or because every row was skipped
			// for lack of a signing, marks every stored record of the month for deletion.
			if (!arrangedDataList.isEmpty()) {
				//对比两个list,将导入数据中多的或者与数据库中不同的数据插入临时表
				List<GeneralFeesTemp> diffList = getDifferenceFromTwoList(
						arrangedDataList, checkList);
				//没有不同则返回
				if (diffList.isEmpty()) {
					return diffList;
				}
				generalFeesTempService.save(diffList);
				return diffList;
			} else {
				//将需要删除的数据插入临时表
				List<GeneralFeesTemp> delList = convertDataListToTempList(checkList);
				generalFeesTempService.save(delList);
				return delList;
			}
		}
	}

	/**
	 * Copies a record into a temp record and tags each detail with dataType. The details are
	 * copied into new GeneralFeesDetailTemp objects in a fresh HashSet.
	 */
	GeneralFeesTemp convertDataToTemp(GeneralFees generalFees, Long timestap, GeneralFeesDetailTemp.DataType dataType) {
		GeneralFeesTemp generalFeesTemp = new GeneralFeesTemp();
		generalFeesTemp.setTimestap(timestap);
		PropertyUtils.copyProperties(generalFeesTemp, generalFees);		
		generalFeesTemp.setMemberSigning(generalFees.getMemberSigning());
		generalFeesTemp.getMemberSigning().setMembers(generalFees.getMemberSigning().getMembers());
		Set<GeneralFeesDetailTemp> tempset = new HashSet<GeneralFeesDetailTemp>();
		for (GeneralFeesDetail generalFeesDetail : generalFees
				.getGeneralFeesDetails()) {
			GeneralFeesDetailTemp generalFeesDetailTemp = new GeneralFeesDetailTemp();
			PropertyUtils.copyProperties(generalFeesDetailTemp, generalFeesDetail);
			generalFeesDetailTemp.setDataType(dataType);
			tempset.add(generalFeesDetailTemp);
		}
		generalFeesTemp.setGeneralFeesDetailsTemp(tempset);
		return generalFeesTemp;
	}
	
	List<GeneralFeesTemp> convertDataListToTempList(List<GeneralFees> gfList){
		List<GeneralFeesTemp> tempList = new ArrayList<GeneralFeesTemp>();
		// The timestamp is taken once before the loop, so all temps from this call share it.
		Long timestap = System.currentTimeMillis();
		for (GeneralFees generalFees : gfList) {
			GeneralFeesTemp gft = convertDataToTemp(generalFees, timestap, GeneralFeesDetailTemp.DataType.Delete);
			tempList.add(gft);
		}
		return tempList;
	}

	//对比导入数据与已存数据,按业主签约记录匹配,生成新增、修改和删除的临时数据
	List<GeneralFeesTemp> getDifferenceFromTwoList(List<GeneralFees> listA, List<GeneralFees> listB) {
		// listA is the import and listB the stored data, matched by MemberSigning.equals. Example:
		// import {S1, S2} and stored {S1, S3}, where S1's details changed, gives Modify for S1,
		// Add for S2 and Delete for S3.
		List<GeneralFeesTemp> result = new ArrayList<GeneralFeesTemp>();
		GeneralFeesTemp generalFeesTemp = null;
		Long timestap = System.currentTimeMillis();
		//抽取差异，生成新的list
		//处理数据修改和增加
		for (int i = 0; i < listA.size(); i++) {
			for (int j = 0; j < listB.size(); j++) {
				if (listA.get(i).getMemberSigning().equals(listB.get(j).getMemberSigning())){
					//若两个list的set相同,则不进行数据追加操作
					if (!isSameTwoDetailSet(listA.get(i).getGeneralFeesDetails(), listB.get(j).getGeneralFeesDetails())) {
						generalFeesTemp = arrangeTwoDifferentGeneralFees(listA.get(i), listB.get(j), timestap);
						result.add(generalFeesTemp);
					}
					// Stops at the first stored record with the same signing, so a match whose
					// details are unchanged adds nothing.
					break;
				} else {
					//判断列表B是否存在指定业主
					if (!listA.get(i).getMemberSigning().equals(listB.get(j).getMemberSigning())) {
						//判断遍历到最后一个并且也不存在
						if (j == listB.size()-1) {
							// Add is emitted only when the scan reaches the last stored index
							// without a match. With an empty listB the inner loop never runs, so
							// importData calls this only when stored data exists.
							generalFeesTemp = convertDataToTemp(listA.get(i), timestap, GeneralFeesDetailTemp.DataType.Add);
							result.add(generalFeesTemp);
						}
					} 
				}
			}
		} 
		
		//查出B与A不同的数据，产生删除数据插入的临时表中		
		for (int i = 0; i < listB.size(); i++) {
			for (int j = 0; j < listA.size(); j++) {
				if (listB.get(i).getMemberSigning().equals(listA.get(j).getMemberSigning())) {
					break;
				}
				if (!listB.get(i).getMemberSigning().equals(listA.get(j).getMemberSigning())) {
					//判断遍历到最后一个并且也不存在
					if (j == listA.size()-1) {
						// Mirrors the Add rule: a stored record is marked Delete only after every
						// imported record has been checked without a signing match.
						generalFeesTemp = convertDataToTemp(listB.get(i), timestap, GeneralFeesDetailTemp.DataType.Delete);
						result.add(generalFeesTemp);
					}
				}
			}
		}

		return result;
	}
	
	
	//对比业主相同的两条GeneralFees,将金额或读数不同的明细整理为修改类型的临时数据

	GeneralFeesTemp arrangeTwoDifferentGeneralFees(GeneralFees gfA, GeneralFees gfB, Long timestap) {
		// Copies the imported record's properties, then builds one Modify detail for each fee type
		// present in both sets whose values differ. Each such detail carries the imported values,
		// the stored values as before-values and the stored pay status. A fee type present on only
		// one side produces no detail.
		GeneralFeesTemp generalFeesTemp = new GeneralFeesTemp();
		Set<GeneralFeesDetail> setA = gfA.getGeneralFeesDetails();
		Set<GeneralFeesDetail> setB = gfB.getGeneralFeesDetails();
		Set<GeneralFeesDetailTemp> setTemp = new HashSet<GeneralFeesDetailTemp>();
		generalFeesTemp.setTimestap(timestap);
		PropertyUtils.copyProperties(generalFeesTemp, gfA);
		for(GeneralFeesDetail gfd1 : setA) {
			for(GeneralFeesDetail gfd2 : setB) {
				if(gfd1.getFeeType() != null && gfd1.getFeeType().equals(gfd2.getFeeType())) {
					if (!isSameTwoDetail(gfd1, gfd2)){
						GeneralFeesDetailTemp gfdTemp = new GeneralFeesDetailTemp();
						PropertyUtils.copyProperties(gfdTemp, gfd1);
						// Before-readings are set only when the stored reading is non-null. The
						// before-fee is always copied.
						if (gfd2.getCurNumber() != null) {
							gfdTemp.setBeforeCurNumber(gfd2.getCurNumber());	
						}
						if (gfd2.getPreNumber() != null) {
							gfdTemp.setBeforePreNumber(gfd2.getPreNumber());	
						}
						gfdTemp.setPayStatus(gfd2.getPayStatus());
						gfdTemp.setBeforeFees(gfd2.getFees());
						gfdTemp.setDataType(GeneralFeesDetailTemp.DataType.Modify);
						setTemp.add(gfdTemp);
					}	
				}
			}
		}
		generalFeesTemp.setGeneralFeesDetailsTemp(setTemp);
		return generalFeesTemp;
	}

	//比较两个GeneralFeesDetail集合
	//集合含有的单件个数相同且一一对应才会返回true
	 boolean isSameTwoDetailSet(Set<GeneralFeesDetail> gfdSetA, Set<GeneralFeesDetail> gfdSetB) {
		// Null sets, sets of different sizes and empty sets all count as different, so two empty
		// detail sets still lead to a Modify temp with no details.
		if (gfdSetA == null || gfdSetB == null ) {
			return false;
		} else if (gfdSetA.size()!= gfdSetB.size()) {
			return false;
		} else if (gfdSetA.size() == 0 || gfdSetB.size() == 0) {
			return false;
		} else {
			// count tallies equal pairs that share a fee type, and the sets match only when it
			// reaches the size of A. Example: with three details on each side and two equal pairs,
			// count is 2 and the result is false.
			int count = 0;
			for(GeneralFeesDetail gfd1 : gfdSetA) {
				for(GeneralFeesDetail gfd2 : gfdSetB) {
					if(gfd1.getFeeType() != null && gfd1.getFeeType().equals(gfd2.getFeeType())) {
						if (isSameTwoDetail(gfd1, gfd2)){
							count++;
						}
					}
				}
			}
			if (count == gfdSetA.size()) {
				return true;
			} else {
				return false;
			}
		}
	}

	//比较两个GeneralFeesDetail对象
	boolean isSameTwoDetail(GeneralFeesDetail gfdA, GeneralFeesDetail gfdB) {
		//费向目录为电信费或者结转费时只比较金额,其他费向比较本期读数和金额
		if (gfdA != null && gfdB != null) {
			// Telecom and CarryOver details compare only fees. Other catalogs compare the current
			// reading and the fees, never the previous reading. gfdA's fee type must be non-null,
			// and both callers check this before the call.
			if (gfdA.getFeeType().getCatalog() == ChargeFeeType.Catalog.Telecom || gfdA.getFeeType().getCatalog() == ChargeFeeType.Catalog.CarryOver) {
				if(isSameTwoValue(gfdA.getFees(), gfdB.getFees())) {
					return true;
				} else {
					return false;
				}
			} else if(isSameTwoValue(gfdA.getCurNumber(), gfdB.getCurNumber()) && isSameTwoValue(gfdA.getFees(), gfdB.getFees())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
		
	}

	//比较两个数字类型的值是否相同,两者都为null时视为相同
	boolean isSameTwoValue(Double valueA, Double valueB) {
		// Double.compare treats two NaN values as equal and treats 0.0 and -0.0 as different.
		if(valueA == null && valueB == null) {
			return true;
		} else if (valueA == null || valueB == null) {
			return false;
		}else {
			if(Double.compare(valueA, valueB) == 0){
				return true;
			}
			return false;
			
		}
	}

	public List<GeneralFees> arrangeImportDataToModel(List<GeneralFeesImport> vos, Long feeMonth) {
		List<GeneralFees> fees = new ArrayList<GeneralFees>();

		// Fee types, rooms and signings are each loaded once before the loop, not once per row.
		List<ChargeFeeType> feetypeList = chargeFeeTypeService.query(new ChargeFeeType());
		
		List<Room> roomList = roomManager.query(new Room());
		//每个房间取查询到的第一条签约记录
		Map<Long, MemberSigning> memberSigningMap = queryRoomMemberSigningMap();
		
		for (GeneralFeesImport gfi : vos) {
			Set<GeneralFeesDetail> set = new HashSet<GeneralFeesDetail>();
			// Each row yields ten details. Metered fees carry current and previous readings, and
			// the rest carry only an amount. A name missing from feetypeList leaves the detail's
			// fee type null, and such a detail never counts as matching in the set comparisons.
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "平时用电"), gfi.getFlatElecCurrNo(),
					gfi.getFlatElecPreNo(), gfi.getFlatElecFee()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "谷时用电"), gfi.getValleyElecCurrNo(),
					gfi.getValleyElecPreNo(), gfi.getValleyElecFee()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "自来水"), gfi.getRunWaterCurrNo(),
					gfi.getRunWaterPreNo(), gfi.getRunWaterFee()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "热水"), gfi.getHotWaterCurrNo(),
					gfi.getHotWaterPreNo(), gfi.getHotWaterFee()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "净水"), gfi.getPureWaterCurrNo(),
					gfi.getPureWaterPreNo(), gfi.getPureWaterFee()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "电话"), gfi.getPhoneFee()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "宽带"), gfi.getBroadbandFee()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "IPTV"), gfi.getIPTVFee()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "上月转入"), gfi.getPreMonthIn()));
			set.add(createGeneralFeesDetail(getFeeTypeFromList(feetypeList, "本月转出"), gfi.getCurrMonthOut()));
			
			// %1$02d zero-pads the building to two digits, so building 3 and room 105 give 03-105,
			// which is compared with Room.number.
			String roomNo = String.format("%1$02d", gfi.getBuilding()) + "-" + gfi.getRoom();
			
			Long pkRoom = getPkRoomByNoFromList(roomList, roomNo);
			
			MemberSigning ms = memberSigningMap.get(pkRoom);

			GeneralFees gf = new GeneralFees();
			//房间没有对应的业主签约记录则跳过
			if(ms == null){
				// Rows whose room has no signing are dropped, so the result can be shorter than
				// vos.
				continue;
			}
			gf.setMemberSigning(ms);
			gf.setFeeMonth(new Date(feeMonth));
			gf.setGeneralFeesDetails(set);
			gf.setPayer(gfi.getPayer());
			fees.add(gf);
		}

		return fees;
	}

	
	/**
	 * Maps each room key to the first signing returned for it. Later signings for the same room
	 * and signings without a room are ignored. The template filters on houseingNotIn false and
	 * status Normal and fetches only the signing and room keys.
	 */
	Map<Long, MemberSigning> queryRoomMemberSigningMap() {
		MemberSigning msCond = new MemberSigning();
		PropertyUtils.setProperty(msCond, "houseingNotIn", "false");
		PropertyUtils.setProperty(msCond, "status", "Normal");
		PropertyUtils.setProperty(msCond, "fetchProperties", "pkMemberSigning, room.pkRoom");
		List<MemberSigning> memberSigningList = memberSignManager.query(msCond);
		Map<Long, MemberSigning> result = new HashMap<Long, MemberSigning>();
		for (MemberSigning item : memberSigningList) {
			if(null != item.getRoom()){
				Long key = item.getRoom().getPkRoom();
				MemberSigning ms = result.get(key);
				if(null == ms){
					result.put(key, item);
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the first type in list order whose name contains feeTypeName, or null. Because the
	 * match is by substring, a longer name containing the text is picked if it comes first.
	 */
	ChargeFeeType getFeeTypeFromList(List<ChargeFeeType> feetypeList, String feeTypeName) {
		for (ChargeFeeType feeType : feetypeList) {
			if (feeType.getName().contains(feeTypeName)) {
				return feeType;
			}
		}
		return null;
	}

	/**
	 * Matches the room number exactly and returns null when no room has it.
	 */
	Long getPkRoomByNoFromList(List<Room> roomList, String roomNo) {
		for (Room room : roomList) {
			if (room.getNumber().equals(roomNo)) {
				return room.getPkRoom();
			}
		}
		return null;
	}

	/**
	 * Both overloads start the detail as UnPaid.
	 */
	GeneralFeesDetail createGeneralFeesDetail(ChargeFeeType feeType, Double curNumber, Double preNumber,
			Double fees) {
		GeneralFeesDetail gfd = new GeneralFeesDetail();
		gfd.setFeeType(feeType);
		gfd.setCurNumber(nullParamParse(curNumber));
		gfd.setPreNumber(nullParamParse(preNumber));
		gfd.setFees(nullParamParse(fees));
		gfd.setPayStatus(GeneralFeesDetail.PayStatus.UnPaid);
		return gfd;
	}

	GeneralFeesDetail createGeneralFeesDetail(ChargeFeeType feeType, Double fees) {
		GeneralFeesDetail gfd = new GeneralFeesDetail();
		gfd.setFeeType(feeType);
		gfd.setFees(nullParamParse(fees));
		gfd.setPayStatus(GeneralFeesDetail.PayStatus.UnPaid);
		return gfd;
	}

	/**
	 * Returns the value as given, null included, so a missing reading or fee stays null instead of
	 * becoming zero.
	 */
	Double nullParamParse(Double value) {
		return value == null ? null : value;
	}

	@Override
	public List<GeneralFees> queryByPkPersonalInfo(Long pkPersonalInfo) {
		// Expects at least one member for the personal info key, because get(0) throws
		// IndexOutOfBoundsException on an empty list. Fees are loaded with all their details for
		// signings that include that first member.
		Member member = new Member();
		PropertyUtils.setProperty(member, "personalInfo.pkPersonalInfo", pkPersonalInfo);
		List<Member> memberList = memberManager.query(member);
		
		GeneralFees gftmp = new GeneralFees();

		Set<Member> memberSet = new HashSet<Member>();
		memberSet.add(memberList.get(0));
		PropertyUtils.setProperty(gftmp, "memberSigning.members", memberSet);
		PropertyUtils.setProperty(gftmp, "fetchProperties", "generalFeesDetails.*");
		List<GeneralFees> list = generalFeeDao.query(gftmp);
		return list;
	}

	@Override
	public List<GeneralFees> queryByPkMember(Long pkMember, Date feeMonth, Date feeMonthEnd) {
		// Uses the same query shape as above, scoped to the member with this key and to fees
		// between feeMonth and feeMonthEnd.
		Member member = memberManager.get(pkMember);	
		GeneralFees gftmp = new GeneralFees();
		PropertyUtils.setProperty(gftmp, "feeMonth", feeMonth);
		PropertyUtils.setProperty(gftmp, "feeMonthEnd", feeMonthEnd);
		Set<Member> memberSet = new HashSet<Member>();
		memberSet.add(member);
		PropertyUtils.setProperty(gftmp, "memberSigning.members", memberSet);
		PropertyUtils.setProperty(gftmp, "fetchProperties", "generalFeesDetails.*");
		List<GeneralFees> list = generalFeeDao.query(gftmp);
		return list;
	}
}

/*
 * Manages check-in furnishing records in two ways. It lists a room's expected assets next to the
 * asset card codes configured for that room. On save it drives scheduled tasks tied to the owning
 * CheckInImplement. The status move from the stored record to the incoming one decides the task
 * work: UnConfirmed to Pended opens a FixedAssetsToInspected task and finishes the FixedAssets
 * task, while Pended to Acceptance finishes the inspection task. situationSave stamps the
 * confirming user and date and can also finish the inspection task. The owning implement is always
 * found by querying with the saved furnishing as the example.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.checkin.dao.ICheckInFurnishingDao;
import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.model.CheckInFurnishing;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInImplement.CheckStatus;
import com.evvirio.elcms.checkin.service.ICheckInFurnishingManager;
import com.evvirio.elcms.community.dao.IRoomDao;
import com.evvirio.elcms.community.dao.IRoomTypeAssetListDao;
import com.evvirio.elcms.community.model.Asset;
import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.community.model.AssetListItem;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.model.RoomTypeAssetList;
import com.evvirio.elcms.community.service.IRoomConfigManager;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.service.IActionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CheckInFurnishingManagerImpl extends GenericManagerImpl<CheckInFurnishing, Long> implements
		ICheckInFurnishingManager {
	/**
	 * The room and room type asset list DAOs, plus roomConfigManager for the asset cards installed
	 * in a room, feed queryAssetByRoom.
	 */
	@Autowired
	IRoomDao roomDao;
	@Autowired
	IRoomTypeAssetListDao roomTypeAssetListDao;
	@Autowired
	IRoomConfigManager roomConfigManager;
	
	/**
	 * Finds the CheckInImplement that owns a furnishing; its key is the father key of the
	 * scheduled tasks that save and situationSave open or finish.
	 */
	@Autowired
	private ICheckInImplementDao checkInImplementDao;
	@Autowired
	private IActionManager actionManager;
	
	@Autowired
	public void setDao(ICheckInFurnishingDao dao) {
		this.dao = dao;
	}

	/**
	 * Returns one two-slot row per asset in the room type's asset list: slot 0 holds the asset
	 * name, slot 1 the comma-joined codes of this room's matching asset cards, or null when none
	 * match. For example, a chair with two matching cards coded A1 and A2 gives the row {chair,
	 * "A1,A2"}. pkRoom must parse as a Long.
	 */
	@Override
	public List<Object[]> queryAssetByRoom(String pkRoom) {
		List<Object[]> rlist = new ArrayList<Object[]>();//结果集
		List<Asset> alist = new ArrayList<Asset>();//资产集
		List<AssetCard> aclist = new ArrayList<AssetCard>();//Room资产集
		Room room = new Room();
		room.setPkRoom(Long.valueOf(pkRoom));
		List<Room> roomlist = roomDao.query(room);
		RoomTypeAssetList rtal = new RoomTypeAssetList();
		// Only the first room returned by the example query is used, and its type selects the
		// asset list.
		rtal.setRoomType(roomlist.get(0).getType());
		List<RoomTypeAssetList> rtallist = roomTypeAssetListDao.query(rtal);
		// An empty configuration for the room type aborts with a BusinessException instead of
		// returning an empty result.
		if(rtallist.isEmpty()){
			throw new BusinessException("房型配置列表为空！");
		}
		// Assets come only from the items of the first matching asset list.
		Iterator<AssetListItem> aliit = rtallist.get(0).getAssetListItems().iterator();
		while (aliit.hasNext()) {
			alist.add(aliit.next().getAsset());
		}
		// Asset cards actually configured for this room, looked up by the room's key.
		aclist.addAll(roomConfigManager.query(roomlist.get(0).getPkRoom()));
		for (int i = 0; i < alist.size(); i++) {
			// Slot 1 stays null until the first matching card is seen.
			String[] resultitem = new String[2];
			resultitem[0] = alist.get(i).getName();
			for (int j = 0; j < aclist.size(); j++) {
				if(aclist.get(j).getAsset().getPkAsset() == alist.get(i).getPkAsset()){
					// The first match sets the slot directly; later matches append with a comma
					// separator.
					if(!"".equals(resultitem[1]) && resultitem[1]!= null)
						resultitem[1] = resultitem[1] + "," + aclist.get(j).getCode();
					else
						resultitem[1] = aclist.get(j).getCode();
				}
			}
			rlist.add(resultitem);
		}
		return rlist;
	}

	@Override
	public CheckInFurnishing save(CheckInFurnishing object) {
		// A record without a key is new and is only saved; otherwise the stored record's status
		// is read before the save overwrites it.
		if (object.getPkCIFurnishing() == null) {
			return super.save(object);
		}
		CheckInFurnishing oldCheckInFurnishing = this.dao.get(object.getPkCIFurnishing());
		CheckInFurnishing newCheckInFurnishing = null;
		// UnConfirmed to Pended: save first, then open an inspection task for the owning implement
		// and finish its FixedAssets task.
		if (oldCheckInFurnishing.getStatus() == CheckStatus.UnConfirmed && object.getStatus() == CheckStatus.Pended) {
			newCheckInFurnishing = super.save(object);
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInFurinshing(newCheckInFurnishing);
			// Only the first implement referencing the saved furnishing is used; with no match,
			// the example object itself is kept.
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				checkInImplement = checkInImplements.get(0);
			}
			
			// The new task is titled with the room number, dated now, marked handwork, scoped to
			// the room's building, and linked to the implement as a father of type
			// CheckInImplement.
			List<Action> actions = new ArrayList<Action>();
			String title = "房间号：" + checkInImplement.getMemberSigning().getRoom().getNumber() + "的入住资产已经确认，请进行入住资产状态确认";
			Action action = new Action(title, TaskType.FixedAssetsToInspected, new Date(), null, Action.CreateType.Handwork, checkInImplement.getMemberSigning().getRoom().getBuilding());
			action.setPkFather(checkInImplement.getPkCIImplement());
			action.setFatherType("CheckInImplement");
			actions.add(action);
			actionManager.saveActions(actions);
			
			// Once the inspection task is saved, the FixedAssets task under the same implement
			// gets its finish date.
			actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(), "CheckInImplement", TaskType.FixedAssets);
		} else if (oldCheckInFurnishing.getStatus() == CheckStatus.Pended && object.getStatus() == CheckStatus.Acceptance) {
			newCheckInFurnishing = super.save(object);
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInFurinshing(newCheckInFurnishing);
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				checkInImplement = checkInImplements.get(0);
			}
			actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(), "CheckInImplement", TaskType.FixedAssetsToInspected);
		} else {
			newCheckInFurnishing = super.save(object);
		}

		return newCheckInFurnishing;
	}

	/**
	 * Loads the furnishing by key, stamps the user and the current date, and always sets the
	 * situation status to Confirmed before saving. pkCIFurnishing must parse as a Long.
	 */
	@Override
	public CheckInFurnishing situationSave(String pkCIFurnishing, User user) {
		CheckInFurnishing cif = this.get(Long.valueOf(pkCIFurnishing));
		cif.setSituationConfirmUser(user);
		cif.setSituationConfirmDate(new Date());
		CheckInFurnishing checkInFurnishing = null;
		// The inspection task is finished only when the item is Confirmed and its situation was
		// still UnConfirmed. A repeat call on an already confirmed situation, for example, takes
		// the else branch and only saves again.
		if (cif.getStatus() == CheckStatus.Confirmed
				&& cif.getSituationStatus() == CheckStatus.UnConfirmed) {
			cif.setSituationStatus(CheckStatus.Confirmed);
			checkInFurnishing = super.save(cif);
			CheckInImplement checkInImplement = new CheckInImplement();
			checkInImplement.setCheckInFurinshing(checkInFurnishing);
			List<CheckInImplement> checkInImplements = checkInImplementDao.query(checkInImplement);
			if (checkInImplements != null && checkInImplements.size() > 0) {
				checkInImplement = checkInImplements.get(0);
			}
			actionManager.setFinishDateByFather(checkInImplement.getPkCIImplement(), "CheckInImplement", TaskType.FixedAssetsToInspected);
		} else {
			cif.setSituationStatus(CheckStatus.Confirmed);
			checkInFurnishing = super.save(cif);
		}
		return checkInFurnishing;
	}
}

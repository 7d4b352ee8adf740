/*
 * Manages check-in implementation records and the work that hangs off them. Lookups run through
 * fillMembers, which borrows members from an approved, confirmed room change when the new signing
 * has none. The confirm views first fill empty sub-task handlers from push settings and building
 * heads. changeToDoing marks a record Doing and batches one handwork task per step that still
 * needs doing. confirm then finishes the confirm task, puts room, signing and members into their
 * in-use states (or carries people over from a room change) and schedules per-member life and
 * health tasks from CheckInAgent rules. modifyCheckInDate lets the check-in date move only later
 * and realigns the flower order and send times.
 */
package com.evvirio.elcms.checkin.service.impl;

import com.evvirio.elcms.basedoc.model.SportIntensity;
import com.evvirio.elcms.basedoc.model.TargetType;
import com.evvirio.elcms.basedoc.model.TaskType;
import com.evvirio.elcms.basedoc.utils.ElcmsDateUtils;
import com.evvirio.elcms.checkin.dao.ICheckInImplementDao;
import com.evvirio.elcms.checkin.model.CheckInAgent;
import com.evvirio.elcms.checkin.model.CheckInFurnishing;
import com.evvirio.elcms.checkin.model.CheckInImplement;
import com.evvirio.elcms.checkin.model.CheckInMembershipCard;
import com.evvirio.elcms.checkin.model.CheckInMoveHouse;
import com.evvirio.elcms.checkin.model.CheckInNaturalGas;
import com.evvirio.elcms.checkin.model.CheckInOrderFlowers;
import com.evvirio.elcms.checkin.model.CheckInRoomConfig;
import com.evvirio.elcms.checkin.model.CheckInTelecom;
import com.evvirio.elcms.checkin.service.ICheckInAgentManager;
import com.evvirio.elcms.checkin.service.ICheckInImplementManager;
import com.evvirio.elcms.checkout.model.ChangeRoomApply;
import com.evvirio.elcms.checkout.model.CheckOutRoomApply;
import com.evvirio.elcms.checkout.service.IChangeRoomApplyManager;
import com.evvirio.elcms.checkout.service.ICheckOutRoomApplyManager;
import com.evvirio.elcms.community.model.AssetCard;
import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.InfoPushSetting;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.community.service.IInfoPushSettingManager;
import com.evvirio.elcms.community.service.IRoomConfigManager;
import com.evvirio.elcms.community.service.IRoomManager;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.service.impl.GenericManagerImpl;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.fp.model.FlowStatus;
import com.evvirio.elcms.health.model.HealthData;
import com.evvirio.elcms.health.service.IHealthDataManager;
import com.evvirio.elcms.life.model.LifeData;
import com.evvirio.elcms.life.service.ILifeDataManager;
import com.evvirio.elcms.member.model.AccompanyPerson;
import com.evvirio.elcms.member.model.EmergencyContactPerson;
import com.evvirio.elcms.member.model.Guarantor;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.MemberSigning;
import com.evvirio.elcms.member.model.OtherRelation;
import com.evvirio.elcms.member.service.IAccompanyPersonManager;
import com.evvirio.elcms.member.service.IEmergencyContactPersonManager;
import com.evvirio.elcms.member.service.IGuarantorManager;
import com.evvirio.elcms.member.service.IMemberManager;
import com.evvirio.elcms.member.service.IMemberSignManager;
import com.evvirio.elcms.member.service.IOtherRelationManager;
import com.evvirio.elcms.privilege.model.Role;
import com.evvirio.elcms.sale.model.Relative;
import com.evvirio.elcms.sale.service.IRelativeManager;
import com.evvirio.elcms.schedule.model.Action;
import com.evvirio.elcms.schedule.model.CheckInAction;
import com.evvirio.elcms.schedule.service.IActionManager;
import com.evvirio.elcms.schedule.service.ICheckInActionManager;
import com.evvirio.elcms.system.model.ElcmsUser;
import com.evvirio.elcms.system.service.IElcmsUserManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service over CheckInImplement keyed by Long. The DAO arrives through setDao into the
 * inherited dao field, and the managers below touch rooms, signings, members, tasks and
 * room-change data as a check-in moves along.
 */
@Service
public class CheckInImplementManagerImpl extends GenericManagerImpl<CheckInImplement, Long> implements ICheckInImplementManager {

    @Autowired
    public IMemberSignManager memberSignManager;

    @Autowired
    private IRoomManager roomManager;

    /**
     * Queried in save for the asset cards of a room, which decide whether a furnishing check is
     * needed.
     */
    @Autowired
    private IRoomConfigManager roomconfigmanager;

    /**
     * Source of the agent rules, filtered by day type, that drive the automatic per-member
     * check-in actions.
     */
    @Autowired
    private ICheckInAgentManager checkinagentmanager;

    /**
     * Same interface as actionManager; this field is the one used to remove and save the automatic
     * check-in actions in addAction and createAction.
     */
    @Autowired
    private IActionManager actManager;

    @Autowired
    private ICheckInActionManager checkInActionManager;

    @Autowired
    public IMemberManager memberManager;

    /**
     * Used to find and finish the tasks linked to a record or signing, and to batch-save the tasks
     * made by changeToDoing.
     */
    @Autowired
    private IActionManager actionManager;

    @Autowired
    private IHealthDataManager healthDataManager;

    @Autowired
    private ILifeDataManager lifeDataManager;

    /**
     * Push settings; queryOperator reads each setting's task type and target user to pick the
     * default handler for a sub-task.
     */
    @Autowired
    private IInfoPushSettingManager infoM;

    /**
     * Used only to list the users holding the building-head role in getBuildingSenior.
     */
    @Autowired
    private IElcmsUserManager elcmsUserM;

    /**
     * Room-change applications, matched either by their new signing (confirm path) or by approved
     * and confirmed flags (fillMembers).
     */
    @Autowired
    private IChangeRoomApplyManager changeRoomApplyManager;

    @Autowired
    private ICheckOutRoomApplyManager checkOutRoomApplyManager;

    @Autowired
    private IRelativeManager relativeManager;

    @Autowired
    private IOtherRelationManager otherRelationManager;

    @Autowired
    private IGuarantorManager guarantorManager;

    @Autowired
    private IAccompanyPersonManager accompanyPersonManager;

    @Autowired
    private IEmergencyContactPersonManager emergencyContactPersonManager;

    /**
     * Injected DAO stored in the inherited dao field, so the generic query, search, get and save
     * methods work on CheckInImplement.
     */
    @Autowired
    public void setDao(ICheckInImplementDao dao) {
        this.dao = dao;
    }

    @Override
    public List<CheckInImplement> queryConfirm(CheckInImplement cond) {
        // Same rows as the plain query, but each sub-task with an empty handler first gets a
        // default, then members are filled in; the defaults are set on the loaded objects and not
        // saved here.
        List<CheckInImplement> result = super.query(cond);
        return fillMembers(setOperateUser(result));
    }

    @Override
    public List<CheckInImplement> searchConfirm(SearchCondition sc) {
        // Search counterpart of queryConfirm, with the same two filling steps in the same order.
        List<CheckInImplement> result = super.search(sc);
        return fillMembers(setOperateUser(result));
    }

    /**
     * Fills null handler fields on every record's sub-tasks and keeps fields that are already set.
     * Dispose and order users come from the push-setting template, while acceptance and confirm
     * users come from the head of the record's building. Both lookups run once per call, not once
     * per record.
     */
    private List<CheckInImplement> setOperateUser(List<CheckInImplement> result) {
        CheckInImplement operator = queryOperator();
        //	查询楼长
        Map<Long, ElcmsUser> senior = getBuildingSenior();
        ElcmsUser buildingSenior = null;
        for (CheckInImplement cii : result) {
            // The head is found by the building of the signed room, so each record needs a
            // signing, room and building here; if no head covers that building, the value is null
            // and the acceptance and confirm fields stay null.
            buildingSenior = senior.get(cii.getMemberSigning().getRoom().getBuilding().getPkBuilding());

            if (cii.getCheckInFurinshing() != null) {
                if (cii.getCheckInFurinshing().getConfirmUser() == null) {
                    cii.getCheckInFurinshing().setConfirmUser(buildingSenior);
                }
            }

            if (cii.getCheckInRoomConfing() != null) {
                if (cii.getCheckInRoomConfing().getDisposeUser() == null) {
                    // operator always carries every sub-task object, so only the user inside can
                    // be null, which happens when no push setting targets that task type.
                    cii.getCheckInRoomConfing().setDisposeUser(operator.getCheckInRoomConfing().getDisposeUser());
                }

                if (cii.getCheckInRoomConfing().getAcceptanceUser() == null) {
                    cii.getCheckInRoomConfing().setAcceptanceUser(buildingSenior);
                }
            }

            if (cii.getCheckInTelecom() != null) {
                if (cii.getCheckInTelecom().getDisposeUser() == null) {
                    cii.getCheckInTelecom().setDisposeUser(operator.getCheckInTelecom().getDisposeUser());
                }

                if (cii.getCheckInTelecom().getAcceptanceUser() == null) {
                    cii.getCheckInTelecom().setAcceptanceUser(buildingSenior);
                }
            }

            if (cii.getCheckInNaturalGas() != null) {
                if (cii.getCheckInNaturalGas().getDisposeUser() == null) {
                    cii.getCheckInNaturalGas().setDisposeUser(operator.getCheckInNaturalGas().getDisposeUser());
                }

                if (cii.getCheckInNaturalGas().getAcceptanceUser() == null) {
                    cii.getCheckInNaturalGas().setAcceptanceUser(buildingSenior);
                }
            }

            if (cii.getCheckInMembershipCard() != null) {
                if (cii.getCheckInMembershipCard().getDisposeUser() == null) {
                    cii.getCheckInMembershipCard().setDisposeUser(operator.getCheckInMembershipCard().getDisposeUser());
                }

                if (cii.getCheckInMembershipCard().getAcceptanceUser() == null) {
                    cii.getCheckInMembershipCard().setAcceptanceUser(buildingSenior);
                }
            }

            // Moving house has no push-setting default, so the building head fills both its
            // dispose and confirm users.
            if (cii.getCheckInMoveHouse() != null) {
                if (cii.getCheckInMoveHouse().getDisposeUser() == null) {
                    cii.getCheckInMoveHouse().setDisposeUser(buildingSenior);
                }

                if (cii.getCheckInMoveHouse().getConfirmUser() == null) {
                    cii.getCheckInMoveHouse().setConfirmUser(buildingSenior);
                }
            }

            if (cii.getCheckInOrderflowers() != null) {
                if (cii.getCheckInOrderflowers().getOrderUser() == null) {
                    cii.getCheckInOrderflowers().setOrderUser(operator.getCheckInOrderflowers().getOrderUser());
                }

                if (cii.getCheckInOrderflowers().getConfirmUser() == null) {
                    cii.getCheckInOrderflowers().setConfirmUser(buildingSenior);
                }
            }
        }

        return result;
    }

    /**
     * Builds a template record whose seven sub-tasks are all present, with the target user set for
     * five mapped task types; moving house and furnishing stay empty. Settings without a target
     * user are skipped, and when several settings share a task type the last one in the result
     * wins.
     */
    private CheckInImplement queryOperator() {
        InfoPushSetting cond = new InfoPushSetting();
        // Sets the fetchProperties hint to the task type and target user name, which are the
        // fields the loop below reads.
        PropertyUtils.setProperty(cond, "fetchProperties", "taskType, toUser.name");
        List<InfoPushSetting> infos = infoM.query(cond);
        CheckInImplement cii = new CheckInImplement();
        cii.setCheckInFurinshing(new CheckInFurnishing());
        cii.setCheckInMembershipCard(new CheckInMembershipCard());
        cii.setCheckInNaturalGas(new CheckInNaturalGas());
        cii.setCheckInRoomConfing(new CheckInRoomConfig());
        cii.setCheckInTelecom(new CheckInTelecom());
        cii.setCheckInOrderflowers(new CheckInOrderFlowers());
        cii.setCheckInMoveHouse(new CheckInMoveHouse());

        for (InfoPushSetting info : infos) {
            if (info.getToUser() != null) {
                if (info.getTaskType() == TaskType.CheckInConfig) {
                    cii.getCheckInRoomConfing().setDisposeUser(info.getToUser());
                } else if (info.getTaskType() == TaskType.CheckInTelecom) {
                    cii.getCheckInTelecom().setDisposeUser(info.getToUser());
                } else if (info.getTaskType() == TaskType.CheckInNaturalGas) {
                    cii.getCheckInNaturalGas().setDisposeUser(info.getToUser());
                } else if (info.getTaskType() == TaskType.MembershipCard) {
                    cii.getCheckInMembershipCard().setDisposeUser(info.getToUser());
                } else if (info.getTaskType() == TaskType.CheckinOrderFlowers) {
                    cii.getCheckInOrderflowers().setOrderUser(info.getToUser());
                }
            }
        }

        return cii;
    }

    /**
     * Maps building key to one user holding the building-head role. A user may cover several
     * buildings; when two users cover the same building the first one listed keeps it. For
     * example, A with buildings 1,2 and then B with 2,3 give 1→A, 2→A, 3→B.
     */
    private Map<Long, ElcmsUser> getBuildingSenior() {
        Role role = new Role();
        role.setName("楼长");
        List<ElcmsUser> list = elcmsUserM.queryUsersByRole(role);
        Map<Long, ElcmsUser> senior = new HashMap<>();
        for (ElcmsUser elcmsUser : list) {
            for (Building build : elcmsUser.getBuildings()) {
                Long pkBuilding = build.getPkBuilding();
                // Only an absent key is filled, so later users never overwrite an earlier head.
                ElcmsUser users = senior.get(pkBuilding);

                if (users == null) {
                    senior.put(pkBuilding, elcmsUser);
                }
            }
        }
        return senior;
    }

    @Override
    public CheckInImplement save(CheckInImplement cii) {
        if (cii.getPkCIImplement() != null && cii.getCheckInFurinshing() == null) {
            Room room = cii.getMemberSigning().getRoom();
            if (room != null) {
                List<AssetCard> assetCards = roomconfigmanager.query(room.getPkRoom());
                CheckInFurnishing furnishing = new CheckInFurnishing();
                if (assetCards != null && assetCards.size() > 0) {
                    furnishing.setStatus(CheckInImplement.CheckStatus.UnConfirmed);
                } else {
                    furnishing.setStatus(CheckInImplement.CheckStatus.NoRequiement);
                }

                cii.setCheckInFurinshing(furnishing);
            }
        }
        CheckInImplement checkInImplement = super.save(cii);
        return checkInImplement;
    }

    @Override
    public void confirm(Long[] pks) {
        for (Long pk : pks) {
            // The record comes from get and is read in full below, so it must exist and have a
            // status, a signing and a room.
            CheckInImplement cii = get(pk);
            if (cii.getStatus().equals(CheckInImplement.CheckStatus.Confirmed)) {
                throw new BusinessException("该单已确认，请重新选择");
            }
            cii.setStatus(CheckInImplement.CheckStatus.Confirmed);
            cii = save(cii);

            // Room and signing are reloaded through their own managers instead of using the
            // objects hanging off the record.
            Room room = (Room) roomManager.get(cii.getMemberSigning().getRoom().getPkRoom());
            room.setStatus(Room.Status.InUse);
            roomManager.save(room);

            MemberSigning membersigning = memberSignManager.get(cii.getMemberSigning().getPkMemberSigning());
            membersigning.setStatus(MemberSigning.Status.Normal);
            // The date is taken from the record's signing, which modifyCheckInDate may have moved
            // later.
            membersigning.setCheckInDate(cii.getMemberSigning().getCheckInDate());

            // True when this signing is the new side of a room change; the call can throw before
            // any member or signing update below runs.
            boolean ischangeRoom = checkPkMembersigning(pk);
            if (!ischangeRoom) {
                // Normal check-in: every member of the signing becomes Normal and gets default
                // health and life data if it has none.
                Iterator<Member> miter = membersigning.getMembers().iterator();
                while (miter.hasNext()) {
                    Member mem = miter.next();
                    mem.setStatus(Member.Status.Normal);
                    memberManager.save(mem);

                    // 添加会员健康数据
                    HealthData healthData = new HealthData();
                    healthData.setMember(mem);
                    // Default health data (nurse level 3, sport intensity Centre, going out
                    // allowed) is created only when the member has none, so members who already
                    // have health data keep theirs.
                    if (healthDataManager.query(healthData).isEmpty()) {
                        healthData.setNurseLevel(3);
                        healthData.setSportIntensity(SportIntensity.Centre);
                        healthData.setGoOut(true);
                        healthDataManager.save(healthData);
                    }

                    // 添加会员生活习惯
                    LifeData lifeData = new LifeData();
                    lifeData.setMember(mem);
                    // Same rule for life data: an empty record is saved only when the member has
                    // none yet.
                    if (lifeDataManager.query(lifeData).isEmpty()) {
                        lifeDataManager.save(lifeData);
                    }
                }
            } else {
                // Room change: members and contacts are moved from the old signing first, then the
                // members and the room's building are handed to trsAction.
                newMemberSignSetPerson(membersigning);
                changeRoomApplyManager.trsAction(membersigning.getMembers(), membersigning.getRoom().getBuilding());
            }
            memberSignManager.save(membersigning);

            // 完成任务表中CheckInConfirm状态为Finished入住确认任务
            List<Action> actions = actionManager.queryActionByFather(cii.getPkCIImplement(), "CheckInImplement", TaskType.CheckInConfirm);
            // The confirm task of this record is finished only when at least one exists.
            if (actions != null && actions.size() > 0) {
                actionManager.setFinishDateByFather(cii.getPkCIImplement(), "CheckInImplement", TaskType.CheckInConfirm);
            }

            // 入住当天生成任务
            addAction(cii, CheckInAgent.DayType.After);
        }
    }

    /**
     * Reads the agent rules for the given day type, hands any check-in actions already linked to
     * this record under those rules to removeUnfinished, and then creates a fresh set for every
     * rule and member.
     */
    private void addAction(CheckInImplement checkin, CheckInAgent.DayType dayType) {
        CheckInAgent cond = new CheckInAgent();
        cond.setDayType(dayType);

        List<CheckInAgent> agentlist = checkinagentmanager.query(cond);

        List<CheckInAction> actions = checkInActionManager.queryCheckInActionByFather(checkin.getPkCIImplement(), "CheckInImplement", agentlist);
        if (!actions.isEmpty()) {
            actManager.removeUnfinished(actions);
        }
        createAction(checkin, dayType, agentlist);
    }

    /**
     * Looks for a room change whose new signing is this record's signing; none gives false.
     * Otherwise only the first change found is used: if its old signing has no checkout
     * application, or the first one is confirmed, the result is true, and an unconfirmed checkout
     * throws with both room numbers in the message.
     */
    public boolean checkPkMembersigning(Long pk) {
        ChangeRoomApply changeRoomApply = new ChangeRoomApply();
        CheckInImplement checkInImplement = super.get(pk);
        MemberSigning ms = memberSignManager.get(checkInImplement.getMemberSigning().getPkMemberSigning());
        changeRoomApply.setMemberSigningNew(ms);
        List<ChangeRoomApply> listChangeRoomApply = changeRoomApplyManager.query(changeRoomApply);
        if (listChangeRoomApply.isEmpty()) {
            return false;
        } else {
            ChangeRoomApply cra = listChangeRoomApply.get(0);
            CheckOutRoomApply checkOutRoomApply = new CheckOutRoomApply();
            checkOutRoomApply.setMemberSigning(cra.getMemberSigning());

            List<CheckOutRoomApply> listCheckOutRoomApply = checkOutRoomApplyManager.query(checkOutRoomApply);
            if (!listCheckOutRoomApply.isEmpty()) {
                if (listCheckOutRoomApply.get(0).getCheckOutConfrim() == false) {
                    throw new BusinessException("本次入住确认为会员从" + cra.getMemberSigning().getRoom().getNumber() + "房间更换到" + cra.getRoom().getNumber() + "房间后的入住确认，请先对原房间" + cra.getMemberSigning().getRoom().getNumber() + "进行退房，并且确认！");
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Takes the first room change pointing at this new signing, so one must exist or get(0)
     * throws. Every member of the old signing is moved onto the new one with Normal status, and
     * relatives, accompanying people, other relations, guarantors and emergency contacts are
     * copied. Copies get a null key and the new signing before being saved, while the originals
     * stay attached to the old signing.
     */
    public void newMemberSignSetPerson(MemberSigning membersigning) {
        ChangeRoomApply changeRoomApply = new ChangeRoomApply();
        changeRoomApply.setMemberSigningNew(membersigning);
        List<ChangeRoomApply> listChangeRoomApply = changeRoomApplyManager.query(changeRoomApply);
        ChangeRoomApply changeRoom = listChangeRoomApply.get(0);

        MemberSigning oldSign = changeRoom.getMemberSigning();
        Set<Member> mset = oldSign.getMembers();

        Iterator<Member> iterator = mset.iterator();
        while (iterator.hasNext()) {
            Member member = iterator.next();
            member.setStatus(Member.Status.Normal);
            member.setMemberSigning(membersigning);
            memberManager.save(member);
        }
        Set<Relative> oldrelaset = oldSign.getRelatives();
        Iterator<Relative> iterator1 = oldrelaset.iterator();
        while (iterator1.hasNext()) {
            Relative relative = iterator1.next();
            Relative newrela = new Relative();
            // All properties are copied first and the key and signing are overwritten afterwards;
            // reversing the order would carry the old key and signing into the copy.
            PropertyUtils.copyProperties(newrela, relative);
            newrela.setPkRelative(null);
            newrela.setMemberSigning(membersigning);
            relativeManager.save(newrela);

        }
        Set<AccompanyPerson> oldaccset = oldSign.getAccompanyPeople();
        Iterator<AccompanyPerson> iterator2 = oldaccset.iterator();
        while (iterator2.hasNext()) {
            AccompanyPerson acc = iterator2.next();
            AccompanyPerson newacc = new AccompanyPerson();
            PropertyUtils.copyProperties(newacc, acc);
            newacc.setPkAccompanyPerson(null);
            newacc.setMemberSigning(membersigning);
            accompanyPersonManager.save(newacc);

        }
        Set<OtherRelation> oldorset = oldSign.getOtherRelations();
        Iterator<OtherRelation> iterator3 = oldorset.iterator();
        while (iterator3.hasNext()) {
            OtherRelation or = iterator3.next();
            OtherRelation newor = new OtherRelation();
            PropertyUtils.copyProperties(newor, or);
            newor.setPkOtherRelation(null);
            newor.setMemberSigning(membersigning);
            otherRelationManager.save(newor);

        }
        Set<Guarantor> oldguaset = oldSign.getGuarantors();
        Iterator<Guarantor> iterator4 = oldguaset.iterator();
        while (iterator4.hasNext()) {
            Guarantor gua = iterator4.next();
            Guarantor newgua = new Guarantor();
            PropertyUtils.copyProperties(newgua, gua);
            newgua.setPkGuarantor(null);
            newgua.setMemberSigning(membersigning);
            guarantorManager.save(newgua);

        }
        Set<EmergencyContactPerson> oldemset = oldSign.getEcPersons();
        Iterator<EmergencyContactPerson> iterator5 = oldemset.iterator();
        while (iterator5.hasNext()) {
            EmergencyContactPerson em = iterator5.next();
            EmergencyContactPerson newem = new EmergencyContactPerson();
            PropertyUtils.copyProperties(newem, em);
            newem.setPkEmergencyContactPerson(null);
            newem.setMemberSigning(membersigning);
            emergencyContactPersonManager.save(newem);

        }
    }

    /**
     * Builds one automatic check-in action for each agent rule and each member, for example 2
     * rules and 3 members give 6 actions, and saves them together. Each action is aimed at the
     * room's building, has the maximum date as deadline, and links back to the record, the member
     * and the rule.
     */
    private List<Action> createAction(CheckInImplement checkin, CheckInAgent.DayType dayType, List<CheckInAgent> agentlist) {
        List<Action> actions = new ArrayList<Action>();

        for (CheckInAgent checkInAgent : agentlist) {
            for (Member member : checkin.getMemberSigning().getMembers()) {
                // The date and its month/day text depend only on the rule and the signing, so
                // every member gets the same values for a given rule.
                Date date = getDate(checkin.getMemberSigning().getCheckInDate(), checkInAgent);
                String dateFormat = new SimpleDateFormat("M月d日").format(checkin.getMemberSigning().getCheckInDate());
                // The title is built from room number, member name, check-in month and day, and
                // the rule's matter, read through the member's own signing.
                String title = member.getMemberSigning().getRoom().getNumber() + "房间的" + member.getPersonalInfo().getName() + "会员" + dateFormat + "入住，" + checkInAgent.getMatter();
                Building building = member.getMemberSigning().getRoom().getBuilding();

                CheckInAction act = null;

                TaskType taskType = null;
                // A rule of type "life" gives a LifeCheckIn task; any other type gives
                // HealthCheckIn.
                if (checkInAgent.getType().equals("life")) {
                    taskType = TaskType.LifeCheckIn;
                } else {
                    taskType = TaskType.HealthCheckIn;
                }

                act = new CheckInAction(title, taskType, date, null, TargetType.Building, building.getPkBuilding(), building, Action.CreateType.Automatic);
                act.setDeadline(ElcmsDateUtils.MAX_DATE);
                act.setMember(member);
                act.setPkFather(checkin.getPkCIImplement());
                act.setCheckinAgent(checkInAgent);
                act.setFatherType("CheckInImplement");
                actions.add(act);
            }

        }

        return actManager.save(actions);
    }

    /**
     * Before rules step back day days from check-in but never earlier than now. For example, a
     * check-in on the 10th with day 3, run on the 9th, gives now rather than the 7th. After rules
     * count the check-in day as day 1: day 1 gives the check-in date, day 3 two days later, and 0
     * or less also gives the check-in date.
     */
    private Date getDate(Date checkInDate, CheckInAgent checkInAgent) {
        if (checkInAgent.getDayType().equals(CheckInAgent.DayType.Before)) {
            Date day = DateUtils.addDays(checkInDate, -checkInAgent.getDay().intValue());
            if (day.before(new Date())) {
                day = new Date();
            }
            return day;
        } else {
            if (checkInAgent.getDay().intValue() >= 1) {
                return DateUtils.addDays(checkInDate, checkInAgent.getDay().intValue() - 1);
            }
            return checkInDate;
        }
    }

    @Override
    public void modifyCheckInDate(Long pkCIImplement, Date newCheckInDate) {
        CheckInImplement cii = get(pkCIImplement);
        Long beforeTime = cii.getMemberSigning().getCheckInDate().getTime();
        Long nowTime = newCheckInDate.getTime();
        if (nowTime < beforeTime) {
            throw new BusinessException("调整时间不能在之前时间之前");
        }

        cii.getMemberSigning().setCheckInDate(newCheckInDate);

        if (cii.getCheckInOrderflowers() != null) {
            System.out.println(DateUtils.addDays(newCheckInDate, -3));
            // Flowers still in Initial status are ordered three days before check-in, or now if
            // that day has passed. For example, a new date five days out orders in two days, and
            // two days out orders now.
            if (DateUtils.addDays(newCheckInDate, -3).after(new Date())) {
                if (cii.getCheckInOrderflowers().getStatus() == CheckInOrderFlowers.OrderStatus.Initial) {
                    cii.getCheckInOrderflowers().setOrderTime(DateUtils.addDays(newCheckInDate, -3));
                }
            } else {
                if (cii.getCheckInOrderflowers().getStatus() == CheckInOrderFlowers.OrderStatus.Initial) {
                    cii.getCheckInOrderflowers().setOrderTime(new Date());
                }
            }
            // Flowers already Booking keep their order time, and their send time moves to the new
            // check-in date.
            if (cii.getCheckInOrderflowers().getStatus() == CheckInOrderFlowers.OrderStatus.Booking) {
                cii.getCheckInOrderflowers().setSendTime(newCheckInDate);
            }
        }

        // 完成任务表中CheckInTime状态为Finished入住时间确认任务
        List<Action> actions = actionManager.queryActionByFather(pkCIImplement, "CheckInImplement", TaskType.CheckInTime);
        if (actions != null && actions.size() > 0) {
            actionManager.setFinishDateByFather(pkCIImplement, "CheckInImplement", TaskType.CheckInTime);
        }

        save(cii);
    }

    @Override
    public CheckInImplement changeToDoing(CheckInImplement checkInImplement) {
        checkInImplement.setStatus(CheckInImplement.CheckStatus.Doing);
        CheckInImplement checkInImplementNew = save(checkInImplement);

        // 批量创建任务对象
        List<Action> actions = new ArrayList<Action>();
        // The room number is read from the object passed in, not from the saved result.
        String roomnumber = checkInImplement.getMemberSigning().getRoom().getNumber();

        // 入住确认
        String CheckInConfirmTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行入住确认";
        Action CheckInConfirmAction = addActions(checkInImplement, TaskType.CheckInConfirm, CheckInConfirmTitle);
        actions.add(CheckInConfirmAction);

        // 入住时间
        String CheckInTimeTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行入住时间确认";
        Action CheckInTimeAction = addActions(checkInImplement, TaskType.CheckInTime, CheckInTimeTitle);
        actions.add(CheckInTimeAction);

        // 入住派车
        if (checkInImplement.getCheckInMoveHouse() != null) {
            // Send-car needs the sendCar flag; getSendCar is unboxed here, so it must be non-null
            // when a moving-house sub-task exists.
            if (checkInImplement.getCheckInMoveHouse().getSendCar() && checkInImplement.getCheckInMoveHouse().getStatus() != CheckInImplement.CheckStatus.NoRequiement) {
                String CheckInSendCarTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行入住派车处理";
                Action CheckInSendCarAction = addActions(checkInImplement, TaskType.CheckInSendCar, CheckInSendCarTitle);
                actions.add(CheckInSendCarAction);
            }
        }

        // 订花确认
        if (checkInImplement.getCheckInOrderflowers() != null) {
            // Flowers need an order time and a status other than NoRequiement, checked against the
            // flowers' own OrderStatus type.
            if (checkInImplement.getCheckInOrderflowers().getOrderTime() != null && checkInImplement.getCheckInOrderflowers().getStatus() != CheckInOrderFlowers.OrderStatus.NoRequiement) {
                String CheckInOrderflowersTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行订花确认处理";
                Action CheckInOrderflowersAction = addActions(checkInImplement, TaskType.CheckinOrderFlowers, CheckInOrderflowersTitle);
                actions.add(CheckInOrderflowersAction);
            }
        }

        // 入住配置
        if (checkInImplement.getCheckInRoomConfing() != null) {
            if (checkInImplement.getCheckInRoomConfing().getStatus() != CheckInImplement.CheckStatus.NoRequiement) {
                String CheckInConfigTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行入住配置处理";
                Action CheckInConfigAction = addActions(checkInImplement, TaskType.CheckInConfig, CheckInConfigTitle);
                actions.add(CheckInConfigAction);
            }
        }

        // 入住电信开通
        if (checkInImplement.getCheckInTelecom() != null) {
            if (checkInImplement.getCheckInTelecom().getStatus() != CheckInImplement.CheckStatus.NoRequiement) {
                // Telecom needs at least one of phone, IPTV or broadband opened; each flag is
                // unboxed and must be non-null.
                if (checkInImplement.getCheckInTelecom().getTelePhoneOpened() || checkInImplement.getCheckInTelecom().getIpTVOpened() || checkInImplement.getCheckInTelecom().getBroadbandOpened()) {
                    String CheckInTelecomTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行入住电信开通处理";
                    Action CheckInTelecomAction = addActions(checkInImplement, TaskType.CheckInTelecom, CheckInTelecomTitle);
                    actions.add(CheckInTelecomAction);
                }
            }
        }

        // 燃气卡开卡
        if (checkInImplement.getCheckInNaturalGas() != null) {
            // A null gas flag counts as not wanted, unlike the unchecked flags above.
            if (checkInImplement.getCheckInNaturalGas().getNaturalGas() != null && checkInImplement.getCheckInNaturalGas().getNaturalGas()) {
                if (checkInImplement.getCheckInNaturalGas().getStatus() != CheckInImplement.CheckStatus.NoRequiement) {
                    String CheckInNaturalGasTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行燃气卡开卡处理";
                    Action CheckInNaturalGasAction = addActions(checkInImplement, TaskType.CheckInNaturalGas, CheckInNaturalGasTitle);
                    actions.add(CheckInNaturalGasAction);
                }
            }
        }

        // 会员卡开卡
        if (checkInImplement.getCheckInMembershipCard() != null) {
            // A null card-currency flag likewise counts as not wanted.
            if (checkInImplement.getCheckInMembershipCard().getCardCurrency() != null && checkInImplement.getCheckInMembershipCard().getCardCurrency()) {
                if (checkInImplement.getCheckInMembershipCard().getStatus() != CheckInImplement.CheckStatus.NoRequiement) {
                    String MembershipCardTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行会员卡开卡处理";
                    Action MembershipCardAction = addActions(checkInImplement, TaskType.MembershipCard, MembershipCardTitle);
                    actions.add(MembershipCardAction);
                }
            }
        }

        // 入住固定资产确认
        if (checkInImplement.getCheckInFurinshing() != null) {
            if (checkInImplement.getCheckInFurinshing().getStatus() != CheckInImplement.CheckStatus.NoRequiement) {
                String FixedAssetsTitle = "房间号：" + roomnumber + "的入住准备落实单已经准备，请进行入住固定资产确认";
                Action FixedAssetsAction = addActions(checkInImplement, TaskType.FixedAssets, FixedAssetsTitle);
                actions.add(FixedAssetsAction);
            }
        }

        //批量存入
        actionManager.saveActions(actions);

        // The MemberSigning task is looked up by the signing's key and father type MemberSigning,
        // not by this record.
        actionManager.setFinishDateByFather(checkInImplementNew.getMemberSigning().getPkMemberSigning(), "MemberSigning", TaskType.MemberSigning);

        return checkInImplementNew;
    }

    //生成action对象
    public Action addActions(CheckInImplement checkInImplement, TaskType taskType, String title) {
        // Creates an unsaved handwork action dated now, aimed at the record's building and linked
        // back by the record's key with father type CheckInImplement; the caller saves it.
        Building building = checkInImplement.getMemberSigning().getRoom().getBuilding();
        Action action = new Action(title, taskType, new Date(), null, Action.CreateType.Handwork, building);
        action.setPkFather(checkInImplement.getPkCIImplement());
        action.setFatherType("CheckInImplement");
        return action;
    }

    @Override
    public List<CheckInImplement> query(CheckInImplement cond) {
        // Plain query plus fillMembers; unlike queryConfirm, no default handlers are filled in.
        List<CheckInImplement> listCii = super.query(cond);
        return fillMembers(listCii);
    }

    @Override
    public List<CheckInImplement> search(SearchCondition sc) {
        List<CheckInImplement> listCii = super.search(sc);
        return fillMembers(listCii);
    }

    /**
     * For each record whose signing has no members, finds approved, change-confirmed room changes
     * whose new signing matches by key, and adds the old signing's members into the new signing's
     * member set. A room change whose members have not moved yet still lists the people checking
     * in. Approved changes are fetched once per call, and the list is changed in place and
     * returned.
     */
    public List<CheckInImplement> fillMembers(List<CheckInImplement> list) {
        List<CheckInImplement> listCii = list;
        ChangeRoomApply apply = new ChangeRoomApply();
        apply.setFlowStatus(FlowStatus.Approved);
        apply.setChangeConfrim(true);
        List<ChangeRoomApply> listApply = changeRoomApplyManager.query(apply);
        for (CheckInImplement checkInImplement : listCii) {
            if (checkInImplement.getMemberSigning().getMembers().isEmpty()) {
                for (ChangeRoomApply changeRoomApply : listApply) {
                    // Keys are compared with equals, so boxed Long values match by value and not
                    // by reference.
                    if (changeRoomApply.getMemberSigningNew().getPkMemberSigning().equals(checkInImplement.getMemberSigning().getPkMemberSigning())) {
                        Set<Member> set = changeRoomApply.getMemberSigning().getMembers();
                        Iterator<Member> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            Member em = iterator.next();
                            MemberSigning m = checkInImplement.getMemberSigning();
                            // Members are added only to the loaded set; nothing is saved in this
                            // method.
                            m.getMembers().add(em);
                        }
                    }
                }
            }
        }
        return listCii;
    }

}

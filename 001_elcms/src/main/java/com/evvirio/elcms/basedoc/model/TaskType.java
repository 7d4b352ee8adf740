/*
 * Defines the kinds of task the system tracks. Each constant has a display label, a DealType
 * saying how the task is handled, and an expireDeal flag. Jackson reads and writes constants
 * through custom serializer classes, and the deserializer resolves constants by their declared
 * name. getAllExpireNotDeal scans the constants and returns those whose expireDeal flag is false.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import lombok.Getter;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The deserializer calls TaskType.valueOf on the incoming text, so JSON must carry the constant
 * name, not the display label. Renaming a constant therefore breaks any JSON stored under the old
 * name.
 */
@JsonSerialize(
        using = EnumSerializer.class
)
@JsonDeserialize(using = TaskTypeDeserializer.class)
public enum TaskType {
	
	/**
	 * Constructor arguments are the display label, the DealType and expireDeal. A constant
	 * declared with false here, such as ShackApprove, is picked up by getAllExpireNotDeal.
	 */
	ShackApprove("暂住审批", DealType.Node,false),

	DailyRoutine("例行工作", DealType.Click,false),

    LifeCheckIn("入住生活待办", DealType.Node, true),

    GoOutReturn("外出返回", DealType.Node,true),

    ShackFinished("暂住结束确认", DealType.Node, true),

    AdvancedAge("高龄会员关照", DealType.Open,false),

    LivingAlone("独居会员关怀", DealType.Open,false),

    RemindVisa("外籍签证到期提醒", DealType.Click, true),

    RegisterVisa("外籍签证再次登记提醒", DealType.Node, true),

    Repair("维修确认", DealType.Node, true),

    Daily("日常", DealType.Click, true),

    LifeOther("生活其他", DealType.Click, true),

    MemberSigning("会员签约", DealType.Node, true),

    CheckInTime("入住时间确认", DealType.Node, true),

    CheckInConfirm("入住确认", DealType.Node, true),

    CheckInSendCar("入住派车处理", DealType.Node, true),

    CheckinOrderFlowers("入住订花", DealType.Node, true),

    CheckinSendFlowers("入住送花", DealType.Node, true),

    CheckInConfig("入住配置处理", DealType.Node, true),

    CheckInTelecom("入住电信开通处理", DealType.Node, true),

    CheckInNaturalGas("燃气卡开卡处理", DealType.Node, true),

    MembershipCard("会员卡开卡处理", DealType.Node, true),

    FixedAssets("入住固定资产确认", DealType.Node, true),

    CheckInNaturalGasInspected("燃气卡开卡验收", DealType.Node, true),

    MembershipCardInspected("会员卡开卡验收", DealType.Node, true),

    FixedAssetsToInspected("入住资产状态确认", DealType.Node, true),

    MembershipCardRegister("一卡通注册", DealType.Node, true),

    CheckInTelecomInspected("入住电信开通验收", DealType.Node, true),

    CheckInConfigInspected("入住配置验收", DealType.Node, true),

    HealthRoutIns("健康巡检", DealType.Click, true),

    NextExam("复诊提醒", DealType.Node,false),

    LeaveHospital("出院提醒", DealType.Node, true),

    TransferHospital("转院提醒", DealType.Node, true),

    HealthCheckIn("入住健康待办", DealType.Node, true),

    EmergencyRescue("紧急求助处理", DealType.Node,false),

    HealthOther("健康其他", DealType.Click,true),

    Birthday("生日", DealType.Click,false),

    ActivityNotify("活动发布通知", DealType.Click,false),
    
    ActivitySignup("活动报名", DealType.Node, false),
    
    ActivityHealthStatus("活动健康状态", DealType.Node, false),

    HappyOther("快乐其他", DealType.Click, true),

    Callback("销售回访", DealType.Node, true),

    DepositLockRoom("预约金确认锁定房间", DealType.Node, true),

    MembershipContractFees("会籍卡费收取", DealType.Node, true),

    DiedConfirm("过世会员确认", DealType.Node,true),

    HealthStatusConfirm("健康状态变更确认", DealType.Node,true),

    MembershipContractFeesAccount("会籍卡费到账确认", DealType.Node, true),

    /**
     * The display label is identical to CardFeeAccount's, so the label alone cannot tell these two
     * constants apart.
     */
    MembershipContractFeesInvoice("卡费到账确认推开票", DealType.Node, true),

    AnnualFeePayment("服务费收款", DealType.Node, true),

    AnnualFeesAccount("服务费到账确认", DealType.Node, true),

    DepositArrivalConfirm("预约金到账确认", DealType.Node, true),

    AnnualFeesTransfer("服务费结转确认", DealType.Node,true),

    RepairUnfinish("未结束维修", DealType.Node,true),

    RepairUnrepaire("维修待完成", DealType.Node, true),

    RepairUnarrange("维修待派工", DealType.Node, true),

    /**
     * This constant shares its display label with RepairUnarrange, so code that must tell the two
     * apart has to compare the constants themselves.
     */
    RepairUnarrangeToPerson("维修待派工", DealType.Node, true),

    NightRoutIns("夜间巡检", DealType.Click, false),

    MemberInformationInput("会员基本信息录入", DealType.Node, true),

    MemberConcern("会员关注", DealType.Open,false),

    CheckInImplement("入住准备落实", DealType.Node,true),

    MemberContractFeeSigning("会员卡费到账推签约", DealType.Node,true),

    CardFeeAccount("卡费到账确认推开票", DealType.Node,true),
    
    CheckInTypeAdjust("入住类型调整", DealType.Node, true),

    AssessmentLeader("会员入住评估负责人",DealType.Node,true),

    Approval("审批信息",DealType.Node,false),

    CheckOutRoomConfirm("会员退房确认",DealType.Node,true),

    ChangeRoomConfirm("会员换房确认",DealType.Node,true),

    CheckOutRoomRepair("退房维修内容处理",DealType.Node,true),

    CheckOutRoomRepairConfirm("退房维修完成确认",DealType.Node,true),

    CheckOutConfirm("退住确认",DealType.Node,true),

    //配置：提醒
    CheckOutConfig("退住配置处理", DealType.Node,true),
    CheckOutConfigInspected("退住配置验收", DealType.Node, true),

    //电信：提醒
    CheckOutTelecom("退住电信关闭处理", DealType.Node,true),
    //燃气卡：提醒
    CheckOutNaturalGas("燃气卡退卡处理", DealType.Node,true),
    //燃气卡：提醒
    CheckOutNaturalGasInspected("燃气卡退卡验收", DealType.Node,true),

    //退住时间确认：提醒
    CheckOutTime("退住时间确认", DealType.Node,true),
    //派车：提醒
    CheckOutSendCar("退住派车处理", DealType.Node,true),
    //退住关系人提醒
    ChangeRoomToCheckOutRoomUser("换房推退住经手人",DealType.Node,true),
    //退会员卡
    MemberShipContractCancelConfirm("会籍退卡确认", DealType.Node, true),
    //周报负责人修改
    WorkTaskPlanChangeUserRemind("周报任务负责人修改", DealType.Node, true),
    // 服务费催缴
    ServiceFeesChargeRemind("服务费催缴", DealType.Node, true),

    // 合同到期提醒
    ContractMaturityRemind("合同到期提醒", DealType.Node, true),
    
    
    // 事项处理提醒
    Matter("事项处理提醒",DealType.Node,true),

    //再次办理提醒
    NextRemind("再次办理提醒",DealType.Node,true);

    ;


    /**
     * Lombok generates getDisplay() for this label.
     */
    @Getter
    private String display;

    /**
     * Lombok generates getDealType(). Every constant above uses Click, Node or Open, never Other.
     */
    @Getter
    private DealType dealType;

    /**
     * Because this field is a boolean, Lombok names the getter isExpireDeal(), which is what
     * getAllExpireNotDeal filters on.
     */
    @Getter
    private boolean expireDeal;

    /**
     * Enum constructors are implicitly private, so the fields are set only once per constant,
     * while the constants are being declared.
     */
    TaskType(String display, DealType dealType, boolean expireDeal) {
        this.display = display;
        this.dealType = dealType;
        this.expireDeal = expireDeal;
    }


    /**
     * 自主处理类型
     */
    @Getter
    public static enum DealType {
        Click("点击消除"), Node("打开功能节点"), Open("直接打开"), Other("其他");

        private String display;

        DealType(String display) {
            this.display = display;
        }
    }

    /**
     * Builds a fresh list on every call, keeping declaration order. For example, ShackApprove
     * (false) is included and LifeCheckIn (true) is skipped, giving thirteen constants from
     * ShackApprove through Approval.
     */
    public static List<TaskType> getAllExpireNotDeal() {
        return Arrays.stream(TaskType.values()).filter(e -> !e.isExpireDeal()).collect(Collectors.toList());
    }
}

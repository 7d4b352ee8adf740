/*
 * Handles membership withdrawal applications: save, query, paged search, submission into approval,
 * confirmation, guarded deletion, a yearly summary and a tracking report with an Excel export.
 * Confirmation is the only multi-step path. It copies the stored version onto the submitted object
 * and, when the fee flag is set, asks the manager to create a refund application. It then marks
 * the linked contract terminated and its card returned, saves each through its own manager, and
 * saves the application last. Submit and delete share the service-type string
 * "BowOutMembershipContract", which ties them to the same approval definition.
 */
package com.evvirio.elcms.sale.webapp.controller;

import com.evvirio.elcms.checkout.model.ReportForm;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.core.webapp.spring.ModelFilling;
import com.evvirio.elcms.core.webapp.util.ExcelUtils;
import com.evvirio.elcms.fp.model.ApprovalDefine;
import com.evvirio.elcms.fp.model.ApprovalInstance;
import com.evvirio.elcms.fp.service.IApprovalDefineService;
import com.evvirio.elcms.fp.service.IApprovalInstanceService;
import com.evvirio.elcms.fp.service.IApprovalService;
import com.evvirio.elcms.report.vo.BowOutMembershipContractTrack;
import com.evvirio.elcms.report.vo.CheckInTrack;
import com.evvirio.elcms.sale.model.BowOutMembershipContract;
import com.evvirio.elcms.sale.model.MemberShipCard;
import com.evvirio.elcms.sale.model.MembershipContract;
import com.evvirio.elcms.sale.service.IBowOutMembershipContractManager;
import com.evvirio.elcms.sale.service.IMemberShipCardManager;
import com.evvirio.elcms.sale.service.IMembershipContractManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 
 * 退会申请 Controller
 * 提供退会申请所需的接口
 */
@Controller
public class BowOutMembershipContractController extends BaseFormController {

    /**
     * 退会申请服务方法
     */
    @Autowired
    private IBowOutMembershipContractManager bowOutMembershipContractManager;

    /**
     * This is the approval engine used by submit; it takes the service-type string with the entity
     * and returns the object that is then saved.
     */
    @Autowired
    private IApprovalService approvalService;

    /**
     * Used by delete, together with the instance service below, to find whether this application
     * already entered approval.
     */
    @Autowired
    private IApprovalDefineService approvalDefineService;
    @Autowired
    private IApprovalInstanceService approvalInstanceService;
    /**
     * The card and contract managers are used only by confirm, to persist the status changes on
     * the linked contract and card.
     */
    @Autowired
    IMemberShipCardManager memberShipCardManager;
    @Autowired
    IMembershipContractManager membershipContractManager;

    /**
     * 保存方法
     * 
     */
    @RequestMapping("/api/bowoutmembershipcontractapply/save")
    public @ResponseBody BowOutMembershipContract save(
            @ModelAttribute @ModelFilling BowOutMembershipContract bowoutmembershipcontract) {
        // This is a plain save with no approval step; submit is the path that routes through the
        // approval service first.
        return bowOutMembershipContractManager.save(bowoutmembershipcontract);
    }

    /**
     * 提交方法
     * 退会申请提交审批接口
     */
    @RequestMapping("/api/bowoutmembershipcontractapply/submit")
    public @ResponseBody BowOutMembershipContract submit(
            @ModelAttribute @ModelFilling BowOutMembershipContract bowoutmembershipcontract) {
        // The approval service's return value replaces the bound object, so whatever it hands back
        // is what gets saved on the next line.
        bowoutmembershipcontract = approvalService.commit("BowOutMembershipContract", bowoutmembershipcontract);
        return bowOutMembershipContractManager.save(bowoutmembershipcontract);
    }

    /**
     * 确认方法
     * 
     */
    @RequestMapping("/api/bowoutmembershipcontractapply/confirm")
    public @ResponseBody BowOutMembershipContract confirm(
            @ModelAttribute @ModelFilling BowOutMembershipContract bowoutmembershipcontract) {
        // Replaces the version sent by the form with the one stored for this key, so the final
        // save carries the persisted version value rather than the client's.
        bowoutmembershipcontract
                .setVersion(bowOutMembershipContractManager.get(bowoutmembershipcontract.getPkBowOutMembershipContract())
                        .getVersion());// 保证版本一致

        // The confirmed flag is only set here; it is persisted by the save at the end of the
        // method.
        bowoutmembershipcontract.setBowOutConfrim(true);

        // A refund application is created only when the fee flag is set, and it is given the
        // contract and the withdrawal fee amount.
        if (bowoutmembershipcontract.getBowOutShipFees()) {// 从后台生成退款申请
            bowOutMembershipContractManager.createrefunedApply(bowoutmembershipcontract.getMembershipContract(),
                    bowoutmembershipcontract.getBowOutFees());

        }

        // The contract comes from the bound object graph, so it must be present on the request; if
        // it is null, setStatus throws before anything is saved.
        MembershipContract membershipContract = bowoutmembershipcontract.getMembershipContract();
        membershipContract.setStatus(MembershipContract.Status.Termination);
        membershipContractManager.save(membershipContract);

        // The card is reached through the same contract, marked as returned and stamped with the
        // server's current time as its return date.
        MemberShipCard memberShipCard = bowoutmembershipcontract.getMembershipContract().getMembershipCard();
        memberShipCard.setCardStatus(MemberShipCard.CardStatus.BackCard);
        memberShipCard.setBackCardDate(new Date());
        memberShipCardManager.save(memberShipCard);

        // The application is saved last, so an exception in any earlier step stops the method
        // before this save.
        return bowOutMembershipContractManager.save(bowoutmembershipcontract);
    }

    /**
     * 删除方法
     * 根据主键删除实例
     */
    @RequestMapping("/api/bowoutmembershipcontractapply/{pkBowOutMembershipContract}/delete")
    public @ResponseBody Msg delete(@PathVariable Long pkBowOutMembershipContract) {
        // 已存在审批实例的数据不允许删除
        ApprovalDefine ad = new ApprovalDefine();
        // This is the same service-type string that submit passes to the approval service, so the
        // lookup matches the definition those submissions use.
        ad.setServiceType("BowOutMembershipContract");
        List<ApprovalDefine> adlist = approvalDefineService.query(ad);
        // With no definition the check is skipped and deletion proceeds; with several definitions
        // only the first is checked.
        if (adlist.size() > 0) {
            ApprovalInstance ai = new ApprovalInstance();
            ai.setApprovalDefine(adlist.get(0));
            ai.setModelId(pkBowOutMembershipContract);
            // Any approval instance recorded for this key under that definition blocks deletion
            // with a business exception.
            if (approvalInstanceService.query(ai).size() > 0) {
                throw new BusinessException("审批驳回时回到初始状态的数据不允许删除!");
            }
        }
        bowOutMembershipContractManager.remove(pkBowOutMembershipContract);
        return new Msg("删除成功");
    }

    /**
     * 条件查询方法
     * 
     */
    @RequestMapping("/api/bowoutmembershipcontractapply/query")
    public @ResponseBody List<BowOutMembershipContract> query(@ModelAttribute BowOutMembershipContract cond) {
        // Fields set on cond are passed as the query example.
        return bowOutMembershipContractManager.query(cond);
    }

    /**
     * 条件查询方法
     * 
     */
    @RequestMapping("api/bowoutmembershipcontractapply/search*")
    public @ResponseBody List<BowOutMembershipContract> search(@ModelAttribute SearchCondition sc,
            @ModelAttribute BowOutMembershipContract cond) {
        // The mapping's trailing wildcard lets any path beginning with search reach this method;
        // the bound entity is attached to the search condition as its filter before the manager
        // runs it.
        sc.setQueryCondition(cond);
        return bowOutMembershipContractManager.search(sc);
    }

    /**
     * 
     * @Description:退卡年度汇总报表
     */
    @RequestMapping("/api/bowoutmembershipcontractapply/checkoutcardannualsummary")
    @ResponseBody
    public CrossResult2<ReportForm> checkoutroomannualsummary(@RequestParam("year") String year,
            @RequestParam(value = "checkInType", required = false) String checkInType,
            @RequestParam(value = "pkCardType", required = false) Long pkCardType) {
        // Only year is required; checkInType and pkCardType may be null and are passed through
        // unchanged.
        List<ReportForm> list = bowOutMembershipContractManager.checkoutcardannualsummary(year, checkInType, pkCardType);
        // Crosses the flat rows, using colName as the column key and the rowName and rowNameSon
        // pair as the row keys.
        CrossResult2<ReportForm> cr = ReportUtils.cross(list, new String[] { "colName" },
                new String[] { "rowName", "rowNameSon" });
        return cr;
    }

    /**
     * 
     * @return 退会申请查询
     */
    @RequestMapping("/api/report/bowoutmembershipcontracttrack")
    public @ResponseBody List<BowOutMembershipContractTrack> bowOutMembershipContractTrack(
            @RequestParam(value = "s", required = false) String s,
            @RequestParam(value = "status", required = false) CheckInTrack.ProcessStatus status,
            @RequestParam(value = "start", required = false) Date start,
            @RequestParam(value = "end", required = false) Date end,
            @RequestParam(value = "memberShipCardNo", required = false) String memberShipCardNo

    ) {
        // Every filter is optional and passed as given; the Excel export below calls the same
        // manager method with the same arguments.
        return bowOutMembershipContractManager.bowOutMembershipContractTrack(s, status, start, end, memberShipCardNo);

    }

    @RequestMapping("/api/report/bowoutmembershipcontracttracktoexcel")
    @ResponseBody
    public void bowOutMembershipContractTrackToExcel(
            @RequestParam(value = "s", required = false) String s,
            @RequestParam(value = "status", required = false) CheckInTrack.ProcessStatus status,
            @RequestParam(value = "start", required = false) Date start,
            @RequestParam(value = "end", required = false) Date end,
            @RequestParam(value = "memberShipCardNo", required = false) String memberShipCardNo,
            HttpServletResponse resp) {
        // This map is the data merged into the template: the two display dates plus the result
        // rows under the key list.
        Map<String, Object> data = new HashMap<String, Object>();
        // The pattern yyyy-MM-dd fixes the year at positions 0–4, the month at 5–7 and the day at
        // 8–10, which the substring calls below rely on.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // start and end are optional parameters; a missing date is exported as empty text.
        String startDate = start == null ? null : dateFormat.format(start);
        String endDate = end == null ? null : dateFormat.format(end);
        List<BowOutMembershipContractTrack> result = bowOutMembershipContractManager.bowOutMembershipContractTrack(s,
                status, start, end, memberShipCardNo);
        // Rebuilds the formatted date with Chinese unit markers, so a value shaped yyyy-MM-dd
        // becomes yyyy年MM月dd日; a missing date becomes an empty string.
        data.put("startDate", startDate == null ? "" : startDate.substring(0, 4) + "年" + startDate.substring(5, 7) + "月"
                + startDate.substring(8, 10) + "日");
        data.put("endDate", endDate == null ? "" : endDate.substring(0, 4) + "年" + endDate.substring(5, 7) + "月"
                + endDate.substring(8, 10) + "日");
        data.put("list", result);

        // The keys placed in data above are what this classpath template is merged with.
        String templateLoacation = "classpath:com/evvirio/elcms/report/webapp/excel/bowoutmembershipcontracttrack.xlsx";

        // The merged workbook is written straight into the response under this download name, so
        // the handler returns nothing itself.
        ExcelUtils.mergeForDownload(templateLoacation, data, "退卡流程查询.xlsx", resp);
    }
}

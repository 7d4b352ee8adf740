/*
 * Drives the medicine purchase application workflow over HTTP. Its handlers create applications
 * with their papers and items, submit them singly or in batches, check papers, record tickets and
 * amounts, check medicine quantities and mark receipt. Every handler delegates to the one
 * application manager; the controller's own work is turning request strings into the arrays and
 * condition objects the manager takes. Several handlers receive keys or values as one delimited
 * string and split it: a comma for keys, a semicolon for tickets, and the ideographic comma 、 for
 * amounts and quantities. The client must therefore join values with the matching separator.
 */
package com.evvirio.elcms.health.webapp.controller;

import com.evvirio.elcms.community.model.Building;
import com.evvirio.elcms.community.model.Room;
import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.exception.BusinessException;
import com.evvirio.elcms.core.util.PropertyUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.health.model.BuyMedicineApplication;
import com.evvirio.elcms.health.model.BuyMedicineItem;
import com.evvirio.elcms.health.model.view.BuyMedicineApplicationCond;
import com.evvirio.elcms.health.model.view.BuyMedicineChecked;
import com.evvirio.elcms.health.model.view.BuyMedicinePaperChecked;
import com.evvirio.elcms.health.service.IBuyMedicineApplicationManager;
import com.evvirio.elcms.member.model.Member;
import com.evvirio.elcms.member.model.view.MemberSigningCond;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class BuyMedicineApplicationController extends BaseFormController {
    /**
     * This is the single manager that every handler in this controller calls.
     */
    @Autowired
    private IBuyMedicineApplicationManager buymedicineapplicationmanager;

    @RequestMapping("/api/buymedicineapplication/save")
    @ResponseBody
    public BuyMedicineApplication save(@ModelAttribute BuyMedicineApplicationCond buymedicineapplication,
                                       HttpServletRequest request) {
        // getParameterValues returns every value sent under buymedicinepapers, or null if none was
        // sent. The array is passed unchanged along with the bound application.
        String[] pkPaperType = request.getParameterValues("buymedicinepapers");
        return buymedicineapplicationmanager.saveitemsandpaper(pkPaperType, buymedicineapplication);
    }

    /*保存用药申请申请明细*/
    @RequestMapping("/api/buymedicineapplication/medicineitemsave")
    @ResponseBody
    public BuyMedicineApplication medicineitemsave(@ModelAttribute BuyMedicineItem buymedicineitem,
                                                   @RequestParam("pkBuyMedicineApplication") Long pkBuyMedicineApplication,
                                                   HttpServletRequest request) {
        // The five medicine fields are read as raw parameters rather than bound onto the item, and
        // each is null when absent. The manager receives them alongside the bound item and the
        // required application key.
        String medicine_code = request.getParameter("medicine_code");
        String medicine_specification = request.getParameter("medicine_specification");
        String medicine_description = request.getParameter("medicine_description");
        String medicine_manufacturer = request.getParameter("medicine_manufacturer");
        String medicine_name = request.getParameter("medicine_name");
        return buymedicineapplicationmanager.medicineitemsave(buymedicineitem, pkBuyMedicineApplication,
            medicine_code, medicine_specification, medicine_description, medicine_manufacturer,
            medicine_name);

    }

    @RequestMapping("/api/buymedicineapplication/{pkBuyMedicineApplication}/delete")
    @ResponseBody
    public Msg delete(@PathVariable Long pkBuyMedicineApplication) {
        buymedicineapplicationmanager.remove(pkBuyMedicineApplication);
        return new Msg("删除成功");
    }

    @RequestMapping("api/buymedicineapplication/search")
    @ResponseBody
    public List<BuyMedicineApplication> search(@ModelAttribute SearchCondition sc) {
        return buymedicineapplicationmanager.search(sc);
    }

    @RequestMapping("/api/buymedicineapplication/submitapplication")
    @ResponseBody
    public Msg submitapplication(@ModelAttribute BuyMedicineApplication application) {
        // A BusinessException from the manager becomes a Msg carrying its message, so the client
        // gets a normal response body either way. Other exceptions are not caught and propagate.
        try {
            buymedicineapplicationmanager.submit(application);
            return new Msg("提交成功");
        } catch (BusinessException e) {
            return new Msg(e.getMessage());
        }
    }

    @RequestMapping("/api/buymedicineapplication/batchsubmitapplication")
    @ResponseBody
    public Msg batchsubmitapplication(@RequestParam Long[] pks) {
        try {
            buymedicineapplicationmanager.batchSubmit(pks);
            return new Msg("提交成功");
        } catch (BusinessException e) {
            return new Msg(e.getMessage());
        }
    }

    @RequestMapping("/api/buymedicineapplication/query")
    @ResponseBody
    public List<BuyMedicineApplication> query(@ModelAttribute BuyMedicineApplicationCond cond) {
        return buymedicineapplicationmanager.query(cond);
    }

    @RequestMapping("/api/buymedicineapplication/printQuery")
    @ResponseBody
    public List<BuyMedicineApplication> printQuery(@ModelAttribute BuyMedicineApplicationCond cond) {
        // This runs the same manager query as the plain query handler; only the URL differs.
        return buymedicineapplicationmanager.query(cond);
    }

    @RequestMapping("/api/buymedicineapplication/itemsqueryall")
    @ResponseBody
    public List<BuyMedicineItem> itemquery(@ModelAttribute BuyMedicineApplication cond) {
        return buymedicineapplicationmanager.itemsquery(cond);
    }

    @RequestMapping("/api/buymedicineapplication/checkquery")
    @ResponseBody
    public List<BuyMedicinePaperChecked> checkquery(@ModelAttribute BuyMedicineApplicationCond cond) {
        return buymedicineapplicationmanager.checkquery(cond);
    }

    /**
     *
     * @param pks, 审核单据。
     * @return 审核结果。
     */
    @RequestMapping("/api/buymedicineapplication/paperschecked")
    @ResponseBody
    public Msg paperschecked(@RequestParam("pkTypes") String pks) {
        // Splits the comma-joined keys and converts each one to Long, so "3,7" becomes [3, 7]. A
        // blank or non-numeric piece throws NumberFormatException before the manager is called,
        // and an empty string yields one empty element that fails the same way.
        String[] pktypes = pks.split(",");
        Long[] pktype = new Long[pktypes.length];
        for (int i = 0; i < pktype.length; i++) {
            pktype[i] = Long.valueOf(pktypes[i]);
        }
        buymedicineapplicationmanager.paperschecked(pktype);
        return new Msg("操作成功");
    }

    /**
     *
     * @param cond
     * @return 出票单据查询。
     */
    @RequestMapping("/api/buymedicineapplication/ticketquery")
    @ResponseBody
    public List<BuyMedicineApplication> ticketquery(@ModelAttribute BuyMedicineApplicationCond cond) {
        return buymedicineapplicationmanager.ticketquery(cond);
    }

    /**
     *
     * @param cond
     * @return 出票。
     */
    @RequestMapping("/api/buymedicineapplication/ticketchecked")
    @ResponseBody
    public Msg ticketchecked(@ModelAttribute BuyMedicineApplicationCond cond,
                             @RequestParam("pkTypes") String pk, @RequestParam("tickets") String ticket,
                             @RequestParam("moneys") String money) {
        // Each of the three strings has its own separator, so "1,2", "A;B" and "5、6" each give two
        // entries. All three arrays stay as strings, and their lengths are not compared here.
        String[] pktypes = pk.split(",");
        // 前端使用分号分隔开。
        String[] tickets = ticket.split(";");
        // The separator is the ideographic comma, not the ASCII comma, so a list joined with ASCII
        // commas stays a single element.
        String[] moneys = money.split("、");
        buymedicineapplicationmanager.ticketchecked(cond, pktypes, tickets, moneys);
        return new Msg("操作成功");
    }

    /**
     *
     * @param cond
     * @return 药品核对查询。
     */
    @RequestMapping("/api/buymedicineapplication/medicinequery")
    @ResponseBody
    public List<BuyMedicineChecked> medicinequery(@ModelAttribute BuyMedicineApplicationCond cond) {
        return buymedicineapplicationmanager.medicinequery(cond);
    }

    @RequestMapping("/api/buymedicineapplication/medicinechecked")
    @ResponseBody
    public Msg medicinechecked(@RequestParam("pkType") String pk,
                               @RequestParam("actualquantitys") String actualquantity) {
        String[] pkType = pk.split(",");
        // Keys are split on commas and quantities on the ideographic comma, so "4,9" with "2、1"
        // gives two keys and two quantities, all passed to the manager as strings.
        String[] actualquantitys = actualquantity.split("、");
        buymedicineapplicationmanager.medicinechecked(pkType, actualquantitys);
        return new Msg("操作成功");
    }

    /**
     *
     * @param pkBuilding 楼宇主键，可为空。
     * @param datatype 查询类型。
     * @return 按楼宇查询的用药申请。
     */
    @RequestMapping("/api/buymedicineapplication/buildingquery")
    @ResponseBody
    public List<BuyMedicineApplication> buildingquery(@ModelAttribute BuyMedicineApplicationCond cond,
                                                      @RequestParam(value = "pkBuilding", required = false) Long pkBuilding,
                                                      @RequestParam("datatype") String datatype) {
        // pkBuilding is optional and is passed as null when absent; datatype is required.
        return buymedicineapplicationmanager.buildingquery(cond, pkBuilding, datatype);
    }

    /**
     *
     * @param cond
     * @param pkBuilding
     * @return 领取签领页面查询以签领的申请单。
     */
    @RequestMapping("/api/buymedicineapplication/receivequery")
    @ResponseBody
    public List<BuyMedicineApplication> receivequery(@ModelAttribute BuyMedicineApplication cond,
                                                     @RequestParam(value = "pkBuilding", required = false) Long pkBuilding) {
        // The building key is written into the nested member.memberSigning.room.building path of
        // the condition only when one is given. Without it, the condition goes to the manager
        // exactly as bound.
        if (pkBuilding != null) {
            PropertyUtils.setProperty(cond,
                "member.memberSigning.room.building.pkBuilding", pkBuilding);
        }
        return buymedicineapplicationmanager.receivequery(cond);
    }

    /**
     *
     * @param cond
     * @return 用药申请出票领取查询。
     */
    @RequestMapping("/api/buymedicineapplication/medicinereceicequery")
    @ResponseBody
    public List<BuyMedicineApplication> receicequery(@ModelAttribute BuyMedicineApplicationCond cond,
                                                     HttpServletRequest request) {
        // Unlike receivequery, this handler reads the building key as a raw string. A blank or
        // missing value leaves the condition as bound, and a non-numeric value throws
        // NumberFormatException at Long.valueOf.
        String pkBuilding = request.getParameter("pkBuilding");
        if (StringUtils.isNotBlank(pkBuilding)) {
            // Builds the member, signing, room and building chain by hand and sets it as the
            // condition's member. This replaces any member bound from the request.
            Building b = new Building();
            Room room = new Room();
            MemberSigningCond ms = new MemberSigningCond();
            Member member = new Member();
            b.setPkBuilding(Long.valueOf(pkBuilding));
            room.setBuilding(b);
            ms.setRoom(room);
            member.setMemberSigning(ms);
            cond.setMember(member);
        }
        // The result comes from the same general query used by the query and printQuery handlers.
        List<BuyMedicineApplication> list = buymedicineapplicationmanager.query(cond);
        return list;
    }

    @RequestMapping("/api/buymedicineapplication/receice")
    @ResponseBody
    public Msg receice(@RequestParam("pkTypes") String pks) {
        // Uses the same comma split and Long conversion as paperschecked, with the same
        // NumberFormatException on blank or non-numeric pieces.
        String[] pktypes = pks.split(",");
        Long[] pktype = new Long[pktypes.length];
        for (int i = 0; i < pktype.length; i++) {
            pktype[i] = Long.valueOf(pktypes[i]);
        }
        buymedicineapplicationmanager.receive(pktype);
        return new Msg("操作成功");
    }

    /**
     *
     * @param pkBuyMedicineApplication
     * @return 解除审核。
     */
    @RequestMapping("/api/buymedicineapplication/cancelcheck")
    @ResponseBody
    public BuyMedicineApplication cancelCheck(
        @RequestParam("pkBuyMedicineApplication") Long pkBuyMedicineApplication) {
        return buymedicineapplicationmanager.cancelCheck(pkBuyMedicineApplication);
    }
}

/*
 * Reports trial-stay intentions as a pivot with one row per batchcode and two column levels, name
 * over intention. After crossing, any name header left without sub-headers borrows a sibling's
 * sub-headers. This makes every name column show intention sub-columns in the response.
 */
package com.evvirio.elcms.report.webapp.controller;

import com.evvirio.elcms.core.util.CrossResult2;
import com.evvirio.elcms.core.util.ReportUtils;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.report.service.ITryLiveIntentionManager;
import com.evvirio.elcms.report.vo.TryLiveIntention;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class TryLiveIntentionController extends BaseFormController{

	@Autowired
	private ITryLiveIntentionManager tryLiveIntentionManager;

	
	@RequestMapping("/api/report/tryliveintention")
	@ResponseBody
	public CrossResult2<TryLiveIntention> queryAll(
			@RequestParam(value = "start", required = false) Long start,
			@RequestParam(value = "end", required = false) Long end) {
		
		List<TryLiveIntention> list = tryLiveIntentionManager.queryTryLiveIntention(start, end);
		CrossResult2<TryLiveIntention> cr = ReportUtils.cross(
				list, new String[] { "batchcode" }, new String[] {
						"name","intention" });

		// Gaps are filled from header 0, or from header 1 when header 0 has none. This assumes
		// there are at least two headers when header 0 lacks sub-headers.
		for(int i=0;i<cr.getColHeaders().length;i++){
			if(cr.getColHeaders()[i].getSubHeaders()==null){
				if(cr.getColHeaders()[0].getSubHeaders()!=null){
				    cr.getColHeaders()[i].setSubHeaders(cr.getColHeaders()[0].getSubHeaders());
				}else{
					cr.getColHeaders()[i].setSubHeaders(cr.getColHeaders()[1].getSubHeaders());
				}
			}
		}

		return cr;
		
	}
	
	
	
}

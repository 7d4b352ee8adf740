/*
 * JSON endpoints for user feedback: saving a submission or its handling, deleting, and two
 * queries. save decides from the request whether the feedback is being submitted or handled, and
 * stamps the current user and date accordingly. Query results come from the manager and are
 * ordered newest first by the DAO.
 */
package com.evvirio.elcms.support.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.privilege.model.MenuItem;
import com.evvirio.elcms.privilege.model.User;
import com.evvirio.elcms.support.model.Feedback;
import com.evvirio.elcms.support.service.IFeedbackManager;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class FeedbackController extends BaseFormController{

	@Autowired
	private IFeedbackManager feedbackmanager;
	
	@RequestMapping(value = "/api/feedback/save")
    @ResponseBody
    public Feedback save(@ModelAttribute Feedback feedback,
    		@RequestParam(value = "creator.pkUser",required=false) User creator,
    		@RequestParam(value = "functionName.pkMenuItem",required=false) MenuItem functionName) {
		User curUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		// No dealResult means a new submission: the current user is the creator and the status is
		// set to Commited. With a dealResult the current user is recorded as the dealer, and
		// creator and function come from the request parameters.
		if(feedback.getDealResult()==null){
			//提交
			feedback.setCreator(curUser);
			feedback.setCreateDate(new Date());
			feedback.setStatus(Feedback.Status.Commited);
		}else{
			//确认
			feedback.setDealer(curUser);
			feedback.setDealDate(new Date());
			feedback.setCreator(creator);
			feedback.setFunctionName(functionName);
		}
        return feedbackmanager.save(feedback);
    }
	
	@RequestMapping("/api/feedback/{pkFeedback}/delete")
	@ResponseBody
	public Msg delete(@PathVariable Long pkFeedback){
		feedbackmanager.remove(pkFeedback);
		return new Msg("删除成功");
	}
	
	@RequestMapping("/api/feedback/query")
	@ResponseBody
	public List<Feedback> query(@RequestParam(value = "status",required=false) Feedback.Status status,
			@ModelAttribute Feedback feedback){
		// The creator is always overwritten with the current user, so this query only covers the
		// caller's own feedback.
		User curUser = (User) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		feedback.setCreator(curUser);
		// The status is replaced even when the parameter is missing, in which case null is set.
		feedback.setStatus(status);
        return feedbackmanager.query(feedback);
	}
	
	@RequestMapping("/api/feedback/feedBackQuery")
	@ResponseBody
	public List<Feedback> feedBackQuery(@ModelAttribute Feedback cond){
		return feedbackmanager.query(cond);
	}
	
}

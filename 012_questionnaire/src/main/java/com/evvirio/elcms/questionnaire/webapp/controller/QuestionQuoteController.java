/*
 * HTTP endpoints for question quotes: delete by key, query by example, bulk save, candidate
 * listing, and search. Unlike the other controllers, it saves a whole list, taken from the qilist
 * of a QuestionView bound from the request.
 */
package com.evvirio.elcms.questionnaire.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.questionnaire.model.QuestionQuote;
import com.evvirio.elcms.questionnaire.model.view.QuestionView;
import com.evvirio.elcms.questionnaire.service.IQuestionQuoteService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class QuestionQuoteController extends BaseFormController {

	@Autowired
	private IQuestionQuoteService service;

	@RequestMapping(value = "/api/questionquote/{pkQuestionQuote}/delete")
	public @ResponseBody
	Msg delete(@PathVariable Long pkQuestionQuote) {
		service.remove(pkQuestionQuote);
		return new Msg("删除成功");
	}
	@RequestMapping(value = "/api/questionquote/query")
	public @ResponseBody
	List<QuestionQuote> query(@ModelAttribute QuestionQuote cond) {
		return service.query(cond);
	}
	
	/**
	 * The parameter named QuestionQuote is a QuestionView. Only its qilist is used, passed to the
	 * inherited list save, and that save's result is returned.
	 */
	@RequestMapping(value = "/api/questionquote/saves")
	public @ResponseBody
	List<QuestionQuote> saves(@ModelAttribute QuestionView QuestionQuote) {
		return service.save(QuestionQuote.getQilist());
	}

	/**
	 * questionpks and qipks may be absent and then arrive as null. questionnaireType is required,
	 * so Spring rejects a request that lacks it.
	 */
	@RequestMapping(value = "/api/questionquote/queryQuoteNoPk")
	public @ResponseBody
	List<QuestionQuote> queryQuoteNoPk(@RequestParam(value = "questionpks", required = false)List<Long> questionpks,
			@RequestParam(value = "qipks", required = false)List<Long> qipks,
			@RequestParam(value = "questionnaireType")Long questionnaireType) {
		return service.queryQuoteNoPk(questionpks,qipks,questionnaireType);
	}
	
	/**
	 * This search lives under /api/questioninstance/search, not under the questionquote prefix
	 * that the other endpoints here use.
	 */
	@RequestMapping(value = "/api/questioninstance/search*")
	public @ResponseBody
	List<QuestionQuote> search(@ModelAttribute SearchCondition sc, @ModelAttribute QuestionQuote cond) {
		sc.setQueryCondition(cond);
		return service.search(sc);
	}

}

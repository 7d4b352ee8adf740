/*
 * HTTP endpoints for questions: save with options, delete by key, query by example, and search.
 * Save copies the view's option list into the question, and QuestionServiceImpl then links each
 * option back to the question.
 */
package com.evvirio.elcms.questionnaire.webapp.controller;

import com.evvirio.elcms.core.dao.hibernate.search.SearchCondition;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.questionnaire.model.Question;
import com.evvirio.elcms.questionnaire.model.view.QuestionView;
import com.evvirio.elcms.questionnaire.service.IQuestionService;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class QuestionController extends BaseFormController{

	@Autowired
	private IQuestionService service;

	@RequestMapping(value = "/api/question/save")
	public @ResponseBody
	Question save(@ModelAttribute Question question,@ModelAttribute QuestionView questionView) {
		// The option list must be present, because a null list makes the HashSet constructor throw
		// NullPointerException. An empty list saves the question once, with no linking.
		question.setOptionCells(new HashSet<>(questionView.getList()));
		return service.save(question);
	}

	@RequestMapping(value = "/api/question/{pkQuestion}/delete")
	public @ResponseBody
	Msg delete(@PathVariable Long pkQuestion) {
		service.remove(pkQuestion);
		return new Msg("删除成功");
	}

	@RequestMapping(value = "/api/question/query")
	public @ResponseBody
	List<Question> query(@ModelAttribute Question cond) {
		return service.query(cond);
	}
	
	/**
	 * The pattern matches any path that begins with /api/question/search, and the bound question
	 * becomes the search's query condition.
	 */
	@RequestMapping(value = "/api/question/search*")
	public @ResponseBody
	List<Question> search(@ModelAttribute SearchCondition sc, @ModelAttribute Question cond) {
		sc.setQueryCondition(cond);
		return service.search(sc);
	}
	
	
	
}

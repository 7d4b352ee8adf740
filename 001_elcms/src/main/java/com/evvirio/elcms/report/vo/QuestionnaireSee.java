/*
 * Flattens one questionnaire, question and answer combination into a single bean: three Long keys,
 * texts for the questionnaire, question and answer, two type strings and two result strings. Only
 * the implicit no-argument constructor exists, so each field stays null until its setter runs, and
 * each getter returns exactly what was last set.
 */
package com.evvirio.elcms.report.vo;

@SuppressWarnings("serial")
public class QuestionnaireSee {
	/**
	 * Keys of the questionnaire and of a question within it. They are Long, so an absent key reads
	 * as null rather than 0.
	 */
	private Long pkQuestionnaire;
	private Long pkQuestion;
	private String questionnaire;
	private String question;
	/**
	 * resultType and titleType are plain Strings, so this class enforces no set of allowed values.
	 */
	private String resultType;
	private String titleType;
	private String answer;
	/**
	 * Key of the answer, kept beside the answer text on the line above.
	 */
	private Long pkQuestionAnswer;
	/**
	 * result1 and result2 are free-form Strings, and this class keeps no relation between them.
	 */
	private String result1;
	private String result2;

	public Long getPkQuestionnaire() {
		return pkQuestionnaire;
	}

	public void setPkQuestionnaire(Long pkQuestionnaire) {
		this.pkQuestionnaire = pkQuestionnaire;
	}

	public Long getPkQuestion() {
		return pkQuestion;
	}

	public void setPkQuestion(Long pkQuestion) {
		this.pkQuestion = pkQuestion;
	}

	public String getQuestionnaire() {
		return questionnaire;
	}

	public void setQuestionnaire(String questionnaire) {
		this.questionnaire = questionnaire;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getResultType() {
		return resultType;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public String getTitleType() {
		return titleType;
	}

	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Long getPkQuestionAnswer() {
		return pkQuestionAnswer;
	}

	public void setPkQuestionAnswer(Long pkQuestionAnswer) {
		this.pkQuestionAnswer = pkQuestionAnswer;
	}

	public String getResult1() {
		return result1;
	}

	public void setResult1(String result1) {
		this.result1 = result1;
	}

	public String getResult2() {
		return result2;
	}

	public void setResult2(String result2) {
		this.result2 = result2;
	}

	

}

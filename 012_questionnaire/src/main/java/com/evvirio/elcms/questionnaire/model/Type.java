package com.evvirio.elcms.questionnaire.model;

/**
 * Which of a customer's two answer sheets a questionnaire search looks at: the sheet filled in
 * at a visit (来访, Customer.visitQuestionAnswerSheet) or at a return visit (回访,
 * Customer.returnQuestionAnswerSheet). Bound by name from the request parameter visitType.
 */
public enum Type {
	/**
	 * Bound by name, so renaming a constant breaks requests that send the old name in visitType.
	 */
	VisitRecordTrack("来访记录跟踪"), ReturnRecordTrack("回访记录跟踪");

	private String display;

	Type(String display) {
		this.display = display;
	}

	public String getDisplay() {
		return display;
	}
}

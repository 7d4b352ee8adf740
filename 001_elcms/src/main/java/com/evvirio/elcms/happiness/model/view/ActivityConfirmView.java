/*
 * Holder for an activity's confirmation screen: the activity, its signup rows, and counts grouped
 * by signup outcome. It has no JPA mapping, so whatever code builds it must compute and set every
 * count.
 */
package com.evvirio.elcms.happiness.model.view;

import com.evvirio.elcms.core.model.BaseModel;
import com.evvirio.elcms.happiness.model.Activity;
import com.evvirio.elcms.happiness.model.Activitysignup;

import java.util.List;

/**
 * 描述：活动确认视图
 */
public class ActivityConfirmView extends BaseModel{

	private static final long serialVersionUID = -4916763793765561010L;
	
	/**
	 * The activity whose signups are summarised here.
	 */
	private Activity activity;
	
	/**待确定*/
	private Integer pendConfirm;
	
	/**招募成功*/
	private Integer successTotal;
	
	/**排队中*/
	private Integer queuingTotal;
	
	//已确定参加
	private Integer enrollIn;
	
	//已确定不参加
	private Integer notEnrollIn;
	
	//未确定但已参加
	private Integer enrollNotIn;
	
	/**
	 * Set independently of the other counts; nothing in this class makes it equal to their sum.
	 */
	private Integer partTotal;
	
	/**
	 * The signup rows behind the counts. The class does not derive any count from this list.
	 */
	private List<Activitysignup> activitySignup;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public List<Activitysignup> getActivitySignup() {
		return activitySignup;
	}

	public void setActivitySignup(List<Activitysignup> activitySignup) {
		this.activitySignup = activitySignup;
	}

	public Integer getEnrollIn() {
		return enrollIn;
	}

	public void setEnrollIn(Integer enrollIn) {
		this.enrollIn = enrollIn;
	}

	public Integer getNotEnrollIn() {
		return notEnrollIn;
	}

	public void setNotEnrollIn(Integer notEnrollIn) {
		this.notEnrollIn = notEnrollIn;
	}

	public Integer getEnrollNotIn() {
		return enrollNotIn;
	}

	public void setEnrollNotIn(Integer enrollNotIn) {
		this.enrollNotIn = enrollNotIn;
	}

	/**
	 * Counts are Integer, so a count that was never set returns null, not 0, and arithmetic on it
	 * would throw.
	 */
	public Integer getPendConfirm() {
		return pendConfirm;
	}

	public void setPendConfirm(Integer pendConfirm) {
		this.pendConfirm = pendConfirm;
	}

	public Integer getPartTotal() {
		return partTotal;
	}

	public void setPartTotal(Integer partTotal) {
		this.partTotal = partTotal;
	}

	public Integer getSuccessTotal() {
		return successTotal;
	}

	public void setSuccessTotal(Integer successTotal) {
		this.successTotal = successTotal;
	}

	public Integer getQueuingTotal() {
		return queuingTotal;
	}

	public void setQueuingTotal(Integer queuingTotal) {
		this.queuingTotal = queuingTotal;
	}

}

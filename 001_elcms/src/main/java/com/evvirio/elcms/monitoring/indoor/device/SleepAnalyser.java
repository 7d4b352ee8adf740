/*
 * Turns a time-ordered series of motion readings ("active"/"inactive") into a list of sleep state
 * changes among No, Light and Deep. Three methods apply different rules: gaps between value
 * changes, non-overlapping 2- and 20-minute windows measured by activePercent, or thresholds on a
 * smoothed per-second activity ratio from calcActivePercent. Each non-empty result starts with No
 * at the first reading's time.
 */
package com.evvirio.elcms.monitoring.indoor.device;

import com.evvirio.elcms.device.smartthings.model.ThingEvent;
import com.evvirio.elcms.monitoring.indoor.device.SleepingSensorEvent.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanComparator;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 算法说明，依据一段时间与窗口时间内传感器活动的比例来计算睡眠状况
 */
public class SleepAnalyser {
	private static final Logger log = LoggerFactory.getLogger(SleepAnalyser.class);

	//根据状态切换的时间间隔判断睡眠状态
	public List<SleepingSensorEvent> sleepAnalyse(List<ThingEvent> tes){
		if(tes.isEmpty())
			return Collections.emptyList();
		
		List<SleepingSensorEvent> events = new ArrayList<SleepingSensorEvent>();
		
		events.add(new SleepingSensorEvent(SleepingSensorEvent.Status.No, tes.get(0).getDate(), null));
		Date preDate = tes.get(0).getDate();
		String preValue = tes.get(0).getValue();		
		Status preStatus = Status.No;
		
		// Repeated values are skipped, so gaps are measured between value changes only.
		for(int i=0; i<tes.size(); i++) {
			ThingEvent event = tes.get(i);
			if(!preValue.equals(event.getValue())) {
				Date curDate = event.getDate();
				Status curStatus;
				if("active".equals(event.getValue())) {
					//inactive变active，根据与上一个状态的时间间隔，判断深睡眠和浅睡眠
					if(curDate.getTime()-preDate.getTime()>20*60*1000)
						curStatus = Status.Deep;
					else if(curDate.getTime()-preDate.getTime()>3*60*1000)
						curStatus = Status.Light;
					else {
						//查找接下来一段时间的活动比例，判断是否未睡眠
						if(activePercent(tes, i, 2*60*1000).percent>0.3) {
							curStatus = Status.No;
						}else {
							curStatus = preStatus;
						}
					}
				}else {
					//active变inactive，根据活动持续时间判断未睡眠，或从深睡眠转为浅睡眠
					if(curDate.getTime()-preDate.getTime()>=60*1000) {
						curStatus = Status.No;
					}else if(preStatus==Status.Deep){
						curStatus = Status.Light;
					}else {
						curStatus = preStatus;
					}
				}
				if(curStatus!=preStatus) {
					// A change is dated at the start of the interval just judged, not at the
					// current reading.
					events.add(new SleepingSensorEvent(curStatus, preDate, null));
				}
				preDate = curDate;
				preValue = event.getValue(); 
				preStatus = curStatus;
			}
		}
		events.add(new SleepingSensorEvent(Status.No, preDate, null));
		
		return events;
	}
	
	//基于多个不同时间长度的状态信息数据计算
	public List<SleepingSensorEvent> sleepAnalyse2(List<ThingEvent> tes){
		if(tes.isEmpty())
			return Collections.emptyList();
		List<SleepingSensorEvent> events = new ArrayList<SleepingSensorEvent>();
		
		events.add(new SleepingSensorEvent(SleepingSensorEvent.Status.No, tes.get(0).getDate(), null));
		Date preDate = tes.get(0).getDate();
		Status preStatus = Status.No;
		// The index jumps to the end of the window used, and each step moves at least one reading
		// forward.
		for(int i=0; i<tes.size()-1; ) {
			Status curStatus;
			Vo vo = activePercent(tes, i, 2*60*1000); 
			// Over 50% active in 2 minutes means No; otherwise under 1% active in 20 minutes means
			// Deep, else Light.
			if(vo.percent>0.5) {
				//未睡眠
				log.trace("2分钟的活动比{} > 0.5，【未睡眠】", vo.percent);
				curStatus = Status.No;
				i = vo.endPos;
			}else {
				Vo deepVo = activePercent(tes, i, 20*60*1000);
				if(deepVo.percent<0.01) {
					//深睡眠
					log.trace("20分钟的活动比{} < 0.01，【深睡眠】", deepVo.percent);
					curStatus = Status.Deep;
					i = deepVo.endPos;
				}else {
					//浅睡眠
					log.trace("2分钟的活动比为{}，【浅睡眠】", vo.percent);
					curStatus = Status.Light;
					i= vo.endPos;
				}
			}
			
			if(curStatus != preStatus) {
				events.add(new SleepingSensorEvent(curStatus, preDate, null));
			}
			preDate = tes.get(i).getDate();
			preStatus = curStatus;
		}
		return events;
	}
	
	//基于平滑后的活动比例和门限值判断睡眠状态
	public List<SleepingSensorEvent> sleepAnalyse3(List<ThingEvent> tes){
		//以5min为单位，计算活动百分比
		final int DURATION_OF_AVERAGE_SMOOTH = 5*60*1000;   
		//活动比例低于该值判断为深睡眠
		final float ACTIVE_PERCENT_OF_DEEP = 0.0001f;       
		//活动比例高于该值判断为未睡眠
		final float ACTIVE_PERCENT_OF_NO = 0.1f;            
		
		if(tes.isEmpty())
			return Collections.emptyList();
		
		List<SleepingSensorEvent> events = new ArrayList<SleepingSensorEvent>();
		
		Date preDate = tes.get(0).getDate();
		Status preStatus = Status.No;
		events.add(new SleepingSensorEvent(preStatus, preDate, null));
		
		// One smoothed ratio per second over 5-minute windows, below 0.0001 Deep, above 0.1 No,
		// else Light, with each change dated at its window's middle.
		List<Percent> percents = calcActivePercent(tes, DURATION_OF_AVERAGE_SMOOTH, true);

		for(Percent p : percents) {
			Status curStatus;
			if(p.percent < ACTIVE_PERCENT_OF_DEEP) {
				curStatus = Status.Deep;
			}else if(p.percent > ACTIVE_PERCENT_OF_NO) {
				curStatus = Status.No;
			}else {
				curStatus = Status.Light;
			}
			if(curStatus != preStatus) {
				log.trace("睡眠状态变化, {}，{}, {}", 
						DateFormatUtils.format(p.time, "HH:mm:ss"),
						curStatus, 
						p.percent);
				events.add(new SleepingSensorEvent(curStatus, new Date(p.time), null));
			}
			preStatus = curStatus;
		}
		
		
		return events;
	}
	
	/**
	 * Slides a window of the given length over the readings in one-second steps, recording for
	 * each step the active share of the window dated at its middle. Each active second adds 1000,
	 * so dividing by the duration in milliseconds gives 0 to 1; e.g. 150 active seconds in a
	 * 300000 ms window give 150000/300000 = 0.5. Entries of ratio 1 bracket the list, and the
	 * input list is sorted by date in place.
	 */
	public List<Percent> calcActivePercent(List<ThingEvent> tes, long duration, boolean smooth){
		if(tes.isEmpty())
			return Collections.emptyList();
		
		List<Percent> result = new ArrayList<>();
		// A span no longer than one window yields one entry of ratio 1 at the last reading's time.
		if(tes.get(tes.size()-1).getDate().getTime() - tes.get(0).getDate().getTime()<=duration) {
			//状态未持续一个窗口长度
			result.add(new Percent(tes.get(tes.size()-1).getDate().getTime(), 1));
			return result;
		}
		
		Collections.sort(tes, new BeanComparator("date"));
		long activeCount = 0;
		long front = tes.get(0).getDate().getTime();
		int frontActive = 0;
		int frontNextEventIndex=0;
		long behind = front;
		int behindActive = 0;
		int behindNextEventIndex=0;
		result.add(new Percent(behind, 1));
		while(front < tes.get(tes.size()-1).getDate().getTime()) {
			activeCount += frontActive;
			// The leading edge first adds the state in force before this second, then applies any
			// readings it has reached.
			while(front>=tes.get(frontNextEventIndex).getDate().getTime() && frontNextEventIndex<tes.size()) {
				frontActive = "active".equals(tes.get(frontNextEventIndex).getValue())?1000:0;
				frontNextEventIndex++;
			}
			// The trailing edge catches up a second at a time, subtracting the state it leaves and
			// recording one ratio per step.
			while(behind < front-duration) {
				activeCount -= behindActive;
				while(behind >= tes.get(behindNextEventIndex).getDate().getTime()) {
					behindActive = "active".equals(tes.get(behindNextEventIndex).getValue())?1000:0;
					behindNextEventIndex++;
				}
				result.add(new Percent(behind + duration/2, ((float)activeCount)/duration));
				behind += 1000;
			}
			front+=1000;
		}
		result.add(new Percent(behind, 1));
		
		if(smooth) {
			smooth(result);
		}
		
		return result;
	}

	/**
	 * Exponential smoothing, weight 0.02 on each new value and seeded at 1, updating entries in
	 * place; a run of zeros falls to 0.98 after one step and about 0.49 after 35.
	 */
	private List<Percent> smooth(List<Percent> percents){
		float alpha = 0.02f;
		float curPercent = 1f;
		for(Percent p : percents) {
			curPercent = alpha * p.percent + (1-alpha)*curPercent;
			p.percent = curPercent;
		}
		return percents;
		
	}
	
	public static class Percent{
		long time;
		float percent;
		public Percent(long time, float percent) {
			this.time = time;
			this.percent = percent;
		}
		public long getTime() {
			return time;
		}
		public void setTime(long time) {
			this.time = time;
		}
		public float getPercent() {
			return percent;
		}
		public void setPercent(float percent) {
			this.percent = percent;
		}
	}
	
	private class Vo{
		float percent;
		int endPos;
	}
	
	/**
	 * Measures the active share of time from reading start to start plus duration, adding each
	 * interval whose opening reading was active. At the first reading past the window, a
	 * non-"inactive" reading after two or more consumed readings cuts the window at its end and
	 * steps endPos back; otherwise the window stretches to that reading. Running off the list ends
	 * it at the last reading.
	 */
	private Vo activePercent(List<ThingEvent> tes, int start, long duration) {
		log.trace("activePercent start {}, tes size {}, duration {}", tes.get(start).getDate(), tes.size(), duration);
		Vo vo = new Vo();
		
		long startTime = tes.get(start).getDate().getTime();
		long endTime = startTime + duration;
		long activeTime = 0;
		
		long preTime = startTime;
		int activeFlag = 0;
		vo.endPos = start;
		while(vo.endPos < tes.size()) {
			ThingEvent event = tes.get(vo.endPos);
			long curTime = event.getDate().getTime();

			if(curTime<=endTime) {
				activeTime += (curTime - preTime)*activeFlag;
				log.trace("curTime {}, curStatus {}, activeTime {}", event.getDate(), event.getValue(), activeTime);
				preTime = curTime;
				activeFlag = "active".equals(event.getValue())?1:0;
				vo.endPos++;
			}else {
				if(!"inactive".equals(event.getValue()) && vo.endPos-start>1) {
					//新事件不是不活动事件，则前一事件为结束时状态
					curTime = endTime;
					vo.endPos--;
				}else {
					//两个都是不活动事件，或者第一个事件跨超一个滑动窗口，直接使用最后时间
					endTime = curTime;
				}
				activeTime += (curTime - preTime)*activeFlag;
				break;
			}
		}
		
		if(vo.endPos == tes.size()) {
			vo.endPos--;
			endTime = tes.get(vo.endPos).getDate().getTime();
		}
		
		vo.percent = ((float)activeTime)/(endTime - startTime);
		log.debug("从{}到{}, endPos {}, 活动时间{}, 总时间{}, 活动比{}", 
				DateFormatUtils.format(tes.get(start).getDate(), "HH:mm:ss"),
				DateFormatUtils.format(tes.get(vo.endPos).getDate(), "HH:mm:ss"),
				vo.endPos,
				activeTime, 
				endTime - startTime, 
				vo.percent);
		return vo;
	}
}

/*
 * Serves duration-of-location queries and a server-sent events stream. Each sse request registers
 * its own pair of event-engine listeners. These queue duration-increase and location-log events in
 * a synchronized list and notify the request thread. The thread drains the queue, writing each
 * item as JSON under its event type, or sends a heartbeat when the queue is empty, then waits up
 * to 30 seconds. The loop ends once the writer reports an error, and the listeners are
 * unregistered in finally.
 */
package com.evvirio.elcms.life.webapp.controller;

import com.evvirio.elcms.core.event.EventEngine;
import com.evvirio.elcms.core.event.IEventListener;
import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.life.model.DurationOfLocation;
import com.evvirio.elcms.life.model.Location;
import com.evvirio.elcms.life.model.LocationLog;
import com.evvirio.elcms.life.model.view.DurationOfLocationCond;
import com.evvirio.elcms.life.service.IDurationOfLocationService;
import com.evvirio.elcms.life.service.impl.DurationOfLocationService;
import com.evvirio.elcms.life.service.impl.LocationLogManagerImpl;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class DurationOfLocationController extends BaseFormController {
	private static final Log log = LogFactory.getLog(DurationOfLocationController.class);

	@Autowired
	private IDurationOfLocationService service;

	@RequestMapping("/api/durationoflocation/query")
	@ResponseBody
	public List<DurationOfLocation> query(@ModelAttribute DurationOfLocationCond cond) {
		return service.query(cond);
	}

	@RequestMapping("/api/durationoflocation/queryavg")
	@ResponseBody
	public List<com.evvirio.elcms.life.model.DurationOfLocation> queryAvg(
			@ModelAttribute DurationOfLocationCond cond) {
		return service.queryAvg(cond);
	}

	@RequestMapping("/api/durationoflocation/sse")
	public void sse(HttpServletResponse resp) throws IOException, InterruptedException {
		log.info("创建SSE连接");
		// Every event is written as an event line and a data line followed by a blank line, and is
		// flushed at once.
		resp.setContentType("text/event-stream");
		SseEventListener listener = new SseEventListener();
		listener.addListener();
		ObjectMapper om = new ObjectMapper();
		try {
			// checkError flushes and reports whether any earlier write failed, so a closed client
			// is noticed only after a write fails. The counter i appears in the heartbeat text.
			for (int i = 0; !resp.getWriter().checkError(); i++) {
				if (listener.events.isEmpty()) {
					sendEvent("heartbeat", " count = " + i + ", time = "
							+ DateFormatUtils.format(new Date(), "HH:mm:ss"), resp.getWriter());
				} else {
					do {
						// Each remove(0) on the synchronized list is atomic on its own. The
						// do-while drains everything queued, including items that arrive during
						// the drain.
						ISseDataType data = listener.events.remove(0);
						String msg = om.writeValueAsString(data);
						sendEvent(data.getEventType(), msg, resp.getWriter());
					} while (!listener.events.isEmpty());
				}
				// This stream's own listeners wake it when events arrive; otherwise it times out
				// and sends a heartbeat.
				synchronized (listener) {
					// The emptiness check holds the same monitor as signal(). An event queued
					// before the check skips the wait, and one queued after it has its notify
					// delivered during the wait, so no wakeup is lost.
					if (listener.events.isEmpty()) {
						listener.wait(30000);
					}
				}
			}
			log.info("客户端断开SSE连接");
		} finally {
			listener.removeListener();
		}
	}

	/**
	 * Logs at debug level, then writes the two SSE field lines and flushes, so each event reaches
	 * the client without buffering.
	 */
	private void sendEvent(String event, String msg, Writer writer) throws IOException {
		log.debug(event + ":" + msg);
		writer.write("event:" + event + "\n");
		writer.write("data:" + msg + "\n\n");
		writer.flush();
	}

	/**
	 * An inner class, so one is created per stream. Engine threads add to its events list while
	 * the request thread removes from it, which is why the list is synchronized.
	 */
	public class SseEventListener {
		List<ISseDataType> events = Collections.synchronizedList(new ArrayList<ISseDataType>());

		void addListener() {
			EventEngine.addListener(dolListener);
			EventEngine.addListener(llListener);
		}

		void removeListener() {
			EventEngine.removeListener(dolListener);
			EventEngine.removeListener(llListener);
		}

		/**
		 * notify must be called while holding this object's monitor, hence synchronized. It wakes
		 * the one request thread waiting on this listener.
		 */
		private synchronized void signal() {
			notify();
		}

		/**
		 * Created once per instance, so addListener and removeListener register and unregister the
		 * very same listener objects.
		 */
		private DolIncreaseEventListener dolListener = new DolIncreaseEventListener();
		private LlEventListener llListener = new LlEventListener();

		public class DolIncreaseEventListener implements IEventListener<DurationOfLocationService.DolIncreaseEvent> {
			@Override
			public void doEvent(DurationOfLocationService.DolIncreaseEvent event) {
				// Copies the event's values into a DolPojo at the moment the event arrives, then
				// wakes the stream.
				events.add(new DolPojo(event.getIncreaseDol()));
				signal();
			}
		}

		public class LlEventListener implements IEventListener<LocationLogManagerImpl.LocationLogEvent> {
			@Override
			public void doEvent(LocationLogManagerImpl.LocationLogEvent event) {
				events.add(new LlPojo(event.getLocationLog()));
				signal();
			}

		}
	}

	/**
	 * getEventType supplies the SSE event name. As a public getter it is also serialized by
	 * Jackson, so eventType appears in the JSON data as well.
	 */
	public interface ISseDataType {
		String getEventType();
	}

	/**
	 * Flattens the member to its key, so the JSON carries pkMember rather than the whole member.
	 * The source's member must be non-null.
	 */
	public static class DolPojo implements ISseDataType {
		private Long pkMember;
		private Location location;
		private Integer locationIndex;
		private Date date;
		private Long duration;
		private Integer times;

		public DolPojo(DurationOfLocation dol) {
			this.pkMember = dol.getMember().getPkMember();
			this.location = dol.getLocation();
			this.locationIndex = dol.getLocationIndex();
			this.date = dol.getDate();
			this.duration = dol.getDuration();
			this.times = dol.getTimes();
		}

		public Long getPkMember() {
			return pkMember;
		}

		public Location getLocation() {
			return location;
		}

		public Integer getLocationIndex() {
			return locationIndex;
		}

		public Date getDate() {
			return date;
		}

		public Long getDuration() {
			return duration;
		}

		public Integer getTimes() {
			return times;
		}

		@Override
		public String getEventType() {
			return "dolIncrease";
		}

	}

	/**
	 * Flattens a location-log entry to the member key plus date, location, index and type for the
	 * locationLog event. It needs a non-null member.
	 */
	public static class LlPojo implements ISseDataType {
		private Long pkMember;
		private Date date;
		private Location location;
		private Integer locationIndex;
		private LocationLog.Type type;

		public LlPojo(LocationLog ll) {
			this.pkMember = ll.getMember().getPkMember();
			this.date = ll.getDate();
			this.location = ll.getLocation();
			this.locationIndex = ll.getLocationIndex();
			this.type = ll.getType();
		}

		public Long getPkMember() {
			return pkMember;
		}

		public Date getDate() {
			return date;
		}

		public Location getLocation() {
			return location;
		}

		public Integer getLocationIndex() {
			return locationIndex;
		}

		public LocationLog.Type getType() {
			return type;
		}

		@Override
		public String getEventType() {
			return "locationLog";
		}
	}
}

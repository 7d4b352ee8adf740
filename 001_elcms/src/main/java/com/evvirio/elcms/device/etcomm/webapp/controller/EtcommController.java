/*
 * Receives raw device data, stores it, and converts it into health records through the etcomm
 * service. It also holds a server-sent-events test endpoint that streams a counter once a second
 * until the client connection fails. EventSource pushes a timestamp event every two seconds by
 * rescheduling itself on its own single-thread executor.
 */
package com.evvirio.elcms.device.etcomm.webapp.controller;

import com.evvirio.elcms.core.webapp.controller.BaseFormController;
import com.evvirio.elcms.core.webapp.controller.Msg;
import com.evvirio.elcms.device.etcomm.model.OriginalData;
import com.evvirio.elcms.device.etcomm.service.IEtcommService;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
public class EtcommController extends BaseFormController {

	private static final Log log = LogFactory.getLog(EtcommController.class);

	@Autowired
	private IEtcommService etcommService;

	/**
	 * 保存原始数据，并转换为健康数据
	 *
	 * @param data
	 *            原始数据
	 * @return Msg对象
	 */
	@RequestMapping("api/device/etcomm/orgdata/save")
	public @ResponseBody Msg saveOriginalData(@RequestParam("datas") String data) {
		OriginalData od = etcommService.addOriginalData(data);
		// The conversion needs the primary key of the stored raw record, so the save must come
		// first. The raw string is passed again alongside that key.
		etcommService.convert(data, od.getPkOriginalData());
		return new Msg("OK");
	}

	@RequestMapping("api/sse/test")
	public @ResponseBody void testSse(HttpServletResponse resp) {
		resp.setContentType("text/event-stream");
		resp.setCharacterEncoding("UTF-8");
		int i = 0;
		while (true) {
			try {
				resp.getWriter().write("event:myevent\n");// 必须添加data字段，否则不起作用
				resp.getWriter().write("data:data of myevent\n\n");// 必须添加data字段，否则不起作用
				String data = "data:test i = " + i;
				log.debug(data);
				resp.getWriter().write(data + "\n\n");// 必须添加data字段，否则不起作用
				// PrintWriter does not throw IOException, so checkError is how a closed client
				// connection is detected and the loop is stopped.
				if (resp.getWriter().checkError()) {// 检测异常的时候，不但不会把异常抛出，有时候还会自动关闭流。
					log.error("sse end!");
					break;
				}
				resp.getWriter().flush();
				Thread.sleep(1000);
				i++;
			} catch (InterruptedException | IOException e) {
				log.error("sse end!");
				break;
			}
		}
	}

	/**
	 * Runs on a single-thread scheduler owned by each instance, not on the request thread.
	 * schedule must be called once to start it. Each run writes one data line with the time as
	 * HH:mm:ss, flushes, and schedules the next run two seconds later.
	 */
	class EventSource implements Runnable {

		PrintWriter out;

		ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();

		ScheduledFuture<?> sf;

		EventSource(PrintWriter out) {
			this.out = out;
		}

		public void schedule() {
			sf = ses.schedule(this, 2, TimeUnit.SECONDS);
		}

		@Override
		public void run() {
			try {
				out.write("data:date = " + DateFormatUtils.format(new Date(), "HH:mm:ss") + "\n\n");
				out.flush();// 需要手动更新，才能不断推送给客户端
				schedule();// 需要重新发送任务才能完成连续推送
			} catch (Exception e) {
				log.error("sse end!", e);
				// Cancelling the stored future ends the chain, since no further schedule call
				// follows a failed write.
				sf.cancel(true);
			}
		}
	}

}

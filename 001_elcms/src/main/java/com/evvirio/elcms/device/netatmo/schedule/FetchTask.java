/*
 * Runs one fetch-and-store cycle for the latest Netatmo measures: fetch() starts a worker thread
 * that asks the shared NetatmoClient for all last measures at the configured service URL and saves
 * them through the measures manager, while the calling thread waits a fixed time. Afterwards the
 * worker is interrupted if the client has not reported finishing or the thread is still alive.
 */
package com.evvirio.elcms.device.netatmo.schedule;

import com.evvirio.elcms.device.netatmo.api.NetatmoClient;
import com.evvirio.elcms.device.netatmo.service.IMeasuresManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component("com.evvirio.elcms.device.netatmo.schedule.FetchTask")
public class FetchTask {

    private static final Logger log = LoggerFactory.getLogger(FetchTask.class);

    @Autowired
    IMeasuresManager manager;

    NetatmoClient client = new NetatmoClient();
    @Value("${netatmoService.URL}")
    private String netatmoServiceURL;

    /**
     * Milliseconds passed to Thread.sleep: 480000 ms is 8 minutes.
     */
    private static final int WAIT_TIME = 480000;

    public void fetch() {
        log.debug("task start");
        Thread saveThread = new Thread(() -> {
            try {
                manager.save(client.getAllLastMeasure(netatmoServiceURL));
            } catch (Exception e) {
                log.debug("saveThread has exception");
                log.debug(e.getMessage(), e);
            }
        });
        saveThread.start();

        try {
            // Blocks for the full wait even if saving ends sooner; an interrupt of this thread
            // cuts the wait short and goes straight to the check.
            Thread.sleep(WAIT_TIME);
        } catch (InterruptedException e) {
            log.debug(e.getMessage(), e);
        }

        if (!client.isHasFinished() || saveThread.isAlive()) {
            log.info("task Has Blocked,interrupt it!");
            saveThread.interrupt();
        } else {
            log.debug("task Has successed finish");
        }

        log.debug("saveThread state is  " + saveThread.getState().toString());
        log.debug("task end");
    }

}

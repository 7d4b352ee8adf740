package com.evvirio.elcms.monitoring.indoor.service.impl;

import com.evvirio.elcms.core.service.IGenericModelService;
import com.evvirio.elcms.monitoring.indoor.device.IVirtualDevice;
import com.evvirio.elcms.monitoring.indoor.model.RoomVirtualDevice;
import com.evvirio.elcms.monitoring.indoor.model.VirtualDevice;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(false)
public class VirtualDeviceLoader implements InitializingBean {

  @Autowired
  private IGenericModelService service;

  private ObjectMapper om = new ObjectMapper();

  private void startVirtualDevice() throws Exception {
    // An empty RoomVirtualDevice is used as a query condition that matches all rows.
    List<RoomVirtualDevice> devices = service.query(new RoomVirtualDevice(), RoomVirtualDevice.class);
    for (RoomVirtualDevice device : devices) {
      VirtualDevice vd = device.getDevice();
      if (null == vd) {
        continue; // a room device of no device type has nothing to start
      }
      // Config JSON is bound to the class named on the device type; a wrong name or bad JSON
      // aborts startup.
      Object config =
          om.readValue(device.getConfig(), Class.forName(vd.getCfgClassName()));
      IVirtualDevice<?> instance =
          (IVirtualDevice<?>) Class.forName(vd.getImplClassName()).newInstance();
      // Called by name through reflection because the config type is known only at runtime.
      MethodUtils.invokeMethod(instance, "config", config);
    }
  }

  @Override
  public void afterPropertiesSet() throws Exception {
    // Runs at context startup since the bean is not lazy, so devices are listening before events
    // arrive.
    startVirtualDevice();
  }

}

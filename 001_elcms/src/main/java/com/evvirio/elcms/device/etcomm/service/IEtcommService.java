package com.evvirio.elcms.device.etcomm.service;

import com.evvirio.elcms.device.etcomm.model.OriginalData;

/**
 * Entry point for device uploads: stores the raw payload, then splits it into typed records.
 */
public interface IEtcommService {

    /**
     * 保存原始数据
     * 
     * @param data 数据，json格式
     * @return 保存后的OriginalData
     */
    OriginalData addOriginalData(String data);

    /**
     * 转换数据
     * 
     * @param data json格式数据
     * @param pkOriginal 原始数据主键
     * @return 0
     */
    int convert(String data, Long pkOriginal);

}

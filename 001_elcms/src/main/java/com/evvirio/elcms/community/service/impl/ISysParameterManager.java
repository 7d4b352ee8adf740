package com.evvirio.elcms.community.service.impl;

/**
 * System parameter
 *
 */
public class ISysParameterManager{
}

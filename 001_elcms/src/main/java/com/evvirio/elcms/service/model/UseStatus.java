/*
 * Enabled, disabled and initial status values, each with a display label; Jackson serializes them
 * through EnumSerializer.
 */
package com.evvirio.elcms.service.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum UseStatus {
    Using("启用"), Disable("停用"), Init("初始");

    private String display;

    UseStatus(String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }
}

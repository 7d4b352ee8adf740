/*
 * Lists the three message kinds passed to ICallbackService.getMsgTitle, each with a display label,
 * and Jackson writes them through EnumSerializer.
 */
package com.evvirio.elcms.fp.model;

import com.evvirio.elcms.basedoc.model.EnumSerializer;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum SendMsgTpye {
    Procsss("过程"),

    Passed("通过"),

    NotPassed("未通过");

    private String display;

    private SendMsgTpye(String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }
}

/*
 * Lists taste preferences, each with a display label exposed through a Lombok getter.
 */
package com.evvirio.elcms.basedoc.model;

import lombok.Getter;

public enum Taste {

    SOUR("酸"), SWEET("甜"), PUNGENT("辣"), NUMB("麻"), SALT("咸"), TASTELESS("淡"), RIGHTNESS("适中");

    @Getter
    private String display;

    Taste(String display) {
        this.display = display;
    }

}

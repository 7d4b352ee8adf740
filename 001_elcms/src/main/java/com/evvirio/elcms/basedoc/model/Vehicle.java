/*
 * Lists modes of transport, each with a display label read through a Lombok-generated
 * getDisplay().
 */
package com.evvirio.elcms.basedoc.model;

import lombok.Getter;

public enum Vehicle {


    REGULARBUS("园区班车"), SUBWAYANDBUS("公共交通（地铁、公交）"), TAXIS("出租车"), CAR("自驾车");

    @Getter
    private String display;

    Vehicle(String display) {
        this.display = display;
    }
}

/*
 * Two-value sex enum that carries a display label per value and is written to JSON through
 * EnumSerializer.
 */
package com.evvirio.elcms.basedoc.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EnumSerializer.class)
public enum Sex {
    
    
    Male("男"),
    Female("女");
    
    private String display;
    
    private Sex(String display) {
        this.display = display;
    }

    public String getDisplay() {
        return display;
    }

    public static Sex valueOf(Integer order) {
        if(null == order){
            return null;
        }
        // The order is an ordinal index: 0 gives Male and 1 gives Female; any other value throws
        // ArrayIndexOutOfBoundsException.
        return Sex.values()[order];
    }

}

/*
 * A price row for display that is not persisted. The constructor takes the price entry, its
 * amount, its description and whether it prices an item or a package; the name and unit are set
 * afterwards. Any caller that skips setName or setUnit leaves those two values null.
 */
package com.evvirio.elcms.service.model.view;

import com.evvirio.elcms.service.model.GeneralServicePrice;

/**
 * A price row as listed: the price entry with the name and unit of the item or package it prices
 * (a package's unit is "套").
 */
public class GeneralServicePriceView {

    private GeneralServicePrice generalServicePrice;
    private Double price;
    private String description;
    /**
     * This says whether the row prices a single item or a package, and so where its name and unit
     * come from.
     */
    private GeneralServicePrice.ServiceType serviceType;
    /**
     * Null after construction; it must be filled in through the setter from the priced item or
     * package.
     */
    private String name;
    private String unit;

    /**
     * Only four of the six fields are set here; name and unit stay null until their setters are
     * called.
     */
    public GeneralServicePriceView(GeneralServicePrice generalServicePrice, Double price, String description,
            GeneralServicePrice.ServiceType serviceType) {
        this.generalServicePrice = generalServicePrice;
        this.price = price;
        this.description = description;
        this.serviceType = serviceType;
    }

    public GeneralServicePrice getGeneralServicePrice() {
        return generalServicePrice;
    }

    public void setGeneralServicePrice(GeneralServicePrice generalServicePrice) {
        this.generalServicePrice = generalServicePrice;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public GeneralServicePrice.ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(GeneralServicePrice.ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}

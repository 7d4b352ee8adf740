/*
 * Plain holder that pairs a building's key and name with a user's key and name. It has no
 * superclass, behaviour or checks, and each of its four fields stays null until its setter is
 * called.
 */
package com.evvirio.elcms.schedule.model.view;

public class BuildingOfRoleView {
    private Long pkBuilding;//项目编号
    private String buildname;//项目名
    private Long pkUser;//用户编号
    private String name;//名称

    public Long getPkBuilding() {
        return pkBuilding;
    }

    public void setPkBuilding(Long pkBuilding) {
        this.pkBuilding = pkBuilding;
    }

    public String getBuildname() {
        return buildname;
    }

    public void setBuildname(String buildname) {
        this.buildname = buildname;
    }

    public Long getPkUser() {
        return pkUser;
    }

    public void setPkUser(Long pkUser) {
        this.pkUser = pkUser;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

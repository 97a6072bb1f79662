/*
 * Stand-in for the phone maker's game-center SDK (sign-in and billing service), which can't be had
 * here: one local player, and billing that answers unpaid unless a test says otherwise.
 */
package com.nearme.game.sdk.common.model.biz;

import java.util.Map;

public class ReportUserGameInfoParam {
    private final String roleId;
    private final String roleName;
    private final int roleLevel;
    private final String realmId;
    private final String realmName;
    private final String chapter;

    public ReportUserGameInfoParam(String roleId, String roleName, int roleLevel, String realmId, String realmName,
                                   String chapter, Map<String, Number> extra) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.realmId = realmId;
        this.realmName = realmName;
        this.chapter = chapter;
    }

    @Override
    public String toString() {
        return "role:" + roleId + "/" + roleName + ";level:" + roleLevel + ";realm:" + realmId + "/" + realmName
                + ";chapter:" + chapter;
    }
}

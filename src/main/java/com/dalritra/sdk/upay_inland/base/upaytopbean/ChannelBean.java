/*
 * Holds the role name that the game submits through submmitChannelData.
 */
package com.dalritra.sdk.upay_inland.base.upaytopbean;

public class ChannelBean {
    private String roleName;

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}

/*
 * Holder that the channel fills on a successful login and passes to UPayGameLogin.onLoginSuccess:
 * channel action and id, token, user id and extra info. Every field is a plain string with a
 * getter and setter, and any field left unset reads as null.
 */
package com.dalritra.sdk.upay_inland.base.upaytopbean;

public class LoginResult {
    private String channelAction;
    private String channelId;
    private String token;
    private String userId;
    private String extInfo;

    public String getChannelAction() {
        return channelAction;
    }

    public void setChannelAction(String channelAction) {
        this.channelAction = channelAction;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }
}

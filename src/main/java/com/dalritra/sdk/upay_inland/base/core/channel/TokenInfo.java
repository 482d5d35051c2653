/*
 * Parses a JSON string holding access_token and expires_in into a pair of values that cannot be
 * changed afterwards.
 */
package com.dalritra.sdk.upay_inland.base.core.channel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奇虎360登录返回的token信息
 */
public class TokenInfo {
    private String accessToken;
    private Long expiresIn;

    /**
     * A missing key or non-JSON input throws JSONException. For example, {"expires_in":1} fails
     * because access_token is absent.
     */
    public static TokenInfo parseJson(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.accessToken = json.getString("access_token");
        tokenInfo.expiresIn = json.getLong("expires_in");
        return tokenInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }
}

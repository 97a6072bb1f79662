/*
 * Stand-in for the phone maker's game-center SDK (sign-in and billing service), which can't be had
 * here: one local player, and billing that answers unpaid unless a test says otherwise.
 */
package com.nearme.game.sdk.common.model.biz;

public class ReqUserInfoParam {
    final String token;
    final String ssoid;

    public ReqUserInfoParam(String token, String ssoid) {
        this.token = token;
        this.ssoid = ssoid;
    }

    public boolean matches(String token, String ssoid) {
        return token != null && token.equals(this.token) && ssoid.equals(this.ssoid);
    }
}

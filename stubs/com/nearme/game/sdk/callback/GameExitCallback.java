/*
 * Stand-in for the phone maker's game-center SDK (sign-in and billing service), which can't be had
 * here: one local player, and billing that answers unpaid unless a test says otherwise.
 */
package com.nearme.game.sdk.callback;

public interface GameExitCallback {
    void exitGame();
}

/*
 * Stand-in for the phone maker's ad SDK (ad service), which can't be had here: it serves no real ads.
 */
package com.heytap.msp.mobad.api;

public class InitParams {
    final boolean debug;

    private InitParams(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(debug);
        }
    }
}

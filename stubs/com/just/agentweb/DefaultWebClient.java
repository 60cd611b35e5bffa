// Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb), not served by the registries here: only the
// OpenOtherPageWays choice that the builder takes.
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    /** What a tap on a link to another app (a non-web scheme) does. */
    public enum OpenOtherPageWays {
        /** Open it directly with ACTION_VIEW. */
        DERECT,
        /** Never leave the page for another app. */
        DISALLOW
    }
}

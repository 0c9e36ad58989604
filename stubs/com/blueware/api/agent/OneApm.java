// Stand-in for the APM agent.
package com.blueware.api.agent;

/** The agent's entry point for the module. */
public final class OneApm {
    private static final Agent AGENT = new Agent();
    /** The last error noticed, for the host to read. */
    public static Throwable noticedError;

    public static Agent getAgent() {
        return AGENT;
    }

    public static void noticeError(Throwable error) {
        noticedError = error;
    }
}

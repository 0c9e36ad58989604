// Stand-in for the APM agent.
package com.blueware.monitor.bridge;

import com.blueware.api.agent.Agent;
import com.blueware.api.agent.OneApm;

/** The agent as its internal code sees it. */
public final class AgentBridge {
    public static Agent getAgent() {
        return OneApm.getAgent();
    }
}

// Stand-in for the APM agent.
package com.blueware.api.agent.weaver;

/** How a weave class matches its targets. */
public enum MatchType {
    BaseClass
}

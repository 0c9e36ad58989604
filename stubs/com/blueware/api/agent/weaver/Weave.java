// Stand-in for the APM agent.
package com.blueware.api.agent.weaver;

/** Marks a weave class and how it matches the classes it is woven into. */
public @interface Weave {
    MatchType type();
}

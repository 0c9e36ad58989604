// Stand-in for the APM agent.
package com.blueware.api.agent;

/** Marks a method that the agent traces. */
public @interface Trace {
    boolean leaf() default false;
}

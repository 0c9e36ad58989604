// Stand-in for the APM agent.
package com.blueware.api.agent;

/** The method being traced. */
public class TracedMethod {
}

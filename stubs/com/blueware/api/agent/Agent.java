// Stand-in for the APM agent.
package com.blueware.api.agent;

import com.blueware.monitor.bridge.Transaction;

import java.util.logging.Logger;

/** The agent, with one transaction a thread. */
public class Agent {
    private final ThreadLocal<Transaction> transaction = new ThreadLocal<>();

    public Transaction startTransaction() {
        transaction.set(new Transaction());
        return transaction.get();
    }

    public void endTransaction() {
        transaction.remove();
    }

    /** Null while no transaction runs. */
    public Transaction getTransaction() {
        return transaction.get();
    }

    public TracedMethod getTracedMethod() {
        return new TracedMethod();
    }

    public Logger getLogger() {
        return Logger.getLogger("agent");
    }
}

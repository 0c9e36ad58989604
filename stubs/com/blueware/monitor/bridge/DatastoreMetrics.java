// Stand-in for the APM agent.
package com.blueware.monitor.bridge;

import com.blueware.api.agent.TracedMethod;

/** Records datastore calls of one product on a transaction. */
public class DatastoreMetrics {
    private final String product;

    public DatastoreMetrics(String product, boolean flag) {
        this.product = product;
    }

    public void collectDatastoreMetrics(Transaction transaction, TracedMethod tracedMethod,
            String collectionName, String operationName) {
        transaction.metrics.add(product + "/" + collectionName + "/" + operationName);
    }
}

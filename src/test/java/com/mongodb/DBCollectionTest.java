/*
 * Checks the woven collection against the agent's records: each test sets the thread's original
 * through Weaver, calls the collection, then compares the return by identity and checks the
 * transaction's metrics or the noticed error.
 */
package com.mongodb;

import com.blueware.api.agent.OneApm;
import com.blueware.api.agent.weaver.Weaver;
import com.blueware.monitor.bridge.Transaction;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

import static org.junit.Assert.*;

/** The weave class and DatastoreMetrics, joined through the example's collection. */
public class DBCollectionTest {
    /**
     * Named users, which is the middle part of every expected metric.
     */
    private final DBCollection collection = new WeaveExample.Collection(null, "users");
    private final WriteResult result = new WriteResult(null, WriteConcern.NORMAL);

    @Test
    public void recordsEachOperation() {
        Transaction transaction = OneApm.getAgent().startTransaction();
        Iterator<DBObject> found = Collections.emptyIterator();
        Weaver.setOriginal(() -> found);
        // assertSame shows that the woven find returns the original's iterator itself, not a copy.
        assertSame(found, collection.__find(null, null, 0, 0, 0, 0));
        Weaver.setOriginal(() -> result);
        assertSame(result, collection.insert(null, WriteConcern.NORMAL));
        assertSame(result, collection.update(null, null, false, false, WriteConcern.NORMAL));
        assertSame(result, collection.remove(null, WriteConcern.NORMAL));
        collection.createIndex(null, null);
        // Metrics are appended in call order, so the expected list must follow the calls above.
        assertEquals(Arrays.asList("MongoDB/users/find", "MongoDB/users/insert", "MongoDB/users/update",
                "MongoDB/users/remove", "MongoDB/users/createIndex"), transaction.metrics);
    }

    @Test
    public void reportsDriverErrorAndRethrowsIt() {
        // Starting a transaction replaces the thread's old one, so metrics from another test do
        // not show here.
        Transaction transaction = OneApm.getAgent().startTransaction();
        MongoException error = new MongoException("duplicate key");
        Weaver.setOriginal(() -> {
            throw error;
        });
        assertSame(error, assertThrows(MongoException.class, () -> collection.insert(null, WriteConcern.NORMAL)));
        assertSame(error, OneApm.noticedError);
        // A failed call records no metric.
        assertTrue(transaction.metrics.isEmpty());
    }

    @Test
    public void recordingFailureStillReturnsResult() {
        // Ending first leaves no transaction on this thread, even one left by another test, so the
        // write runs with none.
        OneApm.getAgent().endTransaction();
        Weaver.setOriginal(() -> result);
        assertSame(result, collection.remove(null, WriteConcern.NORMAL));
    }
}

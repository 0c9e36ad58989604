/*
 * Records MongoDB datastore metrics by weaving into DBCollection and every class that extends it.
 * Each woven method first runs the driver's own body through Weaver.callOriginal. It then passes
 * the current traced method, the collection name and an operation constant to
 * DatastoreMetrics.instrument. If the original call throws a RuntimeException, instrument is never
 * reached; the exception is reported to the agent and rethrown.
 */
package com.mongodb;

import com.blueware.api.agent.OneApm;
import com.blueware.api.agent.Trace;
import com.blueware.api.agent.weaver.MatchType;
import com.blueware.api.agent.weaver.Weave;
import com.blueware.api.agent.weaver.Weaver;
import com.bw.monitor.transform.metrics29.DatastoreMetrics;

import java.util.Iterator;

@Weave(type = MatchType.BaseClass)
public abstract class DBCollection {
    /**
     * Operation labels passed to DatastoreMetrics.instrument, one per woven method, so each metric
     * names the kind of call that produced it.
     */
    private static final String OP_FIND = "find";
    private static final String OP_INSERT = "insert";
    private static final String OP_UPDATE = "update";
    private static final String OP_REMOVE = "remove";
    private static final String OP_CREATE_INDEX = "createIndex";


    @Trace(leaf = true)
    Iterator<DBObject> __find(final DBObject ref, final DBObject fields, int numToSkip, int batchSize, int limit, int options) throws MongoException {
        try {
            // Runs the driver's own __find with the same arguments; the result is returned
            // unchanged to the caller.
            Iterator<DBObject> findResult = Weaver.callOriginal();
            DatastoreMetrics.instrument(OneApm.getAgent().getTracedMethod(), getName(), OP_FIND, getDB());
            return findResult;
        } catch (RuntimeException e) {
            // Reports the failure to the agent and rethrows the same exception, so callers see
            // exactly what the driver threw.
            OneApm.noticeError(e);
            throw e;
        }
    }

    @Trace(leaf = true)
    protected WriteResult insert(final DBObject[] arr, final WriteConcern concern) throws MongoException {
        try {
            WriteResult insertResult = Weaver.callOriginal();
            DatastoreMetrics.instrument(OneApm.getAgent().getTracedMethod(), getName(), OP_INSERT, getDB());
            return insertResult;
        } catch (RuntimeException e) {
            OneApm.noticeError(e);
            throw e;
        }
    }

    @Trace(leaf = true)
    public WriteResult update(DBObject q, DBObject o, boolean upsert, boolean multi, WriteConcern concern) throws MongoException {
        try {
            WriteResult updateResult = Weaver.callOriginal();
            DatastoreMetrics.instrument(OneApm.getAgent().getTracedMethod(), getName(), OP_UPDATE, getDB());
            return updateResult;
        } catch (RuntimeException e) {
            OneApm.noticeError(e);
            throw e;
        }
    }

    @Trace(leaf = true)
    public WriteResult remove(final DBObject o, final WriteConcern concern) throws MongoException {
        try {
            WriteResult removeResult = Weaver.callOriginal();
            DatastoreMetrics.instrument(OneApm.getAgent().getTracedMethod(), getName(), OP_REMOVE, getDB());
            return removeResult;
        } catch (RuntimeException e) {
            OneApm.noticeError(e);
            throw e;
        }
    }

    @Trace(leaf = true)
    public void createIndex(final DBObject keys, final DBObject options) throws MongoException {
        try {
            // createIndex returns nothing, so the original call's result is not kept; the metric
            // is recorded only after it completes without throwing.
            Weaver.callOriginal();
            DatastoreMetrics.instrument(OneApm.getAgent().getTracedMethod(), getName(), OP_CREATE_INDEX, getDB());
        } catch (RuntimeException e) {
            OneApm.noticeError(e);
            throw e;
        }
    }

    /**
     * Left abstract so the woven methods can call the driver class's own getDB and getName.
     */
    public abstract DB getDB();

    public abstract String getName();
}

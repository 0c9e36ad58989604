/*
 * Drives each woven collection operation once on one thread and prints what the agent kept. Weaver
 * holds one supplier per thread until it is replaced, so each setOriginal call fixes what every
 * later woven call gets back, and the calls must stay grouped under their supplier.
 */
package com.mongodb;

import com.blueware.api.agent.OneApm;
import com.blueware.api.agent.weaver.Weaver;
import com.blueware.monitor.bridge.Transaction;

import java.util.Arrays;

/**
 * Plays the agent's part: weaves the module into one collection, hands Weaver each original,
 * calls the five operations and one that fails, then prints what the agent recorded.
 * Arguments: the collection name, then the names of the documents it finds.
 */
public class WeaveExample {
    /** The driver's collection, woven. */
    static class Collection extends DBCollection {
        private final DB db;
        private final String name;

        Collection(DB db, String name) {
            this.db = db;
            this.name = name;
        }

        @Override
        public DB getDB() {
            return db;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    public static void main(String[] args) throws Exception {
        Transaction transaction = OneApm.getAgent().startTransaction();
        // With the arguments users alice bob, the collection is named users and gets two
        // documents, with name alice and name bob; at least one argument is needed, since args[0]
        // fails on an empty array.
        DBCollection collection = new Collection(new Mongo().getDB("example"), args[0]);
        DBObject[] documents = Arrays.stream(args, 1, args.length)
                .map(name -> new BasicDBObject("name", name)).toArray(DBObject[]::new);
        // One result object is the original return of insert, update and remove alike.
        WriteResult result = new WriteResult(null, WriteConcern.NORMAL);

        Weaver.setOriginal(() -> result);
        collection.insert(documents, WriteConcern.NORMAL);
        collection.update(null, null, false, true, WriteConcern.NORMAL);
        collection.remove(null, WriteConcern.NORMAL);
        // The result of createIndex is not used, so its original returns null.
        Weaver.setOriginal(() -> null);
        collection.createIndex(new BasicDBObject("name", 1), null);
        Weaver.setOriginal(() -> Arrays.asList(documents).iterator());
        collection.__find(null, null, 0, 0, 0, 0).forEachRemaining(System.out::println);
        Weaver.setOriginal(() -> {
            throw new MongoException("duplicate key");
        });
        try {
            collection.insert(documents, WriteConcern.NORMAL);
        } catch (MongoException e) {
            // Reported, then rethrown.
        }
        // Ending only drops the transaction from the agent's thread-local, so the local reference
        // still holds its metrics for printing.
        OneApm.getAgent().endTransaction();
        transaction.metrics.forEach(System.out::println);
        System.out.println("noticed error: " + OneApm.noticedError);
    }
}

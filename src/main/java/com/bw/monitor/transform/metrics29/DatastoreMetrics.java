package com.bw.monitor.transform.metrics29;

import com.blueware.api.agent.OneApm;
import com.blueware.api.agent.TracedMethod;
import com.blueware.monitor.bridge.AgentBridge;
import com.mongodb.DB;

import java.util.logging.Level;

public class DatastoreMetrics {
	/**
	 * Record this transaction and the time and trace.
	 * 
	 * @param tracedMethod
	 *            The tracedMethod object
	 * @param collectionName
	 *            the collection name
	 * @param operationName
	 *            the operation name
	 * @param db
	 *            the db
	 */
	public static void instrument(TracedMethod tracedMethod,
			String collectionName, String operationName, DB db) {
		// Any failure while recording is caught and logged at FINEST, so metrics never make the
		// wrapped MongoDB call fail.
		try {
			// A new recorder labelled "MongoDB" is built on every call.
			com.blueware.monitor.bridge.DatastoreMetrics datastoreMetrics = new com.blueware.monitor.bridge.DatastoreMetrics(
					"MongoDB", true);
			datastoreMetrics.collectDatastoreMetrics(AgentBridge.getAgent()
					.getTransaction(), tracedMethod, collectionName,
					operationName);
		} catch (Exception e) {
			OneApm.getAgent().getLogger().log(Level.FINEST, "MongoDB metric not recorded", e);
		}
	}

}

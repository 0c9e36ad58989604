// Stand-in for the APM agent.
package com.blueware.monitor.bridge;

import java.util.ArrayList;
import java.util.List;

/** A transaction and its metrics, each as "product/collection/operation". */
public class Transaction {
    public final List<String> metrics = new ArrayList<>();
}

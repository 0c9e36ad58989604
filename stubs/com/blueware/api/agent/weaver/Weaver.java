// Stand-in for the APM agent.
package com.blueware.api.agent.weaver;

import java.util.function.Supplier;

/** The host hands in each original body on the current thread before the woven call. */
public final class Weaver {
    private static final ThreadLocal<Supplier<?>> ORIGINAL = new ThreadLocal<>();

    public static void setOriginal(Supplier<?> original) {
        ORIGINAL.set(original);
    }

    @SuppressWarnings("unchecked")
    public static <T> T callOriginal() {
        return (T) ORIGINAL.get().get();
    }
}

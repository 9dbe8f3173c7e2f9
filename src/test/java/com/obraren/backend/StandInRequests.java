/*
 * Searches BackendStandIn's request log: requested matches a whole path and requestedEnding
 * matches only its end. Both return false when the log is empty.
 */
package com.obraren.backend;

/** Test support: whether the back-end stand-in has been asked for a path. */
public final class StandInRequests {

    private StandInRequests() {
    }

    public static boolean requested(String path) {
        return BackendStandIn.requests().stream().anyMatch(r -> r.path.equals(path));
    }

    public static boolean requestedEnding(String suffix) {
        return BackendStandIn.requests().stream().anyMatch(r -> r.path.endsWith(suffix));
    }
}

/*
 * Mutable holder for a launch url and three state flags, all of which start false.
 */
package io.dcloud.common.appmgr;

final class LaunchOptions {
    boolean initialized;
    String url;
    boolean cancelled;
    boolean finished;

    LaunchOptions() {
        initialized = false;
        cancelled = false;
        finished = false;
    }
}

/*
 * Holds one Scheduler, taken from Schedulers.io() when the class loads, under six public names.
 * All six fields point to that same object, so work scheduled through any of them shares RxJava's
 * cached I/O thread pool.
 */
package app.core.common.shared.support.misc;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava's I/O scheduler, for database and file work off the main thread; callers name it io, IO,
 * INSTANCE, instance, background or quantityMapper.
 */
public final class IoScheduler {

    public static final Scheduler io = Schedulers.io();
    public static final Scheduler IO = io;
    public static final Scheduler INSTANCE = io;
    public static final Scheduler instance = io;
    public static final Scheduler background = io;
    public static final Scheduler quantityMapper = io;

    /**
     * Only the constants are used; no instance is ever made.
     */
    private IoScheduler() {
    }
}

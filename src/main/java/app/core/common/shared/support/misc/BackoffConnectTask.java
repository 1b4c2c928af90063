/*
 * When run, clears owner.p, logs "CONNECTING after backoff" at INFO level through owner.j, passes
 * CONNECTING to r94.d and then calls r94.h, in that order.
 */
package app.core.common.shared.support.misc;

import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;

public class BackoffConnectTask implements Runnable {

    public final r94 owner;

    public BackoffConnectTask(r94 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.p = null;
        owner.j.a(ChannelLogger.ChannelLogLevel.INFO, "CONNECTING after backoff");
        r94.d(owner, ConnectivityState.CONNECTING);
        r94.h(owner);
    }
}

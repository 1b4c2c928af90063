/*
 * Runnable that calls s(true) on a stored ManagedChannelImpl, so that call can be handed to an
 * executor.
 */
package app.core.common.shared.support.misc;

import io.grpc.internal.ManagedChannelImpl;

public final class ChannelShutdownTask implements Runnable {
    public final ManagedChannelImpl channel;

    public ChannelShutdownTask(ManagedChannelImpl channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        channel.s(true);
    }
}

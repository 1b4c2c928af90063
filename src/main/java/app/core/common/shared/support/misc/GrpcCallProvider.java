/*
 * A plain mutable holder: callOptions is null until someone assigns it.
 */
package app.core.common.shared.support.misc;

import io.grpc.CallOptions;

/**
 * Holds the options that new calls on the channel are made with.
 */
public class GrpcCallProvider {
    public CallOptions callOptions;
}

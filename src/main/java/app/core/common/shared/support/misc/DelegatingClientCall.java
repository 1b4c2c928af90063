/*
 * Base for gRPC client calls that pass halfClose and request through to the delegate and show it
 * in toString; subclasses supply delegate() and the remaining abstract ClientCall methods.
 */
package app.core.common.shared.support.misc;

/** A client call that forwards its calls to {@link #delegate()}. */
public abstract class DelegatingClientCall<ReqT, RespT> extends io.grpc.ClientCall<ReqT, RespT> {
	public abstract io.grpc.ClientCall<?, ?> delegate();

	@Override
	public void halfClose() {
		delegate().halfClose();
	}

	@Override
	public void request(int numMessages) {
		delegate().request(numMessages);
	}

	@Override
	public String toString() {
		return com.google.common.base.MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
	}
}

/*
 * Tests the continuation that turns a completed channel task into a gRPC client call. A recording
 * channel remembers the method and options it was asked for and hands back one fixed call that
 * does nothing. The continuation is applied to an already-completed task, and the test checks that
 * the result is that very call and that it was opened with the given method and the provider's
 * call options.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertSame;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.MethodDescriptor;
import io.grpc.Metadata;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

/** Once the channel task completes, a call is opened on that channel with the provider's options. */
public class FirestoreGrpcContinuationTest {

    /**
     * A string marshaller is needed only to build the method descriptor; the test sends and
     * receives no messages, so neither direction's output is checked.
     */
    static final MethodDescriptor.Marshaller<String> TEXT = new MethodDescriptor.Marshaller<String>() {
        @Override
        public InputStream stream(String value) {
            return new ByteArrayInputStream(value.getBytes());
        }

        @Override
        public String parse(InputStream stream) {
            return "";
        }
    };

    /**
     * Keeps the arguments of the latest newCall so they can be compared by identity after the
     * continuation runs.
     */
    static class RecordingChannel extends Channel {
        MethodDescriptor<?, ?> method;
        CallOptions options;
        /**
         * A call whose every method does nothing; its identity is all the test uses.
         */
        final ClientCall<Object, Object> call = new ClientCall<Object, Object>() {
            @Override public void start(Listener<Object> listener, Metadata headers) { }
            @Override public void request(int numMessages) { }
            @Override public void cancel(String message, Throwable cause) { }
            @Override public void halfClose() { }
            @Override public void sendMessage(Object message) { }
        };

        @Override
        @SuppressWarnings("unchecked")
        public <Q, R> ClientCall<Q, R> newCall(MethodDescriptor<Q, R> methodDescriptor, CallOptions callOptions) {
            method = methodDescriptor;
            options = callOptions;
            // Every newCall returns this same instance whatever the type parameters, which lets
            // assertSame match it against the task's result.
            return (ClientCall<Q, R>) call;
        }

        @Override
        public String authority() {
            return "localhost";
        }
    }

    @Test
    public void opensCallOnTheResolvedChannel() throws Exception {
        MethodDescriptor<String, String> method = MethodDescriptor.<String, String>newBuilder()
                .setType(MethodDescriptor.MethodType.UNARY)
                .setFullMethodName("google.firestore.v1.Firestore/GetDocument")
                .setRequestMarshaller(TEXT)
                .setResponseMarshaller(TEXT)
                .build();
        GrpcCallProvider provider = new GrpcCallProvider();
        // A distinct options object, so that assertSame shows the provider's own options, not the
        // defaults, reached the channel.
        provider.callOptions = CallOptions.DEFAULT.withAuthority("localhost:8080");
        RecordingChannel channel = new RecordingChannel();

        // Tasks.forResult gives a task that has already succeeded, so the continuation runs
        // straight away without any executor.
        Task<?> callTask = (Task<?>) new GrpcTaskContinuation(provider, method).then(Tasks.forResult(channel));

        // getResult throws on a task that isn't complete, so passing here also shows the call task
        // was finished synchronously.
        assertSame(channel.call, callTask.getResult());
        assertSame(method, channel.method);
        assertSame(provider.callOptions, channel.options);
    }
}

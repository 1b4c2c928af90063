/*
 * Continuation that turns a completed Task holding a gRPC Channel into a completed Task holding a
 * new call for the stored method descriptor, created with the provider's callOptions.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.grpc.MethodDescriptor;

public final class GrpcTaskContinuation implements Continuation {
    public final GrpcCallProvider callHolder;
    public final MethodDescriptor methodDescriptor;

    public GrpcTaskContinuation(GrpcCallProvider callHolder, MethodDescriptor methodDescriptor) {
        this.callHolder = callHolder;
        this.methodDescriptor = methodDescriptor;
    }

    @Override
    public Object then(Task task) {
        GrpcCallProvider callProvider = this.callHolder;
        MethodDescriptor methodDescriptor = this.methodDescriptor;
        // getResult throws when the preceding task failed, so that failure comes out of this
        // continuation and no call is created.
        return Tasks.forResult(((io.grpc.Channel) task.getResult()).newCall(methodDescriptor, callProvider.callOptions));
    }
}

/*
 * Failure listener that passes each exception, together with the task completion source and
 * callback it was built with, to TaskUtils.forwardFailure. Both are fixed at construction, so one
 * instance serves a single task.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class FailureForwarder implements ErrorInfo {
        public final TaskCompletionSource taskSource;
        public final TaskCallback callback;

        public FailureForwarder(final TaskCompletionSource taskSource, final TaskCallback callback) {
            this.taskSource = taskSource;
            this.callback = callback;
        }

        @Override
        public void onFailure(Exception e) {
            TaskUtils.forwardFailure(taskSource, callback, e);
        }
    }

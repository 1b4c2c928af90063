/*
 * Lets a thread blocked on a CountDownLatch resume once a Task finishes. Each completion callback
 * counts the latch down by one, without checking whether the task succeeded, failed or was
 * cancelled.
 */
package app.core.common.shared.support.misc;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.CountDownLatch;

/**
 * Hands the latch to FirebaseInstanceId once the task completes.
 */
public final class InstanceIdLatchListener implements OnCompleteListener {
    public final CountDownLatch latch;

    public InstanceIdLatchListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        this.latch.countDown();
    }
}

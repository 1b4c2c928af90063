/*
 * Waits for an order's one-click payment document in the Firestore of a named Firebase app and
 * reports the outcome to a checkout screen. listen attaches a snapshot listener to
 * orders/{orderId} and posts a timeout on the main looper. onSnapshot stops both once the document
 * carries a redirection URL or the lightning pay flag, then opens the URL or proceeds with the
 * order. onWaitTimeout, runRetry and scheduleRetry share attemptCount and compare it with
 * maxAttempts to decide between retrying and failing. Outcomes go to callback, cast to
 * CheckOutFragment; the caller must set it, and while it is null every outcome is dropped.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.torlevex.arc.model.OneClickDataInfo;


public final class OneClickPaymentPoller {

    public FirebaseApp firebaseApp;
    public FirebaseFirestore firestore;
    /**
     * Starts at 0 and only ever increases, through runRetry and onWaitTimeout. scheduleRetry
     * compares it with maxAttempts.
     */
    public int attemptCount;
    /**
     * Snapshot listener created by listen that forwards each event to onSnapshot.
     */
    public EventListener<DocumentSnapshot> documentRef;
    /**
     * Handle returned by addSnapshotListener, which removeListener uses to end the subscription.
     */
    public ListenerRegistration listenerRegistration;
    /**
     * Main-looper handler and runnable for the wait timeout. listen sets them and cancelWait
     * withdraws the post.
     */
    public Handler waitHandler;
    public Runnable waitRunnable;
    public ActionListener callback;
    /**
     * Created lazily by scheduleRetry and reused on later calls and by cancelRetry.
     */
    public Handler retryHandler;
    public Runnable retryRunnable;
    public int maxAttempts;

    public OneClickPaymentPoller(String fireStoreDBName) {
        Intrinsics.checkNotNullParameter(fireStoreDBName, "fireStoreDBName");
        // Allows one retry. From attemptCount 0, the first timeout or retry becomes attempt 1 and
        // proceeds, and the next one exceeds the limit.
        maxAttempts = 1;
        if (firestore == null || firebaseApp == null) {
            // Looks up an already initialized Firebase app by this name, so Firestore binds to
            // that app instead of the default one.
            FirebaseApp project = FirebaseApp.getInstance(fireStoreDBName);
            Intrinsics.checkNotNullExpressionValue(project, "getInstance(fireStoreDBName)");
            firebaseApp = project;
            FirebaseFirestore instance = FirebaseFirestore.getInstance(project);
            Intrinsics.checkNotNullExpressionValue(instance, "getInstance(secondaryFireBaseProject)");
            firestore = instance;
        }
    }

    /**
     * Body of the retry runnable: asks the checkout screen to retry while attempts remain.
     */
    public static final void runRetry(OneClickPaymentPoller poller) {
        Intrinsics.checkNotNullParameter(poller, "this$0");
        // Pre-increments the count. With maxAttempts 1, the first run makes attemptCount 1 and
        // retries; every later run does nothing and reports no failure.
        if (++poller.attemptCount <= poller.maxAttempts) {
            ActionListener listener = poller.callback;
            if (listener != null) {
                Intrinsics.checkNotNull(listener);
                ((CheckOutFragment) listener).retryNoonpayOrder();
            }
        }
    }

    /**
     * Called when waiting for the payment document runs out: retries or reports the failure.
     */
    public static final void onWaitTimeout(OneClickPaymentPoller poller) {
        Intrinsics.checkNotNullParameter(poller, "this$0");
        // The listener is detached first, so a document arriving after the timeout cannot trigger
        // a second outcome.
        poller.removeListener();
        int attempt = ++poller.attemptCount;
        ActionListener listener = poller.callback;
        // Example with maxAttempts 1: the first timeout makes attempt 1 and retries the order; the
        // second makes 2 and reports onNoonPayUrlFailed.
        if (listener != null && attempt <= poller.maxAttempts) {
            Intrinsics.checkNotNull(listener);
            ((CheckOutFragment) listener).retryNoonpayOrder();
        } else {
            ActionListener fallback = poller.callback;
            if (fallback != null) {
                Intrinsics.checkNotNull(fallback);
                ((CheckOutFragment) fallback).onNoonPayUrlFailed();
            }
        }
    }

    /**
     * Handles updates of the one-click payment document in Firestore.
     */
    public static final void onSnapshot(OneClickPaymentPoller poller, DocumentSnapshot snapshot,
            FirebaseFirestoreException e) {
        Intrinsics.checkNotNullParameter(poller, "this$0");
        // A missing or nonexistent document is ignored, and listening and the timeout continue.
        if (snapshot != null && snapshot.exists()) {
            OneClickDataInfo info = snapshot.toObject(OneClickDataInfo.class);
            // A parsed document ends both the listener and the wait timer only when a URL or
            // lightning pay is set.
            if (info != null && (!TextUtils.isEmpty(info.getNoonpayRedirectionUrl()) || info.getLightningPayEnable())) {
                // Cancelling the wait keeps onWaitTimeout from firing after a result has already
                // been handled.
                poller.removeListener();
                poller.cancelWait();
                // The URL takes precedence, so when both are set only the redirection is opened.
                if (!TextUtils.isEmpty(info.getNoonpayRedirectionUrl())) {
                    ActionListener listener = poller.callback;
                    if (listener != null) {
                        Intrinsics.checkNotNull(listener);
                        String noonpayRedirectionUrl = info.getNoonpayRedirectionUrl();
                        ((CheckOutFragment) listener).openNoonPayRedirection(noonpayRedirectionUrl);
                    }
                } else if (info.getLightningPayEnable()) {
                    ActionListener listener = poller.callback;
                    if (listener != null) {
                        Intrinsics.checkNotNull(listener);
                        CheckOutFragment fragment = (CheckOutFragment) listener;
                        fragment.hideLoader();
                        // Without checkout data the loader is hidden but no order proceeds.
                        Data checkoutData = fragment.checkoutData;
                        if (checkoutData != null) {
                            fragment.proceedWithOrder(checkoutData, false);
                        }
                    }
                }
            }
        }
        // Errors are handled apart from the snapshot branch. The exception message is shown in a
        // short Snackbar only when the fragment has both an activity and a view.
        if (e != null) {
            ActionListener listener = poller.callback;
            if (listener != null) {
                Intrinsics.checkNotNull(listener);
                String message = e.getMessage();
                CheckOutFragment fragment = (CheckOutFragment) listener;
                fragment.hideLoader();
                View view = fragment.getView();
                if (fragment.getActivity() != null && view != null) {
                    if ((BaseActivity) fragment.getActivity() == null) {
                        throw null;
                    }
                    Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Listens to the order's one-click payment document; when none has come within WAIT_SECONDS,
     * onWaitTimeout retries or reports the failure.
     */
    public final void listen(String orderId) {
        documentRef = (snapshot, e) -> onSnapshot(this, snapshot, e);
        // Call once per wait. Each call overwrites the stored registration and runnable, and
        // removeListener and cancelWait act only on the stored ones.
        listenerRegistration = firestore.collection("orders").document(orderId).addSnapshotListener(documentRef);
        waitHandler = new Handler(Looper.getMainLooper());
        waitRunnable = () -> onWaitTimeout(this);
        // 30 × 1000 gives a delay of 30000 ms.
        waitHandler.postDelayed(waitRunnable, WAIT_SECONDS * 1000);
    }

    /** How long the payment document is waited for before the order's status is asked for. */
    public static final long WAIT_SECONDS = 30;

    /**
     * Method to remove listener on Firestore
     */
    public final void removeListener() {
        // Does nothing before listen has run; otherwise it ends the snapshot subscription.
        if (listenerRegistration != null) {
            listenerRegistration.remove();
        }
    }

    public final void cancelWait() {
        // Does nothing before listen; otherwise it withdraws the pending timeout so onWaitTimeout
        // will not run.
        if (waitHandler != null) {
            Handler handler = waitHandler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("waitHandler");
                throw null;
            }
            Runnable runnable = waitRunnable;
            if (runnable != null) {
                handler.removeCallbacks(runnable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("waitrunnable");
                throw null;
            }
        }
    }


    /**
     * Method to cancel the retry of checkout API
     */
    public final void cancelRetry() {
        // Withdraws a pending runRetry post once scheduleRetry has created the handler. The
        // handler and runnable are kept for reuse.
        if (retryHandler != null && retryRunnable != null) {
            Handler handler = retryHandler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("retryApiHandler");
                throw null;
            }
            Runnable runnable = retryRunnable;

            if (runnable != null) {
                handler.removeCallbacks(runnable);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("retryApiRunnable");
                throw null;
            }
        }
    }


    /**
     * Method to schedule the retry of checkout API after checking the attempt count
     */
    public final void scheduleRetry(long delaySeconds) {
        // Clears the listener and any pending retry first, so this method leaves at most one retry
        // post queued.
        removeListener();
        cancelRetry();

        // With maxAttempts 1, once a timeout or retry has raised attemptCount to 1, this reports
        // failure instead of scheduling.
        if (maxAttempts == attemptCount) {
            if (callback != null) {
                Intrinsics.checkNotNull(callback);
                ((CheckOutFragment) callback).onNoonPayUrlFailed();
            }
            return;
        }

        /*
                An existing handler and runnable are reused so that repeated calls do not create several handlers
                posting parallel checkout API calls; the runnable is just posted again with the new delay.
         */
        if (retryHandler != null && retryRunnable != null) {
            retryHandler.postDelayed(retryRunnable, delaySeconds * 1000);
        } else {
            // On the first call, creates the handler and a runnable that calls runRetry, and
            // stores both for later calls.
            retryHandler = new Handler(Looper.getMainLooper());
            Runnable runnable = retryRunnable = () -> runRetry(this);
            Handler handler = retryHandler;
            if (handler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("retryApiHandler");
                throw null;
            }
            // Example: a delaySeconds of 5 posts runRetry after 5000 ms.
            handler.postDelayed(runnable, delaySeconds * 1000);
        }
    }
}

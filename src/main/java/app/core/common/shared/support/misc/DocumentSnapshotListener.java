/*
 * Adapts a snapshot event into a DocumentSnapshot for one document reference and passes it on to a
 * wrapped listener. onEvent casts the incoming value to a ViewSnapshot and passes any error
 * straight through with a null value. Otherwise it builds either a snapshot of the found document
 * or an empty snapshot keyed by the reference. It then calls the wrapped listener with a null
 * error.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.core.ViewSnapshot;
import com.google.firebase.firestore.model.Document;

/** Turns view snapshots of a single document query into document snapshots. */
public final class DocumentSnapshotListener implements SnapshotEventListener {
    public final DocumentRef documentReference;
    public final SnapshotEventListener userListener;

    public DocumentSnapshotListener(
            DocumentRef documentReference, SnapshotEventListener userListener) {
        this.documentReference = documentReference;
        this.userListener = userListener;
    }

    @Override
    public void onEvent(
            Object value,
            FirebaseFirestoreException firestoreException) {
        ViewSnapshot viewSnapshot = (ViewSnapshot) value;
        // An error short-circuits: the wrapped listener gets null and the error, and no state
        // checks run, so a null value is allowed on this path.
        if (firestoreException != null) {
            userListener.onEvent(null, firestoreException);
            return;
        }

        AssertUtils.checkState(viewSnapshot != null, "Got event without value or error set");
        // A document query may yield at most one entry in b, and more fails this check before any
        // lookup is made.
        AssertUtils.checkState(
                viewSnapshot.b.size() <= 1, "Too many documents returned on a document query");
        Document document = viewSnapshot.b.a(documentReference.key);
        DocumentSnapshot documentSnapshot;
        if (document != null) {
            boolean hasPendingWrites = viewSnapshot.f.contains(document.a);
            documentSnapshot =
                    new DocumentSnapshot(
                            documentReference.firestore,
                            document.a,
                            document,
                            viewSnapshot.e,
                            hasPendingWrites);
        } else {
            // A key with no matching entry still produces a snapshot, with a null document, the
            // reference's own key and no pending writes.
            documentSnapshot =
                    new DocumentSnapshot(
                            documentReference.firestore,
                            documentReference.key,
                            null /* document */,
                            viewSnapshot.e,
                            false /* hasPendingWrites= */);
        }

        userListener.onEvent(documentSnapshot, null);
    }
}

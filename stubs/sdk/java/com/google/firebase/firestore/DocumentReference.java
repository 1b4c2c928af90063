// Stand-in for Cloud Firestore's DocumentReference (firebase-firestore is not served): a listener
// hears at once, as Firestore's first snapshot, that the document does not exist; with no backend no
// payment document ever arrives, so a payment waited for here stays unpaid.
package com.google.firebase.firestore;

public class DocumentReference {
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        // The listener fires during this call, while Firestore calls back later.
        listener.onEvent(new DocumentSnapshot(null), null);
        return () -> { };
    }
}

// Stand-in for Cloud Firestore's CollectionReference (firebase-firestore is not served): only the
// member the app calls.
package com.google.firebase.firestore;

public class CollectionReference {
    public DocumentReference document(String documentPath) {
        // The path is ignored.
        return new DocumentReference();
    }
}

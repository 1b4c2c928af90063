// Stand-in for Cloud Firestore's FirebaseFirestore (firebase-firestore is not served): only the
// members the app calls. There is no Firestore backend here, so no document ever arrives.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

public class FirebaseFirestore {
    private final FirebaseApp app;

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return new FirebaseFirestore(app);
    }

    public CollectionReference collection(String collectionPath) {
        // The path is ignored and never checked.
        return new CollectionReference();
    }
}

/*
 * Runnable that, on each run, calls a with the stored FirebaseAuth on every element of auth.d.
 */
package app.core.common.shared.support.misc;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Класс, который уведомляет всех зарегистрированных слушателей FirebaseAuth.
 */
public final class AuthStateNotifier implements Runnable {
    public final FirebaseAuth auth;

    public AuthStateNotifier(FirebaseAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void run() {
        for (FirebaseAuth.a listener : auth.d) {
            listener.a(auth);
        }

    }
}

// Stand-in for Firebase Authentication (not served here, its service can't be had): a sign-in
// succeeds for a non-empty email and password and fails otherwise, as a completed Task.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Any non-empty pair succeeds at once; the real service checks the account.
     */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("email and password must not be empty"));
        }
        return Tasks.<AuthResult>forResult(new AuthResult() {});
    }
}

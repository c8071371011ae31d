// Stand-in for the Firebase class of this name (a sign-in service): a signed-in user, never produced.
package com.google.firebase.auth;

public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract String getEmail();

    public abstract String getUid();
}

// Stand-in for the Firebase interface of this name (a sign-in service): a sign-in result, never produced.
package com.google.firebase.auth;

public interface AuthResult {
}

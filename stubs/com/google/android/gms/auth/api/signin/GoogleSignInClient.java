// Stand-in for the Play services class of this name (Google sign-in): used as a type only.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
}

// Stand-in for the Play services class of this name: names an API a client is built for.
package com.google.android.gms.common.api;

public final class Api {
}

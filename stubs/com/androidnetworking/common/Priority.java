// Stand-in for the Fast Android Networking enum of this name: request priorities (okhttp here runs requests as they come).
package com.androidnetworking.common;

public enum Priority {
    LOW, MEDIUM
}

package com.lanlenor.kmltoall.utils

// Logging is disabled; all calls are no-ops.
class LOG {
    /**
     * Callers still build the message string even though it is dropped.
     */
    companion object {
        fun d(message: String) {
        }

        fun e(message: String) {
        }

        fun i(message: String) {
        }

        fun v(message: String) {
        }

        fun w(message: String) {
        }

    }
}

/*
 * Offers five level-named logging calls, each taking a nullable message, through the companion
 * object.
 */
package com.lanlenor.kmlconverter.utils

class LOG {
    companion object {
        fun v(log: String?) {
        }

        fun i(log: String?) {
        }

        fun d(log: String?) {
        }

        fun w(log: String?) {
        }

        fun e(log: String?) {
        }

    }
}

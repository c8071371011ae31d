package com.lanlenor.libs

interface CompleteTaskListener {
    /** json is the response body of the request numbered taskId. */
    fun completeTask(json: String, taskId: Int)
}

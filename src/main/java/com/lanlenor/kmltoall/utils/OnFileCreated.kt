package com.lanlenor.kmltoall.utils

interface OnFileCreated {
    /**
     * code 0: outputPath was written. code 4: nothing was written (licence refused or file
     * unreadable), outputPath is null.
     */
    fun onFileCreated(type: String, outputPath: String?, code: Int)
}

package com.lanlenor.kmlconverter.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.File
import java.io.FileOutputStream

class FileUtils {

    companion object {

        /**
         * A file uri gives its path. A content uri gives the provider's DATA path when it has one,
         * else a copy in cacheDir under its display name, so the name keeps the file's extension.
         * Anything else, or a failure, gives null.
         */
        fun getPath(uri: Uri, context: Context): String? {
            if (uri.scheme == "file") return uri.path
            if (uri.scheme != "content") return null
            val resolver = context.contentResolver
            try {
                resolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                    if (it.moveToFirst()) {
                        val path = it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                        if (!path.isNullOrEmpty()) return path
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                resolver.query(uri, null, null, null, null)?.use {
                    val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (it.moveToFirst() && nameIndex != -1) {
                        val outputDir = context.cacheDir
                        val outputFile = File(outputDir, it.getString(nameIndex))
                        // A name like "../x" would land outside cacheDir, so it is refused.
                        if (outputFile.canonicalPath.startsWith(outputDir.canonicalPath + File.separator)) {
                            resolver.openInputStream(uri)?.use { input ->
                                FileOutputStream(outputFile).use { output -> input.copyTo(output) }
                                return outputFile.absolutePath
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }
    }
}

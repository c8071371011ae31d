/*
 * Stateless static helpers, callable from Java through JvmStatic. They check connectivity, give
 * and create the output folder path, order KmlBean rows newest first, and show the
 * conversion-failure alert. That alert can start a mail to support with the file attached through
 * the app's FileProvider. Each call reads the system or its arguments afresh, so the order of
 * calls does not matter.
 */
package com.lanlenor.kmlconverter.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.model.KmlBean
import java.io.File

class Utils {

    companion object {

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no active network. The ?. call then yields
            // null, and the comparison with true turns that into false.
            return cm.activeNetworkInfo?.isConnected == true
        }

        /**
         * The output folder "KMLConverter" on external storage, the one ImportKMLActivity lists
         * as saved files. It is created when missing.
         */
        @JvmStatic
        fun createDirIfNotExists(): String? {
            val dir = File(Environment.getExternalStorageDirectory(), "KMLConverter")
            // mkdirs also creates missing parents. An existing folder is left as it is, so
            // repeated calls return the same absolute path.
            if (!dir.exists()) dir.mkdirs()
            return dir.absolutePath
        }

        /** Newest first by dateTime; rows without one go last. */
        @JvmStatic
        fun sortArrayList(list: ArrayList<KmlBean>) {
            // In descending order sortByDescending places null dates after all real dates. The
            // underlying list sort is stable, so rows with equal dates keep their relative order.
            list.sortByDescending { it.dateTime }
        }

        /**
         * Tells that the file could not be converted and offers to email it to support, as
         * PreviewMapActivity's file error dialog does.
         */
        @JvmStatic
        fun showAlert(filePath: String?, activity: Activity, versionName: String, versionCode: Int) {
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.trouble_conver_file) + " " + activity.getString(R.string.send_support))
                .setPositiveButton(R.string.yes) { _, _ ->
                    val emailIntent = Intent(Intent.ACTION_SEND)
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(activity.getString(R.string.email_address)))
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Android - attached file")
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Write your extra notes here. \n\nAndroid ${Build.VERSION.RELEASE} . App $versionName($versionCode)")
                    // The read grant lets the receiving app open the FileProvider uri attached
                    // below.
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // The mailto selector limits the apps that resolve to mail handlers. The
                    // ACTION_SEND intent still carries the extras and the stream.
                    emailIntent.selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    // A null or blank path sends the mail without an attachment. Otherwise
                    // getUriForFile throws unless the file lies under a root that the
                    // packageName.provider FileProvider declares.
                    if (!filePath.isNullOrBlank()) {
                        emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".provider", File(filePath)))
                    }
                    activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.send_email)))
                }
                .setNegativeButton(R.string.no, null)
                .show()
        }
    }
}

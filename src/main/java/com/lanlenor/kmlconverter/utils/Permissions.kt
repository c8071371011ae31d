/*
 * Checks and requests runtime permissions for media or storage access and for location. Storage
 * handling depends on the API level: from API 33 only READ_MEDIA_IMAGES is involved, and below
 * that both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are. Each request method first checks
 * whether the permissions are already granted and prompts only if not. The user's answer arrives
 * in the activity's permission-result callback under the request codes from Constant. The check
 * methods take a nullable Context but assert it with !!, so passing null throws.
 */
package com.lanlenor.kmlconverter.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class Permissions {

    companion object{

        /**
         * Both upper branches run the same check, so any device on API 33 or later, such as API
         * 34, tests READ_MEDIA_IMAGES alone. Below API 33, true needs both write and read to be
         * granted.
         */
        fun checkPermissionForWriteExternalStorage(context: Context?):Boolean{


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val result: Int =
                    ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_MEDIA_IMAGES)
                return result == PackageManager.PERMISSION_GRANTED
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val result: Int =
                    ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_MEDIA_IMAGES)
                return result == PackageManager.PERMISSION_GRANTED
            } else {
                val writeResult = ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                val readResult = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                return writeResult == PackageManager.PERMISSION_GRANTED && readResult == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * Shows the system prompt only when something is missing, using request code 1
         * (EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE). Below API 33 it asks for both read and write
         * even if only one of them is missing.
         */
        fun requestPermissionForWriteExternalStorage(context: Context,activity: Activity){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES
                        ),
                        Constant.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE
                    )
                }

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES
                        ),
                        Constant.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE
                    )
                }

            }
            else{
                // Either permission missing is enough to trigger the request for both.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) !=
                    PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        Constant.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE
                    )
                }
            }

            }

        /**
         * If either fine or coarse location is missing, it requests both under
         * LOCATION_PERMISSION_REQUEST_CODE (4). When both are already granted, nothing happens.
         */
        fun requestPermissionForLocation(context: Context, activity: Activity) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    Constant.LOCATION_PERMISSION_REQUEST_CODE
                )
            }

        }

        /**
         * Returns true only when both are granted, so a user who allowed only approximate location
         * gets false.
         */
        fun checkPermissionForLocation(context: Context?): Boolean {
            val fineLocationPermission = ContextCompat.checkSelfPermission(context!!, Manifest.permission.ACCESS_FINE_LOCATION)
            val coarseLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

            return fineLocationPermission == PackageManager.PERMISSION_GRANTED &&
                    coarseLocationPermission == PackageManager.PERMISSION_GRANTED
        }


    }
}

/*
 * Lists stored map files (KML, CSV, KMZ, GPX, GeoJSON, TopoJSON) from a DatabaseHelper in a
 * swipe-refreshable RecyclerView and opens them in PreviewMapActivity. onCreateView inflates the
 * binding and runs init to build the adapter over the shared companion list. It then reloads that
 * list from the database, and when the list comes back empty it seeds two bundled demo assets and
 * reloads. Every reload clears the companion fileList in place and calls notifyDataSetChanged. A
 * per-item dialog toggles favourite, shares or deletes the row, and each of these ends in a
 * reload; the Browse button sends a picked file of a supported type to the preview. Below Android
 * R, pull-to-refresh runs SearchingKmlTask, which walks external storage off the main thread, then
 * calls deleteAllData and inserts what it found.
 */
package com.lanlenor.kmlconverter.activity.fragments.allFiles

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.activity.fragments.allFiles.adapter.AllFileAdapter
import com.lanlenor.kmlconverter.activity.previewmap.PreviewMapActivity
import com.lanlenor.kmlconverter.database.DatabaseHelper
import com.lanlenor.kmlconverter.databinding.FragmentAllFilesBinding
import com.lanlenor.kmlconverter.model.KmlBean
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.FileUtils
import com.lanlenor.kmlconverter.utils.LOG
import com.lanlenor.kmlconverter.utils.MySharedPrefs
import com.lanlenor.kmlconverter.utils.Permissions
import com.lanlenor.kmlconverter.utils.ProgressDialog
import com.lanlenor.libs.Utils.LoadAds
import java.io.File
import java.io.FileOutputStream
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * The fragment is its own click listener, and init registers it only on the Browse button.
 */
class AllFilesFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView before init runs; every method that touches views assumes it is
     * already set.
     */
    private lateinit var binder: FragmentAllFilesBinding
    private var rootView: View? = null
    /**
     * Root folder for the storage scan, chosen by API level in init and read only by
     * SearchingKmlTask.
     */
    var sdcardObj: File? = null

    /**
     * Shown in SearchingKmlTask.onPreExecute and dismissed in its onPostExecute.
     */
    private var progressDialog: ProgressDialog? = null
    private var dbHelper: DatabaseHelper? = null
    /**
     * Mirrors the favourite state of the item whose option dialog is open; fileMoreOptionDialog
     * seeds it from the bean, and each tap on the favourite row flips it.
     */
    private var addFavourite = false
    private var sharedPrefs: MySharedPrefs? = null

    companion object {
        /**
         * Lives in the companion object, so every instance of the fragment shares it. The adapter
         * is built on this same list object, and the code changes it only in place (clear, add,
         * addAll) before calling notifyDataSetChanged, which keeps the adapter and the list in
         * step.
         */
        var fileList: ArrayList<KmlBean> = arrayListOf()
        var allFilesAdapter: AllFileAdapter? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to container; onCreateView returns the root so the fragment
        // manager attaches it.
        binder =
            DataBindingUtil.inflate(inflater, R.layout.fragment_all_files, container, false)
        rootView = binder.root

        // The two AbsoluteSizeSpans below use dip units (true): 22 for the span from index 0 to
        // 14, covering "No files found", and 15 for the span that begins at the line break at
        // index 15 and runs to the end.
        val noFilesText = SpannableString("No files found.\nTap the Browse button to select files.")
        // init must run before getDBList, because getDBList returns early without dbHelper and
        // notifies the adapter that init creates.
        init()

        noFilesText.setSpan(AbsoluteSizeSpan(22, true), 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        noFilesText.setSpan(AbsoluteSizeSpan(15, true), 15, noFilesText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binder.tvNoFiles.text = noFilesText

        getDBList()
        // Seeds the demo assets only when the load above produced no rows.
        initializeData(requireContext());

        return rootView
    }


    /**
     * Creates the progress dialog and database helper, then wires the adapter, layout manager,
     * scan root and refresh listener, in that order.
     */
    private fun init() {
        progressDialog = ProgressDialog(requireContext())
        dbHelper = DatabaseHelper(requireContext())
        binder.llBrowseFile.setOnClickListener(this)
        allFilesAdapter = AllFileAdapter(
            requireContext(),
            fileList,
            object : AllFileAdapter.FileItemCLickListener {
                // Writes the current time as the item's open date, then opens the preview if
                // storage permission is held and otherwise asks for the permission; on that tap no
                // preview opens.
                override fun onItemClick(allFileModel: KmlBean) {
                    var openDate = ""
                    var currentDateTime: LocalDateTime
                    var dateFormat: DateTimeFormatter
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        currentDateTime = LocalDateTime.now()
                        // LocalDateTime has no zone, so it is placed in the system zone and
                        // converted to an offset time before it is formatted with the
                        // output_date_format pattern.
                        val zonedDateTime: ZonedDateTime = currentDateTime.atZone(ZoneId.systemDefault())

                        // Convert ZonedDateTime to OffsetDateTime
                        val offsetDateTime: OffsetDateTime = zonedDateTime.toOffsetDateTime()
                        dateFormat = DateTimeFormatter.ofPattern(getString(R.string.output_date_format))
                        // Upper-cased with Locale.ROOT so the stored text does not depend on the
                        // device locale's casing rules.
                        val dateTime = offsetDateTime.format(dateFormat).uppercase(Locale.ROOT)
                        openDate=dateTime
                        LOG.d("DATE_TIME --> $dateTime")
                    }
                    // Below API 26 getDate stays empty and the stored date is kept. The date is
                    // written before the permission check, so it changes even when the preview is
                    // not opened.
                    if (openDate.isNotEmpty()) dbHelper!!.updateFileDate(allFileModel.id,openDate.uppercase(Locale.ROOT))
                    if (!Permissions.checkPermissionForWriteExternalStorage(requireContext())) {
                        Permissions.requestPermissionForWriteExternalStorage(
                            requireContext(),
                            requireActivity()
                        )
                    } else {
                        val intent = Intent(requireContext(), PreviewMapActivity::class.java)
                        // The whole bean is passed together with IS_FROM_DB = true, so the preview
                        // gets the database record and not a freshly picked URI.
                        intent.putExtra(Constant.FILE_I, allFileModel)
                        intent.putExtra(Constant.IS_FROM_DB, true)
                        startActivity(intent)
                    }
                }

                override fun onItemMoreClick(allFileModel: KmlBean) {
                    fileMoreOptionDialog(allFileModel)
                }

            })
        binder.rvAllFiles.layoutManager = LinearLayoutManager(context)
        binder.rvAllFiles.adapter = allFilesAdapter
        // On R and above the scan root is the public Downloads folder; below R it is the root of
        // external storage. The refresh listener runs the scan only below R.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdcardObj = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).absolutePath
            )
        } else {
            sdcardObj = File(Environment.getExternalStorageDirectory().absolutePath)
        }
        // Below API R the scan is asynchronous, so the emptiness check further down sees the list
        // that was just cleared; the scan shows the list again once it has refilled it. On R and
        // above, getDBList has already refilled it by then.
        binder.allFilesRefresh.setOnRefreshListener {
            fileList.clear()
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                SearchingKmlTask(this).execute()
            } else {
                getDBList()
            }
            if (fileList.isEmpty()) {
                binder.tvNoFiles.visibility = View.VISIBLE
                binder.rvAllFiles.visibility = View.GONE
            } else {
                binder.tvNoFiles.visibility = View.GONE
                binder.rvAllFiles.visibility = View.VISIBLE
            }
            binder.allFilesRefresh.isRefreshing = false
        }
    }


    /**
     * Fills fileList from the KML list saved in MySharedPrefs under Constant.FILE_LST. A missing
     * list leaves fileList empty. getKMLList is called once for the null check and again to read
     * the list.
     */
    private fun getPrefsList() {
        sharedPrefs = MySharedPrefs(requireContext())
        fileList.clear()
        if (sharedPrefs!!.getKMLList(Constant.FILE_LST) != null) {
            fileList.addAll(sharedPrefs!!.getKMLList(Constant.FILE_LST)!!)
        }
        for (i in 0 until fileList.size) {
            LOG.d("DATE -->" + fileList[i].date)
        }
        allFilesAdapter!!.notifyDataSetChanged()
    }

    /**
     * Offset passed to getFile in getNewDBList's paging loop; getDBList only resets it.
     */
    private var fileCount = 0
    /**
     * Row count from dbHelper.allFile, which bounds the paging loop in getNewDBList.
     */
    private var totalCount = 0

    private fun saveFilesFromAssetsToDatabase(context: Context) {
        val assetManager = context.assets
        val dateFormat = SimpleDateFormat(
            resources.getString(R.string.output_date_format), Locale.getDefault()
        )
        val assetList: Array<String>

        try {
            // Get a list of all files in the assets folder
            assetList = assetManager.list("") ?: return

            // Loop through and process the bundled demo files
            for (fileName in assetList) {
                if (fileName == "Demo_Area.kml" || fileName == "Demo_Distance.kml") {
                    // The text is rebuilt line by line with "\n" after each line, so the stored
                    // data always ends in a newline.
                    assetManager.open(fileName).use { inputStream ->
                        // Read the file content line by line into a string
                        val stringBuilder = StringBuilder()
                        inputStream.bufferedReader().forEachLine { line ->
                            stringBuilder.append(line).append("\n")
                        }
                        val fileData = stringBuilder.toString()

                        val filepath = "assets/$fileName"
                        // The copy in internal storage gives the row a real filesystem path, which
                        // the share action needs for FileProvider; a path under assets/ would not
                        // give one.
                        val actualFilePath = copyAssetToInternalStorage(context, fileName)
                        val currentDate = dateFormat.format(Date())
                        val file = KmlBean(
                            fileName,
                            actualFilePath,
                            currentDate,
                            null,
                            "kml",
                            getStringSizeLengthFile(
                                stringBuilder.length.toLong()
                            ),
                            Uri.parse("file://$actualFilePath").toString()
                        )

                        // Save file data to the database
                        dbHelper?.insertFileData(
                            file.name,
                            fileData,
                            file.path,
                            file.uri,
                            file.date,
                            file.size,
                            file.format,
                            true
                        );

                        Log.d(
                            "fileInserted",
                            "File inserted: " + file.size + "  " + currentDate
                        );
                    }

                }
            }
        } catch (e: Exception) {
            Log.e("saveFilesFromAssetsToDatabase", "Error saving files from assets", e);
        }
    }

    /**
     * Copies an asset to filesDir under the same name in 1024-byte chunks and returns the
     * destination's absolute path. An existing copy is not overwritten. The path is returned even
     * when the copy failed and only logged.
     */
    private fun copyAssetToInternalStorage(context: Context, assetFileName: String): String {
        val assetManager = context.assets
        val outFile = File(context.filesDir, assetFileName)

        // Check if the file already exists in internal storage to avoid unnecessary copying
        if (!outFile.exists()) {
            try {
                assetManager.open(assetFileName).use { inputStream ->
                    FileOutputStream(outFile).use { outputStream ->
                        val buffer = ByteArray(1024)
                        var read: Int
                        // read returns -1 at end of stream; the loop writes exactly the bytes read
                        // each time, so the last partial chunk is not padded.
                        while (inputStream.read(buffer).also { read = it } != -1) {
                            outputStream.write(buffer, 0, read)
                        }
                    }
                }
                Log.d(
                    "copyAssetToInternalStorage",
                    "Copied asset to internal storage: " + outFile.absolutePath
                )
            } catch (e: Exception) {
                Log.e("copyAssetToInternalStorage", "Error copying asset file: $assetFileName", e)
            }
        } else {
            Log.d(
                "copyAssetToInternalStorage",
                "File already exists in internal storage: " + outFile.absolutePath
            )
        }
        return outFile.absolutePath
    }

    /**
     * Reloads fileList from dbHelper.fileDetail, one KmlBean per row. The filedata column is not
     * read here. The adapter is notified, but the no-files text and the list visibility are left
     * as they are; callers that need them set them. With a null dbHelper the list is not touched.
     */
    private fun getDBList() {
        fileCount = 0
        totalCount = 0
        if (dbHelper != null) {
            fileList.clear()
            val cursor = dbHelper!!.fileDetail
            LOG.d("CURSOR_1_COUNT --> " + cursor.count)

            // An empty cursor only logs, so fileList stays cleared and the adapter is still
            // notified below.
            if (cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val file = KmlBean()
                        file.name = cursor.getString(cursor.getColumnIndex("filename"))
                        file.path = cursor.getString(cursor.getColumnIndex("filepath"))
                        file.date = cursor.getString(cursor.getColumnIndex("filedate"))
                        file.format = cursor.getString(cursor.getColumnIndex("filetype"))
                        file.size = cursor.getString(cursor.getColumnIndex("filesize"))
                        file.uri = cursor.getString(cursor.getColumnIndex("fileuri"))
                        file.id = cursor.getInt(cursor.getColumnIndex("id"))

                        // Blank dates skip parsing and leave dateTime at the bean's default. A
                        // date that does not match output_date_format throws inside parse, is
                        // printed, and also leaves dateTime unchanged.
                        if (file.date.orEmpty().trim().isNotEmpty()) {
                            val inputFormat = try {
                                // SimpleDateFormat here uses the default locale, while the open
                                // date is upper-cased; parsing succeeds only when the pattern's
                                // text parts match in this locale.
                                SimpleDateFormat(
                                    resources.getString(R.string.output_date_format)
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            try {
                                if (inputFormat != null) {
                                    file.dateTime = inputFormat.parse(file.date!!)!!
                                }
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Any non-zero value in filefavourite counts as a favourite; 0 and 1 are
                        // the values this file writes.
                        val isFavorite =
                            cursor.getInt(cursor.getColumnIndex("filefavourite")) != 0
                        file.isFavourite = isFavorite
                        fileList.add(file)
                    } while (cursor.moveToNext())
                }
            } else {
                LOG.d("No files found in database.")
            }
            // Closed before notifying, so the adapter only ever sees the filled list, never the
            // cursor.
            cursor.close()
            allFilesAdapter?.notifyDataSetChanged()
            LOG.d("FILE_LIST_recent --> " + fileList.size)
        }
    }


    /**
     * Formats a byte count with two decimals in KB, MB or GB, using 1024 as the step. For example
     * 2048 gives 2048 / 1024 = 2.00 KB, 512 gives 0.50 KB, and 3,145,728 falls to the second
     * branch as 3.00 MB. Sizes of 1024^4 and above return an empty string. DecimalFormat follows
     * the default locale, so the decimal sign may be a comma.
     */
    fun getStringSizeLengthFile(size: Long): String {
        val df = DecimalFormat("0.00")
        val sizeKb = 1024.0f
        val sizeMb = sizeKb * sizeKb
        val sizeGb = sizeMb * sizeKb
        val sizeTerra = sizeGb * sizeKb
        return if (size < sizeMb) {
            df.format((size / sizeKb).toDouble()) + " KB"
        } else if (size < sizeGb) {
            df.format((size / sizeMb).toDouble()) + " MB"
        } else if (size < sizeTerra) {
            df.format((size / sizeGb).toDouble()) + " GB"
        } else ""
    }

    /**
     * Seeding depends on fileList being empty. Because the list is shared through the companion, a
     * list already filled by another instance of the fragment also skips the seeding.
     */
    private fun initializeData(context: Context) {

        if (fileList.isEmpty()) {

            saveFilesFromAssetsToDatabase(context);
            getDBList()
        }
    }

    /**
     * Loads fileList through dbHelper.getFile, raising the offset by 5 after each call, and reads
     * filedata as well as the other columns. The do/while always makes the first call and stops
     * once the offset passes totalCount. With totalCount 12 it calls with offsets 0, 5 and 10,
     * then stops at 15; with totalCount 10 it also calls at 10, because the test is <=.
     */
    private fun getNewDBList() {
        fileCount = 0
        totalCount = 0
        if (dbHelper != null) {
            val allFile = dbHelper!!.allFile
            totalCount = allFile.count

            fileList.clear()
            LOG.d("DB_FILE_LIST_SIZE --> " + allFile.count)
            do {
                val cursor = dbHelper!!.getFile(fileCount)
                fileCount += 5
                LOG.d("CURSOR_1_COUNT --> " + cursor.count)
                if (cursor.count > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            val file = KmlBean()
                            file.data = cursor.getString(cursor.getColumnIndex("filedata"))
                            file.name = cursor.getString(cursor.getColumnIndex("filename"))
                            file.path = cursor.getString(cursor.getColumnIndex("filepath"))
                            file.date = cursor.getString(cursor.getColumnIndex("filedate"))
                            file.format = cursor.getString(cursor.getColumnIndex("filetype"))
                            file.size = cursor.getString(cursor.getColumnIndex("filesize"))
                            file.uri = cursor.getString(cursor.getColumnIndex("fileuri"))
                            file.id = cursor.getInt(cursor.getColumnIndex("id"))

                            if (file.date.orEmpty().trim().isNotEmpty()) {
                                val inputFormat = try {
                                    SimpleDateFormat(
                                        resources.getString(R.string.output_date_format)
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                                try {
                                    if (inputFormat != null) {
                                        file.dateTime = inputFormat.parse(file.date!!)!!
                                    }
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                }
                            }
                            var fav=
                                cursor.getInt(cursor.getColumnIndex("filefavourite"))
                            LOG.d("GET_FAV --> $fav")
                            val isFavourite = fav != 0
                            file.isFavourite = isFavourite
                            fileList.add(file)
                        } while (cursor.moveToNext())
                    }
                }
                // Each page's cursor is closed inside the loop; the allFile cursor stays open
                // until paging finishes.
                cursor.close()
            } while (fileCount <= totalCount)
            allFile.close()
            allFilesAdapter!!.notifyDataSetChanged()

            LOG.d("FILE_LIST_recent --> " + fileList.size)
        }
    }

    /**
     * Builds a centered, title-less dialog showing the file's format icon, name, date and size,
     * with favourite, share and delete rows.
     */
    private fun fileMoreOptionDialog(
        kmlBean: KmlBean
    ) {
        val moreOptionDialog: Dialog = Dialog(requireActivity(), R.style.DialogTheme)
        moreOptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window: Window = moreOptionDialog.window!!
        window.setGravity(Gravity.CENTER)
        moreOptionDialog.setContentView(R.layout.dialog_file_more_options)

        val ivFileFormat = moreOptionDialog.findViewById<AppCompatImageView>(R.id.dialogIvFileFormat)
        val tvFileName = moreOptionDialog.findViewById<AppCompatTextView>(R.id.tvFileName)
        val tvDateTime = moreOptionDialog.findViewById<AppCompatTextView>(R.id.tvDateTime)
        val tvFileSize = moreOptionDialog.findViewById<AppCompatTextView>(R.id.tvFileSize)
        val llAddToFavourite =
            moreOptionDialog.findViewById<LinearLayout>(R.id.llAddToFavourite)
        val tvFavourite = moreOptionDialog.findViewById<AppCompatTextView>(R.id.tvFavourite)
        val ivFavAddRemove = moreOptionDialog.findViewById<AppCompatImageView>(R.id.ivFavAddRemove)
        val llShare = moreOptionDialog.findViewById<LinearLayout>(R.id.llShare)
        val llDelete = moreOptionDialog.findViewById<LinearLayout>(R.id.llDelete)

        // A format matching none of these constants keeps the layout's default icon.
        if (kmlBean.format == Constant.KML) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_kml_format))
        } else if (kmlBean.format == Constant.CSV) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_csv_format))
        } else if (kmlBean.format == Constant.KMZ) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_kmz_format))
        } else if (kmlBean.format == Constant.GEOJSON) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_geojson_format))
        } else if (kmlBean.format == Constant.TOPOJSON) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_topojson_format))
        } else if (kmlBean.format == Constant.GPX) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_gpx_format))
        }

        tvFileName.text = kmlBean.name
        tvDateTime.text = kmlBean.date
        tvFileSize.text = kmlBean.size

        if (kmlBean.isFavourite) {
            addFavourite = true
            ivFavAddRemove.setImageResource(R.drawable.ic_fav_added)
            tvFavourite.text = resources.getString(R.string.remove_to_favourite)
        } else {
            addFavourite = false
            ivFavAddRemove.setImageResource(R.drawable.ic_fav_light)
            tvFavourite.text = resources.getString(R.string.add_to_favourite)
        }

        // Writes the opposite of the current state to the database, updates the icon and label to
        // match, then reloads the list while the dialog stays open. kmlBean itself is not updated,
        // so addFavourite is what tracks repeated taps.
        llAddToFavourite.setOnClickListener {
            if (addFavourite) {
                LOG.d("FAVORITE_Add --> $addFavourite")
                dbHelper!!.updateFavoriteStatus(kmlBean.id,false)
                addFavourite = false
                ivFavAddRemove.setImageResource(R.drawable.ic_fav_light)
                tvFavourite.text = resources.getString(R.string.add_to_favourite)
            } else {
                LOG.d("FAVORITE_remove --> $addFavourite")
                dbHelper!!.updateFavoriteStatus(kmlBean.id,true)
                addFavourite = true
                ivFavAddRemove.setImageResource(R.drawable.ic_fav_added)
                tvFavourite.text = resources.getString(R.string.remove_to_favourite)
            }
            getDBList()
        }

        llShare.setOnClickListener {
            shareFile(kmlBean)
            moreOptionDialog.dismiss()
        }

        // Deletes the row by id, then reloads the list before dismissing, so the list no longer
        // shows the item.
        llDelete.setOnClickListener {
            dbHelper!!.deleteFileData(kmlBean.id)
            getDBList()
            moreOptionDialog.dismiss()
        }

        moreOptionDialog.show()
    }

    /**
     * Shares the file at kmlBean.path through a FileProvider URI whose authority is the package
     * name plus ".provider"; that authority has to match a provider in the manifest. getUriForFile
     * throws for a path outside the provider's configured roots, and the catch then only prints
     * it, so no chooser appears.
     */
    private fun shareFile(kmlBean: KmlBean) {
        try {
            val filePath = kmlBean.path
            val file = File(filePath)
            val fileUri: Uri? = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                file
            )

            val shareIntent = Intent(Intent.ACTION_SEND)
            if (fileUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                shareIntent.setDataAndType(fileUri, "*/*")
            }
            startActivity(Intent.createChooser(shareIntent, "Share file"))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads from the database each time the host marks the fragment visible, so changes made in
     * other screens show up when the user returns.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        LOG.d("IS_VISIBLE_USER --> $isVisibleToUser")
        if (isVisibleToUser) {
            getDBList()
        }
    }

    override fun onClick(v: View?) {
        // v is dereferenced without a null check; the Browse button is the only view this listener
        // is registered on.
        when (v!!.id) {
            R.id.llBrowseFile -> {
                browseFile()
            }
        }
    }


    /**
     * With storage permission, opens the system picker for any openable file and routes the result
     * to onActivityResult under SELECT_FOLDER_REQUEST. Without it, a toast is shown and the app's
     * system settings page is opened, where the user can grant the permission.
     */
    private fun browseFile() {
        if (Permissions.checkPermissionForWriteExternalStorage(requireContext())) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.type = "*/*"
            startActivityForResult(intent, Constant.SELECT_FOLDER_REQUEST)
        } else {
            Toast.makeText(
                requireContext(),
                resources.getString(R.string.permission_denied),
                Toast.LENGTH_LONG
            ).show()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks and other request codes fall through without any action.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.SELECT_FOLDER_REQUEST) {
                val uri = data!!.data
                // Five seconds after a pick, roughly one time in five (Math.random() < 0.2),
                // LoadAds.loadInterstitialAds is called; a detached fragment makes requireActivity
                // throw, which is caught and printed.
                Handler().postDelayed({
                    try {
                        if(Math.random() < 0.2){
                            LoadAds.loadInterstitialAds(requireActivity())
                        }
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }, 5000)
                try {
                    if (uri != null) {
                        LOG.d("URI --> $uri")
                        val filePath = FileUtils.getPath(uri, requireContext())
                        val fileName = getFileName(uri)
                        LOG.d("FilePath --> $filePath")
                        LOG.d("FileName --> $fileName")
                        var fileFormat = ""
                        if (fileName.trim().isNotEmpty()) {
                            // The extension is the text after the last dot. A name without a dot
                            // gives lastIndexOf = -1, so substring(0) returns the whole name, for
                            // example "track", which matches no format and ends in the unsupported
                            // toast.
                            fileFormat = fileName.substring(fileName.lastIndexOf(".") + 1)
                        }
                        // Matching ignores case, so "route.GeoJSON" is accepted here, although the
                        // storage scan's endsWith checks are case-sensitive.
                        if (fileFormat.equals("kml", true)
                            || fileFormat.equals("csv", true)
                            || fileFormat.equals("kmz", true)
                            || fileFormat.equals("gpx", true)
                            || fileFormat.equals("geojson", true)
                            || fileFormat.equals("topojson", true)
                        ) {
                            val intent = Intent(requireContext(), PreviewMapActivity::class.java)
                            // Both the resolved path and the original URI string are passed, so
                            // the preview can use whichever one it can open.
                            intent.putExtra(Constant.FILE_PATH_I, filePath)
                            intent.putExtra(
                                Constant.FILE_URI_I,
                                uri.toString()
                            )
                            startActivity(intent)
                        } else {
                            Toast.makeText(
                                requireContext(),
                                "File format is not supported.",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Range is suppressed because getColumnIndex may return -1 when DISPLAY_NAME is missing.
     */
    @SuppressLint("Range")
    fun getFileName(uri: Uri): String {

        var result: String? = null
        // For content URIs the provider's DISPLAY_NAME is used. Other schemes, or a cursor with no
        // rows, fall back to the last segment of the path, for example
        // "/storage/emulated/0/maps/b.kml" gives "b.kml".
        if (uri.scheme == "content") {
            requireContext().contentResolver.query(uri, null, null, null, null)!!.use { cursor ->
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
        }
        if (result == null) {
            result = uri.path;
            LOG.d("RESULT --> $result")
            val cut = result!!.lastIndexOf('/');
            if (cut != -1) {
                result = result!!.substring(cut + 1);
            }
        }
        return result!!;
    }

    /**
     * Nested class with no inner modifier, so it keeps an explicit reference to the fragment;
     * being nested still lets it reach the fragment's private progressDialog, dbHelper, binder and
     * getDBList.
     */
    class SearchingKmlTask(private val fragment: AllFilesFragment) :
        AsyncTask<Void, Void, Array<String>>() {

        /**
         * Collects matches from the background walk. Only onPostExecute reads it, after
         * doInBackground has finished.
         */
        private val filelist = ArrayList<KmlBean>()

        override fun onPreExecute() {
            LOG.d("PreExecute --> ")
            if (fragment.progressDialog != null) {
                fragment.progressDialog!!.show()
            }
            super.onPreExecute()
        }

        /**
         * Walks sdcardObj recursively on the worker thread. The Array<String> result type is
         * unused, and the method always returns null.
         */
        override fun doInBackground(vararg voids: Void): Array<String>? {
            LOG.d("DoInBackground --> " + filelist.size)
            listFiles(fragment.sdcardObj!!)
            return null
        }

        /**
         * Runs on the main thread after the walk. With no matches it shows a toast and leaves the
         * database as it is. Otherwise it calls deleteAllData, inserts each match with empty data
         * and favourite false, reloads fileList and shows the list.
         */
        override fun onPostExecute(responseArray: Array<String>?) {
            super.onPostExecute(responseArray)

            if (fragment.progressDialog!!.isShowing) {
                fragment.progressDialog!!.dismiss()
            }

            LOG.d("File_Size --> " + filelist.size)
            if (filelist.size == 0) {
                // A fragment that has left its activity shows no toast.
                fragment.activity?.runOnUiThread {
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.requireContext().resources.getString(R.string.no_kml_found),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                fragment.dbHelper!!.deleteAllData()
                for (j in filelist.indices) {
                    fragment.dbHelper!!.insertFileData(
                        filelist[j].name,
                        "",
                        filelist[j].path,
                        filelist[j].uri,
                        filelist[j].date,
                        filelist[j].size, filelist[j].format,
                        false
                    );
                }

                fragment.getDBList()
                fragment.binder.tvNoFiles.visibility = View.GONE
                fragment.binder.rvAllFiles.visibility = View.VISIBLE
            }
        }

        /**
         * Depth-first walk that adds files whose names end with a supported extension and recurses
         * into subfolders. listFiles returns null for unreadable folders, and those are skipped.
         * An exception is caught at the level of the folder being walked, so the rest of that
         * folder's entries are skipped while matches already added are kept.
         */
        fun listFiles(dir: File) {
            if (dir.isDirectory) {
                val files = dir.listFiles()
                if (files != null) {
                    try {
                        for (f in files) {
                            if (!f.isDirectory) {
                                // endsWith is case-sensitive, so names like "A.KML" are not picked
                                // up.
                                if (f.name.endsWith(".kml")) {
                                    addInFile(f, Constant.KML)
                                } else if (f.name.endsWith(".csv")) {
                                    addInFile(f, Constant.CSV)
                                } else if (f.name.endsWith(".gpx")) {
                                    addInFile(f, Constant.GPX)
                                } else if (f.name.endsWith(".geojson")) {
                                    addInFile(f, Constant.GEOJSON)
                                } else if (f.name.endsWith(".topojson")) {
                                    addInFile(f, Constant.TOPOJSON)
                                } else if (f.name.endsWith(".kmz")) {
                                    addInFile(f, Constant.KMZ)
                                }
                            } else {
                                listFiles(f)
                            }
                        }
                    } catch (e: Exception) {
                        LOG.d("Exception --> " + e.message)
                        e.printStackTrace()
                    }
                }
            }
        }

        fun addInFile(f: File, type: String) {
            val size = getStringSizeLengthFile(f.length())
            val lastModifiedDate = Date(f.lastModified())
            val dateFormat = SimpleDateFormat(fragment.resources.getString(R.string.output_date_format))
            LOG.d("URI_file -->$lastModifiedDate")
            val formattedLastModifiedDate = dateFormat.format(lastModifiedDate)
            // Add file details to the list
            filelist.add(KmlBean(f.name, f.absolutePath,formattedLastModifiedDate,lastModifiedDate, type, size, Uri.fromFile(f).toString()))

        }

        /**
         * Same thresholds and formatting as the fragment's getStringSizeLengthFile: for example
         * 5,242,880 bytes gives 5.00 MB, and 1024^4 bytes or more gives an empty string.
         */
        fun getStringSizeLengthFile(size: Long): String {
            val df = DecimalFormat("0.00")
            val sizeKb = 1024.0f
            val sizeMb = sizeKb * sizeKb
            val sizeGb = sizeMb * sizeKb
            val sizeTerra = sizeGb * sizeKb
            return if (size < sizeMb) df.format((size / sizeKb).toDouble()) + " KB" else if (size < sizeGb) df.format(
                (size / sizeMb).toDouble()
            ) + " MB" else if (size < sizeTerra) df.format((size / sizeGb).toDouble()) + " GB" else ""
        }
    }
}

/*
 * Shows the locally stored converted files as a newest-first list with pull-to-refresh, and opens
 * a map preview or a per-file options dialog from each row. onCreateView inflates the binding,
 * init creates the DatabaseHelper and the adapter, then getDBList reads every row into the
 * companion fileList and notifies the adapter. Each change made from the dialog (favourite,
 * delete) is written to the database first and then the whole list is reloaded through getDBList.
 * The adapter and the list live in the companion object, so the same list object is refilled in
 * place on every reload.
 */
package com.lanlenor.kmlconverter.activity.fragments.recentFiles

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.activity.fragments.allFiles.adapter.AllFileAdapter
import com.lanlenor.kmlconverter.activity.fragments.allFiles.adapter.AllFileAdapter.FileItemCLickListener
import com.lanlenor.kmlconverter.activity.previewmap.PreviewMapActivity
import com.lanlenor.kmlconverter.database.DatabaseHelper
import com.lanlenor.kmlconverter.databinding.FragmentRecentBinding
import com.lanlenor.kmlconverter.model.KmlBean
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.LOG
import com.lanlenor.kmlconverter.utils.Permissions
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.Locale

class RecentFragment : Fragment() {

    /**
     * Set in onCreateView; every binder!! use assumes the view has already been created.
     */
    private var binder: FragmentRecentBinding? = null
    /**
     * Stays null until init runs, so getDBList does nothing when called earlier, for example from
     * setUserVisibleHint before onCreateView.
     */
    private var dbHelper: DatabaseHelper? = null
    private var rootView: View? = null
    /**
     * Row offset for the paged reads in getNewDBList; getDBList only resets it.
     */
    private var fileCount: Int = 0
    private var totalCount: Int = 0

    /**
     * Favourite state of the file shown in the open options dialog; it is set when the dialog
     * opens and flipped on each tap.
     */
    private var addFavourite: Boolean = false

    companion object {

        /**
         * init hands the companion fileList to every new adapter, so getDBList can clear and
         * refill that same list and only has to call notifyDataSetChanged.
         */
        var recentFilesAdapter: AllFileAdapter? = null
        var fileList = ArrayList<KmlBean>()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_recent, container, false)
        rootView = binder!!.root

        // init must run before getDBList, which needs both dbHelper and the adapter.
        init()
        getDBList()

        return rootView
    }


    /**
     * init All The Views and Adapter
     */
    private fun init() {

        dbHelper = DatabaseHelper(requireContext())
        recentFilesAdapter =
            AllFileAdapter(requireContext(), fileList, object : FileItemCLickListener {
                override fun onItemClick(allFileModel: KmlBean) {

                    // Current local time with its zone offset, formatted by the output_date_format
                    // pattern and upper-cased with Locale.ROOT.
                    var dateTime = ""
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Create a DateTimeFormatter object for formatting
                        val now: LocalDateTime = LocalDateTime.now()

                        val zone: ZoneId = ZoneId.systemDefault()
                        val zonedDateTime: ZonedDateTime = now.atZone(zone)
                        val offsetDateTime: OffsetDateTime = zonedDateTime.toOffsetDateTime()
                        val dateFormat: DateTimeFormatter =
                            DateTimeFormatter.ofPattern(getString(R.string.output_date_format))
                        dateTime = offsetDateTime.format(dateFormat).uppercase(Locale.ROOT)
                        LOG.d("DATE_TIME --> $dateTime")
                    }
                    // The open date is saved before the permission check, so it is updated even
                    // when the preview does not open. Below API 26 dateTime stays empty and the
                    // stored date is kept.
                    if (dateTime.isNotEmpty()) dbHelper!!.updateFileDate(allFileModel.id, dateTime.uppercase(Locale.ROOT))

                    // Without write permission the preview is not opened and permission is
                    // requested, so the user has to tap the row again after granting it.
                    if (!Permissions.checkPermissionForWriteExternalStorage(requireContext())) {
                        Permissions.requestPermissionForWriteExternalStorage(
                            requireContext(),
                            requireActivity()
                        )
                    } else {
                        val intent = Intent(requireActivity(), PreviewMapActivity::class.java)
                        // IS_FROM_DB tells PreviewMapActivity that the bean came from the database
                        // rows.
                        intent.putExtra(Constant.FILE_I, allFileModel)
                        intent.putExtra(Constant.IS_FROM_DB, true)
                        startActivity(intent)
                    }
                }

                override fun onItemMoreClick(allFileModel: KmlBean) {
                    fileMoreOptionDialog(allFileModel)
                }
            })

        binder!!.rvRecentFiles.layoutManager = LinearLayoutManager(context)
        binder!!.rvRecentFiles.adapter = recentFilesAdapter

        // getDBList runs synchronously on the main thread, so the spinner is turned off only after
        // the list is already rebuilt.
        binder!!.recentFilesRefresh.setOnRefreshListener {
            fileList.clear()
            getDBList()
            binder!!.recentFilesRefresh.isRefreshing = false
        }
    }

    /**
     * Load the stored files from the database and refresh the list
     */
    @SuppressLint("Recycle", "Range")
    private fun getDBList() {

        fileCount = 0
        totalCount = 0

        if (dbHelper != null) {
            // Cleared before reading so a reload replaces the rows instead of appending to them.
            fileList.clear()

            val data = dbHelper!!.fileDetail
            LOG.d("ALL_FILE_COUNT --> ${data.count}")
            if (data.count > 0) {

                if (data.moveToFirst()) {
                    do {

                        val kmlBean = KmlBean()
                        // The suppressed Range lint covers getColumnIndex returning -1; every
                        // listed column is assumed to exist in fileDetail.
                        kmlBean.name = data.getString(data.getColumnIndex("filename"))
                        kmlBean.path = data.getString(data.getColumnIndex("filepath"))
                        kmlBean.date = data.getString(data.getColumnIndex("filedate"))
                        kmlBean.format = data.getString(data.getColumnIndex("filetype"))
                        kmlBean.size = data.getString(data.getColumnIndex("filesize"))
                        kmlBean.uri = data.getString(data.getColumnIndex("fileuri"))
                        kmlBean.id = data.getInt(data.getColumnIndex("id"))

                        // Any nonzero value counts as a favourite.
                        val isFav = data.getInt(data.getColumnIndex("filefavourite"))

                        if (isFav == 0) {
                            kmlBean.isFavourite = false
                        } else {
                            kmlBean.isFavourite = true
                        }

                        LOG.d("GET_FAV --> $isFav")

                        // A non-blank filedate must match output_date_format, because a
                        // ParseException from parse is not caught here; blank dates leave dateTime
                        // unset.
                        val sdf = SimpleDateFormat(resources.getString(R.string.output_date_format))
                        if (kmlBean.date.trim().isNotEmpty()) {
                            kmlBean.dateTime = sdf.parse(kmlBean.date)
                        }

                        fileList.add(kmlBean)

                    } while (data.moveToNext())
                }
            }
            data.close()

            // reverse the list to get the order of recent added file first
            sortFileData(fileList)
            // sortFileData puts blank dates first and older before newer, so reversing gives
            // newest first with undated rows last; for example [blank, Jan, Mar] becomes [Mar,
            // Jan, blank].
            fileList.reverse()

            // Swaps between the empty-state text and the list depending on whether any row was
            // read.
            if (fileList.isEmpty()) {
                binder!!.tvNoFiles.visibility = View.VISIBLE
                binder!!.rvRecentFiles.visibility = View.GONE
            } else {
                binder!!.tvNoFiles.visibility = View.GONE
                binder!!.rvRecentFiles.visibility = View.VISIBLE
            }

            // A full rebind is used because the list contents are replaced wholesale.
            recentFilesAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Builds the same list as getDBList, but also reads filedata and fetches rows with getFile at
     * offsets 0, 5, 10 and so on until the offset passes the total count; it does not toggle the
     * empty-state views.
     */
    @SuppressLint("Recycle", "Range")
    private fun getNewDBList() {

        fileCount = 0
        totalCount = 0

        if (dbHelper != null) {
            fileList.clear()
            val fullCursor = dbHelper!!.allFile
            // The full cursor is only used for its row count and is closed after the loop.
            totalCount = fullCursor.count

            // A do-while loop, so getFile is called at least once. With 12 rows it is called with
            // 0, 5 and 10; after 10 the offset becomes 15 > 12 and the loop stops. With 0 rows it
            // makes a single call with 0.
            do {

                val data = dbHelper!!.getFile(fileCount)
                fileCount += 5

                LOG.d("ALL_FILE_COUNT --> ${data.count}")
                if (data.count > 0) {
                    if (data.moveToFirst()) {
                        do {

                            val kmlBean = KmlBean()
                            kmlBean.data = data.getString(data.getColumnIndex("filedata"))
                            kmlBean.name = data.getString(data.getColumnIndex("filename"))
                            kmlBean.path = data.getString(data.getColumnIndex("filepath"))
                            kmlBean.date = data.getString(data.getColumnIndex("filedate"))
                            kmlBean.format = data.getString(data.getColumnIndex("filetype"))
                            kmlBean.size = data.getString(data.getColumnIndex("filesize"))
                            kmlBean.uri = data.getString(data.getColumnIndex("fileuri"))
                            kmlBean.id = data.getInt(data.getColumnIndex("id"))

                            val isFav = data.getInt(data.getColumnIndex("filefavourite"))

                            if (isFav == 0) {
                                kmlBean.isFavourite = false
                            } else {
                                kmlBean.isFavourite = true
                            }

                            LOG.d("GET_FAV --> $isFav")

                            val sdf =
                                SimpleDateFormat(resources.getString(R.string.output_date_format))
                            if (kmlBean.date.trim().isNotEmpty()) {
                                kmlBean.dateTime = sdf.parse(kmlBean.date)
                            }

                            fileList.add(kmlBean)

                        } while (data.moveToNext())
                    }
                }
                data.close()

            } while (fileCount <= totalCount)

            fullCursor.close()

            // Same newest-first ordering as in getDBList.
            sortFileData(fileList)
            fileList.reverse()

            recentFilesAdapter!!.notifyDataSetChanged()

        }
    }

    /**
     * Sorts in place, ascending by the parsed date string. A row with an empty date sorts before
     * every dated row.
     */
    fun sortFileData(kmlFile: ArrayList<KmlBean>) {
        // Any exception from the comparator, such as a ParseException, is caught and printed, so
        // callers still reverse and show the list.
        try {
            val comparator: Comparator<KmlBean> =
                Comparator<KmlBean> { first, second ->
                    val sdf = SimpleDateFormat(resources.getString(R.string.output_date_format))

                    // A blank date becomes null; compareValues orders null before any date and
                    // treats two nulls as equal.
                    val date1: Date? = if (first.date.isBlank()) null else sdf.parse(first.date)
                    val date2: Date? = if (second.date.isBlank()) null else sdf.parse(second.date)

                    if (date1 != null && date2 != null) {
                        LOG.d("COMPARE_")
                        date1.compareTo(date2)
                    } else compareValues(date1, date2)

                }
            // Collections.sort is stable, so rows with equal dates keep their database order until
            // the caller reverses them.
            Collections.sort(kmlFile, comparator)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fileMoreOptionDialog(kmlBean: KmlBean) {

        // get and show the data here
        val dialog = Dialog(requireActivity(), R.style.DialogTheme)
        // A window feature must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog.window
        window!!.setGravity(Gravity.CENTER)
        dialog.setContentView(R.layout.dialog_file_more_options)

        val ivFileFormat = dialog.findViewById(R.id.dialogIvFileFormat) as AppCompatImageView
        val tvFileName = dialog.findViewById(R.id.tvFileName) as AppCompatTextView
        val tvDateTime = dialog.findViewById(R.id.tvDateTime) as AppCompatTextView
        val tvFileSize = dialog.findViewById(R.id.tvFileSize) as AppCompatTextView
        val llAddToFavourite = dialog.findViewById(R.id.llAddToFavourite) as LinearLayout
        val tvFavourite = dialog.findViewById(R.id.tvFavourite) as AppCompatTextView
        val ivFavAddRemove = dialog.findViewById(R.id.ivFavAddRemove) as AppCompatImageView
        val llShare = dialog.findViewById(R.id.llShare) as LinearLayout
        val llDelete = dialog.findViewById(R.id.llDelete) as LinearLayout

        // A format that matches none of these constants leaves the image that the dialog layout
        // sets.
        if (kmlBean.format.equals(Constant.KML)) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_kml_format))
        } else if (kmlBean.format.equals(Constant.CSV)) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_csv_format))
        } else if (kmlBean.format.equals(Constant.KMZ)) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_kmz_format))
        } else if (kmlBean.format.equals(Constant.GEOJSON)) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_geojson_format))
        } else if (kmlBean.format.equals(Constant.TOPOJSON)) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_topojson_format))
        } else if (kmlBean.format.equals(Constant.GPX)) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_gpx_format))
        }

        tvFileName.text = kmlBean.name
        tvDateTime.text = kmlBean.date
        tvFileSize.text = kmlBean.size

        // The dialog's starting icon and label come from the bean as it was loaded.
        if (kmlBean.isFavourite) {
            addFavourite = true
            ivFavAddRemove.setImageResource(R.drawable.ic_fav_added)
            tvFavourite.text = resources.getString(R.string.remove_to_favourite)
        } else {
            addFavourite = false
            ivFavAddRemove.setImageResource(R.drawable.ic_fav_light)
            tvFavourite.text = resources.getString(R.string.add_to_favourite)
        }

        // The captured kmlBean is never updated, so addFavourite carries the current state and
        // repeated taps alternate between remove and add. Each tap writes to the database, updates
        // the dialog, then reloads the list.
        llAddToFavourite.setOnClickListener {

            if (addFavourite) {

                LOG.d("FAVORITE_Add --> $addFavourite")
                dbHelper!!.updateFavoriteStatus(kmlBean.id, false)
                addFavourite = false
                ivFavAddRemove.setImageResource(R.drawable.ic_fav_light)
                tvFavourite.text = resources.getString(R.string.add_to_favourite)
            } else {

                LOG.d("FAVORITE_remove --> $addFavourite")
                dbHelper!!.updateFavoriteStatus(kmlBean.id, true)
                addFavourite = true
                ivFavAddRemove.setImageResource(R.drawable.ic_fav_added)
                tvFavourite.text = resources.getString(R.string.remove_to_favourite)
            }

            // Reloads so the row in the list reflects the new favourite status; the dialog stays
            // open.
            getDBList()
        }

        llShare.setOnClickListener {

            shareFile(kmlBean)
            dialog.dismiss()
        }

        llDelete.setOnClickListener {

            // Deletes the database row and rebuilds the list before closing the dialog.
            dbHelper!!.deleteFileData(kmlBean.id)

            getDBList()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Shares the file at kmlBean.path through a FileProvider content URI, and any failure is only
     * printed, with no chooser shown.
     */
    private fun shareFile(kmlBean: KmlBean) {
        try {
            val file = File(kmlBean.path)
            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException for a path outside the provider's configured roots.
            val contentUri: Uri = FileProvider.getUriForFile(
                requireContext(),
                requireContext().packageName + ".provider",
                file

            )
            val shareIntent = Intent(Intent.ACTION_SEND)
            if (contentUri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
                // A wildcard MIME type is used because the file may be any of the supported
                // formats.
                shareIntent.setDataAndType(contentUri, "*/*")
            }
            startActivity(Intent.createChooser(shareIntent, "Share file"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reloads from the database each time the fragment is reported visible, so changes made on
     * other screens appear; before onCreateView, dbHelper is still null and getDBList does
     * nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            getDBList()
        }
    }
}

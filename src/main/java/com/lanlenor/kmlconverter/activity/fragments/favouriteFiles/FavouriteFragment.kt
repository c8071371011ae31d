/*
 * Lists the files marked as favourite in the local database, opens a tapped one in the map
 * preview, and offers a per-item dialog to toggle its favourite status, share it or delete it.
 * Rows from the helper's favourite cursor are copied into the shared companion list, and the
 * adapter renders that list. The toggle and delete actions write to the database first and then
 * reload the whole list through getDBList. onCreateView must call init before getDBList, because
 * loading needs the helper, the binding and the adapter.
 */
package com.lanlenor.kmlconverter.activity.fragments.favouriteFiles

import android.app.Dialog
import android.content.Intent
import android.database.Cursor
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
import com.lanlenor.kmlconverter.activity.previewmap.PreviewMapActivity
import com.lanlenor.kmlconverter.database.DatabaseHelper
import com.lanlenor.kmlconverter.databinding.FragmentFavouriteBinding
import com.lanlenor.kmlconverter.model.KmlBean
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.LOG
import com.lanlenor.kmlconverter.utils.Permissions

import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class FavouriteFragment : Fragment() {

    private var dbHelper: DatabaseHelper? = null

    private var rootView: View? = null
    /**
     * Holds the open dialog's current favourite state. It is seeded from the item when the dialog
     * opens and flipped on each toggle tap, so a later tap writes the opposite value.
     */
    private var addFavourite = false

    private var binder: FragmentFavouriteBinding? = null

    /**
     * The list and adapter live on the class, not on the instance, so they outlast any single
     * fragment. getDBList clears and refills this one list in place and then notifies the adapter
     * built with it.
     */
    companion object {
        var favFilesAdapter: AllFileAdapter? = null
        var fileList = ArrayList<KmlBean>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binder = DataBindingUtil.inflate(inflater, R.layout.fragment_favourite, container, false)
        rootView = binder!!.root

        // Order matters: getDBList only runs when dbHelper is set, and it then uses binder and
        // favFilesAdapter with non-null assertions, all of which init creates.
        init()
        getDBList()
        return rootView
    }

    private fun init() {
        dbHelper = DatabaseHelper(requireContext())
        favFilesAdapter = AllFileAdapter(requireContext(),
            fileList,
            object : AllFileAdapter.FileItemCLickListener {
                override fun onItemClick(item: KmlBean) {
                    // Stays empty below API 26, and then the stored date is kept.
                    var nowDateTime = ""
                    // The java.time classes used here need API 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val offsetDateTime = LocalDateTime.now()
                            .atZone(ZoneId.systemDefault()).toOffsetDateTime();
                        val outputFormatter =
                            DateTimeFormatter.ofPattern(getString(R.string.output_date_format));
                        nowDateTime = outputFormatter.format(offsetDateTime).uppercase()
                        LOG.d("DATE_TIME --> $nowDateTime")
                    }
                    // The open time is written before the permission check, so it is recorded even
                    // when the preview does not open.
                    if (nowDateTime.isNotEmpty()) dbHelper!!.updateFileDate(item.id, nowDateTime.uppercase())
                    // Without write permission this only asks for it and returns. The user has to
                    // tap the item again after granting to reach the preview.
                    if (!Permissions.checkPermissionForWriteExternalStorage(requireContext())) {
                        Permissions.requestPermissionForWriteExternalStorage(
                            requireContext(),
                            requireActivity()
                        )
                    } else {
                        val intent =
                            Intent(requireActivity(), PreviewMapActivity::class.java)
                        intent.putExtra(Constant.FILE_I, item)
                        // Tells the preview that the item came from the database rather than from
                        // a file scan.
                        intent.putExtra(Constant.IS_FROM_DB, true)
                        startActivity(intent)
                    }
                }

                override fun onItemMoreClick(item: KmlBean) {
                    fileMoreOptionDialog(item)
                }
            })
        binder!!.rvFavouriteFiles.layoutManager = LinearLayoutManager(context)

        binder!!.rvFavouriteFiles.adapter = favFilesAdapter
    }

    /**
     * Rebuilds fileList from scratch on every call, so repeated calls never duplicate rows. It
     * also switches between the empty-state text and the list.
     */
    private fun getDBList() {
        if (dbHelper != null) {
            val cursor: Cursor = dbHelper!!.favouriteFileData
            LOG.d("FAVOURITE_COUNT --> " + cursor.count)
            fileList.clear()
            // The count check and moveToFirst together skip the loop for an empty cursor.
            if (cursor.count > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        val kmlBean = KmlBean()
                        kmlBean.name = (cursor.getString(cursor.getColumnIndex("filename")))
                        kmlBean.path = (cursor.getString(cursor.getColumnIndex("filepath")))
                        kmlBean.date = (cursor.getString(cursor.getColumnIndex("filedate")))
                        kmlBean.format = (cursor.getString(cursor.getColumnIndex("filetype")))
                        kmlBean.size = (cursor.getString(cursor.getColumnIndex("filesize")))
                        kmlBean.uri = (cursor.getString(cursor.getColumnIndex("fileuri")))
                        kmlBean.id = (cursor.getInt(cursor.getColumnIndex("id")))
                        // Uses the same pattern that onItemClick formats with, so dates written
                        // there parse back here.
                        val inputFormat = SimpleDateFormat(resources.getString(R.string.output_date_format))
                        // A blank stored date leaves dateTime unset, because an empty string
                        // cannot be parsed.
                        if (kmlBean.date.trim().length > 0)
                            kmlBean.dateTime = inputFormat.parse(kmlBean.date)
                        // Each row from this cursor is flagged as favourite, so the dialog opens
                        // in its remove state.
                        kmlBean.isFavourite = true
                        fileList.add(kmlBean)
                    } while (cursor.moveToNext())
                }
            }
            // Closed before touching the UI, so the cursor is released even when no rows were
            // read.
            cursor.close()
            if (fileList.isEmpty()) {
                binder!!.tvNoFiles.visibility = View.VISIBLE
                binder!!.rvFavouriteFiles.visibility = View.GONE
            } else {
                binder!!.tvNoFiles.visibility = View.GONE
                binder!!.rvFavouriteFiles.visibility = View.VISIBLE
            }
            favFilesAdapter!!.notifyDataSetChanged()
        }
    }

    private fun fileMoreOptionDialog(allFileModel: KmlBean) {
        val dialog = Dialog(requireActivity(), R.style.DialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setGravity(Gravity.CENTER)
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

        // A format matching none of these constants keeps whatever image the dialog layout
        // defines.
        if (allFileModel.format == Constant.KML) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_kml_format))
        } else if (allFileModel.format == Constant.CSV) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_csv_format))
        } else if (allFileModel.format == Constant.KMZ) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_kmz_format))
        } else if (allFileModel.format == Constant.GEOJSON) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_geojson_format))
        } else if (allFileModel.format == Constant.TOPOJSON) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_topojson_format))
        } else if (allFileModel.format == Constant.GPX) {
            ivFileFormat.setImageDrawable(resources.getDrawable(R.drawable.ic_gpx_format))
        }
        tvFileName.text = allFileModel.name
        tvDateTime.text = allFileModel.date
        tvFileSize.text = allFileModel.size
        if (allFileModel.isFavourite) {
            addFavourite = true
            ivFavAddRemove.setImageResource(R.drawable.ic_fav_added)
            tvFavourite.text = resources.getString(R.string.remove_to_favourite)
        } else {
            addFavourite = false
            ivFavAddRemove.setImageResource(R.drawable.ic_fav_light)
            tvFavourite.text = resources.getString(R.string.add_to_favourite)
        }
        // Writes the flipped status and updates the icon and label, then reloads the list and
        // closes the dialog.
        llAddToFavourite.setOnClickListener {
            if (addFavourite) {
                LOG.d("FAVORITE_Add --> $addFavourite")
                dbHelper!!.updateFavoriteStatus(allFileModel.id, false)
                addFavourite = false
                ivFavAddRemove.setImageResource(R.drawable.ic_fav_light)
                tvFavourite.text = resources.getString(R.string.add_to_favourite)
            } else {
                LOG.d("FAVORITE_remove --> $addFavourite")
                dbHelper!!.updateFavoriteStatus(allFileModel.id, true)
                addFavourite = true
                ivFavAddRemove.setImageResource(R.drawable.ic_fav_added)
                tvFavourite.text = resources.getString(R.string.remove_to_favourite)
            }
            // Reloading reflects the new status in the list.
            getDBList()
            dialog.dismiss()
        }
        llShare.setOnClickListener {
            shareFile(allFileModel)
            dialog.dismiss()
        }
        llDelete.setOnClickListener {
            // Deletes with no confirmation step, then reloads so the row leaves the list.
            dbHelper!!.deleteFileData(allFileModel.id)
            getDBList()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Shares the file through the app's FileProvider. Any failure is caught and only printed, so
     * the user sees nothing happen.
     */
    private fun shareFile(kmlBean: KmlBean) {
        try {
            val fileLocation = File(kmlBean.path)
            // The authority packageName + ".provider" must match a provider declared for this app.
            // getUriForFile throws for a path outside that provider's configured roots, and the
            // catch below absorbs it.
            val fileUri = FileProvider.getUriForFile(
                requireContext(), requireContext().packageName + ".provider", fileLocation)
            val intent = Intent(Intent.ACTION_SEND)
            if (fileUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                // A wildcard type lets any receiving app offer to take the file.
                intent.setDataAndType(fileUri, "*/*")
            }
            // The chooser lists every app that can handle ACTION_SEND.
            startActivity(Intent.createChooser(intent, "Share file"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The host calls this when the page becomes visible, so changes made from other screens appear
     * here. If this arrives before onCreateView, dbHelper is still null and getDBList does
     * nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            getDBList()
        }
    }
}

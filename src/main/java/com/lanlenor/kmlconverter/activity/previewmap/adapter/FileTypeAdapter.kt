/*
 * Shows a list of file-format choices as icon-and-label rows, with at most one row highlighted at
 * a time. The selected index is kept inside the adapter, not in the items. Each bind rewrites the
 * item's isSelected flag and background from that index. A tap updates the index, redraws every
 * row and then reports the tapped item to the listener.
 */
package com.lanlenor.kmlconverter.activity.previewmap.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.activity.previewmap.model.FileType
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.LOG
import java.util.ArrayList

class FileTypeAdapter(val context: Context) : RecyclerView.Adapter<FileTypeAdapter.CustomViewHolder>() {

    /**
     * Set only by the secondary constructor, so an adapter built with the primary constructor must
     * have it assigned before any row is tapped.
     */
    lateinit var listener: FileTypeCLickListener
    /**
     * Starts at 0, so the first row is highlighted before any tap. The value -1 means no row is
     * selected.
     */
    private var selectedPosition = 0
    var list: ArrayList<FileType> = ArrayList()
    private var defaultType = ""

    constructor(context: Context, fileTypeList: ArrayList<FileType>, listener: FileTypeCLickListener) : this(context) {
        this.list = fileTypeList
        this.listener = listener
    }

    /**
     * The row width is forced to MATCH_PARENT so that each row fills the list horizontally,
     * whatever width the layout declares.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        return CustomViewHolder(LayoutInflater.from(context)
            .inflate(R.layout.item_file_type, parent, false).apply {
                layoutParams = this.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            })
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val data = list[position]

        Log.d("listPosition", "position : ${list[position]} ")
        Log.d("listPosition", "dataType : ${data.type} ")

        // A type matching none of these constants leaves the image view as it was, which on a
        // recycled holder is the previous row's icon.
        when (data.type) {
            Constant.KML -> {
                holder.ivFileType.setImageDrawable(context.resources.getDrawable(R.drawable.ic_kml_format))
            }
            Constant.CSV -> {
                holder.ivFileType.setImageDrawable(context.resources.getDrawable(R.drawable.ic_csv_format))
            }
            Constant.KMZ -> {
                holder.ivFileType.setImageDrawable(context.resources.getDrawable(R.drawable.ic_kmz_format))
            }
            Constant.GEOJSON -> {
                holder.ivFileType.setImageDrawable(context.resources.getDrawable(R.drawable.ic_geojson_format))
            }
            Constant.TOPOJSON -> {
                holder.ivFileType.setImageDrawable(context.resources.getDrawable(R.drawable.ic_topojson_format))
            }
            Constant.GPX -> {
                holder.ivFileType.setImageDrawable(context.resources.getDrawable(R.drawable.ic_gpx_format))
            }
        }

        holder.tvFileName.text = data.type

        Log.d("SelectedType", "position : $position : selectedPosition  :$selectedPosition")

        // The isSelected flag is recomputed here on every bind, so it follows selectedPosition
        // only for rows bound since the last change.
        if (position == selectedPosition) {
            Log.d("SelectedType", "SelectedType : ${data.type}")
            data.isSelected = true
            holder.itemView.background = context.resources.getDrawable(R.drawable.round_corner_green_bg)
        } else {
            data.isSelected = false
            Log.d("SelectedType", "UnSelectedType :  ${data.type}")
            holder.itemView.background = context.resources.getDrawable(R.drawable.round_corner_grey_bg)
        }
        // A tap toggles the selection. For example, with row 0 selected, tapping row 2 sets the
        // index to 2, so row 0 turns grey and row 2 turns green. Tapping row 2 again sets the
        // index to -1 and every row turns grey.
        holder.itemView.setOnClickListener {
            if (position == selectedPosition) {
                data.isSelected = false
                selectedPosition = -1
            } else {
                data.isSelected = true
                selectedPosition = position
            }
            // Rebinding every row is what clears the highlight on the previously selected row. The
            // listener then receives the item with isSelected already set by this tap.
            notifyDataSetChanged()
            listener.onItemClick(data, position)
        }
    }

    override fun getItemCount(): Int {
        LOG.d("All_file_adapter --> ${list.size}")
        return list.size
    }

    interface FileTypeCLickListener {
        fun onItemClick(fileType: FileType, position: Int)
    }

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivFileType: ImageView = itemView.findViewById(R.id.dialogFileTypeIV)
        val tvFileName: TextView = itemView.findViewById(R.id.dialogFileNameTV)
    }
}

/*
 * Shows a list of KmlBean files in a RecyclerView and reports taps back to a listener. Each row
 * gets a format icon, name, date and size. The secondary constructor sets both list and listener.
 * With the one-argument constructor the lateinit listener must be assigned before any row is
 * tapped, or the access throws. onCreateViewHolder inflates a full-width row, and onBindViewHolder
 * fills it from list[position] and wires its two click targets.
 */
package com.lanlenor.kmlconverter.activity.fragments.allFiles.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.model.KmlBean
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.LOG

class AllFileAdapter(val context: Context) : RecyclerView.Adapter<AllFileAdapter.CustomViewHolder>() {
    var list: ArrayList<KmlBean> = arrayListOf()
    lateinit var listener: FileItemCLickListener

    constructor(
        context: Context,
        kmlList: ArrayList<KmlBean>,
        listener: FileItemCLickListener
    ) : this(context) {
        // The adapter keeps the caller's list reference, so later changes to that list show up
        // after a notify call.
        this.list = kmlList
        this.listener = listener
    }

    class CustomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder; the cast fails if the layout lacks the id or
         * uses another view type.
         */
        val cardFileFormat  =  itemView.findViewById(R.id.cardFileFormat) as CardView

        val ivFileFormat = itemView.findViewById(R.id.ivFileFormat) as ImageView
        val ivFileOption = itemView.findViewById(R.id.ivFileOption) as ImageView
        val tvFileName = itemView.findViewById(R.id.tvFileName) as TextView
        val tvDateTime = itemView.findViewById(R.id.tvDateTime) as TextView
        val tvFileSize = itemView.findViewById(R.id.tvFileSize) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so layout params are created.
        val v = LayoutInflater.from(context).inflate(R.layout.item_format_files_listing, parent, false)
        val layoutParams = v.getLayoutParams()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        v.setLayoutParams(layoutParams)
        return CustomViewHolder(v)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val data: KmlBean = list[position]
        // Formats are checked in order and the first match picks the drawable; a format matching
        // none leaves the ImageView as it was.
        if (data.format.equals(Constant.KML)) {
            holder.ivFileFormat.setImageDrawable(context.resources.getDrawable(R.drawable.ic_kml_format))
        } else if(data.format.equals(Constant.CSV)){
            holder.ivFileFormat.setImageDrawable(context.resources.getDrawable(R.drawable.ic_csv_format))
        }  else if(data.format.equals(Constant.KMZ)){
            holder.ivFileFormat.setImageDrawable(context.resources.getDrawable(R.drawable.ic_kmz_format))
        }else if(data.format.equals(Constant.GEOJSON)){
            holder.ivFileFormat.setImageDrawable(context.resources.getDrawable(R.drawable.ic_geojson_format))
        }else if(data.format.equals(Constant.TOPOJSON)){
            holder.ivFileFormat.setImageDrawable(context.resources.getDrawable(R.drawable.ic_topojson_format))
        }else if(data.format.equals(Constant.GPX)){
            holder.ivFileFormat.setImageDrawable(context.resources.getDrawable(R.drawable.ic_gpx_format))
        }

        holder.tvFileName.text = data.name
        holder.tvDateTime.text = data.date
        holder.tvFileSize.text = data.size

        // Each lambda captures this row's data, so a tap reports the bean bound at that moment.
        holder.cardFileFormat.setOnClickListener {
            listener.onItemClick(data)
        }
        holder.ivFileOption.setOnClickListener {
            listener.onItemMoreClick(data)
        }
    }

    interface FileItemCLickListener{
        fun onItemClick(allFileModel: KmlBean)
        fun onItemMoreClick(allFileModel: KmlBean)
    }

    override fun getItemCount(): Int {
        // Logs the size on every call, which RecyclerView makes often.
        LOG.d("All_file_adapter --> ${list.size}")
        return list.size
    }
}

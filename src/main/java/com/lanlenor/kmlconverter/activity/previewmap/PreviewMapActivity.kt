/*
 * Shows a geographic data file (KML, KMZ, GPX, CSV, GeoJSON or TopoJSON) on a Google map and
 * converts it into one of the other formats. onCreate takes the source from intent extras: a saved
 * database row, a path and URI pair, or an ACTION_VIEW of a KML file. It then derives the name and
 * extension, builds the list of target formats and requests the map. onMapReady either parses text
 * already loaded from the database, or starts ReadAllFile or ReadKMZFile; these read the URI,
 * store the text through DatabaseHelper and hand off to LoadMap, which draws a KmlLayer. The
 * fields fileData, nodeList, kmlData and extension carry state between these steps. The conversion
 * sheet later turns nodeList into the chosen format, writes it to disk and opens
 * ConvertedFileActivity.
 */
package com.lanlenor.kmlconverter.activity.previewmap

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.activity.convertedfile.ConvertedFileActivity
import com.lanlenor.kmlconverter.activity.previewmap.adapter.FileTypeAdapter
import com.lanlenor.kmlconverter.activity.previewmap.model.FileType
import com.lanlenor.kmlconverter.database.DatabaseHelper
import com.lanlenor.kmlconverter.databinding.ActivityPreviewBinding
import com.lanlenor.kmlconverter.model.KmlBean
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.LOG
import com.lanlenor.kmlconverter.utils.MySharedPrefs
import com.lanlenor.kmlconverter.utils.Permissions
import com.lanlenor.kmlconverter.utils.ProgressDialog
import com.lanlenor.kmlconverter.utils.Utils
import com.lanlenor.libs.Utils.LoadAds
import com.lanlenor.kmltoall.XmlParse.CreateFormat
import com.lanlenor.kmltoall.XmlParse.ParseXML
import com.lanlenor.kmltoall.model.CsvModel
import com.lanlenor.kmltoall.model.NodeModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.kml.KmlLayer

import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.SecureRandom
import java.text.DecimalFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException
import org.zeroturnaround.zip.ZipUtil

/**
 * The activity is itself the click listener for the views wired in clickListener, mapTypeDialog
 * and convertFileBottomDialog, and onClick tells them apart by view id. It is also the map
 * callback, so all drawing starts from onMapReady.
 */
class PreviewMapActivity : AppCompatActivity(), View.OnClickListener, OnMapReadyCallback {
    private lateinit var binder: ActivityPreviewBinding
    /**
     * Null until onMapReady runs. The zoom buttons, map-type setters and popup menu use mMap!!, so
     * they assume the map is already ready.
     */
    private var mMap: GoogleMap? = null
    /**
     * Either a real file path or the path of a copy in cacheDir made by getPathFromUri. It is
     * empty when no path could be found.
     */
    private var filePath = ""
    /**
     * Lowercase file extension without the dot, such as "kml". It picks the parser in getNodeList
     * and onPostExecute, and the format left out of fileTypeList.
     */
    private var extension = ""
    /**
     * Target format chosen in the conversion sheet. It holds the same resource strings that
     * addFileTypeList puts into FileType.type.
     */
    private var convertType = ""
    private var fileSharePath = ""
    private var fileName = ""
    /**
     * Raw text of the source file. It is filled from the database in getBundleData or by the read
     * tasks, and every parser reads from it.
     */
    private var fileData = ""
    private var isLocEnable = false
    /**
     * Geometry nodes parsed from fileData. The camera position, the generated KML for non-KML
     * sources and every conversion output are built from this list.
     */
    private var nodeList: ArrayList<NodeModel> = ArrayList()
    private var isFromDB = false
    private var fileUri: Uri? = null
    /**
     * KML text that LoadMap draws. For KML and KMZ sources it is the file text itself; for other
     * formats it is regenerated from nodeList by CreateFormat.
     */
    private var kmlData = ""
    private lateinit var progressDialog: ProgressDialog
    private lateinit var sharedPrefs: MySharedPrefs
    private var versionCode = ""
    private var versionName = ""
    private lateinit var fileTypeAdapter: FileTypeAdapter
    /**
     * Backing list shared with fileTypeAdapter. It is filled once in addFileTypeList, after the
     * adapter already holds a reference to it.
     */
    private var fileTypeList = ArrayList<FileType>()
    var dialog: BottomSheetDialog? = null
    private var fileRefresh: SwipeRefreshLayout? = null
    /**
     * Reset to an empty KmlBean before any extra is read, so the read tasks can use kmlBean.id
     * even for a file that did not come from the database.
     */
    private var kmlBean: KmlBean? = null
    private lateinit var csvLL: LinearLayout
    private lateinit var kmzLL: LinearLayout
    private lateinit var gpxLL: LinearLayout
    private lateinit var geojsonLL: LinearLayout
    private lateinit var topojsonLL: LinearLayout
    private lateinit var ivCancelDialog: AppCompatImageView
    private lateinit var btnSaveFile: AppCompatButton
    private lateinit var fileTypeRCV: RecyclerView
    /**
     * Each of these dialogs is rebuilt every time it is opened, and its button listeners dismiss
     * it through these fields.
     */
    var mapOrientationDialog: Dialog? = null
    var mapTypeDialog: Dialog? = null

    var fileErrorDialog: Dialog? = null

    // map type
    private lateinit var defaultMapLL: LinearLayout
    /**
     * These views, together with defaultMapLL above, are looked up each time mapTypeDialog builds
     * its dialog. The setXxxView methods touch them, so calling a setter before that dialog exists
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sateliteMapLL: LinearLayout
    private lateinit var terrainMapLL: LinearLayout
    private lateinit var hybridMapLL: LinearLayout
    private lateinit var defaultMapIV: AppCompatImageView
    private lateinit var sateliteMapIV: AppCompatImageView
    private lateinit var terrainMapIV: AppCompatImageView
    private lateinit var hybridMapIV: AppCompatImageView
    private lateinit var defaultMapTV: AppCompatTextView
    private lateinit var sateliteMapTV: AppCompatTextView
    private lateinit var terrainMapTV: AppCompatTextView
    private lateinit var hybridMapTV: AppCompatTextView
    /**
     * Passed to CreateFormat.checkSecretKey from init together with package and app details.
     */
    val secretKey = "YOUR_SECRET_KEY"
    /**
     * Created when the activity object is constructed, with the activity as its context. The
     * background tasks reach it through their activity reference.
     */
    private val dbHelper = DatabaseHelper(this)
    /**
     * Both values are loaded from shared preferences in init and rewritten by the dialogs. They
     * are empty when nothing was saved, in which case onMapReady keeps the default map type and
     * bearing 0.
     */
    private var orientationType = ""
    private var mapType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binder = DataBindingUtil.setContentView(this, R.layout.activity_preview)
        // The order matters: getFileExtension needs filePath from getBundleData, and
        // addFileTypeList needs both extension and the adapter that init creates. onMapReady fires
        // later, after these fields are set.
        getBundleData()
        getFileExtension()
        init()
        clickListener()
        getVersionCode()
        checkPermission()
        addFileTypeList()
    }

    /**
     * Tries three sources in turn: a saved database row, an explicit path and URI pair, then an
     * ACTION_VIEW intent carrying a KML file. Whatever is not found keeps its empty default.
     */
    private fun getBundleData() {
        kmlBean = KmlBean()
        if (intent.hasExtra(Constant.IS_FROM_DB)) {
            isFromDB = intent.getBooleanExtra(Constant.IS_FROM_DB, false)
            // A missing or null extra leaves kmlBean null. The name, path and data then stay
            // empty.
            kmlBean = intent.getSerializableExtra(Constant.FILE_I) as KmlBean?

            if (kmlBean != null) {
                filePath = kmlBean!!.path
                fileUri = Uri.parse(kmlBean!!.uri)
                fileName = kmlBean!!.name
                extension = kmlBean!!.format

                // Loads the stored text for this row. If several rows come back, the loop keeps
                // the filedata of the last one.
                val cursor = dbHelper.getFileDatas(kmlBean!!.id)
                LOG.d("FILE_DATA_COUNT --> ${cursor.count}")

                if (cursor.count > 0) {
                    // get all data from cursor
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                fileData = cursor.getString(cursor.getColumnIndex("filedata"))
                            } while (cursor.moveToNext())
                        }
                        cursor.close()
                        LOG.d("FILE_DATA__ --> $fileData")
                    } catch (e: Exception) {
                        LOG.d("FILE_EXCEPTION__ --> ${e.message}")
                    }
                }
            }
            LOG.d("FILE_NAME --> $fileName")
            LOG.d("FILE_PATH --> $filePath")
            LOG.d("FILE_URI 1 --> $fileUri")
            LOG.d("FILE_EXTENSION --> $extension")
            LOG.d("FILE_DATA --> $fileData")

        } else if (intent.hasExtra(Constant.FILE_PATH_I)) {
            // If the extra is absent, calling toString() on the null result gives the text "null"
            // rather than an empty string.
            filePath = intent.getStringExtra(Constant.FILE_PATH_I).toString()
            LOG.d("FILE_PATH PATH --> $filePath")
            fileUri = Uri.parse(intent.getStringExtra(Constant.FILE_URI_I).toString())
            LOG.d("FILE_PATH URI --> $fileUri")
        } else {
            // Only ACTION_VIEW intents with the KML MIME type are handled. Any other type leaves
            // all source fields empty.
            if (intent.action != null && intent.action == Intent.ACTION_VIEW && intent.type != null) {
                try {
                    if (intent.type == "application/vnd.google-earth.kml+xml") {
                        val uri: Uri? = intent.data
                        if (uri != null) {
                            try {

                                Log.d(
                                    "DownloadDirPath",
                                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
                                )
                                val pathFromUri = getPathFromUri(uri)
                                fileUri = uri
                                // fileUri is assigned before this line. When no path can be
                                // resolved, the !! throws, the catch below runs, and fileUri stays
                                // set while filePath stays empty.
                                filePath = pathFromUri!!
                                LOG.d("FILE_PATH URI --> $fileUri")
                                Log.d("SelectedFilePath", pathFromUri + "    " + filePath)
                            } catch (e: Exception) {
                                Log.d("errorOccurHere", e.message.toString())
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("errorOccur", e.message.toString())
                }
            }
        }
    }
    /**
     * For content URIs it first asks MediaStore for the DATA column. If that gives nothing, it
     * copies the stream into cacheDir under the provider's display name and returns the copy's
     * path. For file URIs it returns uri.path, and for any other scheme it returns null.
     */
    private fun getPathFromUri(uri: Uri): String? {
        var path: String? = null

        if (uri.scheme == "content") {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            var cursor: Cursor? = null
            try {
                cursor = contentResolver.query(uri, projection, null, null, null)
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        path = cursor.getString(columnIndex)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }

            // Could not get path from the URI using MediaStore, try copying the file
            if (path.isNullOrEmpty()) {
                // Clears an empty result so that only a completed copy can set path again.
                path = null
                try {
                    val cursor = contentResolver.query(uri, null, null, null, null)
                    cursor?.use {
                        if (it.moveToFirst()) {
                            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (nameIndex != -1) {
                                val name = it.getString(nameIndex)
                                val outputDir = applicationContext.cacheDir
                                val outputFile = File(outputDir, name)
                                // Skips the copy when the display name would resolve outside
                                // cacheDir. For example, a name containing "../" segments leaves
                                // path null.
                                if (isInsideDir(outputDir, outputFile)) {
                                    val input: InputStream? = contentResolver.openInputStream(uri)
                                    if (input != null) {
                                        // FileOutputStream truncates an existing file of the same
                                        // name, so a repeated open of the same document replaces
                                        // the earlier cache copy.
                                        val outputStream = FileOutputStream(outputFile)
                                        input.copyTo(outputStream)
                                        input.close()
                                        outputStream.close()
                                        path = outputFile.absolutePath
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else if (uri.scheme == "file") {
            path = uri.path
        }

        return path
    }

    /**
     * Both paths are made canonical, which resolves ".." and symbolic links. The separator is
     * appended so that a sibling such as "/data/cache2/x" does not count as inside "/data/cache".
     * The directory itself also returns false.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val basePath = dir.canonicalFile.path
        val targetPath = file.canonicalFile.path
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * A saved row already supplies the name and format. Otherwise "/sdcard/a/route.KML" gives
     * fileName "route.KML" and extension "kml", lowercased to match the format names.
     */
    private fun getFileExtension() {
        if (!isFromDB) {
            if (filePath.contains("/")) {
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1)
                val fileNameWithoutExtension = fileName.substringBeforeLast(".")
                LOG.d("FILE_NAME --> $fileNameWithoutExtension")
            }
            // A name with no dot leaves extension empty. addFileTypeList then excludes nothing and
            // offers all six formats.
            if (fileName.contains(".")) {
                extension = fileName.substring(fileName.lastIndexOf(".") + 1).lowercase(Locale.ROOT)
                LOG.d("EXTENSION --> $extension")
            }
        }
    }

    /**
     * versionCode ends up in output file names and in the support email body. A lookup failure
     * leaves both values empty.
     */
    private fun getVersionCode() {
        try {
            val pInfo: PackageInfo =
                packageManager.getPackageInfo(packageName, 0)
            versionName = pInfo.versionName
            versionCode = pInfo.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun init() {
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.fragmentMap) as SupportMapFragment
        // The map is created asynchronously. onMapReady is called back on the main thread after
        // onCreate finishes.
        mapFragment.getMapAsync(this)
        progressDialog = ProgressDialog(this)
        sharedPrefs = MySharedPrefs(this)
        // A tap stores the tapped type in convertType. convertType() later overwrites it with any
        // list item whose isSelected is true.
        fileTypeAdapter = FileTypeAdapter(this,
            fileTypeList,
            object : FileTypeAdapter.FileTypeCLickListener {
                override fun onItemClick(fileType: FileType, position: Int) {
                    convertType = fileType.type
                    fileTypeAdapter.notifyDataSetChanged()
                }

            })

        // Loads a banner into llAdView. onClick hides that container while the conversion sheet is
        // open.
        LoadAds.loadAdmob(this, binder.llAdView)


        //getting view orientation type from shared preferences
        orientationType = sharedPrefs.getString(this, Constant.PREFS_ORIENTATION, "").toString()
        //getting map type from shared preferences
        mapType = sharedPrefs.getString(this, Constant.PREFS_MAP_TYPE, "").toString()


        // The key check runs on each creation of this screen until the stored IS_KEY_SEC flag
        // reads true. It passes zero for both coordinates.
        val isKeyValid = sharedPrefs.getBoolean(this, com.lanlenor.kmltoall.utils.Constant.IS_KEY_SEC, false)
        LOG.d("IS_VALID --> $isKeyValid")
        if (!isKeyValid) {
            CreateFormat.checkSecretKey(
                secretKey,
                packageName,
                resources.getString(R.string.app_name),
                versionName,
                versionCode,
                0.0,
                0.0,
                this
            )
        }
    }

    /**
     * Adds the six formats in a fixed order and leaves out the one whose resource text matches
     * extension, ignoring case. For example, an extension equal to the kmz string leaves five
     * entries: kml, csv, gpx, geo_json and topo_json.
     */
    private fun addFileTypeList() {
        if (!extension.equals(resources.getString(R.string.kml), true)) {
            val fileType = FileType()
            fileType.type = resources.getString(R.string.kml)
            fileType.isSelected = false
            fileTypeList.add(fileType)
        }
        if (!extension.equals(resources.getString(R.string.csv), true)) {
            val fileType = FileType()
            fileType.type = resources.getString(R.string.csv)
            fileType.isSelected = false
            fileTypeList.add(fileType)
        }
        if (!extension.equals(resources.getString(R.string.kmz), true)) {
            val fileType = FileType()
            fileType.type = resources.getString(R.string.kmz)
            fileType.isSelected = false
            fileTypeList.add(fileType)
        }
        if (!extension.equals(resources.getString(R.string.gpx), true)) {
            val fileType = FileType()
            fileType.type = resources.getString(R.string.gpx)
            fileType.isSelected = false
            fileTypeList.add(fileType)
        }
        if (!extension.equals(resources.getString(R.string.geo_json), true)) {
            val fileType = FileType()
            fileType.type = resources.getString(R.string.geo_json)
            fileType.isSelected = false
            fileTypeList.add(fileType)
        }
        if (!extension.equals(resources.getString(R.string.topo_json), true)) {
            val fileType = FileType()
            fileType.type = resources.getString(R.string.topo_json)
            fileType.isSelected = false
            fileTypeList.add(fileType)
        }
        // The adapter was given this list in init, so it has to be told that the list is now
        // filled.
        fileTypeAdapter.notifyDataSetChanged()
        LOG.d("FILE_TYPE_LIST_SIZE --> ${fileTypeList.size}")
    }

    /**
     * Asks for write access up front. The save button checks again before converting.
     */
    private fun checkPermission() {
        if (!Permissions.checkPermissionForWriteExternalStorage(this)) {
            Permissions.requestPermissionForWriteExternalStorage(this, this)
        }
    }

    /**
     * Only the screen's own buttons are wired here. Views inside dialogs are wired when each
     * dialog is built.
     */
    private fun clickListener() {
        binder.btnConvertFile.setOnClickListener(this)
        binder.ivBack.setOnClickListener(this)
        binder.ivMore.setOnClickListener(this)
        binder.btnMapType.setOnClickListener(this)
        binder.btnMapZoomIn.setOnClickListener(this)
        binder.btnMapZoomOut.setOnClickListener(this)
        binder.btnMapCompass.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnConvertFile -> {
                convertFileBottomDialog()
                // The banner is hidden while the sheet is open. The cancel icon in
                // convertFileBottomDialog shows it again.
                binder.llAdView.visibility = View.GONE
            }
            R.id.ivBack -> finish()
            R.id.ivMore -> mapPopupMenu()
            R.id.btnMapCompass -> moveCameraToKml()
            // These branches rely on onMapReady having run; before that, mMap!! throws.
            R.id.btnMapZoomIn -> mMap!!.animateCamera(CameraUpdateFactory.zoomIn())
            R.id.btnMapZoomOut -> mMap!!.animateCamera(CameraUpdateFactory.zoomOut())
            R.id.btnMapType -> mapTypeDialog()
            // The four map-type rows each apply and save their type, then close the dialog that
            // mapTypeDialog stored.
            R.id.llDefaultMap -> {
                setDefaultView()
                mapTypeDialog!!.dismiss()
            }
            R.id.llSatelliteMap -> {
                setSateliteView()
                mapTypeDialog!!.dismiss()
            }
            R.id.llTerrainMap -> {
                setTerrainView()
                mapTypeDialog!!.dismiss()
            }
            R.id.llHybridMap -> {
                setHybridView()
                mapTypeDialog!!.dismiss()
            }
            // These entries switch the Google map to terrain, or to satellite with traffic on.
            // They do not update the saved map type, so the dialog's highlight still shows the
            // earlier choice.
            R.id.btnOpenTopoMap -> {
                mMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
                mapTypeDialog!!.dismiss()
            }
            R.id.tvOpenTopoMap -> {
                mMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
                mapTypeDialog!!.dismiss()
            }
            R.id.btnOpenStreetMap -> {
                mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                mMap!!.isTrafficEnabled = true
                mapTypeDialog!!.dismiss()
            }
            R.id.tvOpenStreetMap -> {
                mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                mMap!!.isTrafficEnabled = true
                mapTypeDialog!!.dismiss()
            }
            R.id.matTypeBtnClose -> {
                mapTypeDialog!!.dismiss()
            }
        }
    }

    /**
     * Highlights the default row, clears the other three, switches the map to normal with traffic
     * off, and saves the choice both to preferences and to mapType. The other three setters follow
     * the same pattern for their own type.
     */
    private fun setDefaultView() {
        defaultMapLL.background = resources.getDrawable(R.drawable.green_bg)
        defaultMapTV.setTextColor(resources.getColor(R.color.colorPrimary))

        sateliteMapLL.setBackgroundResource(0)
        sateliteMapTV.setTextColor(resources.getColor(R.color.black))

        terrainMapLL.setBackgroundResource(0)
        terrainMapTV.setTextColor(resources.getColor(R.color.black))

        hybridMapLL.setBackgroundResource(0)
        hybridMapTV.setTextColor(resources.getColor(R.color.black))

        mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        mMap!!.isTrafficEnabled = false
        sharedPrefs.setString(this, Constant.PREFS_MAP_TYPE, Constant.NORMAL)
        mapType = Constant.NORMAL
    }

    private fun setSateliteView() {
        defaultMapLL.setBackgroundResource(0)
        defaultMapTV.setTextColor(resources.getColor(R.color.black))

        sateliteMapLL.background = resources.getDrawable(R.drawable.green_bg)
        sateliteMapTV.setTextColor(resources.getColor(R.color.colorPrimary))

        terrainMapLL.setBackgroundResource(0)
        terrainMapTV.setTextColor(resources.getColor(R.color.black))

        hybridMapLL.setBackgroundResource(0)
        hybridMapTV.setTextColor(resources.getColor(R.color.black))

        mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
        sharedPrefs.setString(this, Constant.PREFS_MAP_TYPE, Constant.SATELLITE)
        mMap!!.isTrafficEnabled = false
        mapType = Constant.SATELLITE
    }

    private fun setHybridView() {
        defaultMapLL.setBackgroundResource(0)
        defaultMapTV.setTextColor(resources.getColor(R.color.black))

        sateliteMapLL.setBackgroundResource(0)
        sateliteMapTV.setTextColor(resources.getColor(R.color.black))

        terrainMapLL.setBackgroundResource(0)
        terrainMapTV.setTextColor(resources.getColor(R.color.black))

        hybridMapLL.background = resources.getDrawable(R.drawable.green_bg)
        hybridMapTV.setTextColor(resources.getColor(R.color.colorPrimary))

        mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        sharedPrefs.setString(this, Constant.PREFS_MAP_TYPE, Constant.HYBRID)
        mMap!!.isTrafficEnabled = false
        mapType = Constant.HYBRID
    }

    private fun setTerrainView() {
        defaultMapLL.setBackgroundResource(0)
        defaultMapTV.setTextColor(resources.getColor(R.color.black))

        sateliteMapLL.setBackgroundResource(0)
        sateliteMapTV.setTextColor(resources.getColor(R.color.black))

        terrainMapLL.background = resources.getDrawable(R.drawable.green_bg)
        terrainMapTV.setTextColor(resources.getColor(R.color.colorPrimary))

        hybridMapLL.setBackgroundResource(0)
        hybridMapTV.setTextColor(resources.getColor(R.color.black))

        mMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
        sharedPrefs.setString(this, Constant.PREFS_MAP_TYPE, Constant.TERRAIN)
        mMap!!.isTrafficEnabled = false
        mapType = Constant.TERRAIN
    }

    /**
     * Scans the list and keeps the last item marked selected. If none is marked, the value set by
     * the adapter's click callback stays. It then generates the output text from nodeList.
     */
    private fun convertType() {
        for (i in 0 until fileTypeList.size) {
            if (fileTypeList[i].isSelected) {
                convertType = fileTypeList[i].type
            }
            Log.d(
                "fileTypeList",
                "fileTypeList : " + fileTypeList[i].isSelected + " type : " + fileTypeList[i].type
            )
        }
        // KMZ output is produced from KML text and zipped later by createKMZFile. An unmatched or
        // empty convertType yields an empty string.
        val fileData =
            if (convertType == resources.getString(R.string.kml)) CreateFormat.createKMLformat(
                nodeList,
                this
            ) else if (convertType == resources.getString(R.string.csv)) CreateFormat.createCsvFormat(
                nodeList,
                this
            ) else if (convertType == resources.getString(R.string.gpx)) CreateFormat.getNewGPXFormat(
                nodeList,
                this
            ) else if (convertType == resources.getString(R.string.geo_json)) CreateFormat.getGeojsonFormat(
                nodeList,
                this
            ) else if (convertType == resources.getString(R.string.topo_json)) CreateFormat.getTopojsonFormat(
                nodeList,
                this
            ) else if (convertType == resources.getString(R.string.kmz)) CreateFormat.createKMLformat(
                nodeList,
                this
            ) else ""
        // Empty output writes nothing, and nothing is reported here; the sheet has already been
        // dismissed.
        if (fileData.trim().isNotEmpty()) {
            if (convertType == resources.getString(R.string.kmz)) {
                createKMZFile(fileData)
            } else {
                createFile(fileData, convertType)
            }
        }
    }

    /**
     * Builds a fresh popup each time it is opened. The follow-GPS item toggles isLocEnable and the
     * my-location layer, and the other items open dialogs.
     */
    private fun mapPopupMenu() {
        val popupMenu = PopupMenu(this, binder.ivMore, Gravity.END)
        popupMenu.menuInflater.inflate(R.menu.menu_preview_map, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.followGpsPosition -> {
                    // Without location permission the tap only requests it. The toggle and the
                    // checkmark stay unchanged.
                    if (!Permissions.checkPermissionForLocation(this)) {
                        Permissions.requestPermissionForLocation(this, this)
                    } else if (isLocEnable) {
                        isLocEnable = false
                        mMap!!.isMyLocationEnabled = false
                        mMap!!.uiSettings.isMyLocationButtonEnabled = false
                        item.setChecked(false)
                    } else {
                        isLocEnable = true
                        mMap!!.isMyLocationEnabled = true
                        // Shows the location dot but hides the built-in my-location button in both
                        // states.
                        mMap!!.uiSettings.isMyLocationButtonEnabled = false
                        item.setChecked(true)
                    }
                    return@setOnMenuItemClickListener true
                }
                R.id.openUrl -> {
                    openUrlDialog()
                    return@setOnMenuItemClickListener true
                }
                R.id.viewOrientation -> {
                    viewOrientationDialog()
                    return@setOnMenuItemClickListener true
                }
                // Consumes the tap without doing anything.
                R.id.map -> return@setOnMenuItemClickListener true
                else -> return@setOnMenuItemClickListener false
            }
        }
        popupMenu.setForceShowIcon(true)
        val followGpsPositionMenuItem = popupMenu.menu.findItem(R.id.followGpsPosition)
        // Resyncs the checkmark and the location layer with isLocEnable each time the menu opens.
        // This also needs mMap to be ready once permission is granted.
        if (Permissions.checkPermissionForLocation(this)) {
            followGpsPositionMenuItem.setChecked(isLocEnable)
            mMap!!.isMyLocationEnabled = isLocEnable
            mMap!!.uiSettings.isMyLocationButtonEnabled = false
        }
        popupMenu.show()
    }

    /**
     * Both buttons only dismiss the dialog.
     */
    private fun openUrlDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setContentView(R.layout.dialog_open_url)
        val btnCancel: AppCompatButton = dialog.findViewById(R.id.btnCancel)
        btnCancel.setOnClickListener { dialog.dismiss() }
        val btnOk: AppCompatButton = dialog.findViewById(R.id.btnOk)
        btnOk.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * The three check boxes act as one radio group. Each tap saves the choice, rotates the map,
     * fixes the check states and closes the dialog.
     */
    private fun viewOrientationDialog() {
        mapOrientationDialog = Dialog(this, R.style.DialogTheme)
        mapOrientationDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mapOrientationDialog!!.window!!.setGravity(Gravity.CENTER)
        mapOrientationDialog!!.setContentView(R.layout.dialog_view_orientation)
        val checkAuto: CheckBox = mapOrientationDialog!!.findViewById(R.id.checkAuto)
        val checkVertical: CheckBox = mapOrientationDialog!!.findViewById(R.id.checkVertical)
        val checkHorizontal: CheckBox = mapOrientationDialog!!.findViewById(R.id.checkHorizontal)
        if (orientationType == Constant.AUTO) {
            checkAuto.isChecked = true
            checkVertical.isChecked = false
            checkHorizontal.isChecked = false
        } else if (orientationType == Constant.VERTICAL) {
            checkVertical.isChecked = true
            checkAuto.isChecked = false
            checkHorizontal.isChecked = false
        } else if (orientationType == Constant.HORIZONTAL) {
            checkHorizontal.isChecked = true
            checkAuto.isChecked = false
            checkVertical.isChecked = false
        }
        checkAuto.setOnClickListener {
            orientationType = Constant.AUTO
            sharedPrefs.setString(this, Constant.PREFS_ORIENTATION, orientationType)
            changeOrientation(false)
            checkAuto.isChecked = true
            checkVertical.isChecked = false
            checkHorizontal.isChecked = false
            mapOrientationDialog!!.dismiss()
        }
        checkVertical.setOnClickListener {
            orientationType = Constant.VERTICAL
            sharedPrefs.setString(this, Constant.PREFS_ORIENTATION, orientationType)
            // Vertical and auto both turn the map back to bearing 0; only horizontal uses 90.
            changeOrientation(false)
            checkVertical.isChecked = true
            checkAuto.isChecked = false
            checkHorizontal.isChecked = false
            mapOrientationDialog!!.dismiss()
        }
        checkHorizontal.setOnClickListener {
            orientationType = Constant.HORIZONTAL
            sharedPrefs.setString(this, Constant.PREFS_ORIENTATION, orientationType)
            changeOrientation(true)
            checkHorizontal.isChecked = true
            checkAuto.isChecked = false
            checkVertical.isChecked = false
            mapOrientationDialog!!.dismiss()
        }
        mapOrientationDialog!!.show()
    }

    /**
     * Copies the current camera (target, zoom, tilt) and changes only the bearing: 90 degrees for
     * horizontal, 0 otherwise. It does nothing while the map is null.
     */
    private fun changeOrientation(horizontalOrientation: Boolean) {
        if (mMap != null) {
            val position = CameraPosition.Builder(mMap!!.cameraPosition)
                .bearing(if (horizontalOrientation) 90f else 0f).build()
            mMap!!.animateCamera(CameraUpdateFactory.newCameraPosition(position))
        }
    }

    /**
     * Builds a new dialog each time and rebinds the map-type view fields to it. This is what
     * allows the setXxxView methods to run.
     */
    private fun mapTypeDialog() {
        mapTypeDialog = Dialog(this, R.style.DialogTheme)
        mapTypeDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mapTypeDialog!!.window!!.setGravity(Gravity.CENTER)
        mapTypeDialog!!.setContentView(R.layout.dialog_map_type)

        val closeBtn: AppCompatImageView = mapTypeDialog!!.findViewById(R.id.matTypeBtnClose)

        defaultMapLL = mapTypeDialog!!.findViewById(R.id.llDefaultMap)
        sateliteMapLL = mapTypeDialog!!.findViewById(R.id.llSatelliteMap)
        terrainMapLL = mapTypeDialog!!.findViewById(R.id.llTerrainMap)
        hybridMapLL = mapTypeDialog!!.findViewById(R.id.llHybridMap)

        defaultMapIV = mapTypeDialog!!.findViewById(R.id.ivDefaultMap)
        sateliteMapIV = mapTypeDialog!!.findViewById(R.id.ivSatelliteMap)
        terrainMapIV = mapTypeDialog!!.findViewById(R.id.ivTerrainMap)
        hybridMapIV = mapTypeDialog!!.findViewById(R.id.ivHybridMap)

        defaultMapTV = mapTypeDialog!!.findViewById(R.id.tvDefaultMap)
        sateliteMapTV = mapTypeDialog!!.findViewById(R.id.tvSatelliteMap)
        terrainMapTV = mapTypeDialog!!.findViewById(R.id.tvTerrainMap)
        hybridMapTV = mapTypeDialog!!.findViewById(R.id.tvHybridMap)

        val btnOpenStreetMap: AppCompatImageView = mapTypeDialog!!.findViewById(R.id.btnOpenStreetMap)
        val tvOpenStreetMap: AppCompatTextView = mapTypeDialog!!.findViewById(R.id.tvOpenStreetMap)
        val btnOpenTopoMap: AppCompatImageView = mapTypeDialog!!.findViewById(R.id.btnOpenTopoMap)
        val tvOpenTopoMap: AppCompatTextView = mapTypeDialog!!.findViewById(R.id.tvOpenTopoMap)

        //setting selected map type on map type dialog
        if (mapType == Constant.NORMAL) {
            // Highlights the saved type. This also reapplies that type to the map and saves it
            // again. An empty mapType highlights no row.
            setDefaultView()
        } else if (mapType == Constant.TERRAIN) {
            setTerrainView()
        } else if (mapType == Constant.HYBRID) {
            setHybridView()
        } else if (mapType == Constant.SATELLITE) {
            setSateliteView()
        }
        // Row taps go to onClick, which applies the type and closes this dialog.
        defaultMapLL.setOnClickListener(this)
        sateliteMapLL.setOnClickListener(this)
        terrainMapLL.setOnClickListener(this)
        hybridMapLL.setOnClickListener(this)
        btnOpenStreetMap.setOnClickListener(this)
        tvOpenStreetMap.setOnClickListener(this)
        btnOpenTopoMap.setOnClickListener(this)
        tvOpenTopoMap.setOnClickListener(this)
        closeBtn.setOnClickListener(this)
        mapTypeDialog!!.show()
    }

    private fun convertFileBottomDialog() {
        // A new sheet is built each time, and setCancelable(false) stops back presses and outside
        // taps from closing it. Only the cancel icon or the save button dismisses it.
        dialog = BottomSheetDialog(this, R.style.BottomSheetStyle)
        val view = layoutInflater.inflate(R.layout.dialog_convert_file, null)
        dialog!!.setCancelable(false)
        btnSaveFile = view.findViewById(R.id.btnSaveFile)
        ivCancelDialog = view.findViewById(R.id.ivCancleDialog)
        csvLL = view.findViewById(R.id.dialogCsvLL)
        kmzLL = view.findViewById(R.id.dialogKmzLL)
        gpxLL = view.findViewById(R.id.dialogGpxLL)
        geojsonLL = view.findViewById(R.id.dialogGeojsonLL)
        topojsonLL = view.findViewById(R.id.dialogTopojsonLL)
        fileTypeRCV = view.findViewById(R.id.fileTypeRCV)
        csvLL.setOnClickListener(this)
        kmzLL.setOnClickListener(this)
        gpxLL.setOnClickListener(this)
        geojsonLL.setOnClickListener(this)
        topojsonLL.setOnClickListener(this)
        btnSaveFile.setOnClickListener(this)
        ivCancelDialog.setOnClickListener(this)
        // Shows the target formats from fileTypeAdapter in two columns.
        val gridLayoutManager = GridLayoutManager(this, 2)
        fileTypeRCV.layoutManager = gridLayoutManager
        fileTypeRCV.adapter = fileTypeAdapter
        // This lambda replaces the onClick listener set on btnSaveFile above. Without write
        // permission it only requests it. The sheet closes either way, so the user must reopen it
        // after granting.
        btnSaveFile.setOnClickListener {
            Log.d("fileShareType", "fileShareType : $fileSharePath")
            if (!Permissions.checkPermissionForWriteExternalStorage(this)) {
                Permissions.requestPermissionForWriteExternalStorage(this, this)
            } else {
                convertType()
            }
            dialog!!.dismiss()
        }
        ivCancelDialog.setOnClickListener {
            dialog!!.dismiss()
            binder.llAdView.visibility = View.VISIBLE
        }
        dialog!!.setContentView(view)
        dialog!!.show()
    }

    override fun onMapReady(map: GoogleMap) {
        mMap = map

        // Stores that the map rendered once, so later offline openings skip the warning below.
        mMap!!.setOnMapLoadedCallback {
            sharedPrefs.setBoolean(this, Constant.IS_MAP_LOAD, true)
        }

        val isNetworkConnected = Utils.isNetworkAvailable(this)
        val isMapLoaded = sharedPrefs.getBoolean(this, Constant.IS_MAP_LOAD, false)
        // Warns only when the device is offline and no map has ever finished loading.
        if (!isNetworkConnected && !isMapLoaded) {
            Toast.makeText(this, R.string.internet_arr, Toast.LENGTH_LONG).show()
        }

        // Applies the saved type. An empty or unknown value keeps the map's default type.
        if (mapType.equals(Constant.NORMAL))
            mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        else if (mapType.equals(Constant.TERRAIN))
            mMap!!.mapType = GoogleMap.MAP_TYPE_TERRAIN
        else if (mapType.equals(Constant.HYBRID))
            mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
        else if (mapType.equals(Constant.SATELLITE))
            mMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE

        if (orientationType.equals(Constant.HORIZONTAL)) {
            changeOrientation(true)
        } else {
            changeOrientation(false)
        }

        LOG.d("ON_MAP_READY_extension --> $fileData")

        // Text already loaded from the database is parsed directly. Otherwise the file is read in
        // the background, and KMZ archives go through their own reader.
        if (fileData.trim().isNotEmpty()) {
            getNodeList()
        } else {
            if (extension == "kmz") {
                ReadKMZFile(this).execute()
            } else {
                ReadAllFile(this).execute()
            }
        }
    }

    /**
     * Turns kmlData into a KmlLayer on a background thread and adds it to the map in
     * onPostExecute, on the UI thread. It is started by getNodeList and by both read tasks, after
     * kmlData is set.
     */
    private class LoadMap(activity: PreviewMapActivity) :
        AsyncTask<String, String, KmlLayer?>() {
        var activity = activity

        override fun onPreExecute() {
            super.onPreExecute()
            if (activity.progressDialog != null) {
                activity.progressDialog.show()
            }
        }

        override fun doInBackground(vararg params: String?): KmlLayer? {

            try {
                if (activity.progressDialog.isShowing)
                    activity.progressDialog.dismiss()

                // The coordinate check on nodeList decides whether a layer is built at all. When
                // it fails, null is returned and nothing is drawn.
                val isXmlValid = ParseXML.isValidCoordinate(activity.nodeList)
                Log.d(Constant.TAG, "Xml_IS_VALID --> $isXmlValid")

                // Copies the UTF-8 bytes of kmlData in 16384-byte chunks into a buffer that feeds
                // the KmlLayer below.
                val stream =
                    ByteArrayInputStream(activity.kmlData.toByteArray(charset = StandardCharsets.UTF_8))
                val byteArrayOutputStream = ByteArrayOutputStream()
                val data = ByteArray(16384)

                while (true) {
                    val count = stream.read(data, 0, data.size)
                    if (count != -1) {
                        byteArrayOutputStream.write(data, 0, count)
                        Log.d(Constant.TAG, "LINE --> $count")
                    } else {
                        byteArrayOutputStream.flush()
                        break
                    }
                }

                if (isXmlValid) {
                    // KmlLayer parses the KML while it is being constructed; parse errors land in
                    // the XmlPullParserException branch. The four managers hand it the map's
                    // marker, polygon, polyline and ground overlay collections.
                    return KmlLayer(
                        activity.mMap,
                        ByteArrayInputStream(byteArrayOutputStream.toByteArray()),
                        activity,
                        MarkerManager(activity.mMap),
                        PolygonManager(activity.mMap),
                        PolylineManager(activity.mMap!!),
                        GroundOverlayManager(activity.mMap!!),
                        null
                    )
                } else
                    return null

            } catch (e: IOException) {
                if (activity.progressDialog.isShowing)
                    activity.progressDialog.dismiss()
                e.printStackTrace()
            } catch (e: XmlPullParserException) {
                if (activity.progressDialog.isShowing)
                    activity.progressDialog.dismiss()
                Log.d(Constant.TAG, "Xml_Pull_EXCEPTION --> ${e.message}")
                e.printStackTrace()
            } catch (e: Exception) {
                if (activity.progressDialog.isShowing)
                    activity.progressDialog.dismiss()
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(layer: KmlLayer?) {
            super.onPostExecute(layer)
            if (layer != null) {
                try {
                    // addLayerToMap has to run on the UI thread, which is why it happens here and
                    // not in doInBackground.
                    layer.addLayerToMap()
                    if (layer.isLayerOnMap) {
                        if (activity.progressDialog != null && activity.progressDialog.isShowing)
                            activity.progressDialog.dismiss()
                    }
                } catch (e: Exception) {
                    if (activity.progressDialog.isShowing)
                        activity.progressDialog.dismiss()
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Used when the text is already loaded. It picks the parser by extension, treats KMZ content
     * as KML, and leaves nodeList unchanged for any other extension.
     */
    fun getNodeList() {
        if (extension == "kml" || extension == "gpx") {
            nodeList = ParseXML.createKMLtoNodeList(fileData, extension)
        } else if (extension == "topojson") {
            nodeList = ParseXML.TopojsonNodeList(fileData, extension)
        } else if (extension == "geojson") {
            nodeList = ParseXML.GeojsonNodeList(fileData, extension)
        } else if (extension == "csv") {
            nodeList = ParseXML.CSVNodesList(fileData, extension)
        } else if (extension == "kmz") {
            nodeList = ParseXML.createKMLtoNodeList(fileData, "kml")
        }

        // Handler() binds to the calling thread's looper. Since onMapReady calls this on the main
        // thread, the camera move runs there one second later.
        val handler = Handler()
        handler.postDelayed({
            moveCameraToKml()
        }, 1000)
        // Only KML and KMZ text can be drawn as it is. Other formats are rebuilt as KML from
        // nodeList.
        if (extension == "kml" || extension == "kmz") {
            kmlData = fileData
        } else {
            kmlData = CreateFormat.createKMLformat(nodeList, this)
        }
        LoadMap(this).execute()
    }

    /**
     * Parses CSV text into point, line and polygon nodes. Row 1 is the header, where the
     * "latitude" and "longitude" columns are located. A plain row becomes a Point "lng,lat,0". A
     * row holding "PolyLine[" or "Polygon[" opens a block, and the coordinate rows up to the one
     * containing "]" are gathered into a LineString or Polygon. Example: header
     * "name,latitude,longitude" gives latIndex 1 and lngIndex 2, so the row "A,10.5,20.25" yields
     * "20.25,10.5,0".
     */
    fun getCSVNodesList(fileData: String, types: String): ArrayList<NodeModel> {
        val list = ArrayList<NodeModel>()
        LOG.d("FILE_DATA --> $fileData")
        val rows = fileData.split("\n".toRegex()).toTypedArray()
        try {
            var markerIndex = 0
            var polygon = 0
            var line = 0
            var isPoly = 0
            var allLinesStr = ""
            var coordinateArrayStr = ""

            var lngIndex = -1
            var latIndex = -1
            var lineNumber = 0

            for (j in rows.indices) {
                var newLine = ""
                val row = rows[j]
                allLinesStr += row

                // lineNumber advances only outside a block, so it counts records rather than
                // physical rows, and rows inside a block do not advance it.
                if (isPoly == 0) lineNumber++

                if (lineNumber != 1 && row.contains("Polygon[")) {
                    markerIndex = row.indexOf("Polygon[")
                    isPoly = 1
                    polygon = 1
                }
                if (lineNumber != 1 && row.contains("PolyLine[")) {
                    markerIndex = row.indexOf("PolyLine[")
                    isPoly = 1
                    line = 1
                }
                // A row holding both a marker and "]" opens and closes its block within the same
                // row.
                if (lineNumber != 1 && isPoly != 0 && row.contains("]")) {
                    isPoly = 0
                }

                var fields = arrayOf<String>()
                if (lineNumber == 1) {
                    fields = row.split(",".toRegex()).toTypedArray()
                } else {
                    newLine = row.trim { it <= ' ' }
                    LOG.d("NEW_LINE --> $newLine")
                    if (newLine.contains("PolyLine[")) {
                        // Cutting at markerIndex - 1 drops the comma before the marker. For
                        // "a,b,PolyLine[..." markerIndex is 4 and the attribute part is "a,b".
                        fields = newLine.substring(0, markerIndex - 1).split(",".toRegex())
                            .toTypedArray()
                        newLine = newLine.substring(markerIndex) + "\n"
                    } else if (newLine.contains("Polygon[")) {
                        // When the marker starts the row (markerIndex 0) there are no attribute
                        // fields in front of it, so the whole row is split instead.
                        fields = if (markerIndex != 0) newLine.substring(
                            0,
                            markerIndex - 1
                        ).split(",".toRegex()).toTypedArray()
                        else newLine.split(",".toRegex()).toTypedArray()
                        newLine = newLine.substring(markerIndex) + "\n"
                    } else if (newLine.contains("]")) {
                        // On the closing row, the coordinates run up to and including "]", and any
                        // attribute fields follow it.
                        fields =
                            newLine.substring(newLine.indexOf("]") + 1).split(",".toRegex())
                                .toTypedArray()
                        newLine = newLine.substring(0, newLine.indexOf("]") + 1)
                    } else if (isPoly != 0) {
                        // Rows inside a block hold only coordinates. They are kept line by line
                        // and leave fields empty.
                        newLine += "\n"
                    } else {
                        // A plain row adds nothing to coordinateArrayStr, and its fields supply
                        // the point coordinates.
                        fields = newLine.split(",".toRegex())
                            .toTypedArray()
                        newLine = ""
                    }
                    coordinateArrayStr += newLine
                }

                if (lineNumber == 1) {
                    for (k in fields.indices) {
                        if (fields[k] == "latitude") {
                            if (polygon == 0 && line == 0) {
                                latIndex = k
                            }
                        }
                        if (fields[k] == "longitude") {
                            if (polygon == 0 && line == 0) {
                                lngIndex = k
                            }
                        }
                    }
                } else {
                    val model = CsvModel()
                    if (fields.size > 0) {
                        if (polygon == 0 && line == 0) {
                            LOG.d("Point_LNG_INDEX --> " + fields.size)
                            LOG.d("Point_LAT_INDEX --> $latIndex")
                            if (fields.size >= 2) {
                                // An index of -1 means the header lacked that column. The node is
                                // then still named Point, but no coordinates are set.
                                if (fields.size >= latIndex && fields.size >= lngIndex && lngIndex != -1 && latIndex != -1) {
                                    val coordinateStr = fields[lngIndex] + "," + fields[latIndex] + ",0"
                                    model.pointArray = coordinateStr
                                    LOG.d("coordinateStr --> $coordinateStr")
                                }
                                model.nodeName = "Point"
                            }
                        }
                    }

                    // Closing a block moves the gathered text into the model and resets the
                    // counters, so the next block starts empty.
                    if (row.contains("]")) {
                        LOG.d("JSON_STR --> $coordinateArrayStr")
                        if (polygon != 0) {
                            model.polygonArray = coordinateArrayStr
                            model.nodeName = "Polygon"
                            markerIndex = 0
                            polygon = 0
                            coordinateArrayStr = ""
                        }
                        if (line != 0) {
                            model.polylineArray = coordinateArrayStr
                            model.nodeName = "LineString"
                            markerIndex = 0
                            line = 0
                            coordinateArrayStr = ""
                        }
                    }
                    // A NodeModel is appended for each record parsed outside a block, including
                    // the record that closes one.
                    if (isPoly == 0) {
                        val nodeModel = NodeModel()
                        if (model.nodeName == "Point") {
                            nodeModel.nodeName = "coordinates"
                            nodeModel.parentNodeName = "Point"
                            LOG.d("POINT_COORDINATE --> " + model.pointArray)
                            nodeModel.nodeValue = model.pointArray
                        } else if (model.nodeName == "LineString") {
                            nodeModel.nodeName = "coordinates"
                            nodeModel.parentNodeName = "LineString"
                            // Strips the markers and brackets. For example, "PolyLine[1 2\n3 4]\n"
                            // becomes "1 2\n3 4\n".
                            val linearString = model.polylineArray.replace("PolyLine[", "")
                            val coordinates = linearString.replace("]", "")
                            LOG.d("LINE_COORDINATE --> $coordinates")
                            nodeModel.nodeValue = coordinates
                            LOG.d("LINE_COORDINATE --> " + nodeModel.nodeValue)
                        } else if (model.nodeName == "Polygon") {
                            nodeModel.nodeName = "coordinates"
                            nodeModel.parentNodeName = "Polygon"
                            val polygonString = model.polygonArray.replace("Polygon[", "")
                            val coordinates = polygonString.replace("]", "")
                            nodeModel.nodeValue = coordinates
                            LOG.d("POLYGON_COORDINATE --> " + nodeModel.nodeValue)
                        }
                        list.add(nodeModel)
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception ends the whole parse. The nodes collected before it are still
            // returned.
            if (progressDialog.isShowing) progressDialog.dismiss()
            LOG.d("CSV_NODE_EXCEPTION --> " + e.message)
            e.printStackTrace()
        }
        LOG.d("NODE_LIST --> " + list.size)
        return list
    }

    /**
     * Reads the URI's bytes off the main thread and saves the text to the database. Then, on the
     * UI thread, it parses the text, moves the camera and starts LoadMap. doInBackground returns
     * null in every case, so the drawn layer comes from LoadMap.
     */
    class ReadAllFile(activity: PreviewMapActivity) :
        AsyncTask<String, String, KmlLayer?>() {
        var activity = activity
        var isValid = false

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String?): KmlLayer? {

            try {
                if (activity.fileUri != null) {
                    LOG.d("FILE_URI 2 --> " + activity.fileUri.toString())
                    // Throws FileNotFoundException when the provider cannot open the URI. The
                    // catch below then leaves fileData unchanged.
                    val inputStream = activity.contentResolver.openInputStream(activity.fileUri!!)

                    // available() is only an estimate: a provider's pipe reports 0 before it is
                    // read, so the stream is read whatever it reports.
                    val availableBytes = inputStream?.available()

                    LOG.d("FILE_SIZE__--> $availableBytes")

                    if (inputStream != null) {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        val data = ByteArray(16384)
                        var result = ""
                        while (true) {
                            val count = inputStream.read(data, 0, data.size)
                            if (count != -1) {
                                byteArrayOutputStream.write(data, 0, count)
                            } else {
                                // The bytes are decoded once, as UTF-8, after the whole stream has
                                // been read, so no multibyte character is split across chunks.
                                result = String(byteArrayOutputStream.toByteArray())
                                break
                            }
                        }
                        inputStream.close()

                        // Text that is only whitespace is stored as an empty string.
                        activity.fileData = if (result.trim().isEmpty()) "" else result
                        byteArrayOutputStream.flush()

                        // An empty cursor means there is no row yet for kmlBean.id.
                        val allDatas = activity.dbHelper.getAllData(activity.kmlBean!!.id)

                        val file = File(activity.filePath)
                        val fileSize = file.length()
                        activity.getStringSizeLengthFile(fileSize)

                        // A database source only refreshes its stored text. Any other source
                        // inserts a new row and keeps the generated id in kmlBean, or updates the
                        // row if one already exists.
                        if(activity.isFromDB) {
                            activity.dbHelper.updateFileData(activity.kmlBean!!.id, activity.fileData);
                        } else {
                            if (allDatas.count == 0) {
                                activity.kmlBean!!.id = activity.dbHelper.insertFileData(
                                    activity.fileName,
                                    result,
                                    activity.filePath,
                                    activity.fileUri.toString(),
                                    activity.getDateTime().uppercase(Locale.ROOT),
                                    activity.getStringSizeLengthFile(fileSize),
                                    activity.extension,
                                    false
                                ).toInt()
                            } else {
                                activity.dbHelper.updateFileData(
                                    activity.kmlBean!!.id,
                                    activity.fileData
                                )
                            }
                        }
                        allDatas.close()
                    }
                }
            } catch (e: FileNotFoundException) {
                LOG.d("FileNotFound_exception --> " + e.message)
                if (activity.progressDialog.isShowing)
                    activity.progressDialog.dismiss()
                e.printStackTrace()
            } catch (e: IOException) {
                if (activity.progressDialog.isShowing)
                    activity.progressDialog.dismiss()
                LOG.d("IO_EXCEPTION --> " + e.message)
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(layer: KmlLayer?) {
            super.onPostExecute(layer)
            if (activity.progressDialog.isShowing)
                activity.progressDialog.dismiss()

            // onPostExecute runs even when reading failed, and the parsers then get whatever
            // fileData held before. KMZ is not handled here because onMapReady sends it to
            // ReadKMZFile.
            if (activity.extension == "kml" || activity.extension == "gpx") {
                activity.nodeList = ParseXML.createKMLtoNodeList(activity.fileData, activity.extension)
            } else if (activity.extension == "topojson") {
                activity.nodeList = ParseXML.TopojsonNodeList(activity.fileData, activity.extension)
            } else if (activity.extension == "geojson") {
                activity.nodeList = ParseXML.GeojsonNodeList(activity.fileData, activity.extension)
            } else if (activity.extension == "csv") {
                activity.nodeList = ParseXML.CSVNodesList(activity.fileData, activity.extension)
            }

            // Moves the camera right away, unlike getNodeList, which waits one second.
            activity.moveCameraToKml()
            // Only KML text is drawn as it is. GPX and the other formats are rebuilt as KML from
            // nodeList first.
            if (activity.extension == "kml") {
                activity.kmlData = activity.fileData
            } else {
                activity.kmlData = CreateFormat.createKMLformat(activity.nodeList, activity)
            }
            LoadMap(activity).execute()
        }
    }

    /**
     * Pulls every entry ending in ".kml" out of the archive and joins their texts. It saves the
     * result to the database and then, like ReadAllFile, parses it as KML and starts LoadMap.
     */
    class ReadKMZFile(activity: PreviewMapActivity) :
        AsyncTask<String, String, KmlLayer?>() {
        var activity = activity
        var isValid = false

        override fun onPreExecute() {
            super.onPreExecute()
            if (activity.progressDialog != null)
                activity.progressDialog.show()
        }

        override fun doInBackground(vararg params: String?): KmlLayer? {
            try {
                if (activity.fileUri != null) {
                    LOG.d("FILE_URI 3 --> " + activity.fileUri.toString())
                    val inputStream = activity.contentResolver.openInputStream(activity.fileUri!!)
                    if (inputStream != null) {
                        val zipInputStream = ZipInputStream(inputStream)
                        var entry: ZipEntry?
                        val buffer = ByteArray(16384)
                        var fileData = ""
                        // Entries that are not KML are skipped for content, but the database step
                        // below still runs for them.
                        while (zipInputStream.nextEntry.also { entry = it } != null) {
                            val fileName: String = entry!!.name
                            if (fileName.endsWith(".kml")) {
                                // ZipInputStream reports 1 until the current entry is fully read
                                // and 0 after, so this reads one entry to its end. The bytes are
                                // decoded once whole, so no character is split between chunks.
                                val entryBytes = ByteArrayOutputStream()
                                while (zipInputStream.available() > 0) {
                                    var len = zipInputStream.read(buffer)
                                    while (len > 0) {
                                        entryBytes.write(buffer, 0, len)
                                        len = zipInputStream.read(buffer)
                                    }
                                }
                                fileData += String(entryBytes.toByteArray())
                            }

                            // The database write runs once per entry, each time with the text
                            // gathered so far. The first insert stores the new id in kmlBean, so
                            // later entries update that same row.
                            val allDatas = activity.dbHelper.getAllData(activity.kmlBean!!.id)

                            val file = File(activity.filePath)
                            val fileSize = file.length()
                            activity.getStringSizeLengthFile(fileSize)

                            if(activity.isFromDB) {
                                activity.dbHelper.updateFileData(activity.kmlBean!!.id, fileData);
                            } else {
                                if (allDatas.count == 0) {
                                    activity.kmlBean!!.id = activity.dbHelper.insertFileData(
                                        activity.fileName,
                                        fileData,
                                        activity.filePath,
                                        activity.fileUri.toString(),
                                        activity.getDateTime().uppercase(Locale.ROOT),
                                        activity.getStringSizeLengthFile(fileSize),
                                        activity.extension,
                                        false
                                    ).toInt()
                                } else {
                                    activity.dbHelper.updateFileData(
                                        activity.kmlBean!!.id,
                                        fileData
                                    )
                                }
                            }
                            allDatas.close()

                            LOG.d("File_data-->$fileData")
                            zipInputStream.closeEntry()
                        }
                        zipInputStream.close()
                        // fileData is published only after the whole archive has been read. An
                        // exception anywhere leaves it unchanged.
                        activity.fileData = fileData
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(layer: KmlLayer?) {
            super.onPostExecute(layer)
            if (activity.progressDialog.isShowing)
                activity.progressDialog.dismiss()

            // The archive's content is always KML, so it is parsed and drawn as KML whatever the
            // outer extension.
            activity.nodeList = ParseXML.createKMLtoNodeList(activity.fileData, "kml")
            activity.moveCameraToKml()
            activity.kmlData = activity.fileData
            LoadMap(activity).execute()
        }
    }

    /**
     * Centres the camera on the first coordinate of the first node, in KML's
     * longitude-then-latitude order. Example: "77.59,12.97,0 77.60,12.98,0" splits on commas into
     * "77.59", "12.97", …, giving LatLng(12.97, 77.59). Any parse failure is caught and leaves the
     * camera where it is.
     */
    fun moveCameraToKml() {
        try {
            if (mMap != null && nodeList.size > 0) {
                val nodeValue = nodeList[0].nodeValue
                Log.d(Constant.TAG, "Buffer" + "moveKMLData --> " + nodeValue)
                val coordinatesData =
                    if (nodeValue.contains(","))
                        nodeValue.split(",".toRegex()).toTypedArray()
                    else
                        nodeValue.split(" ".toRegex()).toTypedArray()
                val lng = coordinatesData[0].trim { it <= ' ' }
                // When the second part still holds a space, only the number before the space is
                // kept as the latitude.
                val latData = if (coordinatesData[1].trim { it <= ' ' }.contains(" "))
                    coordinatesData[1].trim { it <= ' ' }
                        .split(" ".toRegex())
                        .toTypedArray()[0]
                else
                    coordinatesData[1].trim { it <= ' ' }
                val latDatas =
                    latData.split("\\.".toRegex())
                        .toTypedArray()
                // Keeps only the first two dot-separated parts, so "12.97" passes through
                // unchanged.
                val latStr = latDatas[0] + "." + latDatas[1]
                val lat = latStr.toDouble()
                val latlng = LatLng(lat, lng.toDouble())
                LOG.d("KMLLatLng: $latlng")
                // The camera jumps to zoom 16, animates out to 12 one second later, and then back
                // to 16 a second after that. Each step keeps the current bearing, so a horizontal
                // orientation survives the move.
                val align = CameraPosition.Builder()
                    .target(latlng)
                    .zoom(16f)
                    .bearing(mMap!!.cameraPosition.bearing)
                    .build()
                val position = CameraUpdateFactory.newCameraPosition(align)
                mMap!!.moveCamera(position)
                val handler = Handler()
                handler.postDelayed({
                    val alignOut = CameraPosition.Builder()
                        .target(latlng)
                        .zoom(12f)
                        .bearing(mMap!!.cameraPosition.bearing)
                        .build()
                    val positionOut = CameraUpdateFactory.newCameraPosition(alignOut)
                    mMap!!.animateCamera(positionOut)

                    val handler = Handler()
                    handler.postDelayed({
                        val align = CameraPosition.Builder()
                            .target(latlng)
                            .zoom(16f)
                            .bearing(mMap!!.cameraPosition.bearing)
                            .build()
                        val position = CameraUpdateFactory.newCameraPosition(align)
                        mMap!!.animateCamera(position)
                    }, 1000)
                }, 1000)
            }
        } catch (e: Exception) {
            LOG.d("EXCEPTION_move cam-->" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Sends the app's package, name, version and the given coordinates as query parameters of a
     * GET request, and only logs the JSON reply or the error.
     */
    private fun checkSecretKey(
        secretKey: String,
        pkgName: String,
        appName: String,
        appVersionName: String,
        appVersionCode: String,
        latitude: Double,
        longitude: Double
    ) {
        val url = "http://api.service.example/keycheck/check.php?" +
                "packageName=$pkgName&appName=$appName&appVersionNumber=$appVersionName" +
                "&buildNumber=$appVersionCode&latitude=$latitude&longitude=$longitude" +
                "&secratekey=$secretKey"
        // The "test" tag lets AndroidNetworking cancel this request by tag. LOW priority queues it
        // behind other requests.
        AndroidNetworking.get(url)
            .setPriority(Priority.LOW)
            .setTag("test")
            .setOkHttpClient(getUnsafeOkHttpClient())
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject?) {
                    LOG.d("SECRET_KEY_RESPONSE --> $response")
                }

                override fun onError(anError: ANError?) {
                    LOG.d("SECRET_KEY_ERROR --> " + anError?.message)
                }
            })
    }

    private fun getUnsafeOkHttpClient(): OkHttpClient {
        try {
            // platform default trust store, so certificates are still verified
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Passing a null KeyStore selects the default system trust store. The first trust
            // manager it yields is also handed to OkHttp as the X509TrustManager that goes with
            // the socket factory. Any setup failure is rethrown as an unchecked exception.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            val mySSL = SSLContext.getInstance("SSL")
            mySSL.init(null, trustManagers, SecureRandom())
            val sslSocketFactory = mySSL.socketFactory
            val builder = OkHttpClient.Builder()
            builder.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
            return builder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Writes the converted text to the output directory and records it as a new database row. It
     * then opens ConvertedFileActivity and finishes this screen. An unwritable directory or any
     * exception shows the error dialog instead.
     */
    private fun createFile(fileData: String, type: String) {
        try {
            val fileDir = Utils.createDirIfNotExists()
            val outputDir = File(fileDir!!)
            if (outputDir.canWrite()) {
                // The output name is the source name without its extension, plus "_Kml_", the
                // version code and the lowercase type. For example, "route.gpx" with version 12
                // and type CSV becomes "route_Kml_12.csv". A fileName with no dot makes
                // lastIndexOf return -1, so substring throws and the catch shows the error dialog.
                val fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."))
                val f = File(
                    outputDir,
                    fileNameWithoutExtension + "_Kml_" + versionCode + "." + type.lowercase(
                        Locale.ROOT
                    )
                )
                val fw = FileWriter(f)
                val bw = BufferedWriter(fw)
                bw.write(fileData)
                bw.close()
                dialog?.dismiss()
                LOG.d("FILE_DATA -->$fileData")
                val fileSize: Long = f.length()
                LOG.d("String_length -->" + getStringSizeLengthFile(fileSize))
                val name = f.name
                val filePath = f.path
                val uri = Uri.fromFile(f).toString()
                val currentDate = this.getDateTime().uppercase(Locale.ROOT)

                dbHelper.insertFileData(
                    name,
                    fileData,
                    filePath,
                    uri,
                    currentDate,
                    getStringSizeLengthFile(fileSize),
                    f.extension,
                    false
                )

                fileSharePath = f.path
                val intent = Intent(this, ConvertedFileActivity::class.java)
                // The next screen gets the source extension, the target extension and the new
                // file's path.
                intent.putExtra(Constant.FILE_TYPE, extension)
                intent.putExtra(Constant.CONVERT_TYPE, f.extension)
                intent.putExtra(Constant.FILE_PATH_I, f.path)
                startActivity(intent)
                finish()
                LOG.d("File_path --> " + f.path)
            } else {
                fileErrorDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            fileErrorDialog()
            LOG.d("File_exception --> " + e.message)
        }
    }

    /**
     * Uses binary units with two decimals. For example, 1536 bytes gives "1.50 KB", 3145728 gives
     * "3.00 MB", and 512 gives "0.50 KB", since anything under 1 MB is shown in KB. Sizes of 1 TB
     * and above return an empty string.
     */
    fun getStringSizeLengthFile(size: Long): String {
        val df = DecimalFormat("0.00")
        val sizeKb = 1024.0f
        val sizeMb = sizeKb * sizeKb
        val sizeGb = sizeMb * sizeKb
        val sizeTerra = sizeGb * sizeKb
        if (size < sizeMb) return df.format(size / sizeKb) + " KB"
        if (size < sizeGb) return df.format(size / sizeMb) + " MB"
        if (size < sizeTerra) return df.format(size / sizeGb) + " GB"
        return ""
    }

    /**
     * Formats the current local time with the pattern from R.string.output_date_format. Below API
     * 26 it returns an empty string, so the !! never fails.
     */
    fun getDateTime(): String {
        var currentDateTime: String? = ""
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            currentDateTime = LocalDateTime.now().atZone(ZoneId.systemDefault()).toOffsetDateTime().format(
                DateTimeFormatter.ofPattern(getString(R.string.output_date_format)))
            LOG.d("DATE_TIME --> " + currentDateTime.uppercase(Locale.ROOT))
        }
        return currentDateTime!!
    }

    /**
     * Writes the KML text to a .kml file, then packs that file as the single entry of a .kmz
     * archive with the same base name. The .kml file stays in the output directory. Unlike
     * createFile, no database row is added.
     */
    private fun createKMZFile(fileData: String) {
        try {
            if (progressDialog != null)
                progressDialog.show()

            var outputFilePath = HashMap<String, String>()
            val fileDir = Utils.createDirIfNotExists()
            val outputDir = File(fileDir!!)
            if (outputDir.canWrite()) {
                val fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf("."))
                val f = File(outputDir, fileNameWithoutExtension + "_Kml_" + versionCode + ".kml")
                val fw = FileWriter(f)
                val bw = BufferedWriter(fw)
                bw.write(fileData)
                bw.close()
                val dest = File(outputDir, fileNameWithoutExtension + "_Kml_" + versionCode + ".kmz")
                ZipUtil.packEntry(f, dest)
                dialog?.dismiss()
                progressDialog.dismiss()
                val intent = Intent(this, ConvertedFileActivity::class.java)
                intent.putExtra(Constant.FILE_TYPE, extension)
                intent.putExtra(Constant.CONVERT_TYPE, dest.extension)
                intent.putExtra(Constant.FILE_PATH_I, dest.path)
                startActivity(intent)
                finish()
            } else {
                progressDialog.dismiss()
                fileErrorDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            progressDialog.dismiss()
            fileErrorDialog()
        }
    }

    private fun fileErrorDialog() {
        // Builds a dialog whose text names the source extension. "Yes" opens an email chooser with
        // the source file attached; "No" just closes it.
        fileErrorDialog = Dialog(this, R.style.DialogTheme)
        fileErrorDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        fileErrorDialog!!.window!!.setGravity(Gravity.CENTER)
        fileErrorDialog!!.setContentView(R.layout.dialog_file_error)
        val fileErrorTv: AppCompatTextView = fileErrorDialog!!.findViewById(R.id.fileErrorTv)
        val filerrorBtnYes: AppCompatButton = fileErrorDialog!!.findViewById(R.id.filerrorBtnYes)
        val filerrorBtnNo: AppCompatButton = fileErrorDialog!!.findViewById(R.id.filerrorBtnNo)
        fileErrorTv.text = (resources.getString(R.string.we_are_convert) + " " + extension + " "
                + resources.getString(R.string.send_support))
        filerrorBtnYes.setOnClickListener( View.OnClickListener {
            val subject = "Android - attached file"
            val android_version = Build.VERSION.RELEASE
            val textBody = "Write your extra notes here. \n\nAndroid $android_version . App $versionName($versionCode)"
            //email selector
            val emailSelectorIntent = Intent(Intent.ACTION_SENDTO)
            // The mailto selector limits the chooser to email apps, while the ACTION_SEND intent
            // carries the subject, body and attachment.
            emailSelectorIntent.setData(Uri.parse("mailto:"))


            //intent with the email selector set
            val emailIntent = Intent(Intent.ACTION_SEND)

            //recipients
            val recipients = arrayOf("support@converter.example")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients)

            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
            emailIntent.putExtra(Intent.EXTRA_TEXT, textBody)

            //flags to grant temporary uri permissions
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The read grant lets the chosen email app open the attached content URI.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            emailIntent.selector = emailSelectorIntent

            //add attachment if it's not null
            if (filePath.trim().isNotEmpty()) {
                // getUriForFile accepts only files under the paths configured for the packageName
                // + ".provider" authority, and throws for any other file.
                val sourceFile = File(filePath)
                val fileUri = FileProvider.getUriForFile(
                    this,
                    packageName + ".provider",
                    sourceFile
                )

                if (fileUri == null) {
                } else {
                    emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
                }
            }

            //send email and create chooser
            startActivity(Intent.createChooser(emailIntent, resources.getString(R.string.send_email)))
            fileErrorDialog!!.dismiss()
        })
        filerrorBtnNo.setOnClickListener {
            fileErrorDialog!!.dismiss()
        }
        fileErrorDialog!!.show()
    }
}

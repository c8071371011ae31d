/*
 * Runs the app's home screen: a four-tab pager (recent, all files, favourites, activity), a search
 * bar, a home/browse/activity switcher, and cards for rating, about, terms and feedback. onCreate
 * builds the helpers, may start a flexible Play update, asks for storage permission, signs in to
 * Firebase when online and loads favourites from the database. It then starts a background scan of
 * storage for geo files, but only below Android R. Scan results are written to the database, to
 * shared preferences and to fileListPref. Search filters fileListPref and favoriteList and copies
 * the matches into the fragments' static lists, then refreshes their adapters.
 */
package com.lanlenor.kmlconverter.activity.home

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.databinding.DataBindingUtil

import com.lanlenor.kmlconverter.R
import com.lanlenor.kmlconverter.activity.feedback.FeedbackActivity
import com.lanlenor.kmlconverter.activity.fragments.allFiles.AllFilesFragment
import com.lanlenor.kmlconverter.activity.fragments.favouriteFiles.FavouriteFragment
import com.lanlenor.kmlconverter.activity.fragments.recentFiles.RecentFragment
import com.lanlenor.kmlconverter.activity.privacy.TermsConditionActivity
import com.lanlenor.kmlconverter.database.DatabaseHelper
import com.lanlenor.kmlconverter.databinding.ActivityMainBinding
import com.lanlenor.kmlconverter.model.KmlBean
import com.lanlenor.kmlconverter.utils.Constant
import com.lanlenor.kmlconverter.utils.FileUtils
import com.lanlenor.kmlconverter.utils.LOG
import com.lanlenor.kmlconverter.utils.MySharedPrefs
import com.lanlenor.kmlconverter.utils.Permissions
import com.lanlenor.kmlconverter.utils.ProgressDialog
import com.lanlenor.kmlconverter.utils.Utils
import com.lanlenor.libs.Utils.LoadAds
import com.lanlenor.moroconcretecalculator.activities.AboutUsActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.model.ReviewErrorCode
import com.google.firebase.auth.FirebaseAuth

import java.io.File
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class MainActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Root of the storage scan, set in init: the public Downloads folder on Android R and up, the
     * external storage root below it. It is null until init runs and is dereferenced with !! after
     * that.
     */
    private var sdcardObj: File? = null
    /**
     * The source list for search on the recent and all-files tabs: the storage scan's files, and
     * the rows All files shows whenever search opens.
     */
    private var fileListPref: ArrayList<KmlBean> = ArrayList()

    /**
     * Rows from the favourites table, reloaded by getFavoriteList on create and each time search
     * opens. Every entry has isFavourite set to true.
     */
    private var favoriteList: ArrayList<KmlBean> = ArrayList()

    /**
     * Cleared at the start of each search. Its contents are copied into both the recent and the
     * all-files fragment lists, so both tabs show the same rows while searching.
     */
    private var searchList: ArrayList<KmlBean> = ArrayList()

    /**
     * Cleared at the start of each search and copied into FavouriteFragment.fileList, so the
     * favourites tab is filtered separately from the other two.
     */
    private var searchFavoriteList: ArrayList<KmlBean> = ArrayList()

    /**
     * Read only by searchKMLFile, which uses its size to decide whether to show the progress
     * dialog and the no-files toast.
     */
    private val filelist: ArrayList<KmlBean> = ArrayList()

    private lateinit var progressDialog: ProgressDialog

    private lateinit var sharedPrefs: MySharedPrefs

    private lateinit var dbHelper: DatabaseHelper

    private lateinit var adapter: MyTabAdapter

    private lateinit var binder: ActivityMainBinding

    /**
     * Initialised only when onCreate finds a network connection; firebaseAuthenticate is its only
     * user.
     */
    lateinit var auth: FirebaseAuth

    /**
     * Created in onCreate, before init. checkForAppUpdate and the install listener dereference it
     * with !!, while onDestroy uses ?. because the field is nullable.
     */
    var appUpdateManager: AppUpdateManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to exist before init, because init loads the ad into binder.llAdView and
        // attaches the search watcher.
        binder = DataBindingUtil.setContentView(this, R.layout.activity_main)

        appUpdateManager = AppUpdateManagerFactory.create(this)

        init()

        // The update check runs only when the stored count is exactly 1. The default of 0, or any
        // other value such as 2, skips it.
        if (sharedPrefs.getInt(
                this,
                Constant.PREFS_UPDATE_COUNT,
                0
            ) == 1
        ) {
            checkForAppUpdate()
        }

        // getLocalFile below does nothing until permission is held. If a request is shown here,
        // onRequestPermissionsResult calls getLocalFile again once permission is granted.
        checkPermission()

        // When offline, auth stays uninitialised and no sign-in is attempted.
        if (Utils.isNetworkAvailable(this)) {
            auth = FirebaseAuth.getInstance()
            firebaseAuthenticate()

        }
        // Fills favoriteList so that clearing the search box can restore the favourites tab.
        getFavoriteList()

        // Starts the asynchronous scan and returns at once, so fileListPref is filled later, in
        // the task's onPostExecute.
        getLocalFile()

        // Tabs and pager are set up after the data loads, and click handlers are registered last.
        addViewPager()

        addClickEvent()
    }

    /**
     * Lazy, so one listener instance is both registered in checkForAppUpdate and unregistered
     * here and in onDestroy. A different instance would never be removed.
     */
    private val appUpdatedListener: InstallStateUpdatedListener by lazy {
        object : InstallStateUpdatedListener {
            override fun onStateUpdate(installState: InstallState) {

                // Every status change is logged before the branch below handles it.
                LOG.d("INITIAL_STATUS --> ${installState.installStatus()}")

                when {
                    installState.installStatus() == InstallStatus.DOWNLOADED -> {
                        LOG.d("InstallStateUpdatedListener: state:${installState.installStatus()}")
                        // A downloaded flexible update is installed only when asked for.
                        appUpdateManager!!.completeUpdate()
                    }
                    installState.installStatus() == InstallStatus.INSTALLED -> {
                        // After the install completes, the listener removes itself so it receives
                        // no further states.
                        appUpdateManager!!.unregisterListener(this)
                    }
                    installState.installStatus() == InstallStatus.DOWNLOADING -> {
                        LOG.d("InstallStateUpdatedListener: state:${installState.installStatus()}")
                    }
                    else -> {
                        LOG.d("InstallStateUpdatedListener: state:${installState.installStatus()}")
                    }
                }
            }
        }
    }

    /**
     * Creates the progress dialog, preference wrapper and database helper, and chooses the scan
     * root. It then loads the banner ad and wires the search box to searchFile.
     */
    private fun init() {
        progressDialog = ProgressDialog(this)
        sharedPrefs = MySharedPrefs(this)
        dbHelper = DatabaseHelper(this)
        // On API 30 and up only the Downloads folder is used as the root; older versions use the
        // whole external storage directory.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            sdcardObj = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .absolutePath
            )
        } else {
            sdcardObj = File(Environment.getExternalStorageDirectory().absolutePath)
        }

        LoadAds.loadAdmob(this, binder.llAdView)
        binder.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Every keystroke re-runs the search. Empty text, for example after btnCloseSearch
            // clears the box, passes isAll = true, which restores the full lists.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty()) {
                    searchFile(s.toString(), false)
                } else {
                    searchFile(s.toString(), true)
                }
            }

        })
    }

    /**
     * Signs in with an email and password read from string resources. The completion callback is
     * bound to this activity and only logs: the user's name, email and uid on success, or the
     * exception on failure.
     */
    private fun firebaseAuthenticate() {
        val sharedPrefs = MySharedPrefs(this)
        LOG.d("Create_user_with_email --> ${getString(R.string.firebase_auth_email)}")
        auth.signInWithEmailAndPassword(
            getString(R.string.firebase_auth_email),
            getString(
                R.string.firebase_auth_password
            )
        )
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    LOG.d("Create_user_with_email")
                    val user = auth.currentUser
                    LOG.d("USER --> ${user!!.displayName}")
                    LOG.d("USER --> ${user.email}")
                    LOG.d("USER_UID --> ${user.uid}")
                } else {
                    LOG.d("Create_user_with_Email:failure${task.exception}")
                }
            }
    }

    /**
     * Rebuilds both result lists, then overwrites the static fileList of the recent, all-files and
     * favourite fragments and calls notifyDataSetChanged. The ?. calls mean a fragment whose
     * adapter doesn't exist yet only gets its list updated.
     */
    private fun searchFile(searchText: String, isAll: Boolean) {
        LOG.d("SEARCH_TEXT --> $searchText")
        LOG.d("SEARCH_TEXT --> ${favoriteList.size}")
        searchList.clear()
        searchFavoriteList.clear()
        if (isAll) {
            searchList.addAll(fileListPref)
            searchFavoriteList.addAll(favoriteList)
        } else {
            // A file matches on a case-sensitive substring or a case-insensitive whole-name match.
            // For "Track.kml", the search "track.kml" matches through equals, but "track" does not
            // match: contains is case-sensitive and equals needs the whole name.
            for (i in 0 until fileListPref.size) {
                if (fileListPref[i].name.contains(searchText) || fileListPref[i].name.equals(
                        searchText,
                        ignoreCase = true
                    )
                ) {
                    searchList.add(fileListPref[i])
                }
            }
            // Favourites use only the case-sensitive contains, so "track.kml" does not match a
            // favourite named "Track.kml" here.
            for (i in 0 until favoriteList.size) {
                if (favoriteList[i].name.contains(searchText)) {
                    searchFavoriteList.add(favoriteList[i])
                }
            }
        }

        LOG.d("SEARCH_SIZE --> ${searchList.size}")

        // Recent and all-files tabs both receive the same searchList.
        RecentFragment.fileList.clear()
        RecentFragment.fileList.addAll(searchList)
        RecentFragment.recentFilesAdapter?.notifyDataSetChanged()

        AllFilesFragment.fileList.clear()
        AllFilesFragment.fileList.addAll(searchList)
        AllFilesFragment.allFilesAdapter?.notifyDataSetChanged()

        LOG.d("Faorite_SIZE --> ${searchFavoriteList.size}")

        FavouriteFragment.fileList.clear()
        FavouriteFragment.fileList.addAll(searchFavoriteList)
        FavouriteFragment.favFilesAdapter?.notifyDataSetChanged()
    }

    /**
     * Reads the favourites cursor and maps each row by column name into a KmlBean, marking it as a
     * favourite. The cursor is closed after the loop, including when it has no rows.
     */
    private fun getFavoriteList() {
        val cursor = dbHelper.favouriteFile

        LOG.d("FAVOURITE_COUNT --> ${cursor.count}")

        favoriteList.clear()

        // An empty cursor leaves favoriteList empty, because it was cleared above.
        if (cursor.count > 0) {
            if (cursor.moveToFirst()) {
                do {
                    val kmlBean = KmlBean()

                    kmlBean.data = cursor.getString(cursor.getColumnIndex("filedata"))
                    kmlBean.name = cursor.getString(cursor.getColumnIndex("filename"))
                    kmlBean.path = cursor.getString(cursor.getColumnIndex("filepath"))
                    kmlBean.date = cursor.getString(cursor.getColumnIndex("filedate"))
                    kmlBean.format = cursor.getString(cursor.getColumnIndex("filetype"))
                    kmlBean.size = cursor.getString(cursor.getColumnIndex("filesize"))
                    kmlBean.uri = cursor.getString(cursor.getColumnIndex("fileuri"))
                    kmlBean.id = cursor.getInt(cursor.getColumnIndex("id"))

                    // The pattern comes from the output_date_format resource, in the default
                    // locale. A stored date that doesn't fit it makes parse throw ParseException,
                    // which is not caught here.
                    val sdf =
                        SimpleDateFormat(resources.getString(R.string.output_date_format))

                    // A blank stored date leaves dateTime unset rather than being parsed.
                    if (kmlBean.date.trim().isNotEmpty()) {
                        kmlBean.dateTime = sdf.parse(kmlBean.date)
                    }

                    kmlBean.isFavourite = true

                    favoriteList.add(kmlBean)
                } while (cursor.moveToNext())
            }
        }
        cursor.close()
    }

    /**
     * Scans only when write permission is held and only below Android R. On R and up this method
     * starts nothing.
     */
    private fun getLocalFile() {
        if (Permissions.checkPermissionForWriteExternalStorage(this)) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
                SearchingKmlTask(
                    this,
                    progressDialog,
                    fileListPref,
                    sdcardObj!!,
                    sharedPrefs
                ).execute()
            }
        }
    }

    /**
     * Walks sdcardObj on a worker thread, collecting matching files into its own filelist.
     * onPostExecute then runs on the main thread and either shows a toast or replaces the stored
     * file data. doInBackground returns null, so the result passed to onPostExecute is always
     * null. The task holds a reference to the activity for as long as it runs.
     */
    protected class SearchingKmlTask(
        private val activity: MainActivity,
        private var progressDialog: ProgressDialog,
        private val fileListPref: ArrayList<KmlBean>,
        private var sdcardObj: File,
        private val sharedPrefs: MySharedPrefs
    ) : AsyncTask<Void, Void, Array<String>>() {
        /**
         * Filled only in doInBackground and read only in onPostExecute. AsyncTask runs the second
         * after the first completes.
         */
        private val filelist: ArrayList<KmlBean> = ArrayList()

        override fun doInBackground(vararg params: Void?): Array<String>? {
            listFiles(sdcardObj)
            return null
        }

        /**
         * The progress dialog is dismissed only if it is showing.
         */
        override fun onPostExecute(result: Array<String>?) {
            super.onPostExecute(result)
            if (progressDialog.isShowing) {
                progressDialog.dismiss()
            }

            LOG.d("File_Size --> ${filelist.size}")

            // When nothing was found, the database rows, the saved list and fileListPref all keep
            // their previous contents.
            if (filelist.size == 0) {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.no_kml_found),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Order: clear the database and fileListPref, save the new list to preferences,
                // refill fileListPref, then insert one row per file. Each row gets an empty string
                // as the second argument and false as the last.
                activity.dbHelper.deleteAllData()
                activity.fileListPref.clear()
                sharedPrefs.setKMLList(Constant.FILE_LST, filelist)
                activity.fileListPref.addAll(filelist)
                for (i in filelist.indices) {
                    activity.dbHelper.insertFileData(
                        filelist[i].name,
                        "",
                        filelist[i].path,
                        filelist[i].uri,
                        filelist[i].date,
                        filelist[i].size,
                        filelist[i].format,
                        false
                    )
                }
            }
        }

        /**
         * Depth-first recursion through subdirectories. listFiles() returns null for unreadable
         * directories, which are then skipped. Each level catches its own exceptions, so a failure
         * stops only the remaining entries of that directory, and the parent keeps going.
         */
        fun listFiles(dir: File) {
            if (dir.isDirectory) {
                val files = dir.listFiles()
                if (files != null) {
                    try {
                        for (f: File in files) {
                            // Suffixes are matched case-sensitively and the first matching branch
                            // wins. "route.KML" is skipped; "a.geojson" maps to GEOJSON.
                            if (!f.isDirectory) {
                                val fileName = f.name
                                when {
                                    fileName.endsWith(".kml") -> {
                                        addInFile(f, Constant.KML)
                                    }
                                    fileName.endsWith(".csv") -> {
                                        addInFile(f, Constant.CSV)
                                    }
                                    fileName.endsWith(".gpx") -> {
                                        addInFile(f, Constant.GPX)
                                    }
                                    fileName.endsWith(".geojson") -> {
                                        addInFile(f, Constant.GEOJSON)
                                    }
                                    fileName.endsWith(".topojson") -> {
                                        addInFile(f, Constant.TOPOJSON)
                                    }
                                    fileName.endsWith(".kmz") -> {
                                        addInFile(f, Constant.KMZ)
                                    }
                                }
                            } else {
                                listFiles(f)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
            }
        }

        fun addInFile(f: File, type: String) {
            val size = f.length()
            val lastModDate = Date(f.lastModified())

            // Uses the pattern day, abbreviated month, four-digit year and 24-hour time, in the
            // default locale.
            val df: DateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
            LOG.d("URI_file -->${Uri.fromFile(f)}")
            filelist.add(
                KmlBean(
                    f.name,
                    f.absolutePath,
                    df.format(lastModDate),
                    lastModDate,
                    type,
                    getStringSizeLengthFile(size),
                    Uri.fromFile(f).toString()
                )
            )
        }

        /**
         * Converts bytes to a two-decimal string using powers of 1024. For example, 512 gives
         * "0.50 KB", 0 gives "0.00 KB" and 1,572,864 gives "1.50 MB". Anything below 1 MB is
         * reported in KB, and sizes of 1024^4 bytes or more return "".
         */
        fun getStringSizeLengthFile(size: Long): String {
            val df = DecimalFormat("0.00")
            val sizeKb = 1024f
            val sizeMb = sizeKb * sizeKb
            val sizeGb = sizeMb * sizeKb
            val sizeTerra = sizeGb * sizeKb
            val size = size.toFloat()

            return if (size < sizeMb) "${df.format(size / sizeKb)} KB"
            else if (size < sizeGb) "${df.format(size / sizeMb)} MB"
            else if (size < sizeTerra) "${df.format(size / sizeGb)} GB"
            else ""
        }
    }

    /**
     * Requests permission only when it isn't already held. The answer arrives in
     * onRequestPermissionsResult.
     */
    private fun checkPermission() {
        if (!Permissions.checkPermissionForWriteExternalStorage(this)) {
            Permissions.requestPermissionForWriteExternalStorage(this@MainActivity, this)
        }
    }

    /**
     * Adds four tabs, with only Recent labelled at first. It then selects tab 1 (All files) and
     * swaps the labels so that only the selected tab shows text. The pager and tab layout are
     * synced both ways: the page-change listener moves the tab, and the tab listener moves the
     * page.
     */
    private fun addViewPager() {
        binder.tabLayout.addTab(
            binder.tabLayout.newTab().setIcon(R.drawable.ic_recent)
                .setText(getString(R.string.recent))
        )
        binder.tabLayout.addTab(
            binder.tabLayout.newTab().setIcon(R.drawable.ic_all_files)
                .setText(getString(R.string.all_files)).setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_UNLABELED)
        )
        binder.tabLayout.addTab(
            binder.tabLayout.newTab().setIcon(R.drawable.ic_fav).setText(getString(R.string.favorite))
                .setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_UNLABELED)
        )
        binder.tabLayout.addTab(
            binder.tabLayout.newTab().setIcon(R.drawable.ic_activity_pluswhite)
                .setText(getString(R.string.activity)).setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_UNLABELED)
        )

        // Passes the tab count (4), so the adapter's page count matches the tabs.
        adapter = MyTabAdapter(this, supportFragmentManager, binder.tabLayout.tabCount)
        binder.viewPager.adapter = adapter
        try {
            // Jumps to All files without animation. The try block covers the getTabAt(...)!!
            // calls.
            binder.viewPager.setCurrentItem(1, false)
            binder.tabLayout.getTabAt(1)!!.select()
            binder.tabLayout.getTabAt(1)!!
                .setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_LABELED)
            binder.tabLayout.getTabAt(0)!!
                .setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_UNLABELED)
            binder.viewPager.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener(
                    binder.tabLayout
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When switching tabs, TabLayout calls onTabUnselected for the old tab before
        // onTabSelected for the new one. The ad is therefore hidden and then shown again, and ends
        // up visible.
        binder.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binder.viewPager.currentItem = tab.position
                LOG.d("ALL_FILE_REFRESH -->> ${tab.position}")
                binder.llAdView.visibility = View.VISIBLE
                tab.setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_LABELED)
            }

            // Only the selected tab keeps its label.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_UNLABELED)
                binder.llAdView.visibility = View.GONE
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                tab.setTabLabelVisibility(TabLayout.TAB_LABEL_VISIBILITY_LABELED)
            }

        })
    }

    /**
     * Routes the toolbar buttons, the three switcher segments and the four cards to onClick.
     */
    private fun addClickEvent() {
        binder.btnHome.setOnClickListener(this)
        binder.btnActivity.setOnClickListener(this)
        binder.btnSearch.setOnClickListener(this)

        binder.llHome.setOnClickListener(this)
        binder.llbrowseFile.setOnClickListener(this)
        binder.llActivity.setOnClickListener(this)
        binder.cardRateUs.setOnClickListener(this)
        binder.cardAboutUS.setOnClickListener(this)
        binder.cardTermsCondition.setOnClickListener(this)
        binder.cardFeedback.setOnClickListener(this)

    }

    /**
     * The three layout setters follow one pattern. The chosen segment gets a filled background
     * with a white icon and text, and the other two get primary-coloured tints. Home and browse
     * both show llHomeView; only the activity segment shows llActivityView.
     */
    private fun homeLayoutSet() {
        binder.llActivityView.visibility = View.GONE
        binder.llHomeView.visibility = View.VISIBLE

        binder.llHome.setBackgroundResource(R.drawable.left_round_corner_fill_bg)
        binder.ivHome.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.white))
        binder.tvHome.setTextColor(resources.getColor(R.color.white))

        binder.llbrowseFile.setBackgroundColor(resources.getColor(R.color.white))
        binder.ivBrowseFile.imageTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
        binder.tvBrowseFile.setTextColor(resources.getColor(R.color.colorPrimary))

        binder.llActivity.setBackgroundResource(R.drawable.right_round_corner_bg)
        binder.ivActivity.imageTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
        binder.tvActivity.setTextColor(resources.getColor(R.color.colorPrimary))
    }

    /**
     * Same as homeLayoutSet, but with the middle browse segment filled and the home segment
     * outlined.
     */
    private fun browseFileLayoutSet() {
        binder.llActivityView.visibility = View.GONE
        binder.llHomeView.visibility = View.VISIBLE

        binder.llHome.setBackgroundResource(R.drawable.left_round_corner_bg)
        binder.ivHome.imageTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
        binder.tvHome.setTextColor(resources.getColor(R.color.colorPrimary))

        binder.llbrowseFile.setBackgroundColor(resources.getColor(R.color.colorPrimary))
        binder.ivBrowseFile.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.white))
        binder.tvBrowseFile.setTextColor(resources.getColor(R.color.white))

        binder.llActivity.setBackgroundResource(R.drawable.right_round_corner_bg)
        binder.ivActivity.imageTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
        binder.tvActivity.setTextColor(resources.getColor(R.color.colorPrimary))

    }

    /**
     * Swaps the two content panes and fills the right-hand activity segment.
     */
    private fun activityLayoutSet() {
        binder.llActivityView.visibility = View.VISIBLE
        binder.llHomeView.visibility = View.GONE

        binder.llHome.setBackgroundResource(R.drawable.left_round_corner_bg)
        binder.ivHome.imageTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
        binder.tvHome.setTextColor(resources.getColor(R.color.colorPrimary))

        binder.llbrowseFile.setBackgroundColor(resources.getColor(R.color.white))
        binder.ivBrowseFile.imageTintList =
            ColorStateList.valueOf(resources.getColor(R.color.colorPrimary))
        binder.tvBrowseFile.setTextColor(resources.getColor(R.color.colorPrimary))

        binder.llActivity.setBackgroundResource(R.drawable.right_round_corner_fill_bg)
        binder.ivActivity.imageTintList = ColorStateList.valueOf(resources.getColor(R.color.white))
        binder.tvActivity.setTextColor(resources.getColor(R.color.white))
    }

    /**
     * Dispatches on view id. Ids with no branch are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btnSearch -> {
                // Opening search snapshots the rows currently in AllFilesFragment as the search
                // source and reloads favourites from the database.
                fileListPref.clear()
                fileListPref.addAll(AllFilesFragment.fileList)
                getFavoriteList()
                binder.llSearchViewToolbar.visibility = View.VISIBLE
                binder.llToolbar.visibility = View.GONE

                // The close listener is set again each time search opens. Clearing the text fires
                // the TextWatcher with empty input, which restores the full lists before the
                // toolbar swaps back.
                binder.btnCloseSearch.setOnClickListener {
                    binder.edtSearch.text.clear()
                    binder.llSearchViewToolbar.visibility = View.GONE
                    binder.llToolbar.visibility = View.VISIBLE
                }
            }
            R.id.llHome -> {
                homeLayoutSet()
            }
            R.id.llbrowseFile -> {
                browseFileLayoutSet()
            }
            R.id.llActivity -> {
                activityLayoutSet()
            }
            R.id.cardUpdate -> {
                Toast.makeText(this, getString(R.string.update), Toast.LENGTH_SHORT).show()
            }
            R.id.cardRateUs -> {
                inappReview()
            }
            R.id.cardAboutUS -> {
                startActivity(Intent(this, AboutUsActivity::class.java))
            }
            R.id.cardTermsCondition -> {
                val intent = Intent(this@MainActivity, TermsConditionActivity::class.java)
                intent.putExtra(Constant.URL, getString(R.string.terms_nd_conditions_url))
                intent.putExtra(Constant.WEB_TITLE, getString(R.string.terms_and_conditions))
                startActivity(intent)
            }
            R.id.cardFeedback -> {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }
        }
    }

    /**
     * Runs entirely through the review manager's asynchronous tasks. Nothing is returned to
     * onClick.
     */
    private fun inappReview() {
        // Requests the ReviewInfo and launches the flow with it. A failed request is expected to
        // carry a ReviewException, whose error code is logged.
        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result

                LOG.d("REVIEW_INFO --> $reviewInfo")
                // The task returned by launchReviewFlow is not observed, so the code never learns
                // whether a dialog was actually shown.
                manager.launchReviewFlow(this, reviewInfo)
            } else {
                // There was some problem, log the error code.
                @ReviewErrorCode val reviewErrorCode = (task.exception as ReviewException).errorCode

                LOG.d("REVIEW_ERROR --> $reviewErrorCode")
            }
        }
    }

    private fun rateUsDialog() {
        val dialog = Dialog(this, R.style.DialogTheme)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.setContentView(R.layout.dialog_rate_us)

        val btnNotNow = dialog.findViewById<AppCompatButton>(R.id.btnNotNow)
        btnNotNow.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Runs on the UI thread. It shows the progress dialog only when filelist is empty, runs the
     * activity's listFiles, then dismisses the dialog and shows a toast if filelist is still
     * empty.
     */
    private fun searchKMLFile() {
        runOnUiThread {
            if (filelist.size == 0) {
                progressDialog.show()
            }
            listFiles()

            LOG.d("File_Size --> ${filelist.size}")

            if (filelist.size == 0) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                Toast.makeText(
                    this,
                    resources.getString(R.string.no_kml_found),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }

            }
        }
    }

    /**
     * Uses the same suffix matching as the task's listFiles, but runs on the calling thread and
     * passes lowercase literal type names instead of Constant values.
     */
    fun listFiles() {
        if (sdcardObj!!.isDirectory) {
            val files = sdcardObj!!.listFiles()
            if (files != null) {
                try {
                    for (f in files) {
                        if (!f.isDirectory) {
                            val fileName = f.name
                            when {
                                fileName.endsWith(".kml") -> {
                                    addInFile(f, "kml")
                                }
                                fileName.endsWith(".csv") -> {
                                    addInFile(f, "csv")
                                }
                                fileName.endsWith(".gpx") -> {
                                    addInFile(f, "gpx")
                                }
                                fileName.endsWith(".geojson") -> {
                                    addInFile(f, "geojson")
                                }
                                fileName.endsWith(".topojson") -> {
                                    addInFile(f, "topojson")
                                }
                                fileName.endsWith(".kmz") -> {
                                    addInFile(f, "kmz")
                                }
                            }
                        } else {
                            listFiles()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
        }
    }

    fun addInFile(f: File, type: String) {
        val size = f.length()
        val lastModDate = Date(f.lastModified())

        val df: DateFormat = SimpleDateFormat("dd MMM yyyy HH:mm:ss")
    }

    /**
     * Uses the same thresholds and formatting as SearchingKmlTask.getStringSizeLengthFile. A
     * change to one should be made in the other.
     */
    fun getStringSizeLengthFile(size: Long): String {
        val df = DecimalFormat("0.00")
        val sizeKb = 1024f
        val sizeMb = sizeKb * sizeKb
        val sizeGb = sizeMb * sizeKb
        val sizeTerra = sizeGb * sizeKb
        val size = size.toFloat()

        return if (size < sizeMb) "${df.format(size / sizeKb)} KB"
        else if (size < sizeGb) "${df.format(size / sizeMb)} MB"
        else if (size < sizeTerra) "${df.format(size / sizeGb)} GB"
        else ""
    }

    /**
     * Handles only the storage request code and checks only the first grant result. A denial
     * leaves the app without a scan.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            Constant.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE -> {
                // A grant calls getLocalFile again, which starts the scan that was skipped in
                // onCreate.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocalFile()
                }
            }
        }
    }

    /**
     * Handles only a successful SELECT_FOLDER_REQUEST. It resolves the picked URI's path and
     * display name, then branches on the extension, ignoring case.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.SELECT_FOLDER_REQUEST) {
                Toast.makeText(this, "SELECT_FOLDER_REQUEST ", Toast.LENGTH_SHORT).show()
                val uri: Uri? = data!!.data
                if (uri != null) {
                    try {
                        val path = FileUtils.getPath(uri, this)
                        val fileName = getFileName(uri)
                        // The extension is the text after the last dot, so "route.KML" gives
                        // "KML", which matches "kml". A name with no dot gives lastIndexOf = -1,
                        // so the whole name is used.
                        val extension = fileName.substring(fileName.lastIndexOf(".") + 1)
                        when {
                            extension.equals("kml", ignoreCase = true) -> {

                            }
                            extension.equals("csv", ignoreCase = true) -> {

                            }
                            extension.equals("kmz", ignoreCase = true) -> {

                            }
                            extension.equals("gpx", ignoreCase = true) -> {

                            }
                            extension.equals("geojson", ignoreCase = true) -> {

                            }
                            extension.equals("topojson", ignoreCase = true) -> {

                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    fun getFileName(uri: Uri): String {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            } finally {
                cursor!!.close()
            }
        }
        if (result == null) {
            result = uri.path
            val cut: Int = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result.substring(cut + 1)
            }
        }
        return result
    }

    /**
     * Fetches update info asynchronously and starts a flexible update flow, with request code
     * UPDATE_APP, either when an update is available or to resume one already in progress. The
     * listener is registered straight away, before the info arrives, so install states are
     * reported once a flow begins.
     */
    private fun checkForAppUpdate() {
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

            LOG.d("INSTALL_TYPE --> ${appUpdateInfo.updateAvailability()}")

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                try {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this@MainActivity,
                        Constant.UPDATE_APP
                    )
                } catch (e: IntentSender.SendIntentException) {
                    LOG.d("INSTALL_TYPE_error --> ${e.message}")
                    e.printStackTrace()
                }
            }
            // This branch resumes a flow that was started earlier, for example when the user came
            // back to the app while a download was running.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // Checks whether the platform allows the specified type of update.
                try {

                    val installType = when {
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> {
                            AppUpdateType.FLEXIBLE
                        }
                        appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                            AppUpdateType.IMMEDIATE
                        }
                        else -> null
                    }

                    LOG.d("INSTALL_TYPE__ --> $installType")

                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        this@MainActivity,
                        Constant.UPDATE_APP
                    )
                } catch (e: IntentSender.SendIntentException) {
                    LOG.d("INSTALL_TYPE_error --> ${e.message}")
                    e.printStackTrace()
                }

            }
        }
        // A failure to fetch update info is ignored.
        appUpdateInfoTask.addOnFailureListener {

        }
        // Registers the shared lazy listener instance, the same one onDestroy removes.
        appUpdateManager!!.registerListener(appUpdatedListener)
    }

    /**
     * Unregisters the listener here as well, in case the install never reached INSTALLED.
     */
    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager?.unregisterListener(appUpdatedListener)
    }

    /**
     * Shows a short Snackbar on the activity's root content view.
     */
    private fun showSnackBar() {
        Snackbar
            .make(
                findViewById(android.R.id.content),
                "Update almost finished!",
                Snackbar.LENGTH_SHORT
            )
            .show()
    }

}

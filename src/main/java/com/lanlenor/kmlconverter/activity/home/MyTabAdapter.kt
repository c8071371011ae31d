/*
 * Supplies the four home-screen tab pages to a view pager, creating a new fragment for each tab
 * index when the pager asks for one; the tab count comes from the caller rather than from the
 * fragments listed here.
 */
package com.lanlenor.kmlconverter.activity.home

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lanlenor.kmlconverter.activity.fragments.activities.ActivitiesFragment
import com.lanlenor.kmlconverter.activity.fragments.allFiles.AllFilesFragment
import com.lanlenor.kmlconverter.activity.fragments.favouriteFiles.FavouriteFragment
import com.lanlenor.kmlconverter.activity.fragments.recentFiles.RecentFragment

@Suppress("DEPRECATION")
class MyTabAdapter
    (
    var context: Context,
    fm: FragmentManager,
    var totalTabs: Int
) : FragmentPagerAdapter(fm) {

    // Positions 0 to 3 map to Recent, All Files, Favourites and Activities in that order, so tab
    // labels must be arranged in the same order.
    override fun getItem(position: Int): Fragment {
        when (position) {
            0 -> {
                return RecentFragment()
            }
            1 -> {
                return AllFilesFragment()
            }
            2 -> {
                return FavouriteFragment()
            }
            3 -> {
                return ActivitiesFragment()
            }
        }
        return getItem(position)
    }

    // Returns the count given at construction.
    override fun getCount(): Int {
        return totalTabs
    }
}

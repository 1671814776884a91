/*
 * Feeds a ViewPager from two parallel lists, fragments and their tab titles, which addFragment
 * keeps at matching indexes and which are cleared together. It holds the TabLayout and ViewPager
 * it is given so removeAll can strip tabs and page views before emptying the lists.
 */
package com.jallelio.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jallelio.ui.fragment.base.BaseFragment
import com.jallelio.v3.provider.feedback.Log

class ViewPagerAdapter  (
    fragmentManager: FragmentManager,
    var tabLayout: TabLayout,
    var viewPager: ViewPager
) :
    FragmentStatePagerAdapter(fragmentManager) {

    private val mFragmentList = ArrayList<BaseFragment<*>>()
    private val mFragmentTitleList = ArrayList<String>()

    override fun getItem(position: Int): BaseFragment<*> {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getPageTitle(position: Int): CharSequence = mFragmentTitleList[position]

    /**
     * POSITION_NONE makes the pager treat every page as gone on each notifyDataSetChanged, so all
     * pages are rebuilt from the current lists.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    /**
     * Does not notify the pager, so callers must call notifyDataSetChanged after adding.
     */
    fun addFragment(fragment: BaseFragment<*>, title: String) {
        Log.v("ViewPager", "Adding fragment: $title")
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    fun removeAll() {
        tabLayout.removeAllTabs()
        viewPager.removeAllViewsInLayout()
        viewPager.removeAllViews()
        viewPager.invalidate()
        viewPager.requestLayout()
        killChildFragments()
    }

    /**
     * Empties both lists and notifies the pager, which then drops all pages while the tabs are
     * left as they are.
     */
    fun killChildFragments(){
        mFragmentList.clear()
        mFragmentTitleList.clear()
        notifyDataSetChanged()
    }
}

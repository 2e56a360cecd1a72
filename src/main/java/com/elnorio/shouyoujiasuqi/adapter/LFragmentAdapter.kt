/*
 * Feeds a ViewPager fixed fragments and titles from a FragmentModel list, both indexed by page
 * position.
 */
package com.elnorio.shouyoujiasuqi.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class LFragmentAdapter(fm: FragmentManager, var fragmentModels: MutableList<FragmentModel>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Returns the stored instance; the pager calls this only for positions below getCount, the
     * list size.
     */
    override fun getItem(position: Int): Fragment {
        return fragmentModels[position].fragment
    }

    override fun getCount(): Int {
        return fragmentModels.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return fragmentModels[position].title
    }
}

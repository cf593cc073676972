/*
 * Feeds a list of fragments to a ViewPager2, and updateData swaps the whole set at once. Each item
 * id combines a version counter with the position. After a swap, every old id fails containsItem,
 * so FragmentStateAdapter discards the old fragments instead of reusing them for the same
 * positions.
 */
package com.garnolio.fj.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class HomeLabelViewPagerAdapter(
    fragmentmanager: FragmentManager,
    lifecycle: Lifecycle,
    fragments: List<Fragment>
) : FragmentStateAdapter(fragmentmanager, lifecycle) {

    private val fragments: MutableList<Fragment> = fragments.toMutableList()
    private var dataVersion: Long = 0  // 版本标识

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemCount(): Int = fragments.size

    // 重写 getItemId 确保唯一性
    override fun getItemId(position: Int): Long {
        // For example, version 2 and position 5 give id 2005. Positions of 1000 or more would
        // produce ids in the next version's range.
        return dataVersion * 1000 + position
    }

    // 重写 containsItem 验证有效性
    override fun containsItem(itemId: Long): Boolean {
        return itemId / 1000 == dataVersion
    }

    // 强制刷新数据的方法
    fun updateData(newFragments: List<Fragment>) {
        // The version is raised before notifyDataSetChanged so that the ids read during the
        // refresh already differ from the old ones.
        dataVersion++  // 递增版本号
        fragments.clear()
        fragments.addAll(newFragments)
        notifyDataSetChanged()
    }
}

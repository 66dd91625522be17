package com.belroto.meb.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/** The tabs follow the pager's pages and select them. */
fun TabLayout.setupWithStateViewPager(viewPager: StateViewPager) = setupWithViewPager(viewPager)

@JvmName("setupTabsWithStateViewPager")
fun setupWithStateViewPager(tabLayout: TabLayout, viewPager: StateViewPager) = tabLayout.setupWithStateViewPager(viewPager)

/** The position of the last visible item, or -1 when none shows (or the list isn't linear). */
val RecyclerView.lastIndex: Int
    get() = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: RecyclerView.NO_POSITION

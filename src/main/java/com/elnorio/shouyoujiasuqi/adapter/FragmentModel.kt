/*
 * Pairs a pager page title with its fragment for LFragmentAdapter.
 */
package com.elnorio.shouyoujiasuqi.adapter

import androidx.fragment.app.Fragment

data class FragmentModel(var title: String, var fragment: Fragment)

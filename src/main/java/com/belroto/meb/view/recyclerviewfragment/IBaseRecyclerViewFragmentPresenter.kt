package com.belroto.meb.view.recyclerviewfragment

import com.belroto.meb.view.recyclerviewfragment.viewmodel.BaseRecyclerViewFragmentViewModel

/**
 * A list page's presenter: its retry row was tapped.
 */
interface IBaseRecyclerViewFragmentPresenter {
    fun onTapToRetryClicked(viewModel: BaseRecyclerViewFragmentViewModel)
}

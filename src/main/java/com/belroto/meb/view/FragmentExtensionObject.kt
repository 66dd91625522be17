/*
 * Each function adds no logic of its own: it hands its other arguments to the extension function
 * of the same name on the given fragment and returns what that returns. Results, nulls and
 * failures therefore come from the extension itself.
 */
package com.belroto.meb.view

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import unnamed.CollapsingAppBarFragment
import unnamed.ThemeMenuItem

/**
 * The fragment helpers of FragmentExtension.kt under the name the screens call them by, with the
 * fragment as first argument.
 */
object FragmentExtension {
    /**
     * T is fixed by the type the caller expects, and nothing here checks it against the layout.
     */
    fun <T : ViewDataBinding> getBinding(fragment: Fragment, @LayoutRes layoutId: Int, container: ViewGroup?): T =
        fragment.getBinding(layoutId, container)

    fun <T : ViewModel> viewModelOfFragment(fragment: Fragment, modelClass: Class<T>): T =
        fragment.viewModelOfFragment(modelClass)

    /**
     * This overload differs from the one above only in taking a Kotlin KClass instead of a Java
     * Class.
     */
    fun <T : ViewModel> viewModelOfFragment(fragment: Fragment, modelClass: KClass<T>): T =
        fragment.viewModelOfFragment(modelClass)

    fun <T> observe(fragment: Fragment, data: LiveData<T>, onChanged: (T) -> Unit) = fragment.observe(data, onChanged)

    fun <T> observeNotNull(fragment: Fragment, data: LiveData<T>, onChanged: (T) -> Unit) =
        fragment.observeNotNull(data, onChanged)

    fun createToolbar(fragment: CollapsingAppBarFragment, container: ViewGroup, titleViewModel: ThemeMenuItem) =
        fragment.createToolbar(container, titleViewModel)

    /**
     * It takes the same arguments as createToolbar; which of the two is used is up to the caller.
     */
    fun createToolbarEink(fragment: CollapsingAppBarFragment, container: ViewGroup, titleViewModel: ThemeMenuItem) =
        fragment.createToolbarEink(container, titleViewModel)
}

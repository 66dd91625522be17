/*
 * Fragment extensions for lifecycle state checks, data-binding inflation, LiveData observation
 * with the fragment as owner, ViewModel lookup scoped to the fragment or its host activity, and
 * inserting a large-title toolbar binding into a container. The reified and KClass ViewModel
 * overloads all end in the two Class overloads. The activity-scoped lookup needs the fragment to
 * be attached. Both toolbar builders inflate through getBinding, which does not attach, and then
 * add the binding root to the container themselves.
 */
@file:JvmName("FragmentExtensionKt")

package com.belroto.meb.view

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.belroto.meb.R
import kotlin.reflect.KClass
import unnamed.ActivityUtils
import unnamed.BuildConfig
import unnamed.CollapsingAppBarFragment
import unnamed.ThemeMenuItem
import unnamed.ToolbarLargeTitleBinding
import unnamed.UIUtils
import unnamed.setMargins

/**
 * True in CREATED, STARTED and RESUMED; isStarted likewise accepts STARTED and RESUMED.
 */
fun Fragment.isCreated() = lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)
fun Fragment.isStarted() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
/**
 * DESTROYED is the lowest state, so only an exact match means the fragment has been destroyed.
 */
fun Fragment.isDestroyed() = lifecycle.currentState == Lifecycle.State.DESTROYED

fun <T : ViewDataBinding> Fragment.getBinding(@LayoutRes layoutId: Int, container: ViewGroup?): T {
    // attachToParent is false, so container only supplies layout params and the caller must add
    // the root view itself.
    return DataBindingUtil.inflate(layoutInflater, layoutId, container, false)
}

fun <T> Fragment.observe(data: LiveData<T>, onChanged: (T) -> Unit) {
    // The fragment itself is the lifecycle owner, so callbacks arrive only while it is at least
    // STARTED, and the observer is removed when it is destroyed.
    data.observe(this, Observer { onChanged(it) })
}

fun <T> Fragment.observeNotNull(data: LiveData<T>, onChanged: (T) -> Unit) {
    // Null values are dropped, so onChanged never receives null.
    data.observe(this, Observer { if (it != null) onChanged(it) })
}

/**
 * Same as viewModelOfFragment: the instance is scoped to this fragment, not to the activity.
 */
inline fun <reified T : ViewModel> Fragment.viewModelOf(): T? {
    return viewModelOfFragment(T::class)
}

inline fun <reified T : ViewModel> Fragment.viewModelOfActivity(): T? {
    return viewModelOfActivity(T::class)
}

inline fun <reified T : ViewModel> Fragment.viewModelOfFragment(): T? {
    return viewModelOfFragment(T::class)
}

fun <T : ViewModel> Fragment.viewModelOfActivity(modelClass: KClass<T>): T {
    return viewModelOfActivity(modelClass.java)
}

fun <T : ViewModel> Fragment.viewModelOfFragment(modelClass: KClass<T>): T {
    return viewModelOfFragment(modelClass.java)
}

/**
 * activity is null before attach and after detach; in that case this throws IllegalStateException
 * naming the fragment class.
 */
fun <T : ViewModel> Fragment.viewModelOfActivity(modelClass: Class<T>): T =
        activity?.let { ActivityUtils.getActivityViewModel(it, modelClass) }
                ?: throw IllegalStateException("trying get ViewModel before activity is create: ${javaClass.simpleName}")

fun <T : ViewModel> Fragment.viewModelOfFragment(modelClass: Class<T>): T =
        ViewModelProviders.of(this)[modelClass]

fun CollapsingAppBarFragment.createToolbar(container: ViewGroup, titleViewModel: ThemeMenuItem) {
    getBinding<ToolbarLargeTitleBinding>(R.layout.toolbar_large_title_with_action_button, container).also { binding ->
        binding.titleViewModel = titleViewModel
        setMargins(binding.title, left = 0, right = 0, top = 0, bottom = 0)
        // isLegacyGroup picks the layout. When it is false, the title is anchored bottom-left, the
        // root gets a 10dp bottom padding and is added with MATCH_PARENT params and bottom
        // gravity. When it is true, the title is centered vertically, the root gets a 4dp top
        // padding, is added with default params, and loading is turned off.
        val isReadingState = BuildConfig.isLegacyGroup
        if (isReadingState.not()) {
            binding.title.gravity = Gravity.BOTTOM or Gravity.LEFT
            binding.root.setPadding(UIUtils.getDimension(R.dimen.tool_bar_left_padding).toInt(), 0, 0, UIUtils.dpToPx(10.0, context).toInt())
            group@ container.addView(binding.root, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM))
        } else {
            binding.title.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
            binding.root.setPadding(UIUtils.getDimension(R.dimen.tool_bar_left_padding).toInt(), UIUtils.dpToPx(4.0, context).toInt(), 0, 0)
            container.addView(binding.root)
        }
        if (isReadingState) {
            setShowLoading(false)
        }
    }
}

/**
 * Unlike createToolbar, the left offset goes on the title as a margin, with a top margin of 10,
 * the root padding is reset to zero, and there is no build-flag branch.
 */
fun CollapsingAppBarFragment.createToolbarEink(container: ViewGroup, titleViewModel: ThemeMenuItem) {
    getBinding<ToolbarLargeTitleBinding>(R.layout.toolbar_large_title_with_action_button, container).also { binding ->
        binding.titleViewModel = titleViewModel
        setMargins(binding.title, left = UIUtils.getDimension(R.dimen.tool_bar_left_padding).toInt(), right = 0, top = 10, bottom = 0)
        binding.title.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
        binding.root.setPadding(0, 0, 0, 0)
        container.addView(binding.root)
    }
}

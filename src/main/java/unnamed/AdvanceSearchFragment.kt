/*
 * Hosts an advanced-search screen whose min/max range can be set by dragging a range seek bar or
 * by typing into two edit texts. Both inputs are kept in step through a shared view model, and
 * each change goes to the presenter through setCounts. The presenter is built in onCreate from
 * parcelled initial data, attached to this fragment as its view in onCreateView and detached in
 * onDestroyView. It drives the screen back through showItem, refresh and the two open/select
 * callbacks. The textUpdating and seekBarUpdating flags stop each input from echoing the other's
 * change back into itself.
 */
package unnamed

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import com.belroto.meb.R
import com.belroto.meb.search.advance.AdvanceSearchInitialData
import com.belroto.meb.search.advance.AdvanceSearchPresenter
import com.belroto.meb.search.advance.AdvanceSearchPresenterImpl
import com.belroto.meb.search.advance.MebRangeSeekBar
import com.belroto.meb.search.categorygroups.AdvanceSearchCategoryGroupsInitialData

class AdvanceSearchFragment : Fragment(), SettingView {
    companion object {
        /**
         * Puts the initial data into the arguments bundle so that onCreate can read it back,
         * including after the fragment is recreated.
         */
        fun newInstance(initialData: AdvanceSearchInitialData): AdvanceSearchFragment {
            val bundle = Bundle().apply {
                putParcelable(ARG_INITIAL_DATA, initialData)
            }
            return AdvanceSearchFragment().apply {
                arguments = bundle
            }
        }

        private const val ARG_INITIAL_DATA = "argInitialData"
    }

    private var binding: FragmentAdvanceSearchBinding? = null
    private var presenter: AdvanceSearchPresenter? = null
    /**
     * Set while a typed value is being pushed into the view model, so the seek-bar listener does
     * not write text back into the field being edited.
     */
    var textUpdating = false
    /**
     * Set while the seek-bar listener writes into the edit texts, so their text watchers skip that
     * update instead of feeding it back into the view model.
     */
    var seekBarUpdating = false
    private var started: Boolean = false
    /**
     * True only between onStart and onStop, so isAttached reports a started fragment rather than
     * the framework's attachment state.
     */
    override fun isAttached(): Boolean = started

    /**
     * Refreshing closes this screen by popping the back stack, and does nothing if there is no
     * fragment manager.
     */
    override fun refresh() {
        fragmentManager?.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or missing initial data throw, so the fragment never runs without a
        // presenter.
        arguments?.getParcelable<AdvanceSearchInitialData>(ARG_INITIAL_DATA)?.also { initialData ->
            presenter = AdvanceSearchPresenterImpl(initialData)
        } ?: throw IllegalStateException("require initial data")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_advance_search, container, false)
        binding?.presenter = presenter
        // Attached each time a view is created and detached in onDestroyView, so the presenter
        // only reaches this fragment while its view exists.
        presenter?.attachView(this)
        container?.also { parentView ->
            if (ActivityUtils.isNoLimitsLayout(activity)) {
                val statusBarHeight = DisplayUtils.getStatusBarHeight(context)
                val parentTop = parentView.top
                if (parentTop < statusBarHeight) {
                    binding?.also { it.root?.setPadding(0, statusBarHeight, 0, 0) }
                }
            }
        }
        return binding?.root
    }

    override fun onDestroyView() {
        presenter?.detachView()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        started = true
    }

    override fun onStop() {
        started = false
        super.onStop()
    }

    override fun openAdvanceSearchCategoryGroups(initialData: AdvanceSearchCategoryGroupsInitialData) {
        activity?.also { activity ->
            if (DisplayUtils.isTablet(activity)) {
                fragmentManager?.beginTransaction()?.also { trans ->
                    trans.setCustomAnimations(R.anim.enter,
                        R.anim.exit,
                        R.anim.pop_enter,
                        R.anim.pop_exit)
                    val fragment = AdvanceSearchCategoryGroupsFragment.newInstance(initialData)
                    trans.replace(R.id.advanceSearchTabletContainer, fragment)
                    trans.addToBackStack(null)
                    trans.commit()
                }
            } else {
                navigateToAdvanceSearchCategoryGroups(initialData)
            }
        }
    }

    /**
     * Uses the same tablet/phone split as openAdvanceSearchCategoryGroups, with the content-type
     * picker as the sub-screen.
     */
    override fun selectContentType(tabName: String, selectedContentType: TypeFilter) {
        activity?.also { activity ->
            if (DisplayUtils.isTablet(activity)) {
                fragmentManager?.beginTransaction()?.also { trans ->
                    trans.setCustomAnimations(R.anim.enter,
                        R.anim.exit,
                        R.anim.pop_enter,
                        R.anim.pop_exit)
                    val fragment = AdvanceSearchSelectContentTypeFragment.newInstance(tabName, selectedContentType)
                    trans.replace(R.id.advanceSearchTabletContainer, fragment)
                    trans.addToBackStack(null)
                    trans.commit()
                }
            } else {
                navigateToAdvanceSearchContentType(tabName, selectedContentType)
            }
        }
    }

    override fun showItem(viewModel: AdvanceSearchViewModel) {
        // Inputs are locked while the view model has a paid filter, and are checked again whenever
        // hasPaidFilter changes, through the callback below.
        setInputsEnabled(!viewModel.hasPaidFilter.get())
        // Skipped while a typed value is being applied, so the field being edited is not
        // overwritten mid-input.
        if (!textUpdating) {
            binding?.minEditText?.setText(viewModel.minValue.get().toString())
            binding?.maxEditText?.setText(viewModel.maxValue.get().toString())
            seekBarUpdating = false
        }
        viewModel.hasPaidFilter.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, fieldId: Int) {
                setInputsEnabled(!(sender as ObservableBoolean).get())
            }
        })
        // The text watchers only update the view model, so typed values reach the seek bar through
        // these two callbacks.
        viewModel.maxValue.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, fieldId: Int) {
                binding?.also { it.rangeSeekBar?.setSelectedMaxValue((sender as ObservableInt).get()) }
            }
        })
        viewModel.minValue.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, fieldId: Int) {
                binding?.also { it.rangeSeekBar?.setSelectedMinValue((sender as ObservableInt).get()) }
            }
        })
        binding?.also { binding ->
            binding.viewModel = viewModel
            binding.presenter = presenter
        }
        binding?.also { binding ->
            binding.rangeSeekBar?.also { rangeSeekBar ->
                rangeSeekBar.setSelectedMinValue(viewModel.minValue.get())
                rangeSeekBar.setSelectedMaxValue(viewModel.maxValue.get())
                // Dragged values snap down to steps of 50 before going to the presenter and into
                // the edit texts. For example, a min of 137 has remainder 37 and becomes 100, and
                // a max of 987 becomes 950.
                rangeSeekBar.setOnRangeSeekBarChangeListener(object : MebRangeSeekBar.OnRangeSeekBarChangeListener<Any> {
                    override fun onRangeSeekBarValuesChanged(bar: MebRangeSeekBar<*>?, minValue: Any?, maxValue: Any?) {
                        // round down to a multiple of 50
                        var min = (minValue as? Number)?.toInt().orDefault()
                        if (min > 0) {
                            val remainder = min % 50
                            if (remainder != 0) {
                                min -= remainder
                            }
                        }
                        // same for the maximum, except from 999 upwards
                        var max = (maxValue as? Int).orDefault()
                        if (max > 0) {
                            val remainder = max % 50
                            // Maximums of 999 or more are not snapped, so 999 stays 999 and 1020
                            // stays 1020 rather than dropping to 1000.
                            if (remainder != 0 && max < 999) {
                                max -= remainder
                            }
                        }
                        presenter?.setCounts(min, max)
                        if (!textUpdating) {
                            // The flag brackets both setText calls so the text watchers ignore
                            // them and do not push these rounded values back into the view model.
                            seekBarUpdating = true
                            this@AdvanceSearchFragment.binding?.also {
                                it.minEditText?.setText(min.toString())
                                it.maxEditText?.setText(max.toString())
                            }
                            seekBarUpdating = false
                        }
                    }
                })
            }
        }

        // Empty text is ignored, so clearing the field keeps the previous minimum, while text that
        // is not a valid Int sets the minimum to 0.
        binding?.minEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!seekBarUpdating) {
                    textUpdating = true
                    val text = binding?.minEditText?.text.toString()
                    if (text.isNotEmpty()) {
                        viewModel.minValue.set(text.toIntOrNull() ?: 0)
                        presenter?.setCounts(viewModel.minValue.get(), viewModel.maxValue.get())
                    }
                    textUpdating = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Works like the minimum watcher, but a maximum that is not a valid Int falls back to 999
        // instead of 0.
        binding?.maxEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!seekBarUpdating) {
                    textUpdating = true
                    val text = binding?.maxEditText?.text.toString()
                    if (text.isNotEmpty()) {
                        viewModel.maxValue.set(text.toIntOrNull() ?: 999)
                        presenter?.setCounts(viewModel.minValue.get(), viewModel.maxValue.get())
                    } else {
                        binding?.rangeSeekBar
                    }
                    textUpdating = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    /**
     * Disabling greys the seek bar with a MULTIPLY filter and turns off its enabled and touch
     * flags along with both edit texts, while enabling clears the filter.
     */
    private fun setInputsEnabled(enabled: Boolean) {
        binding?.also { binding ->
            binding.rangeSeekBar?.also { rangeSeekBar ->
                rangeSeekBar.colorFilter = if (enabled) {
                    null
                } else {
                    PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY)
                }
                rangeSeekBar.isEnabled = enabled
                rangeSeekBar.isTouchEnabled = enabled
            }
            binding.minEditText?.also { it.isEnabled = enabled }
            binding.maxEditText?.also { it.isEnabled = enabled }
        }
    }
}

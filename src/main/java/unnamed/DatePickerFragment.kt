package unnamed

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import java.util.Calendar

class DatePickerFragment(private val viewModel: GenderCheckViewModel) : BaseDialogFragment(), DatePickerDialog.OnDateSetListener {

    /** The fragment manager rebuilds a shown picker with this, after a rotation or a process restore. */
    constructor() : this(GenderCheckViewModel())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A rebuilt picker holds a form of its own, not the page's: it closes instead of showing.
        if (savedInstanceState != null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendarDate = DateUtils.fromMillis(viewModel.form.joinDate.time)
        val year = DateUtils.getYear(calendarDate)
        val month = DateUtils.getMonth(calendarDate)
        val day = DateUtils.getDayOfMonth(calendarDate)
        val theme = if (ServiceLocator.getInstance().getSettings().getThemeMode() == ThemeMode.Light) {
            // Use a light dialog for the date selector in light mode
            AlertDialog.THEME_HOLO_LIGHT
        } else {
            // Use a dark dialog for the date selector in dark mode
            AlertDialog.THEME_HOLO_DARK
        }

        val datePickerDialog = DatePickerDialog(
            context!!,
            theme,
            this,
            year,
            month,
            day
        )

        datePickerDialog.datePicker.maxDate = Calendar.getInstance().time.time
        return datePickerDialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, day)
        viewModel.form.joinDate = calendar.time
        viewModel.form.errorText.set(DateTextFormatter.format(viewModel.form.joinDate))
    }
}

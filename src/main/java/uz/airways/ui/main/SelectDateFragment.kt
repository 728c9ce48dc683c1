/*
 * Inflates the date screen's layout and, once its view exists, opens a Material date range picker
 * titled with select_date. The picker is shown as a dialog in the parent fragment manager under
 * the tag "DATE_PICKER", once for each time the view is created.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.datepicker.MaterialDatePicker

import uz.airways.R
import uz.airways.ui.common.BaseFragment

class SelectDateFragment : BaseFragment() {

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_date, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initDatePicker()
    }

    /**
     * A new builder and picker are made on each call; dateRangePicker makes the user choose a
     * start date and an end date.
     */
    private fun initDatePicker(){
        val builder = MaterialDatePicker.Builder.dateRangePicker()
        builder.setTitleText(R.string.select_date)

        val picker = builder.build()

        picker.show(parentFragmentManager, "DATE_PICKER")
    }
}

/*
 * Shows the user's flight applications and a form for adding a new one. onViewCreated sets up the
 * list, requests the applications and wires the controls. The airport rows open
 * SelectAirportFragment with type 1 or 2, and the choice comes back through onPlaceSelected. The
 * date picker writes into mCal, and the presenter formats that date. The add button sends the two
 * typed numbers, the formatted date and the chosen airport codes to the presenter. Its answer
 * arrives through addFlight or shorFillingError, and a successful add reloads the list.
 */
package uz.airways.ui.profil

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText

import java.util.Calendar

import moxy.presenter.InjectPresenter

import uz.airways.R
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.profile.AddFlightApplicationsResponse
import uz.airways.data.dto.profile.FlightApplicationsResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.AddFlightPresenter
import uz.airways.mvp.profile.AddFlightView
import uz.airways.ui.adapters.ApplicationsAdapter
import uz.airways.ui.common.BaseFragment

class AddFlightFragment : BaseFragment(), AddFlightView, SelectAirportFragment.SelectPlaceInterface {

    @InjectPresenter
    lateinit var mPresenter: AddFlightPresenter
    private lateinit var mAdapter: ApplicationsAdapter
    private var mApplicationList: ArrayList<FlightApplicationsResponse>? = null
    /**
     * Departure and arrival choices stay null until picked, so the add button then passes null
     * codes.
     */
    private var mFirstPlacesResponse: GetPlacesResponse? = null
    private var mSecondPlacesResponse: GetPlacesResponse? = null
    /**
     * Empty until a date is picked. It holds the first, submission form of the presenter's date
     * pair.
     */
    private var mFlightDate = ""
    /**
     * Starts at the current time and then keeps the last picked date, so the picker reopens on
     * that date.
     */
    private var mCal: Calendar = Calendar.getInstance()

    /**
     * Writes the picked year, month and day into mCal, then refreshes the stored and shown date
     * from it.
     */
    private val mFlightDateListener =
        DatePickerDialog.OnDateSetListener { view: DatePicker?, year: Int, month: Int, day: Int ->
            mCal.set(Calendar.YEAR, year)
            mCal.set(Calendar.MONTH, month)
            mCal.set(Calendar.DAY_OF_MONTH, day)
            updateBirthDateInView()
        }

    /**
     * An empty response shows the not-found label. Otherwise the label is hidden and the adapter
     * gets the new list.
     */
    override fun getApplications(response: ArrayList<FlightApplicationsResponse>) {
        if (response.isEmpty()) {
            view?.findViewById<View>(R.id.tvApplicationNotFound)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.tvApplicationNotFound)?.visibility = View.GONE
            mAdapter.setData(response)
        }
    }

    /**
     * Requests the applications again after a successful add, so the new request shows in the
     * list.
     */
    override fun addFlight(response: AddFlightApplicationsResponse) {
        showToast(getString(R.string.request_sent_successfully), requireContext())
        mPresenter.getFlightApplications()
    }

    override fun shorFillingError() {
        showToast(getString(R.string.please_fill_in_the_fields), requireContext())
    }

    /**
     * The 1 and 2 match the types passed to SelectAirportFragment below. Any other value is
     * ignored.
     */
    override fun onPlaceSelected(isPlaceType: Int, data: GetPlacesResponse) {
        when (isPlaceType) {
            // departure airport
            1 -> {
                mFirstPlacesResponse = data
                view?.findViewById<AppCompatTextView>(R.id.tvDepartureAirportName)?.text = data.name
            }
            // arrival airport
            2 -> {
                mSecondPlacesResponse = data
                view?.findViewById<AppCompatTextView>(R.id.tvArrivalAirportName)?.text = data.name
            }
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
        //not implemented
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_flight, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before getFlightApplications is called, because getApplications
        // writes into it.
        mAdapter = ApplicationsAdapter(requireContext())
        view?.findViewById<RecyclerView>(R.id.rvFlightApplications)?.layoutManager =
            LinearLayoutManager(requireContext())
        view?.findViewById<RecyclerView>(R.id.rvFlightApplications)?.adapter = mAdapter

        mPresenter.getFlightApplications()

        view?.findViewById<LinearLayoutCompat>(R.id.layoutDepartureAirport)
            ?.setOnClickListener {
                addFragment(
                    SelectAirportFragment(
                        1,
                        this
                    ), R.id.frameContainerAllScreen, true
                )
            }

        view?.findViewById<LinearLayoutCompat>(R.id.layoutArrivalAirport)?.setOnClickListener {
            addFragment(
                SelectAirportFragment(
                    2,
                    this
                ), R.id.frameContainerAllScreen, true
            )
        }

        view?.findViewById<LinearLayoutCompat>(R.id.layoutFlightDate)?.setOnClickListener {
            // The picker's upper limit is set to one second before now, so no future date can be
            // chosen.
            val maxDate: Long = System.currentTimeMillis() - 1000

            // The dialog opens on mCal's date, which is either today or the last date picked.
            val searchDatePickerDialog = DatePickerDialog(
                requireContext(), R.style.MyDatePickerDialogTheme,
                mFlightDateListener,
                mCal[Calendar.YEAR], mCal[Calendar.MONTH], mCal[Calendar.DAY_OF_MONTH]
            )
            searchDatePickerDialog.datePicker.maxDate = maxDate
            // Spinner mode is shown and the calendar view is hidden.
            searchDatePickerDialog.datePicker.spinnersShown = true
            searchDatePickerDialog.datePicker.calendarViewShown = false
            searchDatePickerDialog.show()
        }

        view?.findViewById<ImageView>(R.id.ivExit)?.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        view?.findViewById<AppCompatButton>(R.id.btnAddFlight)?.setOnClickListener {
            val etFlightNumber =
                view?.findViewById<TextInputEditText>(R.id.etFlightNumber)?.text.toString()
            val etTicketNumber =
                view?.findViewById<TextInputEditText>(R.id.etTicketNumber)?.text.toString()
            // The airport codes go through as null when no airport was picked.
            mPresenter.addFlight(
                etFlightNumber,
                etTicketNumber,
                mFlightDate,
                mFirstPlacesResponse?.code,
                mSecondPlacesResponse?.code
            )
        }
    }

    /**
     * getDate returns a pair. first is stored for submission and second is shown in tvFlightDate.
     */
    private fun updateBirthDateInView() {
        val date = mPresenter.getDate(mCal.time)
        mFlightDate = date.first
        view?.findViewById<AppCompatTextView>(R.id.tvFlightDate)?.text = date.second
    }
}

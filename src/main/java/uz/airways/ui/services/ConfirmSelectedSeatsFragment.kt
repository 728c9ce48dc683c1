/*
 * Screen that confirms one chosen seat and books it under the passenger's name. The segment, uuid,
 * seat and seat type arrive as fragment arguments, and the user types a first name and surname and
 * ticks a confirmation box. Two checks gate the booking: the checkbox enables the Confirm button,
 * and the checkInput result, refreshed on every name edit, decides whether a tap sends a
 * SelectSeatBookingRequest or shows a toast. A successful booking opens
 * WaitingPaySeatsOrderFragment with the response.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.services.SelectSeatBookingRequest
import uz.airways.data.dto.services.SelectSeatBookingResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.service.SeatConfirmPresenter
import uz.airways.mvp.service.SeatConfirmView
import uz.airways.ui.common.BaseFragment

class ConfirmSelectedSeatsFragment : BaseFragment(), SeatConfirmView, View.OnClickListener, TextWatcher {
    @InjectPresenter
    lateinit var mPresenter: SeatConfirmPresenter

    private var mUUID = ""
    private var mSegmentId = 0
    private var mSeat = ""
    private var mSeatType = ""
    private var mSurname = ""
    private var mFirstName = ""

    /**
     * Holds the latest checkInput result for the two name fields. It stays false until the first
     * edit, so a tap on an untouched form only shows the toast.
     */
    private var mIsBtnEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_confirm_selected_seats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    private fun initView() {
        // All four arguments are required. getString returns null for a missing key and the
        // non-null cast then throws, as does every cast here when arguments is null. A missing
        // segmentId would silently read as 0.
        mSegmentId = arguments?.getInt("segmentId") as Int
        mUUID = arguments?.getString("uuid") as String
        mSeat = arguments?.getString("seat") as String
        mSeatType = arguments?.getString("seatType") as String

        requireView().findViewById<AppCompatTextView>(R.id.tvSeat).text = mSeat
        requireView().findViewById<AppCompatTextView>(R.id.tvSeatType).text = mSeatType

        // Confirm starts disabled and half transparent; only the checkbox listener below changes
        // that.
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).alpha = 0.5f
    }

    private fun initListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnConfirm).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputSurname).addTextChangedListener(this)
        requireView().findViewById<TextInputEditText>(R.id.inputFirstName).addTextChangedListener(this)
        // Ticking the box enables the button at full opacity, and unticking it restores the
        // disabled 0.5 state that initView set.
        requireView().findViewById<AppCompatCheckBox>(R.id.checkboxConfirmSeat).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = true
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).alpha = 1f
            } else {
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).isEnabled = false
                requireView().findViewById<AppCompatButton>(R.id.btnConfirm).alpha = 0.5f
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            uz.uzairways.R.id.btnConfirm -> {
                // Reaching this point means the box is ticked. The names are judged separately by
                // the last checkInput result, so a ticked box with names that checkInput rejected
                // only gets the toast.
                if (mIsBtnEnabled) {
                    mPresenter.seatBooking(SelectSeatBookingRequest(mUUID, mSegmentId, mSeat, mSurname, mFirstName))
                } else {
                    showToast(getString(R.string.please_fill_in_the_fields), requireContext())
                }
            }

            uz.uzairways.R.id.ivExit -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        mFirstName = requireView().findViewById<TextInputEditText>(R.id.inputFirstName).text.toString()
        mSurname = requireView().findViewById<TextInputEditText>(R.id.inputSurname).text.toString()

        mIsBtnEnabled = mPresenter.checkInput(mFirstName, mSurname)
    }

    override fun seatBooking(response: SelectSeatBookingResponse) {
        val fragment = WaitingPaySeatsOrderFragment()
        val bundle = Bundle()
        // The booking response is the only argument the payment-waiting screen receives; uuid and
        // seat are not passed separately.
        bundle.putSerializable("seatData", response)
        fragment.arguments = bundle

        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }
}

/*
 * Shows a details dialog for one seat and reports the user's choice back through a listener. The
 * seat class, row data, seat data and listener arrive only through the four-argument constructor.
 * onViewCreated fills two text views from that data. It then wires a select button and a
 * background tap, and each one calls the listener before popping this fragment off the parent back
 * stack.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat

import uz.airways.R
import uz.airways.data.dto.services.RowSeatsData
import uz.airways.data.dto.services.SeatData
import uz.airways.ui.common.BaseFragment

class SelectedSeatFragment: BaseFragment {


    /**
     * These four fields are set only by the four-argument constructor, so after the no-arg
     * constructor they stay uninitialized until onViewCreated checks them.
     */
    lateinit var mSeatClassType: String
    lateinit var mSeatData: SeatData
    lateinit var mRowData: RowSeatsData
    lateinit var mListener: SelectedSeatFragmentInterface

    /**
     * This constructor must be used for the dialog to show content; the listener it receives is
     * the only route for results back to the caller.
     */
    constructor(seatClassType: String, rowData: RowSeatsData, seatData: SeatData, listener: SelectedSeatFragmentInterface) {
        this.mSeatClassType = seatClassType
        this.mListener = listener
        this.mRowData = rowData
        this.mSeatData = seatData
    }

    /**
     * This constructor leaves every lateinit field unset.
     */
    constructor() {


    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_selected_seat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A fragment recreated by the system through the no-arg constructor has no seat data, so it closes itself
        if (!::mSeatClassType.isInitialized || !::mSeatData.isInitialized || !::mRowData.isInitialized || !::mListener.isInitialized) {
            // The pop is requested before any findViewById call, so a view without data never
            // tries to read the uninitialized fields.
            parentFragmentManager.popBackStack()
            return
        }

        // The large label applies + to col_number and then row_number, in that order.
        requireView().findViewById<AppCompatTextView>(R.id.tvSeatOrderNumber).text = mSeatData.col_number + mSeatData.row_number

        // Fields are joined with ", ": the class type, then R.string.row with col_number, then
        // R.string.seat with row_number.
        requireView().findViewById<AppCompatTextView>(R.id.tvSeatDescription).text = mSeatClassType + ", " + getString(R.string.row) + " " + mSeatData.col_number + ", " + getString(R.string.seat) + " " + mSeatData.row_number

        requireView().findViewById<LinearLayoutCompat>(R.id.btnSelectSeat).setOnClickListener {
            // The listener runs before the pop is requested, so the caller handles the selection
            // while this fragment is still in the back stack.
            mListener.onSelectSeatClickListener()
            parentFragmentManager.popBackStack()
        }

        // Tapping the background closes the dialog without selecting the seat
        requireView().findViewById<FrameLayout>(R.id.layoutBackground).setOnClickListener {
            // Unlike the select button, closing hands the same three values back so the caller can
            // restore the seat it showed.
            mListener.onCloseSelectedSeatDialogListener(mSeatClassType, mRowData, mSeatData)
            parentFragmentManager.popBackStack()
        }

    }

    /**
     * The host implements this to learn whether the shown seat was chosen or the dialog was
     * dismissed.
     */
    interface SelectedSeatFragmentInterface {

        fun onCloseSelectedSeatDialogListener(seatClassType: String, rowData: RowSeatsData, seatData: SeatData)

        fun onSelectSeatClickListener()
    }

}

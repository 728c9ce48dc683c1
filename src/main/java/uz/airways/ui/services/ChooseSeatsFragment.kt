/*
 * Shows a flight segment's seat map and books the seat the user picks. While the view is set up,
 * the fragment reads the segment id and uuid from App.settings and asks GetSeatsMapPresenter for
 * the map. The presenter answers through getSeatsMap, which fills the rows and the letter header
 * from the economy rows if there are any, and from the business rows otherwise. A tap on a seat
 * clears the previous selection, marks the new seat, builds a seat label and opens
 * SelectedSeatFragment. Confirming there, or with btnConfirm, sends a booking request; the answer
 * comes back through seatBooking and is passed on to the pager listener.
 */
package uz.airways.ui.services

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_select_seats.*
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.services.GetSeatsMapRequest
import uz.airways.data.dto.services.RowSeatsData
import uz.airways.data.dto.services.SeatData
import uz.airways.data.dto.services.SeatsMapResponse
import uz.airways.data.dto.services.SelectSeatBookingRequest
import uz.airways.data.dto.services.SelectSeatBookingResponse
import uz.airways.enums.SelectedServiceType
import uz.airways.extensions.showToast
import uz.airways.mvp.service.GetSeatsMapPresenter
import uz.airways.mvp.service.GetSeatsMapView
import uz.airways.ui.adapters.ItemRawSeatsAdapter
import uz.airways.ui.adapters.RowLettersAdapter
import uz.airways.ui.common.BaseFragment

/**
 * Implements the presenter's view callbacks, the row adapter's tap callback and
 * SelectedSeatFragment's confirm and close callbacks, so all of them report back into the same
 * selection fields below.
 */
class ChooseSeatsFragment() : BaseFragment(), View.OnClickListener, GetSeatsMapView, ItemRawSeatsAdapter.ItemRawSeatsAdapterListener,
    SelectedSeatFragment.SelectedSeatFragmentInterface {

    @InjectPresenter
    lateinit var mPresenter: GetSeatsMapPresenter
    /**
     * Row adapter, built in initView; the presenter and adapter callbacks below all read it.
     */
    private lateinit var mAdapter: ItemRawSeatsAdapter
    private lateinit var mLettersAdapter: RowLettersAdapter
    private lateinit var mPopupWindow: PopupWindow
    /**
     * Open state of the info panel, shared by both expand toggles in onClick, so either view flips
     * the same state.
     */
    private var mIsOPen = false
    private var mSegmentId = 0
    /**
     * Assigned only when a response has economy or business rows; onItemClickListener reads it to
     * clear and set selected flags.
     */
    private lateinit var mResponse: SeatsMapResponse
    private var mUUID = ""
    /**
     * Row and seat index of the current selection inside the row list being shown. Both start at
     * 0, so the first tap clears the flag of row 0, seat 0 before it marks the new seat.
     */
    private var mSelectedRowPosition: Int = 0
    private var mSelectedSeatPosition: Int = 0
    private var mSelectedServiceType: String = ""
    private var mSelectedSeatData: SeatData? = null
    /**
     * Seat label sent in the booking request: the row number followed by the column letter at the
     * seat's index.
     */
    private var mSeat = ""
    private var mSeatType = ""
    private var mSeatClassType = ""
    /**
     * Decides which row list and letter list onItemClickListener indexes; getSeatsMap sets it to
     * match the list it displayed.
     */
    private var mIsBusiness = true
    /**
     * Page index handed back to mListener; it stays -1 when the no-argument constructor is used.
     */
    private var mPagerPosition = -1
    /**
     * Only the secondary constructor sets this, so every use checks isInitialized first.
     */
    private lateinit var mListener: OnSeatBookingInterface

    constructor(position: Int, listener: OnSeatBookingInterface) : this() {
        mPagerPosition = position
        mListener = listener
    }

    interface OnSeatBookingInterface {
        fun onSeatBooking(position: Int)
    }

    @SuppressLint("SetTextI18n")
    override fun getSeatsMap(response: SeatsMapResponse) {
        Log.d("LOGGGGGGGGGGG", "response keldi")
        // Economy takes priority: when both lists have rows, only the economy rows are shown.
        if (!response.seat_map?.economy_rows.isNullOrEmpty()) {
            mIsBusiness = false
            mResponse = response
            mSeatClassType = requireContext().getString(R.string.economic_class)
            tvClassName.text = requireContext().getString(R.string.economic_class)
            // The column count equals the number of letters, coerced to at least 1 because
            // GridLayoutManager rejects a span count below 1. A missing or empty letter list
            // therefore gives one column.
            rvLetters.layoutManager = GridLayoutManager(requireContext(), (response.seat_map?.rowLetter?.size ?: 0).coerceAtLeast(1))
            rvLetters.adapter = mLettersAdapter
            Log.d("LOGGGGGGGGGGG", "adapter set")
            mAdapter.setData(response.seat_map?.economy_rows)
            response.seat_map?.rowLetter?.let { mLettersAdapter.setData(it) }
        } else {
            // When neither list has rows, no adapter is filled and mResponse stays unassigned.
            if (!response.seat_map?.business_rows.isNullOrEmpty()) {
                mIsBusiness = true
                mResponse = response
                mSeatClassType = requireContext().getString(R.string.businesses_class)
                tvClassName.text = requireContext().getString(R.string.businesses_class)
                rvLetters.layoutManager = GridLayoutManager(requireContext(), (response.seat_map?.business_row_layout?.size ?: 0).coerceAtLeast(1))
                rvLetters.adapter = mLettersAdapter
                mAdapter.setData(response.seat_map?.business_rows)
                response.seat_map?.business_row_layout?.let { mLettersAdapter.setData(it) }
            }
        }
    }

    /**
     * Only the CHOOSE_SEAT flow pops this fragment off the back stack, and it does so before
     * notifying the listener. In both flows the listener, if set, receives the pager page that
     * finished booking.
     */
    override fun seatBooking(response: SelectSeatBookingResponse) {
        if (mSelectedServiceType == SelectedServiceType.CHOOSE_SEAT.toString()) {
            parentFragmentManager.popBackStack()
            if (::mListener.isInitialized) mListener.onSeatBooking(mPagerPosition)
        } else {
            if (::mListener.isInitialized) mListener.onSeatBooking(mPagerPosition)
        }
    }

    /**
     * Confirm callback from SelectedSeatFragment. It sends the same request as btnConfirm: uuid,
     * segment id and mSeat, with the last two fields empty.
     */
    override fun onSelectSeatClickListener() {
        if (mSelectedSeatData != null) {
            mPresenter.seatBooking(SelectSeatBookingRequest(mUUID, mSegmentId, mSeat, "", ""))
        } else {
            showToast(requireContext().getString(R.string.please_select_place), requireContext())
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCloseSelectedSeatDialogListener(seatClassType: String, rowData: RowSeatsData, seatData: SeatData) {
        Log.d("TTT", "onCloseSelectedSeatDialogListener")
        Log.d("TTT", "mSelectedRowPosition = $mSelectedRowPosition")
        // Clears the flag through the stored seat index instead of seatData, then redraws the row.
        // mSelectedRowPosition is kept, so the next tap clears that same seat again before it
        // marks a new one.
        rowData.places?.get(mSelectedSeatPosition)?.selected = false
        mAdapter.updateData(rowData, mSelectedRowPosition)
    }

    @SuppressLint("SetTextI18n")
    override fun onItemClickListener(rowData: RowSeatsData, seatData: SeatData, rowPosition: Int, seatPosition: Int) {
        if (mIsBusiness) {
            // Unmarks the old seat and redraws its row before the indexes move to the tapped seat.
            mResponse.seat_map?.business_rows?.get(mSelectedRowPosition)?.places?.get(mSelectedSeatPosition)?.selected = false
            mResponse.seat_map?.business_rows?.get(mSelectedRowPosition)?.let { mAdapter.updateData(it, mSelectedRowPosition) }
            mSelectedRowPosition = rowPosition
            mSelectedSeatPosition = seatPosition
            mResponse.seat_map?.business_rows?.get(mSelectedRowPosition)?.places?.get(mSelectedSeatPosition)?.selected = true
            mSelectedSeatData = seatData
            mResponse.seat_map?.business_rows?.get(mSelectedRowPosition)?.let { mAdapter.updateData(it, mSelectedRowPosition) }
            // For example, seat index 2 with the layout [A, B, C, D] and row_number 5 gives "5C".
            mSeat = "${rowData.row_number}${mResponse.seat_map?.business_row_layout?.get(mSelectedSeatPosition)}"
        } else{
            mResponse.seat_map?.economy_rows?.get(mSelectedRowPosition)?.places?.get(mSelectedSeatPosition)?.selected = false
            mResponse.seat_map?.economy_rows?.get(mSelectedRowPosition)?.let { mAdapter.updateData(it, mSelectedRowPosition) }
            mSelectedRowPosition = rowPosition
            mSelectedSeatPosition = seatPosition
            mResponse.seat_map?.economy_rows?.get(mSelectedRowPosition)?.places?.get(mSelectedSeatPosition)?.selected = true
            mSelectedSeatData = seatData
            mResponse.seat_map?.economy_rows?.get(mSelectedRowPosition)?.let { mAdapter.updateData(it, mSelectedRowPosition) }
            mSeat = "${rowData.row_number}${mResponse.seat_map?.rowLetter?.get(mSelectedSeatPosition)}"
        }
        // A result of 7, 8 or 9, or a null attribute list, matches no branch, so mSeatType keeps
        // the text of the previous seat.
        when (mSelectedSeatData?.attributes?.let { definedSeatType(it) }) {
            1 -> {
                mSeatType = requireContext().getString(R.string.taken_place)
            }
            2 -> {
                mSeatType = requireContext().getString(R.string.paid_place)
            }
            3 -> {
                mSeatType = requireContext().getString(R.string.emergency_exit_location)
            }
            0 -> {
                mSeatType = requireContext().getString(R.string.free_place)
            }
            4 -> {
                mSeatType = requireContext().getString(R.string.place_for_child)
            }
            5 -> {
                mSeatType = requireContext().getString(R.string.place_for_reduced_mobility)
            }
            6 -> {
                mSeatType = requireContext().getString(R.string.reclining_chair)
            }
        }
        // Opens the detail screen in the full-screen container, with this fragment as its
        // callback. It reports back through onSelectSeatClickListener or
        // onCloseSelectedSeatDialogListener.
        addFragment(SelectedSeatFragment(mSeatClassType, rowData, seatData, this@ChooseSeatsFragment), R.id.frameContainerAllScreen, true)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_select_seats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val displayHeight = metrics.heightPixels
        val displayWidth = metrics.widthPixels
        Log.d("TTT", displayWidth.toString())
        // Compared in dp, so the physical screen width decides horizontal versus vertical.
        if (displayWidth / metrics.density > 380) {
            layoutTopInfo.orientation = LinearLayoutCompat.HORIZONTAL
        } else {
            layoutTopInfo.orientation = LinearLayoutCompat.VERTICAL
        }
        // The service type comes from the fragment arguments. Without it, mSelectedServiceType
        // stays empty, which hides the app bar and makes seatBooking skip the back-stack pop.
        if (arguments?.getString("selectedServiceType") != null) {
            mSelectedServiceType = arguments?.getString("selectedServiceType") as String
        }
        if (mSelectedServiceType == SelectedServiceType.CHOOSE_SEAT.toString()) {
            layoutAppBar.visibility = View.VISIBLE
        } else {
            layoutAppBar.visibility = View.GONE

        }
        // segmentId is parsed from its string form, so a value that is not an integer throws
        // NumberFormatException here.
        mSegmentId = App.settings.segmentId.toString().toInt()
        mUUID = App.settings.uuid.toString()
        Log.d("LOGGGGGGGGGGG", "zapros ketdi")
        // The request carries the same uuid and segment id that later go into the booking request.
        mPresenter.getSeatsMap(GetSeatsMapRequest(App.settings.uuid.toString(), App.settings.segmentId.toString()))
        mAdapter = ItemRawSeatsAdapter(requireContext(), this)
        mLettersAdapter = RowLettersAdapter(requireContext())
        rvRawSeats.layoutManager = LinearLayoutManager(requireContext())
        rvRawSeats.adapter = mAdapter
    }

    /**
     * Scans the attributes in order and returns on the first deciding code: "." gives 1 and "E"
     * gives 3. "CH" starts a second scan of the whole list for "B", "H" or "1D" (4, 5, 6), and
     * gives 2 if none of them is found. Only when none of ".", "CH" or "E" appears does a second
     * pass map "B", "H" and "1D" to 7, 8 and 9; otherwise the result is 0. Order matters: ["E",
     * "CH"] gives 3, ["CH", "E"] gives 2, ["B", "CH"] gives 4.
     */
    private fun definedSeatType(atrs: ArrayList<String>): Int {
        for (attr in atrs) {
            if (attr == ".") {
                return 1
            } else if (attr == "CH") {
                for (a in atrs) {
                    when (a) {
                        "B" -> {
                            return 4
                        }
                        "H" -> {
                            return 5
                        }
                        "1D" -> {
                            return 6
                        }
                    }
                }
                return 2
            } else if (attr == "E") {
                return 3
            }
        }
        for (attr in atrs) {
            if (attr == "B") {
                return 7
            } else if (attr == "H") {
                return 8
            } else if (attr == "1D") {
                return 9
            }
        }
        return 0
    }

    private fun initListener() {
        layoutMoreSeats.setOnClickListener(this)
        ivAdditionalInfo.setOnClickListener(this)
        btnConfirm.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    /**
     * layoutMoreSeats and ivAdditionalInfo run the same toggle on mIsOPen. When open, the icon is
     * rotated 270 degrees and shows the hide text; when closed, it is rotated 90 degrees and shows
     * the show text.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutMoreSeats -> {
                mIsOPen = !mIsOPen
                expandableSeatsInfo.setExpanded(mIsOPen)
                if (mIsOPen) {
                    ivExpandIcon.rotation = 270f
                    tvExpandTitle.text = requireContext().getString(R.string.hide_information_about_places)
                } else {
                    ivExpandIcon.rotation = 90f
                    tvExpandTitle.text = requireContext().getString(R.string.show_information_about_places)
                }
            }
            R.id.ivAdditionalInfo -> {
                mIsOPen = !mIsOPen
                expandableSeatsInfo.setExpanded(mIsOPen)
                if (mIsOPen) {
                    ivExpandIcon.rotation = 270f
                    tvExpandTitle.text = requireContext().getString(R.string.hide_information_about_places)
                } else {
                    ivExpandIcon.rotation = 90f
                    tvExpandTitle.text = requireContext().getString(R.string.show_information_about_places)
                }
            }
            R.id.btnConfirm -> {
                if (mSelectedSeatData != null) {
                    mPresenter.seatBooking(SelectSeatBookingRequest(mUUID, mSegmentId, mSeat, "", ""))
                } else {
                    showToast(requireContext().getString(R.string.please_select_place), requireContext())
                }
            }
            R.id.ivClose -> {
                // Close only pops the back stack; it sends no booking and does not call the
                // listener.
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Builds a wrap-content popup from layout_selected_seat that an outside touch dismisses, and
     * stores it in mPopupWindow.
     */
    private fun showPopupMenu() {
        val inflater = requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val anchorView: View = inflater.inflate(R.layout.layout_selected_seat, null)
        mPopupWindow = PopupWindow(anchorView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.setOnDismissListener {

        }
    }

    override fun onErrorHandlerListener(error: Throwable) {

    }
}

/*
 * Shows the services booked on one flight segment and lets the user cancel them one row at a time.
 * The fragment arguments supply the booking uuid, the segment id and the segment data. The adapter
 * reports a cancel click through onServiceOrderCancelClick, which records the row and sends a
 * delete request to the presenter chosen by internal_type. The presenter answers through
 * deleteSeat, deleteMeals or deleteBaggage, which remove the last recorded row and mark that
 * something was deleted. Leaving the screen after a deletion pops it and asks the listener, if one
 * was set, to refresh.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.findTicket.FlightSegmentData
import uz.airways.data.dto.findTicket.ServiceData
import uz.airways.data.dto.services.DeleteBaggageServiceRequest
import uz.airways.data.dto.services.DeleteMealsServiceRequest
import uz.airways.data.dto.services.DeleteSeatServiceRequest
import uz.airways.data.dto.services.SuccessResponse
import uz.airways.mvp.service.ServiceInfoView
import uz.airways.mvp.service.ServicesInfoPresenter
import uz.airways.ui.adapters.ServiceInfoAdapter
import uz.airways.ui.common.BaseFragment

class ServiceInfoFragment() : BaseFragment(), ServiceInfoView,
    ServiceInfoAdapter.ServiceInfoAdapterInterface {

    @InjectPresenter
    lateinit var mPresenter: ServicesInfoPresenter

    private lateinit var mAdapter: ServiceInfoAdapter

    private var mSegmentId = 0
    private var mData: FlightSegmentData = FlightSegmentData()
    private var mUUID: String = ""
    /**
     * Holds -1 until a cancel click records a row; deleteSuccess removes whatever index was
     * recorded last.
     */
    private var mSelectedPosition: Int = -1
    private var mSelectedData: ServiceData = ServiceData()
    /**
     * Decides whether leaving the screen triggers a refresh in the listener.
     */
    private var mHasDeletedService = false
    private lateinit var mListener: ServiceInfoRefreshInterface

    /**
     * mListener is assigned only by this constructor. An instance made through the no-arg
     * constructor has no listener, so the refresh calls after a deletion are skipped.
     */
    constructor(listener: ServiceInfoRefreshInterface) : this() {
        mListener = listener
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.black_pearl60, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_info_services, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments bundle or the uuid key is missing, the cast of null to String throws; a
        // missing segmentId reads as 0 from getInt.
        mUUID = arguments?.getString("uuid") as String
        mSegmentId = arguments?.getInt("segmentId") as Int
        mData = arguments?.getSerializable("servicesInfoData") as FlightSegmentData

        mAdapter = ServiceInfoAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvServiceInfo).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        // A null booked_services list leaves the adapter empty.
        mData.booked_services?.let { mAdapter.setData(it) }

        requireView().findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            parentFragmentManager.popBackStack()
            // The refresh runs only after this screen has been popped, and only if a deletion
            // happened during this visit.
            if (mHasDeletedService && ::mListener.isInitialized) mListener.onServiceInfoRefreshListener()
        }
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // The back key is always consumed; it only closes the screen after a service was deleted
        view.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only ACTION_DOWN acts, so one press does not pop twice; the matching ACTION_UP
                // is still consumed.
                if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener true
                if (mHasDeletedService) {
                    parentFragmentManager.popBackStack()
                    if (::mListener.isInitialized) mListener.onServiceInfoRefreshListener()
                }
                true
            } else
                false
        }
    }

    private fun deleteSuccess(size: Int) {
        // size is the row count passed through from the click, so 1 means the row being removed is
        // the last one and the empty-state text is shown.
        if (size == 1)
            requireView().findViewById<AppCompatTextView>(R.id.tvNoItem).visibility = View.VISIBLE
        mAdapter.deleteData(mSelectedPosition)
        mHasDeletedService = true
    }

    override fun deleteSeat(response: SuccessResponse, size: Int) = deleteSuccess(size)

    override fun deleteMeals(response: SuccessResponse, size: Int) = deleteSuccess(size)

    override fun deleteBaggage(response: SuccessResponse, size: Int) = deleteSuccess(size)

    /**
     * The request and the row count go to the presenter, and the row is removed later in
     * deleteSuccess; types with no branch send nothing.
     */
    override fun onServiceOrderCancelClick(data: ServiceData, position: Int, size: Int) {
        mSelectedData = data
        mSelectedPosition = position
        when (data.internal_type) {
            "baggage" -> {
                mPresenter.deleteBaggage(
                    DeleteBaggageServiceRequest(mUUID, mSegmentId, data.baggage_number ?: 0), size
                )
            }
            "internet" -> {
            }
            "meal" -> mPresenter.deleteMeals(DeleteMealsServiceRequest(mUUID, mSegmentId), size)
            "seat" -> mPresenter.deleteSeat(DeleteSeatServiceRequest(mUUID, mSegmentId), size)
        }
    }

    /**
     * Errors from the presenter are discarded, so the list stays as it was.
     */
    override fun onErrorHandlerListener(error: Throwable) = Unit

    /**
     * Implemented by the screen that opens this one, which is told to refresh when this screen
     * closes after any deletion.
     */
    interface ServiceInfoRefreshInterface {
        fun onServiceInfoRefreshListener()
    }

}

/*
 * Lets the user toggle services from a list passed in the arguments under selectedServiceType,
 * then continue to ServicesPagerFragment. onViewCreated binds that list to a MainServicesAdapter
 * that reports taps back here, where each tap flips isSelected. Continue checks for a visible
 * service and then a selected one, and pushes ServicesPagerFragment with the list, the
 * checkoutTicketData argument and this fragment as its booking callback. When booking finishes,
 * onServicesBookingListener closes this screen and asks the listener to refresh ticket info.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_main_services.*
import uz.airways.R
import uz.airways.data.dto.MainServiceData
import uz.airways.extensions.showToast
import uz.airways.ui.adapters.MainServicesAdapter
import uz.airways.ui.common.BaseFragment

class MainServicesFragment : BaseFragment
    , MainServicesAdapter.MainServicesAdapterInterface
    , ServicesPagerFragment.ServicesBookingInterface {

    interface TicketInfoUpdateInterface {
        fun onTicketInfoInterface()
    }

    private lateinit var mAdapter: MainServicesAdapter

    private var mList = arrayListOf<MainServiceData>()

    private lateinit var mListener: TicketInfoUpdateInterface

    // onServicesBookingListener relies on this constructor. After the no-arg one, mListener is
    // unset and the refresh is skipped.
    constructor(listener: TicketInfoUpdateInterface) : super() {
        mListener = listener
    }

    constructor() : super()

    override fun onServicesBookingListener() {
        parentFragmentManager.popBackStack()
        if (::mListener.isInitialized) mListener.onTicketInfoInterface()
    }

    override fun onItemClickListener(data: MainServiceData, position: Int) {
        // The object is flipped in place and passed back with its position so the adapter can
        // refresh just that row.
        data.isSelected = !data.isSelected
        mAdapter.updateData(data, position)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_main_services,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is non-null, so the fragment must be given this argument; a missing or
        // differently typed value throws here.
        mList = arguments?.getSerializable("selectedServiceType") as ArrayList<MainServiceData>

        mAdapter = MainServicesAdapter(requireContext(), this)
        rvServices.layoutManager = LinearLayoutManager(requireContext())
        rvServices.adapter = mAdapter
        mAdapter.setData(mList)
        ivClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        btnContinue.setOnClickListener {
            // Visibility is checked on mList and selection on the adapter's list. Example: with no
            // visible service the has_not_available_services toast shows even if some item is
            // selected; with one visible but none selected, please_select_service shows.
            if (hasAvailableService(mList)) {
                if (getButtonEnabled()) {
                    // Passing this makes the pager call onServicesBookingListener when booking is
                    // done.
                    val fragment = ServicesPagerFragment(this)
                    val bundle = Bundle()
                    bundle.putSerializable("selectedServiceType", mList)
                    bundle.putSerializable("checkoutTicketData", arguments?.getSerializable("checkoutTicketData"))
                    fragment.arguments = bundle
                    addFragment(fragment, R.id.frameContainerAllScreen, true)
                } else {
                    showToast(getString(R.string.please_select_service), requireContext())
                }
            } else {
                showToast(getString(R.string.has_not_available_services), requireContext())
            }
        }
    }

    // Stops at the first visible item; an empty list gives false.
    private fun hasAvailableService(list: ArrayList<MainServiceData>): Boolean {
        list.forEach { data ->
            if (data.isVisible) {
                return true
            }
        }
        return false
    }

    private fun getButtonEnabled(): Boolean {
        mAdapter.getList().forEach { data ->
            if (data.isSelected) {
                return true
            }
        }
        return false
    }

    override fun onErrorHandlerListener(error: Throwable) {}
}

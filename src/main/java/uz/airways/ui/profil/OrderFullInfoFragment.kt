/*
 * Shows a bottom sheet with the details of one order, passed in the fragment arguments as a
 * serialized OrderData under the key "orderData". onViewCreated reads that argument and, only when
 * it is present, hands it to initView. initView fills the order number, price, issue date and
 * status badge, and fills two lists: passengers and flight segments. The buyer's name and email
 * come from App.settings, not from the order. Without the argument, only the cancel button is
 * wired and every field keeps its layout default.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import uz.airways.App
import uz.airways.R
import uz.airways.basic.BasicBottomFragment
import uz.airways.data.dto.profile.OrderData
import uz.airways.ui.adapters.OrderFlightsAdapter
import uz.airways.ui.adapters.OrderPassengersAdapter
import uz.airways.utils.BalanceUtils
import uz.airways.utils.TimeHelper

class OrderFullInfoFragment : BasicBottomFragment() {

    private lateinit var mAdapter: OrderPassengersAdapter
    private var mOrderData: OrderData? = null
    private lateinit var mFlightAdapter: OrderFlightsAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_order_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast runs only after a non-null check, so a missing argument leaves mOrderData null
        // instead of throwing from the cast.
        if (arguments?.getSerializable("orderData") != null) {
            mOrderData = arguments?.getSerializable("orderData") as OrderData
        }

        mOrderData?.let {
            initView(it)
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener { dismiss() }
    }

    private fun initView(orderData: OrderData) {
        requireView().findViewById<AppCompatTextView>(R.id.tvOrderNumber).text = orderData.uuid
        // The price is a string, and null is treated as "0". A value that is not a whole number,
        // such as "150000.50", makes toLong throw NumberFormatException, so the catch shows the
        // raw string with the currency suffix instead.
        try {
            requireView().findViewById<AppCompatTextView>(R.id.tvPrice).text =
                BalanceUtils.formatBalance((orderData.price?:"0").toLong()) + " " + getString(R.string.uzs)
        } catch (ex: NumberFormatException) {
            requireView().findViewById<AppCompatTextView>(R.id.tvPrice)
                .text = "${(orderData.price?:"0")} ${getString(R.string.uzs)}"
            ex.printStackTrace()
        }

        // A null creation time is passed to TimeHelper.getDate as an empty string rather than
        // skipped.
        requireView().findViewById<AppCompatTextView>(R.id.tvIssueDate).text =
            TimeHelper.getDate(orderData.created?:"")

        requireView().findViewById<AppCompatTextView>(R.id.tvBuyersFullName).text =
            App.settings.fullName
        requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text =
            App.settings.email

        // Only the exact string "paid" gets the paid label, colour and background; any other
        // status, including null, shows the not-paid badge.
        if (orderData.status == "paid") {
            requireView().findViewById<AppCompatTextView>(R.id.tvOrderStatus).text =
                requireContext().getString(R.string.paid)
            requireView().findViewById<AppCompatTextView>(R.id.tvOrderStatus)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.jungle_green))
            requireView().findViewById<AppCompatTextView>(R.id.tvOrderStatus)
                .setBackgroundResource(R.drawable.background_paid_radius_6)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvOrderStatus).text =
                requireContext().getString(R.string.not_paid)

            requireView().findViewById<AppCompatTextView>(R.id.tvOrderStatus)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.sunglow))

            requireView().findViewById<AppCompatTextView>(R.id.tvOrderStatus)
                .setBackgroundResource(R.drawable.background_not_paid_radius_6)
        }

        mAdapter = OrderPassengersAdapter()
        // The flight adapter gets the order uuid, or "0" when the uuid is null; it reads
        // mOrderData rather than the orderData parameter, which is the same object here.
        mFlightAdapter = OrderFlightsAdapter(requireContext(), mOrderData?.uuid?:"0")
        requireView().findViewById<RecyclerView>(R.id.rvOrderPassengers).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvOrderFlight).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvOrderPassengers).adapter = mAdapter
        requireView().findViewById<RecyclerView>(R.id.rvOrderFlight).adapter = mFlightAdapter

        // Each list is filled only when its collection is non-null; otherwise its RecyclerView
        // stays empty with the adapter attached.
        mOrderData?.passengers?.let { mAdapter.setData(it) }
        mOrderData?.segments?.let { mFlightAdapter.setData(it) }
    }

    /**
     * Errors passed to this handler are ignored.
     */
    override fun onErrorHandlerListener(error: Throwable) {}
}

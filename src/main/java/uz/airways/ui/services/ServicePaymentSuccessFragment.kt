/*
 * Shows the confirmation screen after a service payment. It reads a GetTicketResponse from the
 * fragment arguments, asks the Moxy-injected presenter to turn it into rows for the RecyclerView,
 * and fills in the total, status, email and order number. The ticket field is set in initData and
 * read by initView and by the copy button, so initData must run first. The exit icon and the
 * hardware back key both empty the activity back stack and return to ServiceFragment, and tapping
 * the phone number opens the dialer.
 */
package uz.airways.ui.services

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter

import uz.airways.R
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.data.dto.services.ServicePaymentInfoData
import uz.airways.extensions.showToast
import uz.airways.mvp.service.ServicePaymentSuccessPresenter
import uz.airways.mvp.service.ServicePaymentSuccessView
import uz.airways.ui.adapters.ServicePaySuccessDataAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.utils.NumberFormatHelper
import uz.airways.App

class ServicePaymentSuccessFragment : BaseFragment(), ServicePaymentSuccessView {

    @InjectPresenter
    lateinit var mPresenter: ServicePaymentSuccessPresenter

    private lateinit var mAdapter: ServicePaySuccessDataAdapter
    /**
     * Holds the rows built by the presenter; initView replaces it and hands it to the adapter, and
     * nothing here mutates it afterwards.
     */
    private var mList: ArrayList<ServicePaymentInfoData> = arrayListOf()
    private lateinit var mCheckoutTicketInfoData: GetTicketResponse
    private var mIsForClose: Boolean = false

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, since onResume runs each time this screen comes back to the
        // foreground.
        setStatusBarColor(R.color.jungle_green, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_payment_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
        initView()

        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {
            clearFragments()
            startFragment(ServiceFragment(), R.id.frameContainerMain)
        }

        // Copies the ticket uuid, the same value shown as the order number, then confirms with a
        // toast.
        requireView().findViewById<AppCompatImageView>(R.id.ivCopyId).setOnClickListener {
            (ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("text", mCheckoutTicketInfoData.ticket?.uuid))
            showToast(getString(R.string.copy_text), requireContext())
        }

        requireView().findViewById<AppCompatTextView>(R.id.tvPhoneNumber).setOnClickListener {
            call()
        }

        // The root view must be focusable and hold focus to receive key events; otherwise the back
        // key listener below is never called.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only ACTION_DOWN navigates; the matching ACTION_UP is still consumed so the back
                // press triggers nothing else.
                if (event.action != KeyEvent.ACTION_DOWN) return@setOnKeyListener true
                clearFragments()
                addFragment(ServiceFragment(), R.id.frameContainerMain)
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Reads the entry count once and requests one pop per entry, which covers every entry present
     * at the call. popBackStack is asynchronous, so the pops are queued rather than finished when
     * this returns. Does nothing when the fragment has no activity.
     */
    private fun clearFragments() {
        activity?.supportFragmentManager?.apply {
            val count = backStackEntryCount
            for (i in 0 until count)
                popBackStack()
        }
    }

    private fun initView() {
        mList = mPresenter.getServicePaymentInfoList(mCheckoutTicketInfoData)

        mAdapter = ServicePaySuccessDataAdapter(requireContext())

        requireView().findViewById<RecyclerView>(R.id.rvServiceInfo).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvServiceInfo).adapter = mAdapter
        mAdapter.setData(mList)

        // A null total is formatted as 0.0 by NumberFormatHelper and followed by the payment type
        // from App.settings.
        requireView().findViewById<AppCompatTextView>(R.id.tvTotalPaymentAmount).text =
            "${NumberFormatHelper.formatBalanceFromCents(
                mCheckoutTicketInfoData.total_amount ?: 0.0
            )} ${App.settings.paymentType}"

        // Example: a total_amount of 0.0 or null gives done_successfully, while 1500.0 gives
        // service_bought.
        if (mCheckoutTicketInfoData.total_amount != null && mCheckoutTicketInfoData.total_amount != 0.0) {
            requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatus).text =
                getString(R.string.service_bought)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvPaymentStatus).text =
                getString(R.string.done_successfully)
        }

        // Email and order number are null when the response has no ticket, and a TextView shows
        // null text as empty.
        requireView().findViewById<AppCompatTextView>(R.id.tvEmail).text =
            mCheckoutTicketInfoData.ticket?.email

        requireView().findViewById<AppCompatTextView>(R.id.tvOrderNumber).text =
            mCheckoutTicketInfoData.ticket?.uuid

    }

    /**
     * Precondition: the arguments must hold a GetTicketResponse under checkoutTicketDataFull,
     * because a missing value makes the non-null cast throw.
     */
    private fun initData() {
        mCheckoutTicketInfoData =
            arguments?.getSerializable("checkoutTicketDataFull") as GetTicketResponse

    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    /**
     * ACTION_DIAL only opens the dialer with the fixed number filled in and does not place the
     * call, so it needs no call permission. When no dialer app exists, the failure is only logged.
     */
    private fun call() {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:+15555550100")
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            Log.d("TTT", "No dialer available")
        }
    }

}

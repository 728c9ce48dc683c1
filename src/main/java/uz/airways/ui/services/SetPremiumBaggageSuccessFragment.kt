/*
 * Shows the outcome of a premium-baggage order. The response arrives in the arguments under
 * "setPremiumBaggage" and fills the flight list and the weight, ticket and passenger fields.
 * initData must run before initView, because initView reads the lateinit response. The exit icon
 * and the back key both empty the activity back stack and return to ServiceFragment. The copy icon
 * puts the order number on the clipboard.
 */
package uz.airways.ui.services

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_premium_baggage_ordered.*
import uz.airways.R
import uz.airways.data.dto.services.SegmentRegisteredFlights
import uz.airways.data.dto.services.SetPremiumBaggageResponse
import uz.airways.extensions.showToast
import uz.airways.ui.adapters.SetPremiumBaggageFlightsAdapter
import uz.airways.ui.common.BaseFragment

class SetPremiumBaggageSuccessFragment : BaseFragment() {
    private lateinit var mSetPremiumBaggageResponse: SetPremiumBaggageResponse
    private var mIsForClose = false


    /**
     * Nullable, so the adapter receives data only when the response carries a flights list.
     */
    private var mList: ArrayList<SegmentRegisteredFlights>? = null

    private lateinit var mAdapter: SetPremiumBaggageFlightsAdapter

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.jungle_green, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_premium_baggage_ordered, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        ivExit.setOnClickListener {
            clearFragments()
            startFragment(ServiceFragment(), R.id.frameContainerMain)
        }

        ivCopyText.setOnClickListener {
            val clipboard: ClipboardManager =
                ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) as ClipboardManager
            val clip: ClipData = ClipData.newPlainText("text", tvOrderNumber.text)
            clipboard.setPrimaryClip(clip)
            showToast(getString(R.string.copy_text), requireContext())
        }

        // The parent's view has to be focusable in touch mode and hold focus to receive key
        // events. Returning true consumes the back key, so the default back-stack pop does not
        // run. If there is no parent fragment, no listener is set.
        parentFragment?.view?.isFocusableInTouchMode = true
        parentFragment?.view?.requestFocus()
        parentFragment?.view?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                clearFragments()
                addFragment(ServiceFragment(), R.id.frameContainerMain)
                true
            } else {
                false
            }
        }
    }

    /**
     * Errors are ignored on this screen.
     */
    override fun onErrorHandlerListener(error: Throwable) {

    }

    private fun clearFragments() {
        activity?.supportFragmentManager?.let { fm ->
            val count = fm.backStackEntryCount
            // The count is read once, and each popBackStack call is queued, so one pop is
            // scheduled for every entry present at that moment; with 3 entries, 3 pops are queued.
            for (y in 0 until count) {
                fm.popBackStack()
            }
        }
    }

    private fun initView() {
        mAdapter = SetPremiumBaggageFlightsAdapter(requireContext())

        rvFlightSegments.layoutManager = LinearLayoutManager(requireContext())
        rvFlightSegments.adapter = mAdapter

        mList?.let { mAdapter.setData(it) }

        // toInt drops any fraction, so 23.5 shows as 23. A null allowedWeight makes the chain
        // null, and toString then prints "null" into the label.
        tvWeightAmount.text = getString(R.string.weight_allowed) + " " +
                mSetPremiumBaggageResponse.allowedWeight?.toInt().toString() + getString(R.string.kg)


        // A null ticket or passenger sets null text, which leaves these views empty.
        tvOrderNumber.text = mSetPremiumBaggageResponse.ticket?.uuid
        tvPassportSerial.text = mSetPremiumBaggageResponse.ticket?.passenger?.document_number
        tvGender.text = mSetPremiumBaggageResponse.ticket?.passenger?.gender
        tvPhoneNumber.text = mSetPremiumBaggageResponse.ticket?.phone
        tvEmail.text = mSetPremiumBaggageResponse.ticket?.email
    }

    private fun initData() {
        // The cast throws if the argument is missing or of another type, since null cannot be cast
        // to the non-null type.
        mSetPremiumBaggageResponse =
            arguments?.getSerializable("setPremiumBaggage") as SetPremiumBaggageResponse
        mList = mSetPremiumBaggageResponse.flights
    }
}

/*
 * Collects a ticket number, a surname and the inputUzAirPlusNumber value from three inputs, and
 * submits them to the presenter as a premium-baggage request. Each edit re-reads all three fields
 * and stores the presenter's checkInput verdict in mFilled, which the continue button checks
 * before sending. A successful response comes back through setPremiumBaggage and opens the success
 * screen with the response as a serializable argument. Any error opens the ticket-not-found screen
 * instead.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_premium_baggage_auth.*
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.services.SetPremiumBaggageRequest
import uz.airways.data.dto.services.SetPremiumBaggageResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.service.SetPremiumBaggagePresenter
import uz.airways.mvp.service.SetPremiumBaggageView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.FragmentTicketNotFound

class SetPremiumBaggageFragment : BaseFragment(), View.OnClickListener,
    SetPremiumBaggageView, TextWatcher {

    @InjectPresenter
    lateinit var mPresenter: SetPremiumBaggagePresenter

    /**
     * Cached copies of the three inputs, refreshed together in afterTextChanged; onClick sends
     * these values rather than reading the views again.
     */
    private var mTicketNumber: String = ""
    private var mSurname: String = ""
    private var mAirPlusNumber: String = ""
    /**
     * Stays false until an edit makes checkInput return true, so tapping continue before typing
     * anything only shows the fill-in toast.
     */
    private var mFilled: Boolean = false

    override fun setPremiumBaggage(response: SetPremiumBaggageResponse) {
        val bundle = Bundle()
        val ldf = SetPremiumBaggageSuccessFragment()
        // This key must match the one read in SetPremiumBaggageSuccessFragment.initData, or that
        // screen's cast fails.
        bundle.putSerializable("setPremiumBaggage", response)
        ldf.arguments = bundle
        addFragment(ldf, R.id.frameContainerAllScreen, true)
    }

    override fun afterTextChanged(p0: Editable?) {
        // The same watcher is registered on all three inputs, so p0 does not say which one
        // changed, and every field is re-read on each edit.
        mTicketNumber = inputTicketNumber.text.toString()
        mSurname = inputSurname.text.toString()
        mAirPlusNumber = inputUzAirPlusNumber.text.toString()

        mFilled = mPresenter.checkInput(mTicketNumber, mAirPlusNumber, mSurname)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btnContinue -> {
                if (mFilled) {
                    mPresenter.setPremiumBaggage(
                        SetPremiumBaggageRequest(
                            mTicketNumber,
                            mSurname,
                            mAirPlusNumber
                        )
                    )
                } else
                    showToast(getString(R.string.please_fill_in_the_fields), requireContext())
            }
            // Only the top back-stack entry is popped, which returns to whatever screen added this
            // one.
            R.id.ivClose -> {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Every failure is treated alike, whatever the Throwable is.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        addFragment(FragmentTicketNotFound(), R.id.frameContainerAllScreen, true)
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
        return inflater.inflate(R.layout.fragment_premium_baggage_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

    private fun initListener() {
        inputTicketNumber.addTextChangedListener(this)
        inputSurname.addTextChangedListener(this)
        inputUzAirPlusNumber.addTextChangedListener(this)
        btnContinue.setOnClickListener(this)
        ivClose.setOnClickListener(this)
    }

    private fun initView() {

    }
}

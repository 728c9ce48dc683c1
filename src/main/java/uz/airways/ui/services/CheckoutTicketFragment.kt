/*
 * Screen where a user enters a ticket number and a surname to look up a ticket. Every text change
 * in either field rereads both fields and asks the presenter whether the pair is complete, and
 * Continue sends a request only when it is. The presenter answers through the CheckoutTicketView
 * callbacks: a result opens PassengerTicketInfoFragment and any error opens
 * FragmentTicketNotFound, each added over the whole screen and kept on the back stack.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.findTicket.CheckoutTicketRequest
import uz.airways.data.dto.findTicket.GetTicketResponse
import uz.airways.mvp.service.CheckoutTicketPresenter
import uz.airways.mvp.service.CheckoutTicketView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.FragmentTicketNotFound

class CheckoutTicketFragment : BaseFragment(), View.OnClickListener, CheckoutTicketView, TextWatcher {
    /**
     * Set through the Moxy binder; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @InjectPresenter
    lateinit var mPresenter: CheckoutTicketPresenter

    private var mTicketNumber = ""
    private var mSurname = ""
    /**
     * Holds the result of the last checkInput call. It stays false until the user first edits a
     * field, so Continue does nothing on an untouched form.
     */
    private var mFilled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_check_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // requireView throws until a view exists, so listeners are attached here rather than in
        // onCreateView.
        initListener()
    }

    private fun initView() {

    }

    private fun initListener() {
        requireView().findViewById<EditText>(R.id.inputTicketNumber).addTextChangedListener(this)
        requireView().findViewById<EditText>(R.id.inputSurname).addTextChangedListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnContinue).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Both fields are read on every edit, whichever one changed, so the cached values match the
     * screen when Continue is pressed.
     */
    override fun afterTextChanged(s: Editable?) {
        mTicketNumber = requireView().findViewById<EditText>(R.id.inputTicketNumber).text.toString()
        mSurname = requireView().findViewById<EditText>(R.id.inputSurname).text.toString()

        mFilled = mPresenter.checkInput(mTicketNumber, mSurname)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            uz.uzairways.R.id.btnContinue -> {
                if (mFilled) {
                    // The currency is fixed to UZS. When mFilled is false the tap is ignored and
                    // no message is shown.
                    mPresenter.checkoutTicket(CheckoutTicketRequest(mTicketNumber, mSurname, "UZS"))
                }
            }

            uz.uzairways.R.id.ivClose -> {
                parentFragmentManager.popBackStack()
            }

            else -> {}
        }
    }

    override fun checkoutTicket(response: GetTicketResponse) {
        val fragment = PassengerTicketInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("checkoutTicketData", response)
        bundle.putBoolean("isSelectable", false)
        bundle.putBoolean("isForPayment", false)
        fragment.arguments = bundle

        addFragment(fragment, R.id.frameContainerAllScreen, true)
    }

    /**
     * Every failure, whatever its cause, is shown as the ticket-not-found screen; the error is not
     * logged or inspected.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        addFragment(FragmentTicketNotFound(), R.id.frameContainerAllScreen, true)
    }
}

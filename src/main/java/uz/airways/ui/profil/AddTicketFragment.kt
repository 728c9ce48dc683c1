/*
 * Shows a form for adding a ticket by its number and surname. Pressing the add button reads both
 * fields and asks the presenter to check the number. The presenter answers through onInputFilled,
 * which either requests the add or shows a prompt to fill in the fields. A successful add comes
 * back through addTicket, which shows a toast, notifies the optional listener and closes the
 * screen.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.profile.AddTicketResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.AddTicketPresenter
import uz.airways.mvp.profile.AddTicketView
import uz.airways.ui.common.BaseFragment

/**
 * The listener is only set by the one-argument constructor, and addTicket calls it, when set,
 * after a successful add.
 */
class AddTicketFragment : BaseFragment, AddTicketView {

    /**
     * The presenter binder's bind call sets this field, so reading it before binding throws as an
     * uninitialised lateinit.
     */
    @InjectPresenter
    lateinit var mPresenter: AddTicketPresenter

    /**
     * Holds the text of the number field from the last click, and this same value is later passed
     * to addTicket.
     */
    private var mTicketNumber = ""
    private var mLastName = ""
    /**
     * This is lateinit rather than nullable, so each use needs the isInitialized check.
     */
    private lateinit var mListener: AddTicketInterface

    constructor()

    constructor(listener: AddTicketInterface) {
        mListener = listener
    }

    /**
     * The callback runs once for each successful add, before this fragment is popped.
     */
    interface AddTicketInterface {
        fun onTicketAddedListener()
    }

    override fun addTicket(addTicketResponse: AddTicketResponse) {
        showToast(getString(R.string.done_successfully), requireContext())
        if (::mListener.isInitialized) mListener.onTicketAddedListener()
        parentFragmentManager.popBackStack()
    }

    override fun onInputFilled(isFilled: Boolean) {
        if (isFilled) {
            // The presenter gets the number as it was read at click time, even if the field has
            // been edited since.
            mPresenter.addTicket(mTicketNumber)
        } else {
            showToast(getString(R.string.please_fill_in_the_fields), requireContext())
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fields are read only when the button is clicked, not as the user types.
        requireView().findViewById<AppCompatButton>(R.id.btnAddTicket).setOnClickListener {
            mTicketNumber =
                requireView().findViewById<TextInputEditText>(R.id.inputNumberTicket).text.toString()
            mLastName =
                requireView().findViewById<TextInputEditText>(R.id.inputSurname).text.toString()

            mPresenter.checkInput(mTicketNumber)
        }

        // Closes the screen without adding a ticket and without calling the listener.
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }
}

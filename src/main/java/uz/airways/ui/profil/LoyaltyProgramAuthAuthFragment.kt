/*
 * Lets the user enter a loyalty number and password and asks the presenter to save the points.
 * Success comes back through saveUzAirPlusPoints. Moxy injects mPresenter through the matching
 * presenter binder. The exit button and a successful save both pop this fragment off the parent's
 * back stack. A successful save also notifies the optional listener first. A separate link opens a
 * registration page in whichever app handles the view intent.
 */
package uz.airways.ui.profil

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.profile.LoyaltyProgramResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.LoyaltyProgramAuthPresenter
import uz.airways.mvp.profile.LoyaltyProgramAuthView
import uz.airways.ui.common.BaseFragment

class LoyaltyProgramAuthAuthFragment : BaseFragment, LoyaltyProgramAuthView {
    @InjectPresenter
    lateinit var mPresenter: LoyaltyProgramAuthPresenter

    /**
     * These hold the values read from the two fields on the last save tap. Both start empty.
     */
    private var mUzAirNumber: String = ""
    private var mPassword: String = ""

    private lateinit var mListener: LoyaltyProgramInterface

    constructor()

    /**
     * With the no-argument constructor the listener stays unset, and a successful save only pops
     * the fragment.
     */
    constructor(listener: LoyaltyProgramInterface) {
        mListener = listener
    }

    override fun onErrorHandlerListener(error: Throwable) {}

    interface LoyaltyProgramInterface {
        fun onAirPlusPointsSaved()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loyalty_program_auth, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().apply {
            findViewById<ImageView>(R.id.btnExit).setOnClickListener {
                parentFragmentManager.popBackStack()
            }

            findViewById<AppCompatTextView>(R.id.btnRegisterWithUzAir).setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("https://www.carrier.example/ru/stat-uchastnikom")
                })
            }

            findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
                // The fields are read on each tap, so edits made after a failed attempt are picked
                // up.
                mUzAirNumber = findViewById<TextInputEditText>(R.id.etUzAirNumber).text.toString()
                mPassword = findViewById<TextInputEditText>(R.id.etPassword).text.toString()

                // Both fields must be non-empty. The text is not trimmed, so a single space counts
                // as filled in. When either field is empty, the presenter is not called and only a
                // toast is shown.
                if (mUzAirNumber.isNotEmpty() && mPassword.isNotEmpty()) {
                    mPresenter.saveUzAirPlusPoints(mUzAirNumber, mPassword)
                } else {
                    showToast(getString(R.string.please_fill_in_the_fields), requireContext())
                }
            }
        }
    }

    /**
     * The presenter calls this after a successful save. The response content is not read. The
     * listener, when set, is notified before the fragment is popped.
     */
    override fun saveUzAirPlusPoints(response: LoyaltyProgramResponse) {
        if (::mListener.isInitialized) mListener.onAirPlusPointsSaved()
        parentFragmentManager.popBackStack()
    }
}

/*
 * Shows the user's loyalty card and points, and acts as the hub for related screens. onViewCreated
 * asks the presenter for the points data, then wires click listeners that open sub-screens in
 * frameContainerAllScreen. When the presenter calls back with the response, initData chooses the
 * card image and fills the text fields. The card number comes from local settings; every other
 * shown value comes from the response.
 */
package uz.airways.ui.profil

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.profile.UzAirPlusPointsResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.profile.LoyaltyProgramPresenter
import uz.airways.mvp.profile.LoyaltyProgramView
import uz.airways.ui.common.BaseFragment

class LoyaltyProgramFragment : BaseFragment(), LoyaltyProgramView {
    @InjectPresenter
    lateinit var mPresenter: LoyaltyProgramPresenter

    override fun onErrorHandlerListener(error: Throwable) {

    }

    /**
     * The presenter calls this with the points response, and all rendering is handed to initData.
     */
    override fun getAirPlusProfileData(response: UzAirPlusPointsResponse) {
        initData(response)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_loyalty_program, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request goes out before the listeners are set. initData calls requireView, which
        // throws IllegalStateException if the response arrives after the view has been destroyed.
        mPresenter.getAirPlusInfo()
        // The calculator entry is hidden at once, so the click listener set on it below cannot be
        // used while it stays GONE.
        requireView().findViewById<View>(R.id.layoutCalculator).visibility = View.GONE
        // Closing pops the parent fragment manager's back stack rather than finishing the
        // activity.
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // Each navigation entry calls addFragment with the same container and the same flag; only
        // the fragment it creates differs.
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutHistory).setOnClickListener {
            addFragment(TransactionPagerFragment(), R.id.frameContainerAllScreen, true)
        }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutCalculator)
            .setOnClickListener {
                addFragment(CalculationFragment(), R.id.frameContainerAllScreen, true)
            }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutAddTicket)
            .setOnClickListener {
                addFragment(AddFlightFragment(), R.id.frameContainerAllScreen, true)
            }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutBuyPoints)
            .setOnClickListener {
                addFragment(BuyPointsFragment(), R.id.frameContainerAllScreen, true)
            }
        requireView().findViewById<LinearLayoutCompat>(R.id.layoutAdditionalServices)
            .setOnClickListener {
                // Additional services takes a different route: clearAllFragmentAndOpenService
                // instead of addFragment.
                clearAllFragmentAndOpenService()
            }
        // Tapping the number copies the current tvNumber text, which initData sets from
        // App.settings.airPlusNumber. It goes to the clipboard as a plain-text clip labelled
        // "text", and then the copy_text toast is shown.
        requireView().findViewById<AppCompatTextView>(R.id.tvNumber).setOnClickListener {
            val clipboard = ContextCompat.getSystemService(
                requireContext(),
                ClipboardManager::class.java
            ) as ClipboardManager
            val clip: ClipData =
                ClipData.newPlainText("text", requireView().findViewById<AppCompatTextView>(R.id.tvNumber).text)
            clipboard.setPrimaryClip(clip)
            getString(R.string.copy_text).showToast(requireContext())
        }
        requireView().findViewById<ImageView>(R.id.ivQrCode)
            .setOnClickListener {
                addFragment(QrCodeFragment(), R.id.frameContainerAllScreen, true)
            }
    }

    /**
     * Picks the card drawable from levelId, then writes the level, number, balance, status, miles,
     * birth date and passport into their views.
     */
    @SuppressLint("SetTextI18n")
    private fun initData(response: UzAirPlusPointsResponse) {
        // Matching is exact and case-sensitive. Any value not listed, such as "Gold" with a
        // capital letter, gets temporary_card.
        when (response.levelId) {
            "premium" -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivLoyaltyCard)
                    .setImageResource(R.drawable.loyality_card_image_premium)
            }
            "silver" -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivLoyaltyCard)
                    .setImageResource(R.drawable.loyality_card_silver)
            }
            "gold" -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivLoyaltyCard)
                    .setImageResource(R.drawable.loyality_card_gold)
            }
            "business" -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivLoyaltyCard)
                    .setImageResource(R.drawable.loyalty_card_business)
            }
            "diamond" -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivLoyaltyCard)
                    .setImageResource(R.drawable.loyality_card_diamond)
            }
            "family" -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivLoyaltyCard)
                    .setImageResource(R.drawable.loyality_card_family)
            }
            else -> {
                requireView().findViewById<AppCompatImageView>(R.id.ivLoyaltyCard)
                    .setImageResource(R.drawable.temporary_card)
            }
        }
        // The raw levelId string is shown as the card type, not a localized label.
        requireView().findViewById<AppCompatTextView>(R.id.tvCardType).text =
            response.levelId
        // The number comes from local settings, not from this response.
        requireView().findViewById<AppCompatTextView>(R.id.tvNumber).text =
            App.settings.airPlusNumber
        requireView().findViewById<AppCompatTextView>(R.id.tvPoints).text = "${response.balance}"
        requireView().findViewById<AppCompatTextView>(R.id.tvStatus).text =
            response.statusId
        // The localized points word is appended after a space. For example, 1200 used miles
        // becomes "1200 " followed by the points string.
        requireView().findViewById<AppCompatTextView>(R.id.tvUsedPoints).text =
            "${response.usedMiles} ${getString(R.string.points)}"
        requireView().findViewById<AppCompatTextView>(R.id.tvAvailablePoints).text =
            "${response.availableMiles} ${getString(R.string.points)}"

        // A birth date longer than 10 characters is cut to its first 10, so "1990-05-14T00:00:00"
        // becomes "1990-05-14". A date of 10 characters or fewer is shown as is, and null or empty
        // clears the field.
        if (!response.birthDate.isNullOrEmpty()) {
            if (response.birthDate!!.length > 10)
                requireView().findViewById<AppCompatTextView>(R.id.tvBirthDate).text =
                    response.birthDate!!.substring(0, 10)
            else requireView().findViewById<AppCompatTextView>(R.id.tvBirthDate).text =
                "${response.birthDate}"
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvBirthDate).text = ""
        }
        // Only the first passport's number is shown. A null or empty passport list gives null
        // text, which a TextView shows as empty.
        requireView().findViewById<AppCompatTextView>(R.id.tvPassportSerial).text =
            response.passports?.getOrNull(0)?.number

    }

    private fun showMessage() {
        getString(R.string.soon).showToast(requireContext())
    }
}

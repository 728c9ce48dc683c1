/*
 * Shows a bottom sheet of notification-type checkboxes, seeded with flags passed in by the caller
 * and returned to a listener on OK. The constructor stores the tab choice and seven flags.
 * onViewCreated calls initView to pick which rows show and to tick the boxes, then wires the
 * buttons and checkboxes. Each checkbox change rewrites its matching field through
 * onCheckedChanged, so the fields track the current choices. OK reports the tab flag plus all
 * seven fields and dismisses, while Cancel dismisses without reporting, dropping any changes.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import uz.airways.basic.BasicBottomFragment
import uz.uzairways.R

class NotificationFilterDialog : BasicBottomFragment, CompoundButton.OnCheckedChangeListener {

    /**
     * Chooses which group of rows initView shows; true is the default when the no-argument
     * constructor is used.
     */
    private var mIsNewsTab = true // for different UI for different tabs

    /**
     * Receives the final choices on OK; null when built with the no-argument constructor, in which
     * case OK only dismisses.
     */
    private var mListener: NotificationFilterInterface? = null

    /**
     * Working copies of the flags, edited by onCheckedChanged and read back on OK; they start
     * false unless the full constructor sets them.
     */
    private var mIsNewsEnabled = false
    private var mIsPromotionEnabled = false
    private var mIsSpecialOfferEnabled = false
    private var mIsTechnicalAlertEnabled = false
    private var mIsFlightsEnabled = false
    private var mIsUzAirPlusEnabled = false
    private var mIsNewVersionEnabled = false

    private var mIsOthersEnabled = true

    constructor()

    /**
     * isNewVersion comes before isFlightsEnabled here, the same order as the listener callback, so
     * callers must pass the flags in exactly that order.
     */
    constructor(
        listener: NotificationFilterInterface,
        isNewsTab: Boolean,
        isNewsEnabled: Boolean,
        isPromotionEnabled: Boolean,
        isSpecialOfferEnabled: Boolean,
        isTechnicalAlerts: Boolean,
        isNewVersion: Boolean,
        isFlightsEnabled: Boolean,
        isUzAirPlusEnabled: Boolean
    ) {
        this.mIsNewsTab = isNewsTab
        this.mListener = listener

        this.mIsNewsEnabled = isNewsEnabled
        this.mIsPromotionEnabled = isPromotionEnabled
        this.mIsSpecialOfferEnabled = isSpecialOfferEnabled
        this.mIsTechnicalAlertEnabled = isTechnicalAlerts
        this.mIsFlightsEnabled = isFlightsEnabled
        this.mIsUzAirPlusEnabled = isUzAirPlusEnabled
        this.mIsNewVersionEnabled = isNewVersion
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(uz.airways.R.layout.dialog_notification_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView sets isChecked before the checkbox listeners below are attached, so seeding the
        // boxes does not run onCheckedChanged.
        initView(mIsNewsTab)
        requireView().findViewById<AppCompatTextView>(uz.airways.R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AppCompatButton>(uz.airways.R.id.btnOk).setOnClickListener {
            // Every flag is sent, including those whose rows are hidden on this tab; those keep
            // the values passed to the constructor.
            mListener?.onNotificationFilterChangedListener(
                mIsNewsTab,
                mIsNewsEnabled,
                mIsPromotionEnabled,
                mIsSpecialOfferEnabled,
                mIsTechnicalAlertEnabled,
                mIsNewVersionEnabled,
                mIsFlightsEnabled,
                mIsUzAirPlusEnabled
            )
            dismiss()
        }

        // The fragment itself handles every checkbox, telling them apart by view id in
        // onCheckedChanged.
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxNews).setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxPromotion)
            .setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxSpecialOffer)
            .setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxTechnicalAllerts)
            .setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxFlights)
            .setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxNewVersion)
            .setOnCheckedChangeListener(this)
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxAirPlus)
            .setOnCheckedChangeListener(this)
    }


    /**
     * The news tab (true) shows the news, promotion and special-offer rows; otherwise the
     * technical-alert, new-version, flight-alert and layoutAirPlus rows show. For example,
     * isNewsTab=false hides layoutNews and shows layoutTechnicalAlerts.
     */
    private fun initView(isNewsTab: Boolean) {
        requireView().findViewById<View>(uz.airways.R.id.layoutNews).visibility =
            if (isNewsTab) View.VISIBLE else View.GONE
        requireView().findViewById<View>(uz.airways.R.id.layoutPromotion).visibility =
            if (isNewsTab) View.VISIBLE else View.GONE
        requireView().findViewById<View>(uz.airways.R.id.layoutSpecialOffers).visibility =
            if (isNewsTab) View.VISIBLE else View.GONE
        requireView().findViewById<View>(uz.airways.R.id.layoutTechnicalAlerts).visibility =
            if (!isNewsTab) View.VISIBLE else View.GONE
        requireView().findViewById<View>(uz.airways.R.id.layoutNewVersion).visibility =
            if (!isNewsTab) View.VISIBLE else View.GONE
        requireView().findViewById<View>(uz.airways.R.id.layoutFlightAlerts).visibility =
            if (!isNewsTab) View.VISIBLE else View.GONE
        // Same rule as the three rows above, written with the branches swapped.
        requireView().findViewById<View>(uz.airways.R.id.layoutAirPlus).visibility =
            if (isNewsTab) View.GONE else View.VISIBLE


        // All seven boxes are ticked from the fields, whether their rows are visible or not.
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxNews).isChecked = this.mIsNewsEnabled
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxPromotion).isChecked =
            this.mIsPromotionEnabled
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxSpecialOffer).isChecked =
            this.mIsSpecialOfferEnabled
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxTechnicalAllerts).isChecked =
            this.mIsTechnicalAlertEnabled
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxFlights).isChecked =
            this.mIsFlightsEnabled
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxNewVersion).isChecked =
            this.mIsNewVersionEnabled
        requireView().findViewById<CheckBox>(uz.airways.R.id.checkboxAirPlus).isChecked =
            this.mIsUzAirPlusEnabled
    }

    /**
     * Maps the changed checkbox id to its field; a null button or an unlisted id matches no branch
     * and changes nothing.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (button?.id) {
            R.id.checkboxNews -> {
                mIsNewsEnabled = isChecked
            }
            R.id.checkboxPromotion -> {
                mIsPromotionEnabled = isChecked
            }
            R.id.checkboxSpecialOffer -> {
                mIsSpecialOfferEnabled = isChecked
            }
            R.id.checkboxAirPlus -> {
                mIsUzAirPlusEnabled = isChecked
            }
            R.id.checkboxFlights -> {
                mIsFlightsEnabled = isChecked
            }
            R.id.checkboxTechnicalAllerts -> {
                mIsTechnicalAlertEnabled = isChecked
            }
            R.id.checkboxNewVersion -> {
                mIsNewVersionEnabled = isChecked
            }
        }
    }


    /**
     * Callback for the OK button; isNewsTab is echoed back so one receiver can tell which tab's
     * dialog answered.
     */
    interface NotificationFilterInterface {
        fun onNotificationFilterChangedListener(
            isNewsTab: Boolean,
            isNewsEnabled: Boolean,
            isPromotionEnabled: Boolean,
            isSpecialOfferEnabled: Boolean,
            isTechnicalAlerts: Boolean,
            isNewVersion: Boolean,
            isFlightsEnabled: Boolean,
            isUzAirPlusEnabled: Boolean
        )
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }
}

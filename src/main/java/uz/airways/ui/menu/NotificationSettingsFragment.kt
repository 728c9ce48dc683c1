/*
 * Shows five notification toggles, restores their positions from App.settings, and sends every
 * change to the server through the injected presenter. onViewCreated must set each switch before
 * attaching this fragment as its listener. After that, onCheckedChanged builds a request carrying
 * only the toggled flag and writes the same value into App.settings at once. When
 * getNotificationSettings receives a response, all five App.settings flags are replaced by the
 * response values. App.settings is the shared state linking the switches, the outgoing requests
 * and later openings of the screen.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.suke.widget.SwitchButton
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.menu.NotificationSettingsRequest
import uz.airways.data.dto.menu.NotificationSettingsResponse
import uz.airways.extensions.showToast
import uz.airways.mvp.menu.NotificationSettingsPresenter
import uz.airways.mvp.menu.NotificationSettingsView
import uz.airways.ui.common.BaseFragment

/**
 * Serves as the Moxy view for NotificationSettingsPresenter and as the one checked-change listener
 * for all switches, which it tells apart by view id.
 */
class NotificationSettingsFragment : BaseFragment(),
    NotificationSettingsView,
    SwitchButton.OnCheckedChangeListener {

    /**
     * Filled in by NotificationSettingsFragment$$PresentersBinder with a new
     * NotificationSettingsPresenter; as a lateinit field it throws if read before that binding.
     */
    @InjectPresenter
    lateinit var mPresenter: NotificationSettingsPresenter

    /**
     * Errors reported to this view show nothing and change neither the switches nor App.settings,
     * so the value already written in onCheckedChanged stays.
     */
    override fun onErrorHandlerListener(error: Throwable) {

    }

    /**
     * The toast is shown before any flag is copied. Three response fields land in settings with
     * different names: promotionsEnabled to promotionEnabled, specialOffersEnabled to
     * specialOfferEnabled, uzAirPlusEnabled to uzPlusEnabled. The visible switches are not updated
     * here; only the stored values change, and they are read on the next onViewCreated.
     */
    override fun getNotificationSettings(notificationSettingsResponse: NotificationSettingsResponse) {
        getString(R.string.done_successfully).showToast(requireContext())

        App.settings.newsEnabled = notificationSettingsResponse.newsEnabled
        App.settings.notificationEnabled = notificationSettingsResponse.notificationEnabled
        App.settings.promotionEnabled = notificationSettingsResponse.promotionsEnabled
        App.settings.specialOfferEnabled = notificationSettingsResponse.specialOffersEnabled
        App.settings.uzPlusEnabled = notificationSettingsResponse.uzAirPlusEnabled
        Log.d("TTT", "getNotificationSettings promotionEnabled ${App.settings.promotionEnabled}")
        Log.d("TTT", "getNotificationSettings newsEnabled ${App.settings.newsEnabled}")
        Log.d("TTT", "getNotificationSettings uzPlusEnabled ${App.settings.uzPlusEnabled}")
        Log.d("TTT", "getNotificationSettings specialOfferEnabled ${App.settings.specialOfferEnabled}")

    }

    /**
     * A null view gives a null id, which matches no branch, so nothing is sent. Each branch passes
     * only its own flag by name, and the other flags take the defaults NotificationSettingsRequest
     * declares, so one tap sends one setting. Example: turning switchNewsNotification off sends
     * newsEnabled = false and sets App.settings.newsEnabled to false before any response arrives.
     */
    override fun onCheckedChanged(view: SwitchButton?, isChecked: Boolean) {
        when (view?.id) {
            R.id.switchNewsNotification -> {
                mPresenter.notificationSettiings(
                    notificationSettingsRequest = NotificationSettingsRequest(
                        appLanguage = App.settings.language,
                        os = "ANDROID",
                        token = App.settings.firebaseToken,
                        deviceId = App.instance.deviceId_2,
                        newsEnabled = isChecked
                    )
                )
                // Stored right away rather than on response, so reopening the screen shows the new
                // position even if getNotificationSettings is never called.
                App.settings.newsEnabled = isChecked
                Log.d("TTT", "newsEnabled ${App.settings.newsEnabled}")
            }
            R.id.switchPromotionNotification -> {
                mPresenter.notificationSettiings(
                    notificationSettingsRequest = NotificationSettingsRequest(
                        appLanguage = App.settings.language,
                        os = "ANDROID",
                        token = App.settings.firebaseToken,
                        deviceId = App.instance.deviceId_2,
                        promotionsEnabled = isChecked
                    )
                )
                App.settings.promotionEnabled = isChecked
                Log.d("TTT", "promotionEnabled ${App.settings.promotionEnabled}")
            }
            R.id.switchSpecialOfferNotification -> {
                mPresenter.notificationSettiings(
                    notificationSettingsRequest = NotificationSettingsRequest(
                        appLanguage = App.settings.language,
                        os = "ANDROID",
                        token = App.settings.firebaseToken,
                        deviceId = App.instance.deviceId_2,
                        specialOffersEnabled = isChecked
                    )
                )
                App.settings.specialOfferEnabled = isChecked
                Log.d("TTT", "specialOfferEnabled ${App.settings.specialOfferEnabled}")
            }
            R.id.switchUzAirPlusNotification -> {
                mPresenter.notificationSettiings(
                    notificationSettingsRequest = NotificationSettingsRequest(
                        appLanguage = App.settings.language,
                        os = "ANDROID",
                        token = App.settings.firebaseToken,
                        deviceId = App.instance.deviceId_2,
                        uzAirPlusEnabled = isChecked
                    )
                )
                App.settings.uzPlusEnabled = isChecked
                Log.d("TTT", "uzPlusEnabled ${App.settings.uzPlusEnabled}")
            }
            // The master switch uses the same single-flag request with notificationEnabled and
            // does not change the other four switches.
            R.id.switchAllowNotification -> {
                mPresenter.notificationSettiings(
                    notificationSettingsRequest = NotificationSettingsRequest(
                        appLanguage = App.settings.language,
                        os = "ANDROID",
                        token = App.settings.firebaseToken,
                        deviceId = App.instance.deviceId_2,
                        notificationEnabled = isChecked
                    )
                )
                App.settings.notificationEnabled = isChecked
                Log.d("TTT", "isNotificationEnabled ${App.settings.notificationEnabled}")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // switchFlightNotification is disabled and never given a listener, so it cannot trigger a
        // request.
        requireView().findViewById<SwitchButton>(R.id.switchFlightNotification)
            .isEnabled = false

        requireView().findViewById<AppCompatTextView>(R.id.tvTitleAppbar)
            .text =
            getString(R.string.notification_settings)

        Log.d("TTT", "promotionEnabled ${App.settings.promotionEnabled}")
        Log.d("TTT", "newsEnabled ${App.settings.newsEnabled}")
        Log.d("TTT", "uzPlusEnabled ${App.settings.uzPlusEnabled}")
        Log.d("TTT", "specialOfferEnabled ${App.settings.specialOfferEnabled}")

        // A null stored flag falls back to true, so a setting never saved shows as on. For
        // example, newsEnabled == null gives a checked switch while App.settings itself stays
        // null.
        requireView().findViewById<SwitchButton>(R.id.switchNewsNotification)
            .isChecked = App.settings.newsEnabled ?: true

        requireView().findViewById<SwitchButton>(R.id.switchPromotionNotification)
            .isChecked = App.settings.promotionEnabled ?: true

        requireView().findViewById<SwitchButton>(R.id.switchUzAirPlusNotification)
            .isChecked = App.settings.uzPlusEnabled ?: true

        requireView().findViewById<SwitchButton>(R.id.switchSpecialOfferNotification)
            .isChecked = App.settings.specialOfferEnabled ?: true

        requireView().findViewById<SwitchButton>(R.id.switchAllowNotification)
            .isChecked = App.settings.notificationEnabled ?: true

        // Listeners are attached only after every isChecked assignment above. Restoring the saved
        // state therefore does not call onCheckedChanged and does not send five requests each time
        // the screen opens.
        requireView().findViewById<SwitchButton>(R.id.switchNewsNotification)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<SwitchButton>(R.id.switchAllowNotification)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<SwitchButton>(R.id.switchPromotionNotification)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<SwitchButton>(R.id.switchSpecialOfferNotification)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<SwitchButton>(R.id.switchUzAirPlusNotification)
            .setOnCheckedChangeListener(this)

        requireView().findViewById<ImageView>(R.id.btnExit)
            .setOnClickListener {
                // Each change was already sent when it happened, so closing only pops the parent
                // back stack.
                parentFragmentManager.popBackStack()
            }
    }


}

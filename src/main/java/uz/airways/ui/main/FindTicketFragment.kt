/*
 * Runs the flight-search screen: the user picks an origin, a destination, dates, passengers, a
 * cabin class and a payment currency, and pressing the search button hands them to
 * SelectFlightFragment2. On view creation the presenter is asked for settings, and each response
 * handler starts the next request in a chain: settings, then static links, then a Firebase token
 * and device registration, then the unread count, then booking data. Child screens (place picker,
 * calendar, passenger dialog, notification pager, update advice) report back through the listener
 * interfaces this class implements. Passenger counts, dates, class, payment type and the pending
 * booking id live in the shared App.settings store, so other screens see and change the same
 * values. A pending unpaid booking shows a panel with a one-second countdown, and that panel is
 * hidden whenever the booking id is reset to 0.
 */
package uz.airways.ui.main

import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.tabs.TabLayout
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.permissionx.guolindev.PermissionX
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone
import uz.airways.App
import uz.airways.R
import uz.airways.data.api.NetworkException
import uz.airways.data.dto.CalendarFlightDayData
import uz.airways.data.dto.MainFragmentTransferData
import uz.airways.data.dto.findTicket.AvailableCurrencies
import uz.airways.data.dto.findTicket.GetBookingDataResponse
import uz.airways.data.dto.findTicket.GetCheckBookingResponse
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.GetSettingsResponse
import uz.airways.data.dto.findTicket.StaticLinksResponse
import uz.airways.data.dto.menu.CreateDevicesResponse
import uz.airways.data.dto.menu.GetNotificationResponse
import uz.airways.data.dto.menu.GetSpecialOffersResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationUnreadResponse
import uz.airways.enums.PaymentType
import uz.airways.enums.PlaceClass
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.FindTicketPresenter
import uz.airways.mvp.findTicket.FindTicketView
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.menu.NotificationPagerFragment
import uz.airways.utils.TimeHelper
import moxy.presenter.InjectPresenter

/**
 * Each child screen gets this instance as its callback, so every result comes back into the same
 * fields. The no-argument constructor is the normal entry; the secondary constructor also takes a
 * notification whose route is filled in once the view exists.
 */
class FindTicketFragment() : BaseFragment(), FindTicketView,
    SelectPlaceFragment.SelectPlaceInterface,
    PassengerCountFragment.PassengersCountChange,
    View.OnClickListener,
    NotificationPagerFragment.NotificationOfferSelectListener,
    FlightCalendarFragment.SelectCalendarDateInterface,
    SelectFlightFragment2.SelectFragmentInterface,
    BookingCancelListener,
    AdviceUpdateFragment.AdviceUpdateFragmentInterface {

    /**
     * Moxy creates and assigns the presenter from this annotation. Every network request goes out
     * through it, and the results arrive in the FindTicketView overrides below, not as return
     * values.
     */
    @InjectPresenter
    lateinit var mPresenter: FindTicketPresenter

    /**
     * Origin of the route. This and mSecondPlaceData must both be non-null before either calendar
     * opens or the swap icon appears. They are set by the place picker, by offers and
     * notifications, and by the special-offer argument.
     */
    private var mFirstPlaceData: GetPlacesResponse? = null
    /**
     * Destination of the route. It is passed through to the transfer data as nullable, and the
     * presenter's checkAllData decides whether null is acceptable.
     */
    private var mSecondPlaceData: GetPlacesResponse? = null

    /**
     * Toggled by the student row. While it is true, the passenger count is locked to one adult,
     * the other currency tabs are disabled and both point rows are disabled.
     */
    private var mIsStudent = false;
    /**
     * A single flag shared by both the layoutBall and layoutBall2 rows; getSettings shows only one
     * of them at a time. It is sent onward as uzAirPlus.
     */
    private var mIsSelectedBall: Boolean = false
    /**
     * Recomputed from the App.settings counts in setCount. The point and student toggles force it
     * to 1.
     */
    private var mTotalPassengersCount = 0
    /**
     * Compared against PaymentType.toString() values, so it must hold the same strings the tab
     * listeners assign.
     */
    private var mPaymentType: String = PaymentType.UZS.toString()
    /**
     * Starting value for the countdown, in milliseconds as passed to CountDownTimer.
     * getBookingData replaces timer before any countdown starts.
     */
    private val start = 1800000L
    /**
     * Milliseconds still left on the countdown. Each tick rewrites it, and setTextTimer reads it.
     */
    private var timer: Long = start
    private var mPlaceName = ""
    /**
     * Localized label shown for the class, while mPlaceClassRequest holds the lowercase value sent
     * in the search. setCount sets both together.
     */
    private var mPlaceClass = ""
    private var mPlaceClassRequest = "economy"
    /**
     * Read from the "specialOfferData" argument in initData. When present, it prefills both
     * places.
     */
    private var mSpecialOfferData: GetSpecialOffersResponse? = null
    /**
     * Set only by the secondary constructor. initLocationFromOffer applies it after initView, so
     * its route overrides a special-offer route.
     */
    private var mSelectNotification: NotificationAllTypesResponse? = null
    /**
     * Cleared by every error in onErrorHandlerListener and set again in onResume. getStaticLinks
     * skips Firebase setup and device registration while it is false.
     */
    private var mIsNetworkAvailable = true
    /**
     * Stays null until a static-links response carries a list. A later response without a list
     * keeps the previous one.
     */
    private var mCurrencyList: ArrayList<AvailableCurrencies>? = null

    /**
     * Calendars that receive the day picked in a DatePickerDialog. mCal is for departure and mCal1
     * is for return.
     */
    private val mCal = Calendar.getInstance()
    private val mCal1 = Calendar.getInstance()
    /**
     * A value in the form the presenter or picker produced, or empty when no date is chosen. An
     * empty departure date blocks opening the return calendar.
     */
    private var mLeaveDate = ""
    private var mReturnDate = ""

    /**
     * At most one countdown at a time: startTimer cancels the old one before creating the next. It
     * is also cancelled on booking cancellation and in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * The booking to pay for. btnGoToPayment does nothing while this is null.
     */
    private var mBookingResponse: GetBookingDataResponse? = null


    /**
     * Copies year, month and day into mCal and leaves the time fields as they were.
     * updateLeaveDateInView() then formats mCal through the presenter.
     */
    private val mLeaveDateListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            mCal.set(Calendar.YEAR, year)
            mCal.set(Calendar.MONTH, monthOfYear)
            mCal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateLeaveDateInView()
        }

    /**
     * Return-date counterpart: it fills mCal1 and refreshes the return field, including the clear
     * icon.
     */
    private val mtoReturnSetListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            mCal1.set(Calendar.YEAR, year)
            mCal1.set(Calendar.MONTH, monthOfYear)
            mCal1.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            updateReturnDateInView()

        }

    constructor(selectNotification: NotificationAllTypesResponse) : this() {
        mSelectNotification = selectNotification
    }

    /**
     * Called back from a child screen after it cancels the booking. It does the same cleanup as
     * cancelBooking: stop the countdown, reset the stored id to 0 (the value that means no
     * booking) and hide the unpaid-booking panel.
     */
    override fun onBookingCancel() {
        countDownTimer?.cancel()
        App.settings.bookingId = 0
        view?.findViewById<View>(R.id.layoutBookingNotPaid)!!.visibility = View.GONE
    }

    /**
     * A null is_notification_enabled is stored as false. The unread-count request comes next in
     * the startup chain.
     */
    override fun deviceCreate(response: CreateDevicesResponse) {
        App.settings.getNotificationEnabled = response.is_notification_enabled ?: false
        mPresenter.getNotificationCount()
    }


    /**
     * The badge is shown only for a count above zero; null or zero hides it. Afterwards, a stored
     * booking id other than null or 0 triggers a fetch of that booking, which continues in
     * getBookingData.
     */
    override fun getNotificationCount(response: NotificationUnreadResponse) {

        response.let {
            val messageCount = response.getCount()
            if (messageCount != null && messageCount > 0) {
                view?.findViewById<FrameLayout>(R.id.layoutNotificationIcon)!!
                    .findViewById<AppCompatTextView>(R.id.tvNotificationMessageCount)!!
                    .visibility = View.VISIBLE
                view?.findViewById<FrameLayout>(R.id.layoutNotificationIcon)!!
                    .findViewById<AppCompatTextView>(R.id.tvNotificationMessageCount)!!
                    .text = messageCount.toString()
            } else {
                view?.findViewById<FrameLayout>(R.id.layoutNotificationIcon)!!
                    .findViewById<AppCompatTextView>(R.id.tvNotificationMessageCount)!!
                    .visibility = View.GONE
            }
        }

        val bookingId = App.settings.bookingId
        if (bookingId != null && bookingId != 0) {
            mPresenter.getBookingData(bookingId)
        }
    }

    /**
     * Runs the same cleanup as onBookingCancel without looking at the response contents.
     */
    override fun cancelBooking(response: GetCheckBookingResponse) {
        countDownTimer?.cancel()
        App.settings.bookingId = 0
        view?.findViewById<View>(R.id.layoutBookingNotPaid)!!.visibility = View.GONE
    }

    /**
     * The stored response is what the payment button passes on. The panel's visibility follows
     * App.settings.bookingId rather than the response. The countdown length is the difference
     * TimeHelper computes between the booking's creation time and the current time; a null
     * creation time is passed as an empty string.
     */
    override fun getBookingData(response: GetBookingDataResponse) {
        mBookingResponse = response

        view?.findViewById<View>(R.id.layoutBookingNotPaid)!!.visibility =
            if (App.settings.bookingId!! != 0) View.VISIBLE else View.GONE
        val create = response.created
        val tCreate = TimeHelper.getTimeWithZone3(create ?: "")
        Log.d("TTT", "create:" + tCreate)
        timer = TimeHelper.getTimeDifferenceWithFormatted2(
            tCreate,
            TimeHelper.getCurrentDateTimeFormat()
        )
        // startTimer reads the timer field just assigned, so this assignment has to come first.
        startTimer()
    }

    /**
     * Copies the link fields into App.settings for other screens, then rebuilds the currency tabs.
     * When no network error has been seen since the last resume, it fetches the Firebase messaging
     * token. Once the token arrives and the phone-state permission is granted, it registers the
     * device with the current language and platform "ANDROID", and that response continues the
     * chain in deviceCreate.
     */
    override fun getStaticLinks(response: StaticLinksResponse) {

        App.settings.flightTrackingUrl = response.flight_tracking_url
        App.settings.airlineCurrentRules = response.airline_current_rules
        App.settings.airlineCurrentRules = response.airline_current_rules
        val onlineRegister = response.online_register
        App.settings.onlineRegisterLinkEn = onlineRegister?.onlineRegisterEn
        App.settings.onlineRegisterLinkUz = onlineRegister?.onlineRegisterUz
        App.settings.onlineRegisterLinkRu = onlineRegister?.onlineRegisterRu

        // A null list leaves mCurrencyList as it was, so initTab rebuilds from the previous list,
        // or from nothing if none was ever received.
        val list = response.available_currencies
        if (list != null) {
            mCurrencyList = list
        }
        initTab()
        if (mIsNetworkAvailable) {
            FirebaseApp.initializeApp(this.requireContext())
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                Log.d("TTT", "task.isSuccessful " + task.isSuccessful)
                if (task.isSuccessful) {
                    val token = task.result
                    Log.d("TTT", "token received")
                    App.settings.firebaseToken = token
                    // The token callback is asynchronous and may arrive after the fragment is
                    // detached. Without this check, requireActivity and requireContext below would
                    // throw IllegalStateException.
                    if (!isAdded) return@addOnCompleteListener
                    PermissionX.init(this.requireActivity())
                        .permissions(
                            "android.permission.READ_PHONE_STATE"
                        )
                        .request { allGranted, grantedList, deniedList ->
                            if (allGranted) {
                                val deviceId =
                                    App.instance.deviceId_2
                                mPresenter.devicesCreate(
                                    deviceId,
                                    token!!,
                                    App.settings.language.toString(),
                                    "ANDROID"
                                )
                            } else {
                                Toast.makeText(
                                    this.requireContext(),
                                    "These permissions are denied: $deniedList",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                }
            }
        }
    }

    /**
     * Requests the static links first, so the chain continues no matter how the rest of this
     * handler goes. A null isStudentValid counts as false: layoutBall and layoutStudent then hide
     * and layoutBall2 shows; true reverses this.
     */
    override fun getSettings(response: GetSettingsResponse) {
        mPresenter.getStaticLinks()
        val isStudentValid = response.isStudentValid ?: false
        view?.findViewById<View>(R.id.layoutBall)!!.visibility =
            if (isStudentValid) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.layoutBall2)!!.visibility =
            if (!isStudentValid) View.VISIBLE else View.GONE
        view?.findViewById<View>(R.id.layoutStudent)!!.visibility =
            if (isStudentValid) View.VISIBLE else View.GONE

        Log.d("TTT", "API_VERSION_NUMBER--- ${App.settings.lastVersion}")
        // The advice screen appears only when the server version differs from this literal, the
        // stored lastVersion is non-empty, and the stored value differs from the server's. For
        // example, stored "1.0.11" and server "1.0.12" show it once and store "1.0.12", so the
        // next response with "1.0.12" shows nothing. A null or empty stored value skips both the
        // screen and the update.
        if ("1.0.10" != response.currentVersion) {
            if (!App.settings.lastVersion.isNullOrEmpty()) {
                if (App.settings.lastVersion != response.currentVersion) {
                    App.settings.lastVersion = response.currentVersion
                    addFragment(
                        AdviceUpdateFragment(this),
                        R.id.frameContainerAllScreen,
                        true
                    )
                }
            }
        }
    }

    /**
     * Invoked from a child screen; it wipes the stored dates, their orders and both date fields.
     */
    override fun onBackPressedListener() {
        clearSavedDateAndOrder()
    }

    /**
     * A null date leaves the field's text unchanged but still stores null as the last date,
     * together with the given order. Outbound selections write the "from" keys and return
     * selections write the "to" keys.
     */
    override fun onCalendarDateSelected(
        date: CalendarFlightDayData?,
        isForOutbound: Boolean,
        lastOrder: Int
    ) {
        setStatusBarMain(requireActivity())
        if (isForOutbound) {
            if (date != null) updateLeaveDateInView(date.date)
            App.settings.lastFromDateOrder = lastOrder
            App.settings.lastFromDate = date?.date

        } else {
            if (date != null) updateReturnDateInView(date.date)
            App.settings.lastToDate = date?.date
            App.settings.lastToDateOrder = lastOrder
        }
    }

    /**
     * Any place change clears both dates and their stored calendar orders, so the route must be
     * picked again before dates are.
     */
    override fun onPlaceSelected(isToFrom: Boolean, data: GetPlacesResponse) {
        setStatusBarMain(requireActivity())
        setDestination(isToFrom, data)
        clearSavedDateAndOrder()
    }

    override fun passengersCountChangeListener() {
        setStatusBarMain(requireActivity())
        setCount()
    }

    /**
     * Builds place objects positionally from the offer's stations; the argument order has to match
     * the GetPlacesResponse constructor. The station name fills all four name slots, so
     * getPlaceName finds a name in any language. A missing station gives null codes and empty
     * field texts, and both places end up non-null either way.
     */
    override fun onOfferSelectListener(selectNotification: GetNotificationResponse) {
        setStatusBarMain(requireActivity())
        view?.findViewById<AppCompatTextView>(R.id.tvWhereFrom)!!.text =
            selectNotification.event?.from_station?.name ?: ""
        mFirstPlaceData = GetPlacesResponse(
            null,
            selectNotification.event?.from_station?.code,
            selectNotification.event?.from_station?.name,
            selectNotification.event?.from_station?.name,
            selectNotification.event?.from_station?.name,
            selectNotification.event?.from_station?.name,
            null,
            null,
            selectNotification.event?.from_station?.internal,
            null, false, null, null
        )

        view?.findViewById<AppCompatTextView>(R.id.tvWhereTo)!!.text =
            selectNotification.event?.to_station?.name ?: ""
        mSecondPlaceData = GetPlacesResponse(
            null,
            selectNotification.event?.to_station?.code,
            selectNotification.event?.to_station?.name,
            selectNotification.event?.to_station?.name,
            selectNotification.event?.to_station?.name,
            selectNotification.event?.to_station?.name,
            null,
            null,
            selectNotification.event?.to_station?.internal,
            null, false, null, null
        )
    }

    /**
     * Same mapping as onOfferSelectListener, for the NotificationAllTypesResponse type.
     */
    override fun onOfferTypeSelectListener(selectNotification: NotificationAllTypesResponse) {
        setStatusBarMain(requireActivity())
        view?.findViewById<AppCompatTextView>(R.id.tvWhereFrom)!!.text =
            selectNotification.event?.from_station?.name ?: ""
        mFirstPlaceData = GetPlacesResponse(
            null,
            selectNotification.event?.from_station?.code,
            selectNotification.event?.from_station?.name,
            selectNotification.event?.from_station?.name,
            selectNotification.event?.from_station?.name,
            selectNotification.event?.from_station?.name,
            null,
            null,
            selectNotification.event?.from_station?.internal,
            null, false, null, null
        )

        view?.findViewById<AppCompatTextView>(R.id.tvWhereTo)!!.text =
            selectNotification.event?.to_station?.name ?: ""
        mSecondPlaceData = GetPlacesResponse(
            null,
            selectNotification.event?.to_station?.code,
            selectNotification.event?.to_station?.name,
            selectNotification.event?.to_station?.name,
            selectNotification.event?.to_station?.name,
            selectNotification.event?.to_station?.name,
            null,
            null,
            selectNotification.event?.to_station?.internal,
            null, false, null, null
        )

    }

    /**
     * Closing the notification pager re-requests the unread count, so the badge reflects messages
     * read there.
     */
    override fun onNotificationExitListener() {
        setStatusBarMain(requireActivity())

        mPresenter.getNotificationCount()
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it,
     * ActivityNotFoundException falls back to the web listing for the same package.
     */
    override fun onUpdateClickListener() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=uz.uzairways")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=uz.uzairways")
                )
            )
        }
    }

    /**
     * Stops the countdown so that no tick or finish callback runs on a fragment being destroyed;
     * those callbacks dereference the view with non-null assertions.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    /**
     * A single click handler for every view registered in initListener, dispatched by view id. Ids
     * that are not listed do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutLeaveDate -> {
                // The calendar needs both places for its flight-day data, so without them only a
                // toast is shown.
                if (mFirstPlaceData != null && mSecondPlaceData != null) {
                    addFragment(
                        FlightCalendarFragment(
                            this@FindTicketFragment
                        ).apply {
                            arguments = bundleOf(
                                "isFlightOutboundData" to true,
                                "firstPlaceData" to mFirstPlaceData,
                                "secondPlaceData" to mSecondPlaceData,
                                "paymentType" to mPaymentType
                            )
                        },
                        R.id.frameContainerAllScreen, true
                    )

                } else {
                    val string = requireActivity().getString(R.string.please_select_place)
                    showToast(string, requireContext())
                }
            }
            R.id.layoutReturnDate -> {
                if (mFirstPlaceData != null && mSecondPlaceData != null) {
                    // The return calendar also needs a departure date. An empty mLeaveDate shows
                    // the "select leave date" toast instead.
                    if (mLeaveDate.isNotEmpty()) {
                        addFragment(
                            FlightCalendarFragment(
                                this@FindTicketFragment
                            ).apply {
                                arguments = bundleOf(
                                    "isFlightOutboundData" to false,
                                    "firstPlaceData" to mFirstPlaceData,
                                    "secondPlaceData" to mSecondPlaceData,
                                    "paymentType" to mPaymentType
                                )
                            },
                            R.id.frameContainerAllScreen, true
                        )
                    } else {
                        val string = requireActivity().getString(R.string.please_select_leave_date)
                        showToast(string, requireContext())
                    }
                } else {
                    val string = requireActivity().getString(R.string.please_select_place)
                    showToast(string, requireContext())
                }

            }
            R.id.layoutBtnSelectPassengerCount -> {
                PassengerCountFragment(this@FindTicketFragment)
                    .show(this.parentFragmentManager, "TAG")
            }
            // A range picker sets both dates in one step. Unlike the calendar screen, it stores no
            // lastFromDateOrder or lastToDateOrder, so those keep their earlier values.
            R.id.layoutBtnSelectDate -> {
                val builder =
                    MaterialDatePicker.Builder.dateRangePicker()

                builder.setTitleText(R.string.select_date)
                val picker = builder.build()
                // The picker gives UTC midnights; they become the calendar's yyyy-MM-dd dates.
                picker.addOnPositiveButtonClickListener { range ->
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    format.timeZone = TimeZone.getTimeZone("UTC")
                    // range.first and range.second are the millisecond selections of the range,
                    // formatted in UTC as the comment above explains.
                    val leaveDate = format.format(range.first)
                    val returnDate = format.format(range.second)
                    updateLeaveDateInView(leaveDate)
                    updateReturnDateInView(returnDate)
                    App.settings.lastFromDate = leaveDate
                    App.settings.lastToDate = returnDate
                }

                picker.show(parentFragmentManager, "DATE_PICKER")
            }
            R.id.tvWhereFrom -> {
                addFragment(
                    SelectPlaceFragment(true, this),
                    R.id.frameContainerAllScreen, true
                )
            }
            // Clears only the return date and restores the hint; the departure date stays as it
            // is.
            R.id.ivTimeClear -> {
                view?.findViewById<AppCompatTextView>(R.id.tvReturnDate)!!.text = ""
                view?.findViewById<AppCompatTextView>(R.id.tvReturnDate)!!.hint =
                    requireActivity().getString(R.string.back)
                mReturnDate = ""
                view?.findViewById<AppCompatImageView>(R.id.ivTimeClear)!!.visibility = View.GONE

            }
            R.id.tvWhereTo -> {
                addFragment(
                    SelectPlaceFragment(false, this),
                    R.id.frameContainerAllScreen, true
                )
            }
            R.id.ivChangeDestination -> {
                changeDestination()
            }
            // Turning this on forces one adult with no children or babies, greys out and disables
            // the passenger button, and shows a toast that the ticket is bought per person.
            R.id.layoutBall, R.id.ivCheckboxBall -> {
                mIsSelectedBall = !mIsSelectedBall
                view?.findViewById<AppCompatImageView>(R.id.ivCheckboxBall)!!.isSelected =
                    mIsSelectedBall
                if (mIsSelectedBall) {
                    mTotalPassengersCount = 1
                    App.settings.babyCount = 0
                    App.settings.childCount = 0
                    App.settings.adultCount = 1
                    view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.text =
                        requireActivity().getString(
                            R.string.passengers_count_format,
                            mTotalPassengersCount.toString()
                        )
                    view?.findViewById<LinearLayoutCompat>(R.id.layoutBtnSelectPassengerCount)!!.isEnabled =
                        false
                    view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black_pearl40
                        )
                    )
                    val string =
                        getString(R.string.ticket_with_points_must_be_purchased_separately_for_each_person)
                    showToast(string, requireContext())
                } else {
                    // Turning it off re-enables the passenger button only when the student mode is
                    // off, because student mode holds the same lock.
                    if (!mIsStudent) {

                        view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black_pearl
                            )
                        )
                        view?.findViewById<LinearLayoutCompat>(R.id.layoutBtnSelectPassengerCount)!!.isEnabled =
                            true
                    }
                }
            }
            // Duplicate of the layoutBall handling for the second row. Both rows flip the same
            // mIsSelectedBall flag.
            R.id.layoutBall2, R.id.ivCheckboxBall2 -> {
                mIsSelectedBall = !mIsSelectedBall
                view?.findViewById<AppCompatImageView>(R.id.ivCheckboxBall2)!!.isSelected =
                    mIsSelectedBall
                if (mIsSelectedBall) {
                    mTotalPassengersCount = 1
                    App.settings.babyCount = 0
                    App.settings.childCount = 0
                    App.settings.adultCount = 1
                    view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.text =
                        requireActivity().getString(
                            R.string.passengers_count_format,
                            mTotalPassengersCount.toString()
                        )
                    view?.findViewById<LinearLayoutCompat>(R.id.layoutBtnSelectPassengerCount)!!.isEnabled =
                        false
                    view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black_pearl40
                        )
                    )
                    val string =
                        getString(R.string.ticket_with_points_must_be_purchased_separately_for_each_person)
                    showToast(string, requireContext())
                } else {
                    if (!mIsStudent) {
                        view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black_pearl
                            )
                        )
                        view?.findViewById<LinearLayoutCompat>(R.id.layoutBtnSelectPassengerCount)!!.isEnabled =
                            true
                    }
                }
            }

            // Stores the mode in App.settings so other screens read the same value, and makes the
            // point rows unclickable while it is on.
            R.id.layoutStudent -> {
                mIsStudent = !mIsStudent
                view?.findViewById<AppCompatImageView>(R.id.ivCheckboxStudent)!!.isSelected =
                    mIsStudent
                App.settings.isStudent = mIsStudent
                view?.findViewById<LinearLayoutCompat>(R.id.layoutBall)!!.isEnabled = !mIsStudent
                view?.findViewById<LinearLayoutCompat>(R.id.layoutBall2)!!.isEnabled = !mIsStudent
                view?.findViewById<View>(R.id.ivCheckboxBall)!!.isEnabled = !mIsStudent
                view?.findViewById<View>(R.id.ivCheckboxBall2)!!.isEnabled = !mIsStudent

                // Selects the first tab and sets UZS directly. The ?. calls skip tabs that don't
                // exist, for example when initTab built fewer than three.
                if (mIsStudent) {
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(0)
                        ?.select()
                    mPaymentType = PaymentType.UZS.toString()
                    mIsSelectedBall = false
                    view?.findViewById<AppCompatImageView>(R.id.ivCheckboxBall)!!.isSelected =
                        mIsSelectedBall
                    view?.findViewById<AppCompatImageView>(R.id.ivCheckboxBall2)!!.isSelected =
                        mIsSelectedBall
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(1)?.view?.isClickable =
                        false
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(1)?.view?.isEnabled =
                        false
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(2)?.view?.isClickable =
                        false
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(2)?.view?.isEnabled =
                        false

                    // Same one-adult lock as the point toggle, so turning on student mode
                    // overrides any earlier passenger choice.
                    mTotalPassengersCount = 1
                    App.settings.babyCount = 0
                    App.settings.childCount = 0
                    App.settings.adultCount = 1
                    view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.text =
                        requireActivity().getString(
                            R.string.passengers_count_format,
                            mTotalPassengersCount.toString()
                        )
                    view?.findViewById<LinearLayoutCompat>(R.id.layoutBtnSelectPassengerCount)!!.isEnabled =
                        false
                    view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.black_pearl40
                        )
                    )
                } else {
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(1)?.view?.isClickable =
                        true
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(1)?.view?.isEnabled =
                        true
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(2)?.view?.isClickable =
                        true
                    view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.getTabAt(2)?.view?.isEnabled =
                        true

                    // Turning student mode off restores the passenger button unless the point
                    // toggle is still holding it locked.
                    if (!mIsSelectedBall) {
                        view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black_pearl
                            )
                        )
                        view?.findViewById<LinearLayoutCompat>(R.id.layoutBtnSelectPassengerCount)!!.isEnabled =
                            true
                    }
                }
            }
            R.id.layoutNotificationIcon -> {
                addFragment(
                    NotificationPagerFragment(this),
                    R.id.frameContainerAllScreen, true
                )
            }
            // Opens the outbound calendar without the null checks used for layoutLeaveDate, so
            // either place may be null in the bundle.
            R.id.tvTitleWelcome -> {
                addFragment(
                    FlightCalendarFragment(this@FindTicketFragment).apply {
                        arguments = bundleOf(
                            "isFlightOutboundData" to true,
                            "firstPlaceData" to mFirstPlaceData,
                            "secondPlaceData" to mSecondPlaceData,
                            "paymentType" to mPaymentType
                        )
                    }
                    ,
                    R.id.frameContainerAllScreen,
                    true
                )
            }
            R.id.tvCovidLink -> {
                addFragment(CovidFragment(), R.id.frameContainerMain, true)
            }
            R.id.btnCancelBooking -> {
                // A null stored id is sent as 0. The result returns through cancelBooking.
                mPresenter.cancelBooking(App.settings.bookingId ?: 0)
            }
            R.id.btnGoToPayment -> {
                if (mBookingResponse != null) {
                    addFragment(GetBookingFragment(this).apply {
                        this.arguments = bundleOf(
                            "bookingResponse" to mBookingResponse
                        )
                    }, R.id.frameContainerAllScreen, true)
                }
            }
            // checkAllData decides whether the inputs are complete. The !! on the origin relies on
            // it returning false when mFirstPlaceData is null.
            R.id.btnFindTicket -> {
                if (mPresenter.checkAllData(
                        mFirstPlaceData,
                        mSecondPlaceData,
                        mLeaveDate,
                        mReturnDate,
                        mPaymentType
                    )
                ) {
                    val data = MainFragmentTransferData(
                        firstPlaceData = mFirstPlaceData!!,
                        secondPlaceData = mSecondPlaceData,
                        firstDate = mLeaveDate,
                        secondDate = mReturnDate,
                        uzAirPlus = mIsSelectedBall,
                        placeClass = mPlaceClassRequest,
                        paymentType = mPaymentType
                    )
                    // The flight list opens only when fragmentManager is non-null; otherwise the
                    // click does nothing.
                    fragmentManager?.let {
                        addFragment(
                            SelectFlightFragment2(this)
                                .apply {
                                    Log.d(
                                        "TTT",
                                        "MAIN_FRAGMENT_TRANSFER_DATA --findticket --" + data.uzAirPlus
                                    )
                                    arguments = bundleOf(
                                        "mainFragmentTransferData" to data
                                    )
                                },
                            R.id.frameContainerMain,
                            true
                        )
                    }
                } else {
                    val string = requireActivity().getString(R.string.please_fill_in_the_fields)
                    showToast(string, requireContext())
                }
            }
        }
    }

    /**
     * Counts may have changed in the passenger dialog or on other screens, so they are re-read
     * from App.settings. The network flag is reset so the next static-links response can try
     * device registration again.
     */
    override fun onResume() {
        super.onResume()
        setCount()
        mIsNetworkAvailable = true
        setStatusBarMain(requireActivity())
    }

    /**
     * Network failures and unknown hosts show their message as a toast. Other errors are read as a
     * message with a code after the last comma: "Booking expired,1030" gives str "Booking expired"
     * and ci "1030". A message without a comma has no effect here beyond logging.
     */
    override fun onErrorHandlerListener(error: Throwable) {
        Log.d("TTT", "${error.message}")
        mIsNetworkAvailable = false
        if (error is NetworkException || error is UnknownHostException) {
            error.message?.let { showToast(it, this.requireContext()) }
        } else {
            if (!error.message.isNullOrEmpty()) {
                // The server error code follows the last comma of the message
                if ("${error.message}".contains(",")) {
                    val ind = error.message?.lastIndexOf(",") ?: 0
                    val str = error.message?.substring(0, ind)
                    val ci = error.message?.substring(ind + 1)
                    Log.d("TTT", "$ci $str")

                    // Code 1005 opens the mandatory update screen, passing false as the last
                    // argument of addFragment where the other screens here pass true.
                    if ("1005" == ci) {
                        addFragment(
                            MandatoryUpdateFragment(), R.id.frameContainerAllScreen, false
                        )
                    }

                    // These codes drop the stored booking id, so the next unread-count response
                    // does not request that booking again.
                    if ("1030" == ci || "1024" == ci) {
                        App.settings.bookingId = 0
                    }

                }
            }

        }
        Log.d("TTT", "error.message :" + error + "---" + error.message)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_find_ticket, container, false)
    }

    /**
     * The order matters. Listeners and views must exist before initTabStatic and the other helpers
     * look them up. initView runs initData, which applies a special-offer route, and
     * initLocationFromOffer runs afterwards, so a notification route wins. The settings request
     * starts the network chain while these steps run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        App.settings.isStudent = false
        mPresenter.getSettings()
        initListener()
        initView()
        initTabStatic()
        readNotification()
        initLocationFromOffer()
    }

    /**
     * Does nothing without a notification from the secondary constructor. Otherwise it builds both
     * places from the event stations using the same positional mapping as the offer listeners.
     */
    private fun initLocationFromOffer() {
        if (mSelectNotification != null) {
            setStatusBarMain(requireActivity())
            view?.findViewById<AppCompatTextView>(R.id.tvWhereFrom)!!.text =
                mSelectNotification?.event?.from_station?.name ?: ""
            mFirstPlaceData = GetPlacesResponse(
                null,
                mSelectNotification?.event?.from_station?.code,
                mSelectNotification?.event?.from_station?.name,
                mSelectNotification?.event?.from_station?.name,
                mSelectNotification?.event?.from_station?.name,
                mSelectNotification?.event?.from_station?.name,
                null,
                null,
                mSelectNotification?.event?.from_station?.internal,
                null, false, null, null
            )

            view?.findViewById<AppCompatTextView>(R.id.tvWhereTo)!!.text =
                mSelectNotification?.event?.to_station?.name ?: ""
            mSecondPlaceData = GetPlacesResponse(
                null,
                mSelectNotification?.event?.to_station?.code,
                mSelectNotification?.event?.to_station?.name,
                mSelectNotification?.event?.to_station?.name,
                mSelectNotification?.event?.to_station?.name,
                mSelectNotification?.event?.to_station?.name,
                null,
                null,
                mSelectNotification?.event?.to_station?.internal,
                null, false, null, null
            )
        }
    }

    /**
     * Resets shared state to defaults for a fresh screen: economy class, UZS, one adult and no
     * children or babies. setCount then shows these values.
     */
    private fun initView() {
        initData()

        view?.findViewById<View>(R.id.ivTimeClear)!!.visibility = View.GONE
        App.settings.placeClass = PlaceClass.ECONOM.toString()
        view?.findViewById<AppCompatTextView>(R.id.tvPlaceClass)!!.text =
            requireActivity().getString(
                R.string.econom
            )

        App.settings.paymentType = PaymentType.UZS.toString()
        App.settings.babyCount = 0
        App.settings.childCount = 0
        App.settings.adultCount = 1
        setCount()
    }

    /**
     * An "event_id" argument opens the notification pager straight on that event and records it in
     * App.settings. A missing or empty id clears both notification settings.
     */
    private fun readNotification() {
        val eventId = arguments?.getString("event_id") ?: ""
        if (eventId.isNotEmpty()) {
            App.settings.hasNotification = true
            App.settings.notificationId = eventId
            addFragment(
                NotificationPagerFragment(this).apply {
                    arguments = bundleOf(
                        "event_id" to eventId
                    )
                },
                R.id.frameContainerAllScreen, true
            )
        } else {
            App.settings.hasNotification = false
            App.settings.notificationId = ""
        }
    }

    /**
     * Clears the stored dates and orders. An unpaid-booking or offer screen may have left values
     * behind, and the calendars read them.
     */
    private fun initData() {
        App.settings.lastFromDateOrder = 0
        App.settings.lastFromDate = ""
        App.settings.lastToDate = ""
        App.settings.lastToDateOrder = 0
        // A missing argument gives null, and the cast to the nullable type then leaves
        // mSpecialOfferData null, so the block below is skipped.
        mSpecialOfferData = arguments?.getSerializable("specialOfferData") as GetSpecialOffersResponse?
        mSpecialOfferData?.let {
            view?.findViewById<AppCompatTextView>(R.id.tvWhereFrom)!!.text =
                mSpecialOfferData?.fromStation?.name ?: ""
            mFirstPlaceData = GetPlacesResponse(
                null,
                mSpecialOfferData?.fromStation?.code,
                mSpecialOfferData?.fromStation?.name,
                mSpecialOfferData?.fromStation?.name,
                mSpecialOfferData?.fromStation?.name,
                mSpecialOfferData?.fromStation?.name,
                null,
                null,
                mSpecialOfferData?.fromStation?.internal,
                null, false, null, null
            )

            view?.findViewById<AppCompatTextView>(R.id.tvWhereTo)!!.text =
                mSpecialOfferData?.toStation?.name ?: ""
            mSecondPlaceData = GetPlacesResponse(
                null,
                mSpecialOfferData?.toStation?.code,
                mSpecialOfferData?.toStation?.name,
                mSpecialOfferData?.toStation?.name,
                mSpecialOfferData?.toStation?.name,
                mSpecialOfferData?.toStation?.name,
                null,
                null,
                mSpecialOfferData?.toStation?.internal,
                null, false, null, null
            )
        }
    }

    /**
     * Sums the three counts from App.settings: 2 adults, 1 child and 0 babies shows 3. Any
     * placeClass other than the ECONOM string is treated as business, including null.
     */
    private fun setCount() {

        mTotalPassengersCount =
            App.settings.adultCount + App.settings.childCount + App.settings.babyCount
        view?.findViewById<AppCompatTextView>(R.id.tvSelectedPassengerCount)!!.text =
            requireActivity().getString(
                R.string.passengers_count_format,
                mTotalPassengersCount.toString()
            )

        if (App.settings.placeClass == PlaceClass.ECONOM.toString()) {
            mPlaceClass = requireActivity().getString(R.string.econom)
            mPlaceClassRequest = "economy"
        } else {
            mPlaceClass = requireActivity().getString(R.string.businnesess)
            mPlaceClassRequest = "business"
        }
        view?.findViewById<AppCompatTextView>(R.id.tvPlaceClass)!!.text = mPlaceClass

    }

    /**
     * Adds UZS and USD tabs from string resources before any server list arrives. The listener
     * matches a tab by comparing its text with PaymentType strings, so a tab whose text matches
     * none of USD, UZS or RUB leaves the payment type unchanged.
     */
    private fun initTabStatic() {

        view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!
            .addTab(
                view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.newTab()
                    .setText(R.string.uzs)
            )

        view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!
            .addTab(
                view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.newTab()
                    .setText(R.string.usd)
            )

        view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val text = tab?.text
                    if (text == PaymentType.USD.toString()) {
                        App.settings.paymentType = PaymentType.USD.toString()
                        mPaymentType = PaymentType.USD.toString()
                    } else if (text == PaymentType.UZS.toString()) {
                        App.settings.paymentType = PaymentType.UZS.toString()
                        mPaymentType = PaymentType.UZS.toString()
                    } else if (text == PaymentType.RUB.toString()) {
                        App.settings.paymentType = PaymentType.RUB.toString()
                        mPaymentType = PaymentType.RUB.toString()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
    }

    /**
     * Replaces the tabs with one per server currency code; a null code makes a tab with empty
     * text. removeAllTabs does not remove listeners, so the listener added in initTabStatic stays
     * attached alongside this one, and both assign the same values.
     */
    private fun initTab() {
        view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.removeAllTabs()

        if (mCurrencyList != null) {
            for (i in mCurrencyList!!) {
                val text = i.code ?: ""
                view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!
                    .addTab(
                        view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!.newTab()
                            .setText(text)
                    )
            }
        }
        view?.findViewById<TabLayout>(R.id.tabLayoutForPayment)!!
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val text = tab?.text
                    if (text == PaymentType.USD.toString()) {
                        App.settings.paymentType = PaymentType.USD.toString()
                        mPaymentType = PaymentType.USD.toString()
                    } else if (text == PaymentType.UZS.toString()) {
                        App.settings.paymentType = PaymentType.UZS.toString()
                        mPaymentType = PaymentType.UZS.toString()
                    } else if (text == PaymentType.RUB.toString()) {
                        App.settings.paymentType = PaymentType.RUB.toString()
                        mPaymentType = PaymentType.RUB.toString()
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
    }

    /**
     * Every listed view routes to onClick. A view that is not registered here never reaches its
     * branch.
     */
    private fun initListener() {
        view?.findViewById<View>(R.id.ivCheckboxBall)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.ivCheckboxBall2)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.layoutStudent)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.layoutBtnSelectPassengerCount)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.layoutBtnSelectDate)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.layoutLeaveDate)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.layoutBall)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.layoutBall2)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.layoutReturnDate)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.tvWhereFrom)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.layoutNotificationIcon)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.ivTimeClear)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.tvWhereTo)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.ivChangeDestination)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.btnFindTicket)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.tvCovidLink)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.btnCancelBooking)!!.setOnClickListener(this)
        view?.findViewById<View>(R.id.btnGoToPayment)!!.setOnClickListener(this)

    }

    /**
     * Writes the localized name into the field for the side that isLeftToFrom selects, with true
     * meaning origin, then shows or hides the swap icon.
     */
    private fun setDestination(isToFrom: Boolean, data: GetPlacesResponse) {
        mPlaceName = getPlaceName(data)

        if (isToFrom) {
            view?.findViewById<AppCompatTextView>(R.id.tvWhereFrom)!!.text = mPlaceName
            mFirstPlaceData = data
        } else {
            view?.findViewById<AppCompatTextView>(R.id.tvWhereTo)!!.text = mPlaceName
            mSecondPlaceData = data
        }
        changeIconVisibility()
    }

    private fun changeIconVisibility() {
        if (mFirstPlaceData != null && mSecondPlaceData != null) {
            view?.findViewById<View>(R.id.ivChangeDestination)!!.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.ivChangeDestination)!!.visibility = View.GONE

        }
    }

    /**
     * Resets the stored dates and orders and empties both fields. Clearing the return field also
     * hides its clear icon.
     */
    private fun clearSavedDateAndOrder() {
        App.settings.lastFromDateOrder = 0
        App.settings.lastToDateOrder = 0
        App.settings.lastFromDate = ""
        App.settings.lastToDate = ""
        updateLeaveDateInView("")
        updateReturnDateInView("")
    }

    /**
     * Swaps the two places and their texts. When one side is null, the let yields null and that
     * field's text is cleared. The icon is not touched, since it only shows when both were set.
     */
    private fun changeDestination() {
        val place = mFirstPlaceData
        mFirstPlaceData = mSecondPlaceData
        mSecondPlaceData = place
        view?.findViewById<AppCompatTextView>(R.id.tvWhereFrom)!!.text =
            mFirstPlaceData?.let { getPlaceName(it) }
        view?.findViewById<AppCompatTextView>(R.id.tvWhereTo)!!.text =
            mSecondPlaceData?.let { getPlaceName(it) }
    }

    /**
     * Picks the name for the "uz", "ru" or "en" language and uses data.name for any other value. A
     * missing name gives the localized "unknown" string.
     */
    private fun getPlaceName(data: GetPlacesResponse): String {
        val unknown = requireActivity().getString(R.string.unknown)
        val name = when (App.settings.language) {
            "uz" -> data.name_uz ?: unknown
            "ru" -> data.name_ru ?: unknown
            "en" -> data.name_en ?: unknown
            else -> data.name ?: unknown
        }
        return name
    }

    /**
     * The presenter returns a pair: the first value is stored for the search and the second is
     * shown to the user.
     */
    private fun updateLeaveDateInView() {
        val (leaveDate, formattedDate) = mPresenter.getDate(mCal.time)
        mLeaveDate = leaveDate
        view?.findViewById<AppCompatTextView>(R.id.tvLeaveDate)!!.text = formattedDate
    }

    /**
     * Shows the given string as it is, for example the yyyy-MM-dd value from the range picker. An
     * empty string clears the field.
     */
    private fun updateLeaveDateInView(leaveDate: String) {
        mLeaveDate = leaveDate
        view?.findViewById<AppCompatTextView>(R.id.tvLeaveDate)!!.text = leaveDate
    }

    private fun updateReturnDateInView() {
        val (returnDate, formattedDate) = mPresenter.getDate(mCal1.time)
        mReturnDate = returnDate
        view?.findViewById<AppCompatTextView>(R.id.tvReturnDate)!!.text = formattedDate
        view?.findViewById<View>(R.id.ivTimeClear)!!.visibility =
            if (mReturnDate.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Return-date counterpart of the string overload. The clear icon appears only for a non-empty
     * date.
     */
    private fun updateReturnDateInView(returnDate: String) {
        mReturnDate = returnDate
        view?.findViewById<AppCompatTextView>(R.id.tvReturnDate)!!.text = returnDate
        view?.findViewById<View>(R.id.ivTimeClear)!!.visibility =
            if (mReturnDate.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Counts down from the current timer value with one-second ticks, and each tick stores the
     * remaining time and redraws the text. When it runs out, it shows a toast, resets the booking
     * id to 0 and hides the unpaid-booking panel.
     */
    private fun startTimer() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(timer, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timer = millisUntilFinished
                setTextTimer()
            }

            override fun onFinish() {
                val string = this@FindTicketFragment.getString(R.string.payment_timer_finish)
                showToast(string, this@FindTicketFragment.requireContext())
                App.settings.bookingId = 0
                view?.findViewById<View>(R.id.layoutBookingNotPaid)!!.visibility =
                    View.GONE
            }
        }.start()
    }

    /**
     * Converts milliseconds to minutes and seconds, so 125000 ms gives 125 seconds and shows
     * "00:02:05". The minutes are not wrapped at 60.
     */
    fun setTextTimer() {
        val seconds = timer / 1000 % 60
        val minute = timer / 1000 / 60
        // The hour field is always shown as zero
        val t = String.format("%02d:%02d:%02d", 0, minute, seconds)
        view?.findViewById<AppCompatTextView>(R.id.tvTimer)!!.text = t
    }

    /**
     * Dismissing the update advice needs no action on this screen.
     */
    override fun onCancelUpdateClickListener() {}

}

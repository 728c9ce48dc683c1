/*
 * Shows a place picker whose search box filters the places loaded by the presenter and whose
 * recent-places list is kept as JSON in App.settings. The presenter delivers the full list through
 * getPlaces; each text change then replaces the popular list's contents with either that full list
 * or a filtered copy. A tap calls the listener with mIsForFirstPlace and pops the fragment.
 * Non-recent picks are first moved to the end of the history, so the newest entry is always last.
 */
package uz.airways.ui.main

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.fragment_select_places.*
import moxy.presenter.InjectPresenter
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.PlacesListData
import uz.airways.enums.AppLanguage
import uz.airways.mvp.findTicket.SelectPlacePresenter
import uz.airways.mvp.findTicket.SelectPlaceView
import uz.airways.ui.adapters.PlacesAdapter
import uz.airways.ui.common.BaseFragment
import java.util.Locale

/**
 * Acts as its own TextWatcher and adapter callback, so both adapters and the search input report
 * back into this one instance.
 */
class SelectPlaceFragment : BaseFragment, SelectPlaceView, PlacesAdapter.PlacesAdapterInterface,
    TextWatcher, CancelBookingFragment.CancelBookingInterface {

    @InjectPresenter
    lateinit var mSelectPlacePresenter: SelectPlacePresenter

    /**
     * Null when the no-argument constructor is used, in which case selections are not reported
     * anywhere.
     */
    private var mListener: SelectPlaceInterface? = null

    /**
     * Shows the popular or filtered places; created with false, and its taps arrive in selectPlace
     * with forSearched false.
     */
    private lateinit var mPlacesAdapter: PlacesAdapter
    private lateinit var mSearchedPlacesAdapter: PlacesAdapter

    /**
     * The unfiltered list from the presenter; filtering always starts from this and never changes
     * it.
     */
    private var mList = arrayListOf<GetPlacesResponse>()
    /**
     * History in selection order, oldest first, loaded from and saved to
     * App.settings.searchedPlaces.
     */
    private var mSearchedList = arrayListOf<GetPlacesResponse>()

    /**
     * Picks the "where from" or "where to" hint and is passed back to the listener so it knows
     * which end of the trip was chosen.
     */
    private var mIsForFirstPlace = true
    private var mPlaceName = ""

    constructor()

    constructor(isForFirstPlace: Boolean, listener: SelectPlaceInterface) {
        mIsForFirstPlace = isForFirstPlace
        mListener = listener
    }

    override fun getPlaces(places: ArrayList<GetPlacesResponse>) {
        mList = places
        mPlacesAdapter.setData(places)
    }

    /**
     * A tap from the recent list goes straight to the listener, leaving the history order as it
     * is.
     */
    override fun selectPlace(selectedData: GetPlacesResponse, forSearched: Boolean) {
        if (forSearched) {
            mListener?.onPlaceSelected(mIsForFirstPlace, selectedData)
            parentFragmentManager.popBackStack()
        } else {
            mListener?.onPlaceSelected(mIsForFirstPlace, selectedData)
            addSearchedList(selectedData)
            // The history is only saved when a search query is typed, so picking from the
            // unfiltered list changes mSearchedList in memory only.
            if (mPlaceName.isNotEmpty()) {
                App.settings.searchedPlaces = Gson().toJson(PlacesListData(mSearchedList))
            }
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Reads the input field itself rather than s, trimmed, so a query of only spaces counts as
     * empty.
     */
    override fun afterTextChanged(s: Editable?) {
        mPlaceName = inputSearchPlace.text.toString().trim()

        // An empty query restores the full list and brings the saved-places block back only if
        // there is history to show.
        if (mPlaceName.isEmpty()) {
            if (!mSearchedList.isNullOrEmpty())
                layoutSavedPlaces.visibility = View.VISIBLE
            mPlacesAdapter.setData(mList)
        } else {
            layoutSavedPlaces.visibility = View.GONE
            mPlacesAdapter.setData(
                getSearched(
                    mPlaceName,
                    mList
                )
            )
        }

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun onErrorHandlerListener(error: Throwable) {}
    override fun onSelectTypeCanceling(canceling: Boolean) {}

    override fun onPause() {
        super.onPause()
        closeKeyboard()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.black_pearl, true)
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_places, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (mIsForFirstPlace) inputSearchPlace.setHint(R.string.where_from)
        else inputSearchPlace.setHint(R.string.where_to)

        // A null or empty setting hides the saved-places block and leaves mSearchedList as the
        // empty default.
        val searchedList = App.settings.searchedPlaces
        if (searchedList.isNullOrEmpty()) layoutSavedPlaces.visibility = View.GONE
        else {
            layoutSavedPlaces.visibility = View.VISIBLE

            mSearchedList =
                Gson().fromJson(App.settings.searchedPlaces, PlacesListData::class.java).list
        }

        openKeyboard()

        mSelectPlacePresenter.getPlaces()

        rvRecentlySearched.layoutManager = LinearLayoutManager(requireContext())
        rvPopularDestinations.layoutManager = LinearLayoutManager(requireContext())

        // The boolean tells each adapter which list it serves, and it comes back as forSearched in
        // selectPlace.
        mPlacesAdapter = PlacesAdapter(requireContext(), false, this)
        mSearchedPlacesAdapter = PlacesAdapter(requireContext(), true, this)

        rvPopularDestinations.adapter = mPlacesAdapter
        rvRecentlySearched.adapter = mSearchedPlacesAdapter

        // only the last four searched places are shown
        val listToShow = mSearchedList.subList((mSearchedList.size - 4).coerceAtLeast(0), mSearchedList.size)

        mSearchedPlacesAdapter.setData(
            listToShow
        )

        tvCancel.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Clears both the stored JSON and the in-memory history, so later selections start a fresh
        // history.
        tvClear.setOnClickListener {
            App.settings.searchedPlaces = null
            mSearchedList.clear()
            layoutSavedPlaces.removeAllViews()
        }

        // Added last, because afterTextChanged writes to mPlacesAdapter, which must already be
        // assigned.
        initListener()
    }

    private fun initListener() {
        inputSearchPlace.addTextChangedListener(this)
    }

    /**
     * Picks the name field that matches the app language, falling back to name for any other
     * value.
     */
    private fun getCityName(response: GetPlacesResponse): String {
        val language = App.settings.language
        return if (language == AppLanguage.en.toString()) response.name_en.toString()
        else if (language == AppLanguage.ru.toString()) response.name_ru.toString()
        else if (language == AppLanguage.uz.toString()) response.name_uz.toString()
        else response.name.toString()

    }

    /**
     * Matching ignores case by upper-casing both sides with Locale.ROOT; for example, query "tash"
     * against "Tashkent" has length 4 < 8, and "TASHKENT" contains "TASH", so it is kept.
     */
    private fun getSearched(placeName: String, list: ArrayList<GetPlacesResponse>): ArrayList<GetPlacesResponse> {
        val searchedList = arrayListOf<GetPlacesResponse>()

        if (list.size > 0) {
            for (i in list.indices) {
                val currentName = placeName.uppercase(Locale.ROOT)
                val currentTitle = list[i].name.toString().uppercase(Locale.ROOT)
                val currentTitleUz = list[i].name_uz.toString().uppercase(Locale.ROOT)
                val currentTitleRu = list[i].name_ru.toString().uppercase(Locale.ROOT)
                val currentTitleEng = list[i].name_en.toString().uppercase(Locale.ROOT)
                val inLocalizedTitle = currentTitleEng.contains(currentName)
                        || currentTitleRu.contains(currentName)
                        || currentTitleUz.contains(currentName)

                // A query shorter than the title must appear in any of the four names. Otherwise
                // `name` must appear inside the query, so "TASHKENT CITY" still matches "Tashkent",
                // or a localized name must contain the query.
                if (placeName.length < currentTitle.length) {
                    if (currentTitle.contains(currentName) || inLocalizedTitle) {
                        searchedList.add(list[i])
                    }
                } else {
                    if (currentName.contains(currentTitle) || inLocalizedTitle) {
                        searchedList.add(list[i])
                    }
                }
            }
        }
        return searchedList
    }

    /**
     * Removes an entry with the same name_en and adds data at the end; for example, [A, B, C] with
     * B chosen becomes [A, C, B].
     */
    private fun addSearchedList(data: GetPlacesResponse) {

        var shouldRemove = false
        var index = 0

        if (mSearchedList.size > 0) {
            for (i in mSearchedList.indices) {
                if (mSearchedList[i].name_en == data.name_en) {
                    shouldRemove = true
                    index = i
                }
            }

        }
        if (shouldRemove) {
            mSearchedList.removeAt(index)
        }
        mSearchedList.add(data)

    }


    /**
     * Focuses the search field first so the forced soft keyboard types into it.
     */
    private fun openKeyboard() {
        inputSearchPlace.requestFocus()
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Called from onPause so the keyboard does not stay open after the fragment leaves.
     */
    protected fun closeKeyboard() {
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(inputSearchPlace.windowToken, 0)
    }

    /**
     * isToFrom carries mIsForFirstPlace, true when the place is the departure.
     */
    interface SelectPlaceInterface {
        fun onPlaceSelected(isToFrom: Boolean, data: GetPlacesResponse)
    }

    private fun setupOnBackPressed() {
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                addFragment(
                    CancelBookingFragment(this@SelectPlaceFragment),
                    R.id.frameContainerAllScreen,
                    true
                )
            }
        })
    }
}

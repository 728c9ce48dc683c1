/*
 * Shows a searchable list of places and reacts when one is tapped. onViewCreated asks
 * SelectPlacePresenter for the places, and the getPlaces callback stores them in mList and shows
 * them. Each edit of the search field refilters mList through getSearched. A tap comes back
 * through selectPlace, which either opens the place's single link or opens a map screen. The
 * keyboard is opened when the view is created and hidden in onPause.
 */
package uz.airways.ui.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_places.*

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.enums.AppLanguage
import uz.airways.extensions.showToast
import uz.airways.mvp.findTicket.SelectPlacePresenter
import uz.airways.mvp.findTicket.SelectPlaceView
import uz.airways.ui.adapters.PlaceItemAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.AirlinesMapFragment

/**
 * Serves as the TextWatcher of its own search field and as the adapter's callback for taps.
 */
class PlacesFragment : BaseFragment, SelectPlaceView, TextWatcher,
    PlaceItemAdapter.PlacesAdapterInterface {

    private lateinit var mPlacesAdapter: PlaceItemAdapter
    @InjectPresenter lateinit var mSelectPlacePresenter: SelectPlacePresenter
    /**
     * Full list from the last getPlaces callback. Every search filters from this list, so an empty
     * query shows it whole again.
     */
    private var mList = arrayListOf<GetPlacesResponse>()
    /**
     * Holds at most one entry per name_en, with the latest added at the end; only addSearchedList
     * changes it.
     */
    private var mSearchedList = arrayListOf<GetPlacesResponse>()
    private var mIsForFirstPlace = true
    private var mPlaceName = ""

    private var mListener: SelectPlaceInterface? = null

    /**
     * The no-argument constructor keeps the defaults: mIsForFirstPlace true and no listener.
     */
    constructor()
    constructor(isForFirstPlace: Boolean, listener: SelectPlaceInterface) {
        this.mIsForFirstPlace = isForFirstPlace
        this.mListener = listener
    }

    /**
     * Shows the new list unfiltered, even if the search field already holds text, until the next
     * edit refilters it.
     */
    override fun getPlaces(places: ArrayList<GetPlacesResponse>) {
        mList = places
        mPlacesAdapter.setData(places)
    }

    /**
     * A place with no links shows a toast. Exactly one link is opened with ACTION_VIEW. Two or
     * more links open AirlinesMapFragment, which gets the whole place.
     */
    override fun selectPlace(selectedData: GetPlacesResponse) {
        if (selectedData.links.isNullOrEmpty()) {
            getString(R.string.data_not_found_for_this_places).showToast(requireContext())
        } else {
            if (selectedData.links.size == 1) {
                requireActivity().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(selectedData.links?.get(0)?.link.toString())
                    )
                )
            } else {
                val myFragment = AirlinesMapFragment()
                val bundle = Bundle()
                bundle.putSerializable("placeData", selectedData)
                myFragment.arguments = bundle
                addFragment(
                    myFragment, R.id.frameContainerAllScreen, true
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_places, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focus and keyboard come first so typing can start at once; onPause hides the keyboard
        // again.
        openKeyboard()
        mSelectPlacePresenter.getPlaces()

        rvPopularDestinations.layoutManager = LinearLayoutManager(requireContext())
        mPlacesAdapter = PlaceItemAdapter(requireContext(), this)
        rvPopularDestinations.adapter = mPlacesAdapter
        tvCancel.setOnClickListener {
            // Cancel pops this fragment off the back stack.
            parentFragmentManager.popBackStack()
        }
        initListener()
    }

    private fun initListener() {
        inputSearchPlace.addTextChangedListener(this)
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    private fun getCityName(response: GetPlacesResponse): String {
        // Matches the app language setting to en, ru or uz; any other value falls back to the
        // default name field.
        return when (App.settings.language) {
            AppLanguage.en.toString() -> response.name_en.toString()
            AppLanguage.ru.toString() -> response.name_ru.toString()
            AppLanguage.uz.toString() -> response.name_uz.toString()
            else -> response.name.toString()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Filters from the full list each time, never from the last result, so deleting characters
     * widens the match again.
     */
    override fun afterTextChanged(s: Editable?) {
        mPlaceName = inputSearchPlace.text.toString()
        if (mPlaceName.isEmpty()) {
            mPlacesAdapter.setData(mList)
        } else {
            mPlacesAdapter.setData(getSearched(mPlaceName, mList))
        }
    }

    // A query shorter than the default name may match any localized name;
    // otherwise the query has to contain the default name or be part of a localized name.
    private fun getSearched(
        name: String,
        list: ArrayList<GetPlacesResponse>
    ): ArrayList<GetPlacesResponse> {
        val mList = arrayListOf<GetPlacesResponse>()
        for (i in 0 until list.size) {
            // All comparisons are case-insensitive, because the query and every name are
            // upper-cased first.
            val mName = name.uppercase()
            val mDefaultName = list[i].name.toString().uppercase()
            val mUzName = list[i].name_uz.toString().uppercase()
            val mRuName = list[i].name_ru.toString().uppercase()
            val mEnName = list[i].name_en.toString().uppercase()
            // Example: "tash" (4) against "TASHKENT" (8) takes the first branch and matches
            // because "TASHKENT" contains "TASH". "Tashkent airport" (16) takes the second branch
            // and matches because the query contains "TASHKENT".
            if (name.length < mDefaultName.length) {
                if (
                    mDefaultName.contains(mName) ||
                    mEnName.contains(mName) ||
                    mRuName.contains(mName) ||
                    mUzName.contains(mName)
                ) {
                    mList.add(list[i])
                }
            } else {
                if (
                    mName.contains(mDefaultName) ||
                    mEnName.contains(mName) ||
                    mRuName.contains(mName) ||
                    mUzName.contains(mName)
                ) {
                    mList.add(list[i])
                }
            }
        }
        return mList
    }

    /**
     * Moves data to the end of mSearchedList, first dropping an entry with equal name_en. Example:
     * [A, B] plus B' with B's name_en gives [A, B']. If several entries match, only the last one
     * found is removed.
     */
    private fun addSearchedList(data: GetPlacesResponse) {
        var needToRemove = false
        var mPos = 0
        for (i in 0 until mSearchedList.size) {
            if (mSearchedList[i].name_en.equals(data.name_en)) {
                needToRemove = true
                mPos = i
            }
        }
        if (needToRemove) {
            mSearchedList.removeAt(mPos)
        }
        mSearchedList.add(data)
    }

    private fun openKeyboard() {
        inputSearchPlace.requestFocus()
        var imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // toggleSoftInput shows the keyboard when it is hidden. SHOW_FORCED keeps it up until it
        // is hidden explicitly, as closeKeyboard does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    protected fun closeKeyboard() {
        val imm: InputMethodManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding needs the window token of the search field's window.
        imm.hideSoftInputFromWindow(inputSearchPlace.windowToken, 0)
    }

    override fun onPause() {
        super.onPause()
        closeKeyboard()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the colour is applied again when this screen comes back from a
        // link or the map screen.
        setStatusBarColor(R.color.black_pearl, true)
    }

    /**
     * Implemented by whatever is passed to the second constructor.
     */
    interface SelectPlaceInterface {
        fun onPlaceSelected(isToFrom: Boolean, data: GetPlacesResponse)
    }

}

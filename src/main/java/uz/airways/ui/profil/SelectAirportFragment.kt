/*
 * Shows a searchable list of places and a short list of recently chosen ones, and reports the
 * chosen place to a listener before popping itself off the back stack. The presenter delivers all
 * places through getPlaces, which feeds the main adapter, and each edit of the search field
 * refilters that cached list through getSearched. Both adapters call back into selectPlace, which
 * notifies the listener with the stored place-type number. A pick from the main list also updates
 * the recent list, which is kept in App.settings as JSON. The recent list is read from settings in
 * onViewCreated before the adapters are filled.
 */
package uz.airways.ui.profil

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.util.Locale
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

/**
 * Acts as its own text watcher and adapter callback, so the search field and both adapters route
 * their events straight into this instance.
 */
class SelectAirportFragment : BaseFragment, SelectPlaceView, PlacesAdapter.PlacesAdapterInterface,
    TextWatcher {

    private fun getCityName(response: GetPlacesResponse) =
        when (App.settings.language) {
            AppLanguage.en.toString() -> response.name_en
            AppLanguage.ru.toString() -> response.name_ru
            AppLanguage.uz.toString() -> response.name_uz
            else -> response.name
        }.toString()

    @InjectPresenter
    lateinit var mSelectPlacePresenter: SelectPlacePresenter
    private lateinit var mPlacesAdapter: PlacesAdapter
    private var mList: ArrayList<GetPlacesResponse> = arrayListOf()


    private lateinit var mSearchedPlacesAdapter: PlacesAdapter
    private var mSearchedList: ArrayList<GetPlacesResponse> = arrayListOf()

    /**
     * Passed back unchanged as isPlaceType, letting one listener tell which of its places this
     * screen fills; it stays 1 when the no-arg constructor is used.
     */
    private var mIsForFirstPlace = 1
    private lateinit var mListener: SelectPlaceInterface

    private var mPlaceName = ""

    interface SelectPlaceInterface {
        fun onPlaceSelected(isPlaceType: Int, data: GetPlacesResponse)
    }

    /**
     * Without a listener, a selection still pops the screen and updates the recent list, which is
     * why selectPlace checks whether mListener is initialized.
     */
    constructor() : super()
    constructor(isForFirstPlace: Int, listener: SelectPlaceInterface) : super() {
        mIsForFirstPlace = isForFirstPlace
        mListener = listener
    }


    /**
     * Keeps the full list so an empty query can restore it without asking the presenter again.
     */
    override fun getPlaces(places: ArrayList<GetPlacesResponse>) {
        mList = places
        mPlacesAdapter.setData(mList)
    }

    override fun selectPlace(selectedData: GetPlacesResponse, forSearched: Boolean) {

        // A pick from the recent list is reported but leaves the stored recent list as it is.
        if (forSearched) {

            if (::mListener.isInitialized) mListener.onPlaceSelected(mIsForFirstPlace, selectedData)
            parentFragmentManager.popBackStack()

        } else {

            if (::mListener.isInitialized) mListener.onPlaceSelected(mIsForFirstPlace, selectedData)
            addSearchedList(selectedData)
            // The recent list is saved only when the search field held text at the moment of
            // choosing; otherwise the in-memory change is not written to settings.
            if (mPlaceName.isNotEmpty()) {
                App.settings.searchedPlaces = Gson().toJson(PlacesListData(list = mSearchedList))
            }
            parentFragmentManager.popBackStack()

        }

    }

    override fun afterTextChanged(p0: Editable?) {
        // Reads the field directly rather than p0 and trims it, so a query of only spaces counts
        // as empty and shows the full list.
        mPlaceName = requireView().findViewById<AppCompatEditText>(R.id.inputSearchPlace).text.toString().trim()

        if (mPlaceName.isEmpty()) {
            mPlacesAdapter.setData(mList)

        } else {
            mPlacesAdapter.setData(getSearched(mPlaceName, mList))

        }

    }


    override fun onPause() {
        super.onPause()
        closeKeyboard()
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.black_pearl, true)
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_aerport, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // A null or empty setting leaves mSearchedList as the empty list it starts with.
        if (!App.settings.searchedPlaces.isNullOrEmpty()) {
            mSearchedList =
                Gson().fromJson(App.settings.searchedPlaces, PlacesListData::class.java).list
        }

        openKeyboard()
        mSelectPlacePresenter.getPlaces()
        requireView().findViewById<RecyclerView>(R.id.rvPopularDestinations).apply {
            layoutManager = LinearLayoutManager(requireContext())
        }

        mPlacesAdapter = PlacesAdapter(requireContext(),false, this)
        mSearchedPlacesAdapter = PlacesAdapter(requireContext(),true, this)

        requireView().findViewById<RecyclerView>(R.id.rvPopularDestinations).apply {
            adapter = mPlacesAdapter
        }
        requireView().findViewById<RecyclerView>(R.id.rvRecentlySearched).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSearchedPlacesAdapter
        }

        // Only the last four searched places are shown
        val pr = (mSearchedList.size-4) .coerceAtLeast(0)
        // With six stored places pr is 2 and indices 2 to 5 are shown; with three, pr is 0 and all
        // three appear.
        mSearchedPlacesAdapter.setData(mSearchedList.subList(pr, mSearchedList.size))


        requireView().findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<AppCompatEditText>(R.id.inputSearchPlace)
            .addTextChangedListener(this)
    }

    // Matches the query against the place's names in every language
    private fun getSearched(
        name: String,
        list: ArrayList<GetPlacesResponse>,
    ): ArrayList<GetPlacesResponse> {
        val listAdapter: ArrayList<GetPlacesResponse> = arrayListOf()
        for (i in list.indices) {
            // Uppercasing with Locale.ROOT makes the match case-insensitive in the same way
            // whatever the device language is.
            val query = name.uppercase(Locale.ROOT)
            val placeName = list[i].name.toString().uppercase(Locale.ROOT)
            val inLocalizedName = query in list[i].name_en.toString().uppercase(Locale.ROOT) ||
                query in list[i].name_ru.toString().uppercase(Locale.ROOT) ||
                query in list[i].name_uz.toString().uppercase(Locale.ROOT)

            // Queries shorter than the default name are matched as substrings of the name in any
            // language; otherwise the default name must occur inside the query, so "TASHKENT
            // AIRPORT" still matches a place named "Tashkent", or a localized name must contain it.
            if (name.length < placeName.length) {
                if (query in placeName || inLocalizedName)
                    listAdapter.add(list[i])
            } else if (placeName in query || inLocalizedName) {
                listAdapter.add(list[i])
            }
        }
        return listAdapter
    }


    // Moves the place to the end of the recent list, dropping an earlier entry with the same English name
    private fun addSearchedList(data: GetPlacesResponse){
        // cr ends at the last matching index, so only one earlier entry is removed: adding B to
        // [A, B, C] gives [A, C, B].
        var cr = 0
        var isHere = false
        if (mSearchedList.isNotEmpty()){
            for (i in 0 until mSearchedList.size){
                if (mSearchedList[i].name_en.equals(data.name_en)){
                    isHere = true
                    cr = i
                }
            }
        }
        if (isHere) mSearchedList.removeAt(cr)
        mSearchedList.add(data)
    }

    /**
     * Only afterTextChanged reacts to edits; these two exist to complete TextWatcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }


    /**
     * Focuses the search field before forcing the soft keyboard open, so typing goes into it as
     * soon as the screen appears.
     */
    private fun openKeyboard(){
        requireView().findViewById<AppCompatEditText>(R.id.inputSearchPlace).requestFocus()
        (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )
    }

    /**
     * Called from onPause so the keyboard does not stay up after this screen leaves; it needs the
     * view, since it takes the window token of the search field.
     */
    protected fun closeKeyboard() {
        val inputMethodManager: InputMethodManager = requireActivity().getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            requireView().findViewById<AppCompatEditText>(R.id.inputSearchPlace).windowToken, 0
        )
    }
}

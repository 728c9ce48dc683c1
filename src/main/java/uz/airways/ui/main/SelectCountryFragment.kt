/*
 * Shows a searchable list of countries passed in through the fragment arguments and reports the
 * chosen one to a listener. onViewCreated loads the list, fills the adapter and then registers the
 * fragment as a text watcher on the search field. Each edit either filters the list through
 * getSearched or restores the full list. The adapter calls selectCountry when a row is chosen,
 * which forwards the item and pops the back stack; the exit button pops the back stack without
 * selecting anything.
 */
package uz.airways.ui.main

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetCountryResponse
import uz.airways.enums.AppLanguage
import uz.airways.ui.adapters.CountryListAdapter
import uz.airways.ui.common.BaseFragment

/**
 * Implements both the adapter's row callback and TextWatcher, so the list and the search field
 * both report back to this same instance.
 */
class SelectCountryFragment() : BaseFragment(),
    CountryListAdapter.CountryListAdapterInterface,
    TextWatcher {
    /**
     * Implemented by the caller to receive the chosen country; the parameter is nullable, although
     * this fragment only passes the adapter's non-null item.
     */
    interface SelectCountryFragmentInterface{
        fun selectCountry(data: GetCountryResponse?)
    }

    private lateinit var mAdapter: CountryListAdapter
    private lateinit var mListener: SelectCountryFragmentInterface

    /**
     * Holds the most recent query read from the search field.
     */
    private var mCountryName: String = ""
    /**
     * Full list, shown whenever the query is empty.
     */
    private var mCountryList: ArrayList<GetCountryResponse> = arrayListOf()
    /**
     * List that queries are matched against; initData fills it from the same argument as
     * mCountryList.
     */
    private var mCountryListSearch: ArrayList<GetCountryResponse> = arrayListOf()

    constructor(listener: SelectCountryFragmentInterface) : this() {
        mListener = listener
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Reads the query from the search field rather than from s, then shows the matches, or the
     * full list when the field is empty. Example: typing "uz" shows the getSearched results, and
     * deleting back to "" shows mCountryList again.
     */
    override fun afterTextChanged(s: Editable?) {
        mCountryName = requireView().findViewById<AppCompatEditText>(R.id.inputSearchCountry).text.toString()
        if(mCountryName.isNotEmpty()){
            mAdapter.setData(getSearched(mCountryName, mCountryListSearch))
        }else{
            mAdapter.setData(mCountryList)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplied each time the fragment resumes.
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_country, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because the adapter below is filled from mCountryList, which initData
        // sets.
        initData()

        mAdapter = CountryListAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvCountries).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvCountries).adapter = mAdapter
        mAdapter.setData(mCountryList)

        // Registered only after mAdapter is assigned, because afterTextChanged uses the lateinit
        // adapter.
        requireView().findViewById<AppCompatEditText>(R.id.inputSearchCountry)
            .addTextChangedListener(this)

        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }

    }

    private fun initData(){
        // Both lists come from the "countryList" argument; the cast expects the caller to have
        // stored an ArrayList of GetCountryResponse under that key.
        mCountryList = (arguments?.getSerializable("countryList") as ArrayList<GetCountryResponse>)
        mCountryListSearch = (arguments?.getSerializable("countryList") as ArrayList<GetCountryResponse>)
    }

    override fun selectCountry(data: GetCountryResponse) {
        // The listener is notified before the back stack is popped. mListener is set only by the
        // one-argument constructor, so it is skipped when the fragment was recreated without it.
        if (::mListener.isInitialized) mListener.selectCountry(data)
        parentFragmentManager.popBackStack()
        Log.d("TTT","selectCountry-----parentFragmentManager.popBackStack()")
    }

    /**
     * Falls back to the base name when the localized name is empty. Example: an empty nameRu gives
     * name.
     */
    private fun getName(response: GetCountryResponse, name: String): String{
        return if(name.isEmpty())response.name.toString() else name
    }

    private fun getCityName(response: GetCountryResponse): String{
        // Compares the stored language with the AppLanguage constants; any other value uses the
        // base name directly.
        val language = App.settings.language
        return when {
            language == AppLanguage.en.toString() -> {
                getName(response, response.nameEn.toString())
            }
            language == AppLanguage.ru.toString() -> {
                getName(response, response.nameRu.toString())
            }
            language == AppLanguage.uz.toString() -> {
                getName(response, response.nameUz.toString())
            }
            else -> {
                response.name.toString()
            }
        }
    }

    /**
     * Builds a new list, in the order of list, holding each entry whose names match the query; the
     * input list is left unchanged.
     */
    private fun getSearched(name: String, list: ArrayList<GetCountryResponse>): ArrayList<GetCountryResponse> {
        val finalList: ArrayList<GetCountryResponse> = arrayListOf()

        for(i in 0 until list.size){
            // Upper-casing both sides makes every comparison case-insensitive.
            val nameE = name.uppercase()
            val nameU = list[i].name.toString().uppercase()

            val nameUzU = list[i].nameUz.toString().uppercase()
            val nameRuU = list[i].nameRu.toString().uppercase()
            val nameEnU = list[i].nameEn.toString().uppercase()

            // When the query is shorter than the base name, any of the four names may contain it,
            // case-insensitively. Otherwise the query must contain the base name, or a localized
            // name must contain the query. Example: "uzb" (3 < 10) matches "UZBEKISTAN";
            // "Uzbekistan Rep" (14 ≥ 10) matches because it contains "UZBEKISTAN".
            if(name.length< nameU.length) {
                if (nameU.contains(nameE) || nameEnU.contains(nameE)
                    || nameRuU.contains(nameE)
                    || nameUzU.contains(nameE)
                ) {
                        finalList.add(list[i])
                }
            }else{
                if(nameE.contains(nameU) || nameEnU.contains(nameE)
                    || nameRuU.contains(nameE)
                    || nameUzU.contains(nameE)
                ){
                    finalList.add(list[i])
                }
            }
        }

        // Empty when no entry matches.
        return finalList
    }

}

/*
 * Shows a place's short name, full name, code and a list of terminal links, all read from the
 * serialized GetPlacesResponse stored in the arguments under "placeData". The name fields used
 * depend on the app language setting. Tapping a terminal opens its link with an ACTION_VIEW
 * intent.
 */
package uz.airways.ui.main

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_airplanes_map.*
import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.findTicket.GetPlacesResponse
import uz.airways.data.dto.findTicket.PlacesLinkData
import uz.airways.enums.AppLanguage
import uz.airways.ui.adapters.TerminalsItemAdapter
import uz.airways.ui.common.BaseFragment

class AirlinesMapFragment : BaseFragment(), TerminalsItemAdapter.TerminalAdapterInterface {

    lateinit var mPlaceData: GetPlacesResponse
    lateinit var mAdapter: TerminalsItemAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_airplanes_map, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val buttonClose = view.findViewById<ImageView>(R.id.ivClose)
        buttonClose.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // If the "placeData" argument is absent, mPlaceData is never set, and reading it below
        // throws an UninitializedPropertyAccessException.
        if (arguments?.getSerializable("placeData") != null) {
            mPlaceData = arguments?.getSerializable("placeData") as GetPlacesResponse
        }

        rvTerminals.layoutManager = LinearLayoutManager(requireContext())
        mAdapter = TerminalsItemAdapter(requireContext(), this)
        rvTerminals.adapter = mAdapter


        // When links is null the adapter gets no data, so the list stays empty.
        val links = mPlaceData.links
        if (links != null) {
            mAdapter.setData(links)
        }


        // The short place name is the part before the first comma, or the whole name without one
        val app_language = App.settings.language
        // The stored language is compared with each enum's toString. Any other value, including
        // null, falls through to the generic name.
        if (app_language == AppLanguage.uz.toString()) {

            // "Tashkent, Uzbekistan" gives "Tashkent", and a name with no comma is kept whole. A
            // null name_uz leaves the text null.
            tvPlaceName.text = mPlaceData.name_uz?.let { it ->
                mPlaceData.name_uz?.substring(
                    0,
                    it.indexOf(',').let { index -> if (index >= 0) index else it.length }
                )
            }
            tvPlaceFullName.text = mPlaceData.name_uz
        } else if (app_language == AppLanguage.en.toString()) {
            tvPlaceName.text = (mPlaceData.name_en?:mPlaceData.name)?.let { it ->
                (mPlaceData.name_en?:mPlaceData.name)?.substring(
                    0,
                    it.indexOf(',').let { index -> if (index >= 0) index else it.length }
                )
            }
            tvPlaceFullName.text = mPlaceData.name_en
        } else if (app_language == AppLanguage.ru.toString()) {
            tvPlaceName.text = mPlaceData.name_ru?.let { it ->
                mPlaceData.name_ru?.substring(
                    0,
                    it.indexOf(',').let { index -> if (index >= 0) index else it.length }
                )
            }
            tvPlaceFullName.text = mPlaceData.name_ru
        } else {
            tvPlaceName.text = mPlaceData.name?.let { it ->
                mPlaceData.name?.substring(
                    0,
                    it.indexOf(',').let { index -> if (index >= 0) index else it.length }
                )
            }
            tvPlaceFullName.text = mPlaceData.name
        }
        // The code is shown the same way for every language.
        tvPlaceCode.text = mPlaceData.code


    }

    override fun onErrorHandlerListener(error: Throwable) {

    }

    //===================================== CALLBACKS ======================================//

    override fun selectTerminal(link: PlacesLinkData) {
        // ACTION_VIEW lets the system pick an app for the URI. startActivity throws
        // ActivityNotFoundException if no app can handle it.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("${link.link}"))
        requireActivity().startActivity(browserIntent)
    }

}

/*
 * Shows a paged list of special offers and hands a chosen offer on to ticket search. onViewCreated
 * wires the RecyclerView and asks the presenter for page 1. Answers arrive in getSpecialOffers,
 * which replaces or extends the adapter data depending on mPage. The adapter calls
 * onLastItemVisible to request the next page, and calls selectOffer when an item is picked. mPage
 * and mIsLast are shared between the request side and the response side.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter

import uz.airways.R
import uz.airways.data.dto.menu.GetSpecialOffersResponse
import uz.airways.mvp.menu.SpecialOffersPresenter
import uz.airways.mvp.menu.SpecialOffersView
import uz.airways.ui.adapters.SpecialOffersAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.main.FindTicketFragment

class SpecialOffersFragment : BaseFragment(), SpecialOffersView,
    SpecialOffersAdapter.SpecialOffersAdapterInterface {

    @InjectPresenter
    lateinit var mPresenter: SpecialOffersPresenter

    /**
     * Set once an empty page comes back. After that, onLastItemVisible sends no further requests.
     */
    private var mIsLast = false
    /**
     * Page number of the request most recently sent from onLastItemVisible. It stays 0 for the
     * first load, so that response replaces the adapter data.
     */
    private var mPage = 0
    private var mList: ArrayList<GetSpecialOffersResponse> = ArrayList()
    private lateinit var mAdapter: SpecialOffersAdapter

    /**
     * An empty response only marks the end of the list and leaves the adapter untouched. A
     * non-empty one goes to setData when mPage is 0 and to addData otherwise. For example, after
     * onLastItemVisible(2, _) has set mPage to 3, the offers are appended. mList keeps only the
     * latest page's offers, not the whole list.
     */
    override fun getSpecialOffers(offers: ArrayList<GetSpecialOffersResponse>) {
        if (offers.isEmpty()) {
            mIsLast = true
        } else {
            if (mPage == 0) {
                mList = offers
                mAdapter.setData(mList)
            } else if (mPage >= 1) {
                mList = offers
                mAdapter.addData(mList)
            }
        }
    }

    /**
     * The chosen offer travels to FindTicketFragment as a Serializable argument under
     * "specialOfferData". It is attached before the fragment is started.
     */
    override fun selectOffer(selectedData: GetSpecialOffersResponse) {
        val fragment = FindTicketFragment()
        val bundle = Bundle()
        bundle.putSerializable("specialOfferData", selectedData)
        fragment.arguments = bundle
        // The activity's back stack is cleared and this fragment's parent entry is popped before
        // the new fragment is placed in frameContainerMain.
        clearFragments()
        parentFragmentManager.popBackStack()
        startFragment(fragment, R.id.frameContainerMain)
    }

    /**
     * The size argument is unused; each request asks for 20 items. page is the number of full
     * pages already shown, so the next one, page + 1, is requested (page 0 requests page 1), and
     * mPage is set so the result is appended.
     */
    override fun onLastItemVisible(page: Int, size: Int) {
        // mPage is updated right after the request is sent, so getSpecialOffers appends the
        // answer.
        if (!mIsLast) {
            // Page 0 is treated as the first page
            when (page) {
                0 -> {
                    mPresenter.getOffers(1, 20)
                    mPage = 1
                }
                else -> {
                    mPresenter.getOffers(page + 1, 20)
                    mPage = page + 1
                }
            }
        }
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_special_offers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter gets this fragment as its callback interface for paging and selection.
        mAdapter = SpecialOffersAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvSpecialOffers).layoutManager =
            LinearLayoutManager(
                requireContext()
            )
        requireView().findViewById<RecyclerView>(R.id.rvSpecialOffers).adapter = mAdapter
        // The first load asks for page 1 with 20 items and does not touch mPage, so the result is
        // shown through setData.
        mPresenter.getOffers(1, 20)

        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    // Pops every entry currently on the activity's back stack
    private fun clearFragments() {
        val fm: FragmentManager? = activity?.supportFragmentManager
        if (fm != null) {
            // The count is read once, and the loop queues that many pops. Entries added later are
            // not counted.
            val count = fm.backStackEntryCount
            if (count > 0) {
                for (i in 0 until count) {
                    fm.popBackStack()
                }
            }
        }
    }

}

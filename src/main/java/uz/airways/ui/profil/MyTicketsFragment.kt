/*
 * Shows the user's tickets in a RecyclerView, or an error panel when there are none. onViewCreated
 * first runs initView, which sets click listeners, picks the error panel text from the auth token
 * and creates the adapter. It then asks the presenter for page mPage, and the presenter's
 * getMyTickets callback switches visibility between the list and the panel. Adding a ticket opens
 * AddTicketFragment with this fragment as its callback, and onTicketAddedListener reloads the
 * list. Choosing to rate a ticket opens RateMyTicketFragment.
 */
package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import moxy.presenter.InjectPresenter

import uz.airways.App
import uz.airways.R
import uz.airways.data.dto.profile.GetMyTicketResponse
import uz.airways.data.dto.profile.MyTicketData
import uz.airways.mvp.profile.MyTicketsPresenter
import uz.airways.mvp.profile.MyTicketsView
import uz.airways.ui.adapters.MyTicketsAdapter
import uz.airways.ui.common.BaseFragment
import uz.airways.ui.myTicket.RateMyTicketFragment

class MyTicketsFragment : BaseFragment(), MyTicketsView, View.OnClickListener,
    MyTicketsAdapter.MyTicketsAdapterInterface, AddTicketFragment.AddTicketInterface {

    /**
     * Moxy fills this through MyTicketsFragment$$PresentersBinder, which creates a
     * MyTicketsPresenter and assigns it here.
     */
    @InjectPresenter
    lateinit var mPresenter: MyTicketsPresenter

    /**
     * initView assigns this before the first request is sent, so getMyTickets can use it without
     * an initialization error.
     */
    private lateinit var mAdapter: MyTicketsAdapter
    private var mList: ArrayList<MyTicketData>? = null
    /**
     * Page number sent with every request. It stays 1 in this class, so both the first load and
     * the reload after adding a ticket ask for page 1.
     */
    private var mPage = 1

    /**
     * A null ticket list and an empty one get the same result: the list and add icon are hidden,
     * and the error panel and add button are shown. Otherwise the reverse applies and the tickets
     * go to the adapter.
     */
    override fun getMyTickets(response: GetMyTicketResponse) {
        if (response.tickets.isNullOrEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.rvMyTickets).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.ivAddTicket).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.layoutError).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.btnAddTicket).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatButton>(R.id.btnAddTicket).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvMyTickets).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.ivAddTicket).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layoutError).visibility = View.GONE
            // response.tickets is read a second time here, so let repeats the null check before
            // the list reaches the adapter.
            response.tickets?.let { mAdapter.setData(it, false) }
        }
    }

    override fun selectTicket(selectedData: MyTicketData) {
    }

    override fun selectRatingPage(selectedData: MyTicketData) {
        // The selected ticket is handed to the rating fragment, which show places on
        // parentFragmentManager under the tag "TAG".
        val selectRatingPage = RateMyTicketFragment(selectedData)
        selectRatingPage.show(parentFragmentManager, "TAG")
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun onTicketAddedListener() {
        // Runs after AddTicketFragment reports a new ticket, and requests the same page again so
        // the list includes it.
        mPresenter.getMyTickets(mPage)
    }

    override fun onLastItemVisible(page: Int, size: Int) {

    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tickets_my_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // This must follow initView, because the response callback writes into mAdapter.
        mPresenter.getMyTickets(mPage)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            uz.uzairways.R.id.ivClose -> {
                parentFragmentManager.popBackStack()
            }
            // The button and the icon do the same thing. Each opens AddTicketFragment in the
            // full-screen container and passes this fragment so it can be told when a ticket is
            // added.
            uz.uzairways.R.id.btnAddTicket, uz.uzairways.R.id.ivAddTicket -> {
                addFragment(
                    AddTicketFragment(this), R.id.frameContainerAllScreen, true
                )
            }
        }
    }

    private fun initView() {
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivAddTicket).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btnAddTicket).setOnClickListener(this)

        // The error panel appears whenever the list is empty. With a null or empty token it shows
        // the not-authorized message, and otherwise it shows the no-tickets message.
        if (App.settings.authToken.isNullOrEmpty()) {
            requireView().findViewById<AppCompatImageView>(R.id.ivLogoError)
                .setImageResource(R.drawable.ic_profile)
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorTitle).text =
                getString(R.string.you_are_not_authorized)
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorDescription).text =
                getString(R.string.login_or_register_to_see_list_of_your_tickets)
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorDescription).text =
                getString(R.string.air_tickets_purchased_in_your_name_will_be_displayed_here)
            requireView().findViewById<AppCompatTextView>(R.id.tvErrorTitle).text =
                getString(R.string.tickets_not_found)
            requireView().findViewById<AppCompatImageView>(R.id.ivLogoError)
                .setImageResource(R.drawable.ic_my_ticket_white)
        }

        // Passing this as the adapter's listener sends ticket taps to selectTicket and rating taps
        // to selectRatingPage.
        mAdapter = MyTicketsAdapter(requireContext(), true, this)
        requireView().findViewById<RecyclerView>(R.id.rvMyTickets).layoutManager =
            LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvMyTickets).adapter = mAdapter

    }


}

/*
 * Shows a bottom sheet where the user rates one of their tickets, row by row. When the view is
 * created, it attaches a RatingAdapter to the list and asks the presenter for the ticket's rating
 * rows, which arrive through getRateTicket and fill the adapter. A tap on a rating bar comes back
 * through one of two adapter callbacks, which send a 1-based value to the presenter. The
 * presenter's answer arrives in setRateTicket and updates only the row at the given position. The
 * ticket must be supplied through the secondary constructor before the view is created.
 */
package uz.airways.ui.myTicket

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.basic.BasicBottomFragment
import uz.airways.data.dto.menu.RateMyTicketResponse
import uz.airways.data.dto.menu.SetRateTicketByIdResponse
import uz.airways.data.dto.profile.MyTicketData
import uz.airways.mvp.menu.RatingTicketPresenter
import uz.airways.mvp.menu.RatingTicketView
import uz.airways.ui.adapters.RatingAdapter
import uz.airways.ui.adapters.RatingbarAdapter

class RateMyTicketFragment() : BasicBottomFragment(), RatingTicketView,
    RatingbarAdapter.RatingbarAdapterInterface,RatingAdapter.RatingbarAdapterInterface {

    /**
     * Only this constructor sets mSelectMyTicketData. onViewCreated reads it, so a fragment built
     * with the no-argument constructor dismisses itself there.
     */
    constructor(selectedData: MyTicketData) : this() {
        mSelectMyTicketData = selectedData
    }

    /**
     * The Moxy binder fills this with a new RatingTicketPresenter, and it must be bound before
     * onViewCreated calls getRatingTicket.
     */
    @InjectPresenter
    lateinit var mPresenter: RatingTicketPresenter
    lateinit var mRatingLayoutAdapter: RatingAdapter
    lateinit var mFlightRatingAdapter: RatingbarAdapter
    lateinit var mComfortRatingAdapter: RatingbarAdapter
    lateinit var mQualityRatingAdapter: RatingbarAdapter
    lateinit var mInteriorRatingAdapter: RatingbarAdapter
    lateinit var mProfessionalismRatingAdapter: RatingbarAdapter

    /**
     * Read by onViewCreated and by both rating callbacks; onViewCreated checks it with
     * isInitialized before any request is made.
     */
    lateinit var mSelectMyTicketData: MyTicketData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_rate_my_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created and attached before the ticket check, so it is initialised even
        // on the dismiss path.
        mRatingLayoutAdapter = RatingAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvRatingLayout).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvRatingLayout).adapter = mRatingLayoutAdapter
        if (!::mSelectMyTicketData.isInitialized) {
            dismiss()
            return
        }
        // A ticket with a null id still triggers a request, sent with id 0.
        mPresenter.getRatingTicket(mSelectMyTicketData.id ?: 0)
        requireView().findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getRateTicket(getRateMyTicketResponse: List<RateMyTicketResponse>) {
        mRatingLayoutAdapter.setData(getRateMyTicketResponse)
    }

    override fun setRateTicket(
        setRateTicketByIdResponse: SetRateTicketByIdResponse,
        ratingbarId: Int,
        position: Int
    ) {
        Log.d("TTT", "override fun setRateTicket(setRateTicketByIdResponse: SetRateTicketByIdResponse, ratingbarId: Int, position: $position) {" )
        // A null assessment is shown as 0, and only the row at position is changed.
        mRatingLayoutAdapter.updateData(position,setRateTicketByIdResponse.assessment ?: 0)
    }

    override fun showLoading(show: Boolean) {

    }

    override fun showError(error: Throwable) {

    }

    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun selectPosRatingbar(ratePosition: Int, ratingbarId: Int,rowPosition:Int) {
        // The rating sent is ratePosition + 1, so ratePosition 2 sends 3. rowPosition is passed on
        // unchanged, and setRateTicket later uses its position argument to pick the adapter row.
        mPresenter.setRateTicket(mSelectMyTicketData.id ?: 0,ratePosition+1,ratingbarId,rowPosition)
    }

    /**
     * This callback receives rowPosition before ratingbarId, yet the presenter call below uses the
     * same argument order as selectPosRatingbar.
     */
    override fun selectPosRatingbarLayout(ratePosition: Int,rowPosition: Int, ratingbarId: Int) {
        Log.d("TTT", "ratePosition: $ratePosition, ratingbarId: $ratingbarId, rowPosition: $rowPosition")
        mPresenter.setRateTicket(mSelectMyTicketData.id ?: 0,ratePosition+1,ratingbarId,rowPosition)
    }




}

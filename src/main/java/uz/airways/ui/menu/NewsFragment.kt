/*
 * Shows a paged list of news notifications and opens a tapped one in detail. onViewCreated
 * attaches a NewsAdapter to rvNews and asks NewsPresenter for page 1 of 20 items. The presenter
 * answers through getNews, while the adapter calls onLastItemVisible to load more and selectPlace
 * on a tap. mPage decides whether a reply replaces or extends the list, and mIsLast ends paging.
 */
package uz.airways.ui.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_news.*
import moxy.presenter.InjectPresenter
import uz.airways.R
import uz.airways.data.dto.menu.GetNotificationAllTypesResponse
import uz.airways.data.dto.menu.NotificationAllTypesResponse
import uz.airways.mvp.menu.NewsPresenter
import uz.airways.mvp.menu.NewsView
import uz.airways.ui.adapters.NewsAdapter
import uz.airways.ui.common.BaseFragment

class NewsFragment : BaseFragment(), NewsView, NewsAdapter.PlacesAdapterInterface {

    /**
     * Set once a reply has no data and never cleared, so after that onLastItemVisible sends no
     * more requests.
     */
    private var mIsLast = false
    /**
     * Stays 0 for the first load, which sets the data; later scroll loads set it to 1 or more,
     * which appends.
     */
    private var mPage = 0
    private lateinit var mAdapter: NewsAdapter
    private var mList: ArrayList<NotificationAllTypesResponse> = arrayListOf()
    @InjectPresenter
    lateinit var mPresenter: NewsPresenter
    override fun onErrorHandlerListener(error: Throwable) {
    }

    override fun getNews(news: GetNotificationAllTypesResponse) {
        if (news.data.isNullOrEmpty()) {
            mIsLast = true
        } else {
            if (mPage == 0) {
                mList = news.data
                mAdapter.setData(mList)
            } else if (mPage >= 1) {
                mList = news.data
                mAdapter.addData(mList)
            }
        }
    }

    override fun selectPlace(selectedData: NotificationAllTypesResponse) {
        // The tapped item is passed as a serializable "newsData" argument, which NewsItemFragment
        // reads in onViewCreated.
        val mNewsData = NewsItemFragment()
        val mBundle = Bundle()
        mBundle.putSerializable("newsData", selectedData)
        mNewsData.arguments = mBundle
        addFragment(mNewsData, R.id.frameContainerAllScreen, true)
    }

    /**
     * page is the number of full pages already shown, so the next one, page + 1, is requested. A
     * page of 0 is requested as page 1, so mPage becomes at least 1 and the reply is appended.
     */
    override fun onLastItemVisible(page: Int, size: Int) {
        if (!mIsLast) {
            // Example: page 2 requests page 3. The size argument is not used, and 20 items are
            // always requested.
            if (page == 0) {
                mPage = 1
                mPresenter.getNews(mPage, 20)
            } else {
                mPage = page + 1
                mPresenter.getNews(mPage, 20)
            }

        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = NewsAdapter(requireContext(), this)

        rvNews.layoutManager = LinearLayoutManager(requireContext())
        rvNews.adapter = mAdapter
        // mPage is still 0 here, so this reply replaces the adapter data instead of being
        // appended.
        mPresenter.getNews(1, 20)
        ivExit.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }


}

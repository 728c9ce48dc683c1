/*
 * Shows a read-only list of service payment details that is passed in as a serializable argument.
 * An exit icon pops the screen off the back stack. initView runs from onViewCreated. It reads the
 * list, attaches the adapter to the RecyclerView and fills it once.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.airways.R
import uz.airways.data.dto.services.ServicePaymentDetailData
import uz.airways.ui.adapters.ServicesPaymentDetailAdapter
import uz.airways.ui.common.BaseFragment

class ServicePaymentDetailFragment : BaseFragment() {

    private lateinit var mAdapter: ServicesPaymentDetailAdapter

    private var mList: ArrayList<ServicePaymentDetailData> = arrayListOf()

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_detail_info_process, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The unchecked cast throws if the bundle or the servicePaymentDetail key is missing,
        // because null cannot become a non-null ArrayList.
        mList =
            arguments?.getSerializable("servicePaymentDetail") as ArrayList<ServicePaymentDetailData>

        mAdapter = ServicesPaymentDetailAdapter(requireContext())

        requireView().findViewById<RecyclerView>(R.id.rvServiceDetail).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
        }

        // Data is handed over once, after the adapter is attached; mList is not read again.
        mAdapter.setData(mList)

        requireView().findViewById<AppCompatImageView>(R.id.ivExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Errors are discarded.
     */
    override fun onErrorHandlerListener(error: Throwable) = Unit

}

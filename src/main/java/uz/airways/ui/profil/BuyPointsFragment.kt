package uz.airways.ui.profil

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import uz.airways.R
import uz.airways.ui.common.BaseFragment

/**
 * Buying loyalty points has no API in the app, so this page only tells the member where to buy
 * them.
 */
class BuyPointsFragment : BaseFragment() {

    override fun onErrorHandlerListener(error: Throwable) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_buy_points, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.btnExit).setOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }
}

/*
 * Shows the static internet-on-board layout and sets a white status bar on each resume, with no
 * listeners or data binding.
 */
package uz.airways.ui.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import uz.airways.R
import uz.airways.ui.common.BaseFragment

class InternetOnBoardFragment : BaseFragment {

    /**
     * Holds the position from the one-argument constructor and stays -1 when the no-arg
     * constructor is used, as on system recreation.
     */
    private var mPagerPosition = -1

    constructor(position: Int) : super() {
        mPagerPosition = position
    }

    constructor() : super()

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.white, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_internet_on_board,
            container,
            false
        )
    }

    override fun onErrorHandlerListener(error: Throwable) {
    }


}

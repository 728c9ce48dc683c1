/*
 * Fetches places from the injected repository and hands them to the view state.
 */
package uz.airways.mvp.findTicket

import javax.inject.Inject
import uz.airways.App
import uz.airways.data.repository.FindTicketRepo
import uz.airways.mvp.common.BasePresenter

class SelectPlacePresenter : BasePresenter<SelectPlaceView>() {

	@Inject
	lateinit var mFindTicketRepo: FindTicketRepo

	/**
	 * Injection runs in init, so the repository is set before getPlaces uses it.
	 */
	init {
		App.appComponent.inject(this)
	}

	fun getPlaces() {
		runAsync {
			mFindTicketRepo.getPlaces().let {
				viewState.getPlaces(it)
			}
		}
	}
}

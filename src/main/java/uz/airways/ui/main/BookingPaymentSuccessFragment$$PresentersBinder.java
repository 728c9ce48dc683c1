/*
 * Lets Moxy supply BookingPaymentSuccessFragment's presenter. getPresenterFields returns one field
 * descriptor, tagged "mPresenter". Its providePresenter creates a new PaymentSuccessPresenter, and
 * its bind writes the presenter that Moxy hands back into the fragment's mPresenter field.
 */
package uz.airways.ui.main;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;
import uz.airways.mvp.findTicket.PaymentSuccessPresenter;

public class BookingPaymentSuccessFragment$$PresentersBinder extends PresenterBinder<BookingPaymentSuccessFragment> {
	@Override
	public List<PresenterField<? super BookingPaymentSuccessFragment>> getPresenterFields() {
		// Sized for the single presenter field this fragment declares.
		List<PresenterField<? super BookingPaymentSuccessFragment>> presenters = new ArrayList<>(1);

		presenters.add(new MPresenterBinder());
		return presenters;
	}

	public class MPresenterBinder extends PresenterField<BookingPaymentSuccessFragment> {
		public MPresenterBinder() {
			super(
				"mPresenter",
				null,
				PaymentSuccessPresenter.class
			);
		}

		@Override
		public void bind(BookingPaymentSuccessFragment delegate, MvpPresenter presenter) {
			// The cast relies on this field only ever being given a presenter of the class passed
			// to the constructor above.
			delegate.mPresenter = (PaymentSuccessPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(BookingPaymentSuccessFragment delegate) {
			return new PaymentSuccessPresenter();
		}
	}
}

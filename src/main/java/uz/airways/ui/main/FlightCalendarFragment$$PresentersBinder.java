/*
 * Tells the Moxy presenter machinery how to fill FlightCalendarFragment's mPresenter field.
 * getPresenterFields returns a single field descriptor: providePresenter creates a new
 * CalendarPresenter, and bind stores the presenter Moxy hands back into the fragment.
 */
package uz.airways.ui.main;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;
import uz.airways.mvp.findTicket.CalendarPresenter;

public class FlightCalendarFragment$$PresentersBinder extends PresenterBinder<FlightCalendarFragment> {

    public class MPresenterBinder extends PresenterField<FlightCalendarFragment> {
        public MPresenterBinder() {
            // The tag, a null presenter id and the presenter class identify which presenter this
            // field receives.
            super("mPresenter", null, CalendarPresenter.class);
        }

        @Override
        public void bind(FlightCalendarFragment target, MvpPresenter presenter) {
            target.mPresenter = (CalendarPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FlightCalendarFragment target) {
            return new CalendarPresenter();
        }
    }

    @Override
    public List<PresenterField<? super FlightCalendarFragment>> getPresenterFields() {
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new MPresenterBinder());
        return arrayList;
    }
}

/*
 * Gives the presenter framework a single presenter field for RegistrationFragment: the field
 * tagged "mPresenter". When asked, it creates a new RegistrationPresenter and writes it straight
 * into the fragment's mPresenter property. getPresenterFields is how the framework finds this
 * field, and the binding puts the resulting presenter into the fragment.
 */
package uz.airways.ui.profil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import uz.airways.mvp.menu.RegistrationPresenter;

public class RegistrationFragment$$PresentersBinder extends PresenterBinder<RegistrationFragment> {

    public RegistrationFragment$$PresentersBinder() {
        super();
    }

    public class MPresenterBinder extends PresenterField<RegistrationFragment> {

        public MPresenterBinder() {
            super("mPresenter", null, RegistrationPresenter.class);
        }

        @Override
        public MvpPresenter<?> providePresenter(RegistrationFragment delegateMvpView) {
            return new RegistrationPresenter();
        }

        @Override
        public void bind(RegistrationFragment delegateMvpView, MvpPresenter presenter) {
            // The cast is unchecked, so it holds only while providePresenter and the field's
            // declared class both stay RegistrationPresenter.
            delegateMvpView.mPresenter = (RegistrationPresenter) presenter;
        }

    }

    @Override
    public List<PresenterField<? super RegistrationFragment>> getPresenterFields() {
        // The single-element list is copied into an ArrayList, which gives callers a mutable list
        // instead of the fixed-size singleton.
        return new ArrayList<PresenterField<? super RegistrationFragment>>(Collections.singletonList(
                new MPresenterBinder()));
    }

}

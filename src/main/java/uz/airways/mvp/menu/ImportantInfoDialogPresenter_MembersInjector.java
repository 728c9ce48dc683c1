/*
 * Gives an existing ImportantInfoDialogPresenter its mMainRepo field, a FindTicketRepo taken from
 * the stored Provider each time injectMembers runs.
 */
package uz.airways.mvp.menu;

import dagger.MembersInjector;

import javax.inject.Provider;

import uz.airways.data.repository.FindTicketRepo;

public final class ImportantInfoDialogPresenter_MembersInjector implements MembersInjector<ImportantInfoDialogPresenter> {
  /**
   * Supplies FindTicketRepo values for the mMainRepo field.
   */
  private final Provider<FindTicketRepo> mMainRepoProvider;

  public ImportantInfoDialogPresenter_MembersInjector(Provider<FindTicketRepo> mMainRepoProvider) {
    this.mMainRepoProvider = mMainRepoProvider;
  }

  public static MembersInjector<ImportantInfoDialogPresenter> create(
      Provider<FindTicketRepo> mMainRepoProvider) {
    return new ImportantInfoDialogPresenter_MembersInjector(mMainRepoProvider);
  }

  @Override
  public void injectMembers(ImportantInfoDialogPresenter instance) {
    injectMMainRepo(instance, mMainRepoProvider.get());
  }

  public static void injectMMainRepo(ImportantInfoDialogPresenter instance, FindTicketRepo mMainRepo) {
    // Overwrites any earlier value, and passing null leaves the field null.
    instance.mMainRepo = mMainRepo;
  }
}

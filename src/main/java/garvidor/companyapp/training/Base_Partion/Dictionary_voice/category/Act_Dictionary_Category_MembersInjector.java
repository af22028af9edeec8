/*
 * Dagger members injector for Act_Dictionary_Category. Its only job is to set the activity's
 * public apiInterface field from the provider, which must happen before the activity builds its
 * presenter.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.category;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Dictionary_Category_MembersInjector implements MembersInjector<Act_Dictionary_Category> {
  private final Provider<RetrofitApiInterface> retrofitInterfaceProvider;

  public Act_Dictionary_Category_MembersInjector(Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    this.retrofitInterfaceProvider = retrofitInterfaceProvider;
  }

  public static MembersInjector<Act_Dictionary_Category> create(Provider<RetrofitApiInterface> retrofitInterfaceProvider) {
    return new Act_Dictionary_Category_MembersInjector(retrofitInterfaceProvider);
  }

  @Override
  public void injectMembers(Act_Dictionary_Category instance) {
    // A fresh get() on every injection; whether that yields a shared instance depends on the
    // provider's scope.
    injectRetrofitInterface(instance, retrofitInterfaceProvider.get());
  }

  public static void injectRetrofitInterface(Act_Dictionary_Category instance,
      RetrofitApiInterface retrofitInterface) {
    // Writes the public field directly, which is why apiInterface is not private in the activity.
    instance.apiInterface = retrofitInterface;
  }
}

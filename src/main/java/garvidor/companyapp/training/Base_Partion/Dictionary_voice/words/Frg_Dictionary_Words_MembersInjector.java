/*
 * Supplies Frg_Dictionary_Words with its RetrofitApiInterface. Each injectMembers call takes a
 * value from the provider and writes it into the fragment's public field through
 * injectRetrofitApiInterface. The fragment must be injected before onCreateView builds its
 * presenter, which receives that field.
 */
package garvidor.companyapp.training.Base_Partion.Dictionary_voice.words;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Frg_Dictionary_Words_MembersInjector implements MembersInjector<Frg_Dictionary_Words> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Frg_Dictionary_Words_MembersInjector(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Frg_Dictionary_Words> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Frg_Dictionary_Words_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Frg_Dictionary_Words instance) {
    // The provider is asked on every injection, so whether instances are shared depends on its
    // binding.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(Frg_Dictionary_Words instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApiInterface = retrofitApiInterface;
  }
}

/*
 * Gives screens the API client from the one provider it was built with; each injection method
 * wraps that provider in the screen's members injector, which fills the screen's fields from it.
 */
package garvidor.companyapp.training.Component;

import javax.inject.Provider;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.category.Act_Dictionary_Category;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.category.Act_Dictionary_Category_MembersInjector;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Frg_Dictionary_Words;
import garvidor.companyapp.training.Base_Partion.Dictionary_voice.words.Frg_Dictionary_Words_MembersInjector;
import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * The app's injection component, written by hand: it hands the one API client to the screens,
 * through the members injectors where a screen has one.
 */
public class GitHubComponent {
    /**
     * Global passes a lambda returning the client it built once, so every get here and in the
     * injectors yields that same instance.
     */
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    public GitHubComponent(Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
        this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
    }

    public RetrofitApiInterface retrofitApiInterface() {
        return retrofitApiInterfaceProvider.get();
    }

    /**
     * A new members injector is made on every call, always over the same provider.
     */
    public void inject_category(Act_Dictionary_Category activity) {
        Act_Dictionary_Category_MembersInjector.create(retrofitApiInterfaceProvider).injectMembers(activity);
    }

    public void inject_dictionary_words(Frg_Dictionary_Words fragment) {
        Frg_Dictionary_Words_MembersInjector.create(retrofitApiInterfaceProvider).injectMembers(fragment);
    }
}

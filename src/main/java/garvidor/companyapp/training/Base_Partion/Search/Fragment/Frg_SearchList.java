/*
 * Abstract result tab whose subclasses differ only by category. The query travels in the ARG_TEXT
 * argument set by withText. onCreateView builds the list, the status views and a SearchPresenter,
 * then calls InitList, which stores the text and sends the request for that category with the
 * saved api token. The presenter reports back through the SearchView callbacks: the loading view
 * is shown and hidden around the request, Response fills the shared adapter, and either failure
 * shows a toast and the retry view, which reruns InitList with the last text. SetLogOut serves the
 * UnauthorizedView case.
 */
package garvidor.companyapp.training.Base_Partion.Search.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchPresenter;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.SearchView;
import garvidor.companyapp.training.Base_Partion.Search.adapter.Adapter_Search;
import garvidor.companyapp.training.Base_Partion.Search.model.Ser_Search;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Srtuctures.UnauthorizedView;

/**
 * One result tab of the search screen: searches its own kind and lists what comes back.
 */
public abstract class Frg_SearchList extends Fragment implements SearchView, UnauthorizedView {
    private static final String ARG_TEXT = "text";
    /**
     * The last query. It is null until InitList or onCreateView sets it, and when the view is
     * recreated it takes precedence over the argument.
     */
    private String text;
    /**
     * Non-null only between onCreateView and onDestroyView; InitList uses that to tell whether the
     * views exist yet.
     */
    private SearchPresenter presenter;
    private ClsSharedPreference sharedPreference;
    /**
     * Created once per fragment and reused across view recreations, so results already shown stay
     * in it until the next Response.
     */
    private final Adapter_Search adapter = new Adapter_Search();
    private View loadingView, noItemText, retryView;

    /**
     * The kind of result the server is asked for.
     */
    protected abstract String getCategory();

    /**
     * Puts the text in a new arguments Bundle and returns the same fragment typed as its subclass,
     * so each newInstance can return the result directly.
     */
    static <T extends Frg_SearchList> T withText(T fragment, String text) {
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_list, container, false);
        RecyclerView list = view.findViewById(R.id.rvList);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        loadingView = view.findViewById(R.id.pv_loadingbt);
        noItemText = view.findViewById(R.id.tvNoitem);
        retryView = view.findViewById(R.id.tvRetry);
        // The lambda reads the field at click time, so retry repeats the most recent query, not
        // the one the view was built with.
        retryView.setOnClickListener(v -> InitList(text));
        sharedPreference = new ClsSharedPreference(requireContext());
        presenter = new SearchPresenter(((Global) requireActivity().getApplication()).getGitHubComponent().retrofitApiInterface(),
                this, requireContext(), this);
        // Uses text saved by an earlier InitList, either one set before the view existed or one
        // kept across a view recreation; otherwise it takes the argument, or an empty string if
        // that key is absent.
        InitList(text == null ? getArguments().getString(ARG_TEXT, "") : text);
        return view;
    }

    /**
     * Searches with the text; before the view exists the text is kept for its first load.
     */
    public void InitList(String text) {
        this.text = text;
        if (presenter != null) {
            // Retry is hidden before each new request; a failure callback shows it again.
            retryView.setVisibility(View.GONE);
            // Sends the text, the saved api token and this tab's category, together with the fixed
            // values 1, 0 and 0.
            presenter.GetSearchList(text, sharedPreference.get_api_token(), getCategory(), 1, 0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposes first and then clears the field, so a later InitList only saves the text for
        // the next onCreateView and does not touch views of the destroyed layout.
        presenter.destroyDispose();
        presenter = null;
        super.onDestroyView();
    }

    @Override
    public void ShowWait() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void RemoveWait() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void Response(Ser_Search response) {
        adapter.setData(response.getData());
        // An empty result shows the no-item text above a list that has no rows.
        noItemText.setVisibility(response.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void OnServerFailur(Ser_Search response) {
        Toast.makeText(getContext(), R.string.error_server_Failure, Toast.LENGTH_SHORT).show();
        // The two failure paths differ only in the message string; both leave the old rows in
        // place and offer retry.
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnFailure(String appErrorMessage) {
        Toast.makeText(getContext(), R.string.errorserver, Toast.LENGTH_SHORT).show();
        retryView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the session as the other screens do: the server is told, the login is cleared and the
     * app starts over at Splash.
     */
    @Override
    public void SetLogOut() {
        // Sent through a presenter of its own: onDestroyView disposes the tab's presenter and would
        // cancel the logout before it reaches the server.
        new SearchPresenter(((Global) requireActivity().getApplication()).getGitHubComponent().retrofitApiInterface(),
                this, requireContext(), this).Logout(sharedPreference.get_uuid(), sharedPreference.get_api_token(),
                Global.getDeviceId(requireContext()), Global.getMacAddr(), 0);
        // The logout request was built from uuid and token read before this line, so clearing them
        // here does not change what it sends.
        sharedPreference.logoutUser();
        Intent intent = new Intent(requireContext(), Splash.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so Splash is left alone and
        // back cannot return to a logged-out screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }
}

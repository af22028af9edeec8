/*
 * Inflates the dashboard and routes its events. The two entry labels open the category screen with
 * a title and a type number. The search box's editor action goes to handleEditorAction. Touches on
 * the whole view are forwarded to the hosting Act_Main. The handlers are static and take the
 * fragment as their first argument.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ir.welnevo.dictionarymodule.R;

import garvidor.companyapp.training.Base_Partion.Dictionary_voice.category.Act_Dictionary_Category;
import garvidor.companyapp.training.Base_Partion.Main.Activity.Act_Main;
import garvidor.companyapp.training.Base_Partion.Search.SearchList.Act_Search;

/**
 * The dictionary module's dashboard: a search box and the entries to the dictionary and the
 * sentences.
 */
public class DashBoardFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // The cast in handleTouch means this fragment must be hosted by Act_Main; under any other
        // activity a touch throws ClassCastException.
        view.setOnTouchListener(new DispatchTouchListener(0, this));
        EditText searchEdit = view.findViewById(R.id.edtSearch);
        searchEdit.setOnEditorActionListener(new DispatchEditorActionListener(0, this));
        // Type 1 is the dictionary and type 2 the sentences; AppStartTest checks exactly these
        // title and type extras.
        view.findViewById(R.id.tvDictionary).setOnClickListener(v -> openCategory("دیکشنری", 1));
        view.findViewById(R.id.tvSentences).setOnClickListener(v -> openCategory("جملات", 2));
        return view;
    }

    private void openCategory(String title, int type) {
        Intent intent = new Intent(requireContext(), Act_Dictionary_Category.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * The keyboard's search opens the search screen with the typed text.
     */
    public static boolean handleEditorAction(DashBoardFragment fragment, TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is consumed; returning false for the others lets the text view
        // apply its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(fragment.requireContext(), Act_Search.class);
            // An empty box still opens the search screen, with an empty text_search.
            intent.putExtra("text_search", textView.getText().toString());
            fragment.startActivity(intent);
            return true;
        }
        return false;
    }

    public static boolean handleTouch(DashBoardFragment fragment, View view, MotionEvent motionEvent) {
        return Act_Main.handleTouch((Act_Main) fragment.requireActivity(), view, motionEvent);
    }
}

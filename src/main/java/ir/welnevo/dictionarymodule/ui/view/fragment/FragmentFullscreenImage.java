/*
 * Shows one image full screen in a dialog that closes on its close button or the back key. The
 * caller sets the image string with setImage before the view is built. onViewCreated then gives
 * the root view focus for key events, looks up the child views, wires clicks and hands the image
 * to the injected GlideTools helper.
 */
package ir.welnevo.dictionarymodule.ui.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garvidor.barexamlibrary.ui.view.fragment.DispatchClickListener;
import com.garvidor.barexamlibrary.ui.view.fragment.StaticClickListener;

import ir.welnevo.dictionarymodule.R;
import ir.welnevo.dictionarymodule.utils.tools.GlideTools;

import org.koin.java.KoinJavaComponent;

public class FragmentFullscreenImage extends DialogFragment implements View.OnKeyListener {

    /**
     * Resolved from Koin while the fragment is constructed, so a missing GlideTools binding fails
     * creation rather than display.
     */
    private final GlideTools glideTools = (GlideTools) KoinJavaComponent.inject(GlideTools.class).getValue();
    private String image;
    private ImageView imageView;
    private View fullscreen_content, imageViewClose;

    /**
     * Static entry used by DispatchClickListener case 1, which the close button registers with
     * this fragment as target.
     */
    public static void onCloseClicked(FragmentFullscreenImage fragment, View view) {
        fragment.dismissOnClose(view);
    }

    public static void onContentClicked(View view) {
        ignoreContentClick(view);
    }

    private void initAction() {
        initOnClick();
        initSetImage();
    }

    private void initDismiss() {
        dismiss();
    }

    private void initOnClick() {
        // The close button's listener calls back into this instance, while the content area's
        // listener carries no target.
        fullscreen_content.setOnClickListener(new StaticClickListener(1));
        imageViewClose.setOnClickListener(new DispatchClickListener(1, this));
    }

    private void initOnDismiss(View view) {
        // Without focus the root view would not receive key events, so onKey and its back handling
        // would never run.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    private void initSetImage() {
        glideTools.displayImageOriginal(imageView, image);
    }

    private void initView(View view) {
        imageView = view.findViewById(R.id.image);
        fullscreen_content = view.findViewById(R.id.fullscreen_content);
        imageViewClose = view.findViewById(R.id.imageViewClose);
    }

    // Clicks on the image area do nothing.
    private static void ignoreContentClick(View view) {
    }

    private void dismissOnClose(View view) {
        initDismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen window: a default dialog window wraps its content, which leaves the image
        // view no size for Glide to load into.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_full_screen_image, container, false);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the release of the back key dismisses; the press returns false, and any other key
        // is left to default handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            initDismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initAction, since click wiring and image loading use the fields
        // it fills; any exception in setup is dropped, leaving the dialog open with whatever was
        // set up.
        try {
            initOnDismiss(view);
            initView(view);
            initAction();
        } catch (Exception ignored) {
        }
    }

    public void setImage(String image) {
        this.image = image;
    }
}

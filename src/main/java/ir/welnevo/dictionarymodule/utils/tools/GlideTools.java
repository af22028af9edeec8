/*
 * Loads an image from a URL into a view through Glide, always with the context given at
 * construction rather than the view's own.
 */
package ir.welnevo.dictionarymodule.utils.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading shared through Koin.
 */
public class GlideTools {
    private final Context context;

    public GlideTools(Context context) {
        this.context = context;
    }

    public void displayImageOriginal(ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}

/*
 * Plugs Glide into the ImageWatcher picture viewer. For each picture the viewer asks for, load
 * starts a Glide request bound to the given context and passes Glide's start, ready and failed
 * callbacks straight to the viewer's LoadCallback. The viewer therefore gets the placeholder, the
 * loaded picture or the error drawable through the matching callback.
 */
package info.belmeza.novice.business.company.uitls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Loads the pictures of the image viewer with Glide.
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        // Glide.with(context) ties the request to that context's lifecycle; SimpleTarget gets the
        // decoded Drawable without a size of its own, so the picture comes at its original size.
        Glide.with(context).load(uri).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }
        });
    }
}

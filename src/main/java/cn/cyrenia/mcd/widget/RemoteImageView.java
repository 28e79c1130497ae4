/*
 * Loads images off the main thread and sets them on the main thread.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** Shows the image at a URL or content URI; the last one set wins. */
public class RemoteImageView extends ImageView {
    private String imageUrl;

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(final String url) {
        // The URL is recorded before the empty check, so a null URL discards any download still
        // running while the current image stays.
        imageUrl = url;
        if (url == null || url.isEmpty()) {
            return;
        }
        new Thread(() -> {
            // "content:" URIs are opened through the content resolver, others through
            // java.net.URL.
            try (InputStream in = url.startsWith("content:") ? getContext().getContentResolver().openInputStream(Uri.parse(url)) : new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                post(() -> {
                    // A later setImageUrl makes this result stale; data that cannot be decoded
                    // gives null.
                    if (url.equals(imageUrl) && bitmap != null) {
                        setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                // On failure the old image stays.
                e.printStackTrace();
            }
        }).start();
    }
}

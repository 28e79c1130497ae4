/*
 * Overlay with a spinner and a message that screens show while loading and hide afterwards. After
 * showError, a tap asks the registered IReloadDataProgress to load again.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cyrenia.ckj10799961.R;

public class LoadDataProgress extends LinearLayout {
    private final ProgressBar progressBar;
    private final TextView textView;
    private IReloadDataProgress reloadRef;
    /**
     * Set only by showError; show clears it.
     */
    private boolean error;

    public LoadDataProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setText(R.string.loaddata);
        addView(progressBar);
        addView(textView);
        setOnClickListener(v -> {
            // Taps during normal loading do nothing.
            if (error && reloadRef != null) {
                reloadRef.reloadData();
            }
        });
    }

    public void setInterfaceRef(IReloadDataProgress ref) {
        reloadRef = ref;
    }

    public void show(int textId, boolean cover, boolean progress, String alpha) {
        error = false;
        textView.setText(textId);
        progressBar.setVisibility(progress ? VISIBLE : GONE);
        // With cover false, touches pass through to the views beneath.
        setClickable(cover);
        if (getBackground() != null) {
            // alpha is a decimal from 0 to 255, for example "255" for opaque; a non-number throws
            // NumberFormatException.
            getBackground().setAlpha(Integer.parseInt(alpha));
        }
        setVisibility(VISIBLE);
    }

    public void showError(int textId, boolean cover, boolean progress, String alpha) {
        show(textId, cover, progress, alpha);
        // Must come after show, which resets the flag.
        error = true;
    }

    public void hidden() {
        // GONE also frees the overlay's layout space.
        setVisibility(GONE);
    }
}

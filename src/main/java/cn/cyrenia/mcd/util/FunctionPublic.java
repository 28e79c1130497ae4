/*
 * Colour and text helpers: a view gets its background from a colour string, then text and button
 * colours are chosen to contrast with it, and simplified Chinese text is turned into traditional
 * with ICU. Lightness is read only from a plain ColorDrawable background, so any other background
 * counts as dark.
 */
package cn.cyrenia.mcd.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class FunctionPublic {
    public static void setBackgroundColor(String color, View view) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read; "#D32F2F"
        // works.
        view.setBackgroundColor(Color.parseColor(color));
    }

    private static boolean isLight(View view) {
        // Luminance runs from 0 to 1; only a value above 0.5 counts as light.
        return view.getBackground() instanceof ColorDrawable && Color.luminance(((ColorDrawable) view.getBackground()).getColor()) > 0.5f;
    }

    public static void setTextColorFromRootView(View root) {
        setTextColor(root, isLight(root) ? Color.BLACK : Color.WHITE);
    }

    /**
     * Walks the tree depth-first and colours every TextView, Buttons and EditTexts included since
     * they extend it.
     */
    private static void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setTextColor(((ViewGroup) view).getChildAt(i), color);
            }
        }
    }

    public static void setButtonBg(Context context, Button button, int lightIcon, int darkIcon) {
        // The parent's background decides; for example, a white parent gets darkIcon and white
        // text.
        boolean light = isLight((View) button.getParent());
        button.setBackgroundResource(light ? darkIcon : lightIcon);
        button.setTextColor(light ? Color.WHITE : Color.BLACK);
    }

    public static String convertToFanti(String text) {
        // The ICU "Hans-Hant" transform maps simplified to traditional characters and leaves other
        // text unchanged.
        return Transliterator.getInstance("Hans-Hant").transliterate(text);
    }

    public static void convertToFantiWithTextView(TextView textView) {
        textView.setText(convertToFanti(textView.getText().toString()));
    }

    /** The media store's content URI of an image file; null for a file outside the store. */
    public static Uri getImageContentUri(Context context, File file) {
        try (Cursor cursor = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID},
                Media.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            // Matches on the stored file path and appends the first row's _ID.
            return cursor != null && cursor.moveToFirst() ? ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)) : null;
        }
    }
}

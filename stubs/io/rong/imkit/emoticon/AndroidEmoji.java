/*
 * Stand-in for the IM SDK's emoji helper (not served). The SDK swaps emoji characters for its
 * own images; this stand-in has none, so emoji stay characters, drawn by the system font.
 */
package io.rong.imkit.emoticon;

import android.text.Spannable;

public class AndroidEmoji {

    public static Spannable ensure(Spannable text) {
        return text;
    }
}

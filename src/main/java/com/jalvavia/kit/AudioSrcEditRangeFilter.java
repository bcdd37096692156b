/*
 * Whatever filter returns replaces the inserted text, so returning input accepts the edit and
 * returning an empty string rejects it. dest holds the text before the edit, and dstart is where
 * the insertion lands.
 */
package com.jalvavia.kit;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits an integer field to the range -40..6. Single keystrokes are checked against the current
 * text. Longer input, such as a paste, is parsed and clamped, or refused if it is no integer.
 */
public class AudioSrcEditRangeFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.toString();
        String dest_ = dest.toString();
        // Multi-character input such as a paste is clamped without regard to the existing text,
        // e.g. "-55" becomes "-40" and "12" becomes "6". A deletion has an empty source and gets
        // an empty result on every path, so deletions always pass.
        if (input.length() > 1) {
            int value;
            try {
                value = Integer.parseInt(input);
            } catch (NumberFormatException e) {
                return "";
            }
            if (value < -40)
                input = "-40";
            else if (value > 6) {
                input = "6";
            }
            return input;
        }
        //negative
        if (dest_.startsWith("-")) {
            // Right after the minus sign only 1 to 4 may follow, and after "-4" only 0, which
            // makes -40 the lowest value; a third digit is refused.
            if ((dstart == 1)) {
                if ("1".equals(input) || "2".equals(input) || "3".equals(input) || "4".equals(input))
                    return input;
                else
                    return "";
            } else if (dstart == 2) {
                if (dest_.charAt(1) == '4' && !"0".equals(input))
                    return "";
                else
                    return input;
            } else if (dstart >= 3)
                return "";
        }
        //positive
        else if (dest_.startsWith("0") || dest_.startsWith("1") || dest_.startsWith("2") ||
                dest_.startsWith("3") || dest_.startsWith("4") || dest_.startsWith("5") ||
                dest_.startsWith("6")) {
            // A leading digit 0 to 6 is the whole value, so nothing may be appended after it.
            if (dstart >= 1)
                return "";
        } else if (dest_.startsWith("+")) {
            if (dstart == 1) {
                if ("0".equals(input) || "1".equals(input) || "2".equals(input) || "3".equals(input) ||
                        "4".equals(input) || "5".equals(input) || "6".equals(input))
                    return input;
                else
                    return "";
            } else if (dstart >= 2)
                return "";
        } else {
            // For an empty field, the first character may be a sign or a digit 0 to 6; an
            // insertion at position 1 falls through and is accepted.
            if (dstart == 0) {
                if ("+".equals(input) || "-".equals(input) || "0".equals(input) || "1".equals(input) || "2".equals(input) ||
                        "3".equals(input) || "4".equals(input) || "5".equals(input) || "6".equals(input))
                    return input;
                else
                    return "";
            } else if (dstart >= 2)
                return "";

        }

        return input;
    }
}

/*
 * Joins pieces of text into one SpannableStringBuilder, gives each piece its own relative size,
 * and puts the result into a TextView.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/** Builds a text of pieces, each its own size. */
public final class TextStyler {
    private TextStyler() {
    }

    public static SpanBuilder getBuilder(String text, Context context) {
        return new SpanBuilder(text);
    }

    /** Each appended piece takes the proportion (of the view's text size) set before the next piece comes. */
    public static final class SpanBuilder {
        /**
         * The proportion applies to the pending piece when that piece is flushed, and then resets
         * to 1.
         */
        public float proportion = 1f;
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private String piece;

        SpanBuilder(String text) {
            piece = text;
        }

        public SpanBuilder append(String next) {
            flush();
            piece = next;
            return this;
        }

        public void into(TextView view) {
            flush();
            view.setText(text);
        }

        /**
         * Appends the pending piece and spans it only when its size differs from 1. For example,
         * getBuilder("A").append("B"), then proportion = 2f and into(view), gives "A" at normal
         * size and "B" at twice the size.
         */
        private void flush() {
            int start = text.length();
            text.append(piece);
            if (proportion != 1f) text.setSpan(new RelativeSizeSpan(proportion), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            piece = "";
            proportion = 1f;
        }
    }
}

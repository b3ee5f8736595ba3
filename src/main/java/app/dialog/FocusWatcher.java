/*
 * A FieldWatcher fixed at two characters, so focus jumps from source to next once source holds two
 * characters.
 */
package app.dialog;

import android.widget.EditText;

import trbw.common.ViewHighlighter;

/**
 * Moves focus from a two-character field to the next one once it is full.
 */
public class FocusWatcher extends ViewHighlighter.FieldWatcher {

    public FocusWatcher(EditText source, EditText next) {
        super(source, next, 2);
    }
}

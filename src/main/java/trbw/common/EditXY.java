/*
 * Each setAutoNext call adds another FieldWatcher, so call it once per field. The constructor adds
 * none.
 */
package trbw.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Coordinate field that hands focus to the next field once it is full.
 */
public class EditXY extends EditText {

	public EditXY(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoNext(int length, EditText next) {
		addTextChangedListener(new ViewHighlighter.FieldWatcher(this, next, length));
	}
}

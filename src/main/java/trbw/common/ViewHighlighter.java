/*
 * highlight posts both colour changes to the main looper, so it can be called from any thread.
 * FieldWatcher acts only after each edit.
 */
package trbw.common;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The short red flash that marks a bad field, and the watcher that moves focus on once a field
 * is full.
 */
public class ViewHighlighter {

	/**
	 * Turns the field light red now and back to restColor 350 ms later, like the dialogs'
	 * flashError.
	 */
	public static void highlight(final EditText view, final int restColor) {
		// A new Handler is made on each call, and nothing cancels a reset still pending from an
		// earlier flash.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				view.setBackgroundColor(Color.argb(80, 255, 0, 0));
			}
		});
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				view.setBackgroundColor(restColor);
			}
		}, 350);
	}

	/**
	 * Moves focus from source to next once source holds length characters.
	 */
	public static class FieldWatcher implements TextWatcher {
		final EditText source, next;
		final int length;

		public FieldWatcher(EditText source, EditText next, int length) {
			this.source = source;
			this.next = next;
			this.length = length;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Tests the source field rather than s, and fires after every edit while the field
			// stays full, so typing past the length requests focus again. With length 0, any edit
			// moves focus.
			if (source.getText().length() >= length) next.requestFocus();
		}
	}
}

/*
 * send builds a single plain-text ACTION_SEND intent and starts it through a chooser titled with
 * the subject.
 */
package trbw.common;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a result through the system's share chooser.
 */
public class ReportSender {
	Context context;

	public ReportSender(Context context) {
		this.context = context;
	}

	public void send(String text, String subject, String type, String params, String report) {
		String nl = System.getProperty("line.separator");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// The body has three lines: text, then type and params, then report. Text A, type B,
		// params C and report D give A, B: C and D on separate lines.
		intent.putExtra(Intent.EXTRA_TEXT, text + nl + type + ": " + params + nl + report);
		context.startActivity(Intent.createChooser(intent, subject));
	}
}

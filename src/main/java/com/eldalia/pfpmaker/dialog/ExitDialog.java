package com.eldalia.pfpmaker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.eldalia.pfpmaker.R;

/**
 * Asks before leaving a screen: the OK button closes the dialog and calls exitClick(), Cancel only
 * closes it.
 */
public class ExitDialog extends Dialog {

    public interface BackListener {
        void exitClick();
    }

    /**
     * A null backListener is not caught here; it fails only when OK is pressed.
     */
    public ExitDialog(Activity activity, BackListener backListener, String message) {
        super(activity);
        setContentView(R.layout.exit_dialot_layout);
        ((TextView) findViewById(R.id.exit_text_view)).setText(message);
        findViewById(R.id.cancel_button).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok_button).setOnClickListener(v -> {
            // The dialog is dismissed before exitClick(), so a listener that finishes the activity
            // does not leave this window showing.
            dismiss();
            backListener.exitClick();
        });
    }
}

package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A dialog builder: its source holds the AlertParams that the callers fill before show().
 */
public final class DialogBuilder {
    public final Object source;
    // The theme resource
    public int cursor;

    /**
     * Needs a builder made from a Context: builds the dialog from the params with AppCompat's
     * AlertDialog.Builder, in the theme this builder was given.
     */
    public AlertDialog createDialog() {
        AlertParams params = (AlertParams)this.source;
        AlertDialog.Builder builder = new AlertDialog.Builder(params.context, this.cursor);
        builder.setTitle(params.title);
        builder.setMessage(params.message);
        if(params.positiveButtonText != null) {
            builder.setPositiveButton(params.positiveButtonText, params.positiveButtonListener);
        }
        if(params.negativeButtonText != null) {
            builder.setNegativeButton(params.negativeButtonText, params.negativeButtonListener);
        }
        return builder.create();
    }

    public void setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
        AlertParams params = (AlertParams)this.source;
        params.negativeButtonText = params.context.getText(resId);
        params.negativeButtonListener = listener;
    }

    public void setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
        AlertParams params = (AlertParams)this.source;
        params.positiveButtonText = params.context.getText(resId);
        params.positiveButtonListener = listener;
    }

    public void show() {
        this.createDialog().show();
    }

    public DialogBuilder(Context context, int themeResId) {
        this.source = new AlertParams(context);
        // Keeps the requested theme id, not the resolved one. createDialog passes this value to
        // AlertDialog.Builder.
        this.cursor = themeResId;
    }

}

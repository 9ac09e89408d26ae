package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** The editor's name for a MessageBar (a Material Snackbar); setColor tints its background. */
public final class Notice extends MessageBar {
    private Notice(Snackbar snackbar) {
        super(snackbar);
    }

    public static Notice make(View view, CharSequence text) {
        return new Notice(Snackbar.make(view, text, Snackbar.LENGTH_LONG));
    }

    public void setColor(int color) {
        setTint(color);
    }
}

package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A Material Snackbar, made and styled through the calls the screens use. */
public class MessageBar {
    public final Snackbar snackbar;

    protected MessageBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static MessageBar make(View view, CharSequence text) {
        return new MessageBar(Snackbar.make(view, text, Snackbar.LENGTH_LONG));
    }

    public void setTint(int color) {
        snackbar.setBackgroundTint(color);
    }

    /** setTint under the name the NFS form calls. */
    public void setBackgroundColor(int color) {
        setTint(color);
    }

    public void setTextColor(int color) {
        snackbar.setTextColor(color);
    }

    public void show() {
        snackbar.show();
    }
}

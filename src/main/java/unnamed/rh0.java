package unnamed;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import fr.obdalin.mirror.App;

/** Minified names: k is ViewBindings.findChildViewById, p the application, u its resources. */
public final class rh0 {
    private rh0() {}

    public static <T extends View> T k(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static Application p() {
        return App.instance;
    }

    public static Resources u() {
        return App.instance.getResources();
    }
}

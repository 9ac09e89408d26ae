package unnamed;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import fr.obdalin.mirror.App;

/** Statics the screens call under one name: view lookup (ViewBinding's) and the app's context. */
public final class ContextUtil {
    private ContextUtil() {}

    public static Context getAppContext() {
        return App.instance;
    }

    public static Context getApplicationContext() {
        return App.instance;
    }

    public static Context getContext() {
        return App.instance;
    }

    public static Context appContext() {
        return App.instance;
    }

    public static android.content.res.Resources appResources() {
        return App.instance.getResources();
    }

    public static android.content.res.Resources resources() {
        return App.instance.getResources();
    }

    public static <T extends View> T findView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findRequiredView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}

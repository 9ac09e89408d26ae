package unnamed;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.viewbinding.ViewBindings;

import fr.obdalin.mirror.App;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Library calls under their minified names: J is Room's DBUtil.performSuspending (continuation
 * first), k a view binding's child lookup, p the application and u its resources.
 */
public final class rh0 {
    private rh0() {}

    public static Object J(Continuation completion, RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        return DBUtil.performSuspending(db, readOnly, inTransaction, block, completion);
    }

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

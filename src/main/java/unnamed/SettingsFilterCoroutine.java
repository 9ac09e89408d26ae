package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * One class serves two tasks on NfsFormFragment, chosen by index. Index 0 installs input
 * filters on two fields, and any other index installs click listeners on two buttons.
 */
public final class SettingsFilterCoroutine extends RawResultSuspendLambda implements CoroutineInvoker {
    public final int index;
    public final NfsFormFragment owner;

    public SettingsFilterCoroutine(NfsFormFragment connectionActivity, Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.owner = connectionActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Both branches do the same thing: they create a fresh copy through create and run its body
        // through invokeSuspendRaw.
        switch (i) {
            case 0:
                ((SettingsFilterCoroutine) create(continuation, coroutineScope)).invokeSuspendRaw(unit);
                return unit;
            default:
                ((SettingsFilterCoroutine) create(continuation, coroutineScope)).invokeSuspendRaw(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.index;
        NfsFormFragment connectionActivity = this.owner;
        // The copy keeps the same owner. Index 0 stays 0 and any other index becomes 1, so the
        // branch taken in invokeSuspendRaw is unchanged.
        switch (i) {
            case 0:
                return new SettingsFilterCoroutine(connectionActivity, continuation, 0);
            default:
                return new SettingsFilterCoroutine(connectionActivity, continuation, 1);
        }
    }


    @Override
    public final Object invokeSuspendRaw(Object obj) {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        NfsFormFragment connectionActivity = this.owner;
        switch (i) {
            case 0:
                AppUtils.throwOnFailure(obj);
                FragmentConnectionBinding settingsFormViews = connectionActivity._binding;
                // Throws at once if the binding has not been set yet.
                settingsFormViews.getClass();
                EditText editText = (EditText) settingsFormViews.editTextPort;
                // Each field gets its own FieldInputFilter, told apart by 0 or 1. setFilters
                // replaces any filters already on the field.
                editText.setFilters(new InputFilter[]{new FieldInputFilter(connectionActivity, 0)});
                FragmentConnectionBinding settingsFormViews2 = connectionActivity._binding;
                settingsFormViews2.getClass();
                ((EditText) settingsFormViews2.editTextRemoteDir).setFilters(new InputFilter[]{new FieldInputFilter(connectionActivity, 1)});
                return unit;
            default:
                AppUtils.throwOnFailure(obj);
                FragmentConnectionBinding settingsFormViews3 = connectionActivity._binding;
                settingsFormViews3.getClass();
                ImageButton imageButton = (ImageButton) settingsFormViews3.acceptButton;
                // Button listeners are told apart the same way: 0 for firstButton and 1 for
                // secondButton.
                imageButton.setOnClickListener(new OpenActivityClickListener(connectionActivity, 0));
                FragmentConnectionBinding settingsFormViews4 = connectionActivity._binding;
                settingsFormViews4.getClass();
                ((ImageButton) settingsFormViews4.cancelButton).setOnClickListener(new OpenActivityClickListener(connectionActivity, 1));
                return unit;
        }
    }
}

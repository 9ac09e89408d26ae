package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.text.InputFilter;

/**
 * One class serves two tasks on NfsFormFragment, chosen by index. Index 0 installs input
 * filters on two fields, and any other index installs click listeners on two buttons.
 */
public final class NfsFormSetup extends RawResultSuspendLambda implements Function2<Object, Object, Object> {
    public final int index;
    public final NfsFormFragment owner;

    public NfsFormSetup(NfsFormFragment fragment, Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
        this.owner = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        // Both branches do the same thing: they create a fresh copy through create and run its body
        // through invokeSuspendRaw.
        switch (kind) {
            case 0:
                ((NfsFormSetup) create(continuation, coroutineScope)).invokeSuspendRaw(unit);
                return unit;
            default:
                ((NfsFormSetup) create(continuation, coroutineScope)).invokeSuspendRaw(unit);
                return unit;
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object scope) {
        int kind = this.index;
        NfsFormFragment fragment = this.owner;
        // The copy keeps the same owner. Index 0 stays 0 and any other index becomes 1, so the
        // branch taken in invokeSuspendRaw is unchanged.
        switch (kind) {
            case 0:
                return new NfsFormSetup(fragment, continuation, 0);
            default:
                return new NfsFormSetup(fragment, continuation, 1);
        }
    }


    @Override
    public final Object invokeSuspendRaw(Object result) {
        int kind = this.index;
        Unit unit = Unit.INSTANCE;
        NfsFormFragment fragment = this.owner;
        switch (kind) {
            case 0:
                AppUtils.throwOnFailure(result);
                NfsFormBinding shareViews = fragment._binding;
                // Throws at once if the binding has not been set yet.
                shareViews.getClass();
                // Each field gets its own FieldInputFilter, told apart by 0 or 1. setFilters
                // replaces any filters already on the field.
                shareViews.nfsShare.setFilters(new InputFilter[]{new FieldInputFilter(fragment, 0)});
                NfsFormBinding remoteDirViews = fragment._binding;
                remoteDirViews.getClass();
                remoteDirViews.nfsPath.setFilters(new InputFilter[]{new FieldInputFilter(fragment, 1)});
                return unit;
            default:
                AppUtils.throwOnFailure(result);
                NfsFormBinding autofillViews = fragment._binding;
                autofillViews.getClass();
                // Button listeners are told apart the same way: 0 for acceptButton and 1 for
                // cancelButton.
                autofillViews.nfsAutofill.setOnClickListener(new OpenActivityClickListener(fragment, 0));
                NfsFormBinding explorerViews = fragment._binding;
                explorerViews.getClass();
                explorerViews.nfsBrowse.setOnClickListener(new OpenActivityClickListener(fragment, 1));
                return unit;
        }
    }
}

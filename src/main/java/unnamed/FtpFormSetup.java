/*
 * Runs as a coroutine body that FtpFormFragment.onViewCreated launches in its lifecycle scope,
 * once with kind 1 and once with kind 0, and finishes in a single step without suspending. invoke
 * makes a fresh instance through create, bound to the given completion, and starts it with Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Wires the FTP form (FtpFormFragment) once its view exists: kind 0 the autofill button, any
 * other kind the folder-explorer button.
 */
public final class FtpFormSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FtpFormFragment fragment;
    public final int kind;

    public FtpFormSetup(FtpFormFragment fragment, Continuation continuation, int kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((FtpFormSetup) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new FtpFormSetup(fragment, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        // Reads fragment.binding directly, so this relies on the view still existing when the
        // coroutine runs.
        if (kind == 0) {
            fragment.binding.autofillButton.setOnClickListener(new ExplorerClickListener(fragment, 0));
        } else {
            fragment.binding.browseButton.setOnClickListener(new ExplorerClickListener(fragment, 1));
        }
        return Unit.INSTANCE;
    }
}

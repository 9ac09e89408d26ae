/*
 * A coroutine block that SftpFormFragment.onViewCreated launches twice in its lifecycle scope,
 * once for each kind. Each run reads the fragment's binding at that moment, sets the listeners and
 * returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Wires the SFTP form (SftpFormFragment) once its view exists: kind 0 the autofill button, any
 * other kind the folder-explorer button (its long press the connection test).
 */
public final class SftpFormSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SftpFormFragment fragment;
    public final int kind;

    public SftpFormSetup(SftpFormFragment fragment, Continuation continuation, int kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // A fresh copy with the same fragment and kind runs each time the block is invoked.
        return ((SftpFormSetup) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new SftpFormSetup(fragment, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        AppUtils.throwOnFailure(result);
        // The binding is read when the block runs. If onDestroyView has already cleared it, the
        // listener setup below throws NullPointerException.
        ScreenBinding binding = fragment.binding;
        if (kind == 0) {
            binding.autofillButton.setOnClickListener(new SftpClickListener(fragment, 0));
        } else {
            // One listener instance serves both the click and the long click.
            SftpClickListener browse = new SftpClickListener(fragment, 1);
            binding.browseButton.setOnClickListener(browse);
            binding.browseButton.setOnLongClickListener(browse);
        }
        return Unit.INSTANCE;
    }
}

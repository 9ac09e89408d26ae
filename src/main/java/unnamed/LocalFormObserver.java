package unnamed;

import kotlin.jvm.functions.Function1;

import android.view.View;

import kotlin.Unit;

/**
 * Observers of the LOCAL tab (LocalFormFragment): kind 0 shows its note while the flag is true,
 * kind 1 fills the path field from the stored endpoint.
 */
public final class LocalFormObserver implements Function1<Object, Object> {
    public final LocalFormFragment fragment;
    public final int kind;

    public LocalFormObserver(LocalFormFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        LocalTabBinding binding = fragment.binding;
        if (kind == 0) {
            binding.note.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
        } else if (value != null) {
            binding.pathInput.setText(((BackupEndpoint) value).path);
        }
        return Unit.INSTANCE;
    }
}

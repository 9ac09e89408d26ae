package unnamed;

import kotlin.jvm.functions.Function0;

import android.view.View;

/** A long click that runs the given factory lambda and consumes the click. */
public final class ProviderLongClickListener implements View.OnLongClickListener {
    public final Function0 provider;

    public ProviderLongClickListener(Function0 provider) {
        this.provider = provider;
    }

    @Override
    public boolean onLongClick(View view) {
        provider.invoke();
        return true;
    }
}

package unnamed;

import android.view.View;

/** A long click that runs the given factory lambda and consumes the click. */
public final class ProviderLongClickListener implements View.OnLongClickListener {
    public final Factory provider;

    public ProviderLongClickListener(Factory provider) {
        this.provider = provider;
    }

    @Override
    public boolean onLongClick(View view) {
        provider.create();
        return true;
    }
}

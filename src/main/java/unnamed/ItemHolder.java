package unnamed;

import android.content.Context;

/**
 * What the task cards share: the list's context (set when the list builds its first card) and the
 * formatter of a card's ends (bare: the task cards are a later job).
 */
public final class ItemHolder {
    public Context context;
    public final LazyInstance helperLazy = new LazyInstance(Helper::new);
}

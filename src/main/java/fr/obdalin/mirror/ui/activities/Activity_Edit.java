package fr.obdalin.mirror.ui.activities;

import androidx.core.content.ContextCompat;

import unnamed.EditBinding;
import unnamed.LazyValue;
import unnamed.RequestKey;

/** The task editor (bare declaration: the members its callers use). */
public class Activity_Edit extends RequestKey {
    public static final int DEFAULT_MODE = 0;
    public EditBinding binding;
    public final LazyValue lazyExecutor = new LazyValue(() -> ContextCompat.getMainExecutor(this));
}

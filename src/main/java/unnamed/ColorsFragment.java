/*
 * Drives the colour-choice screen. onCreateView inflates the layout, checks that every required
 * view exists and stores the needed ones in a ColorsBinding. onViewCreated then launches six setup
 * coroutines and, depending on state, observes the EditorViewModel's colour state. Six further
 * values are built lazily on first access, and readColors turns the four colour spinner positions
 * into a BackupColors. The binding is set when the view is created and cleared in onDestroyView,
 * so any code that reads it must run inside that window.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;


import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner;

/**
 * The binding exists only between onCreateView and onDestroyView. The view model comes from
 * ViewModelLazy, built from three ProviderSupplier kinds.
 */
public final class ColorsFragment extends Fragment {
    /**
     * Public and read without checks: callers dereference it directly, so any access outside the
     * view's lifetime throws NullPointerException.
     */
    public ColorsBinding binding;
    /**
     * Resolved on the first getValue(); every later call returns the same EditorViewModel
     * instance.
     */
    public final ViewModelLazy viewModel$delegate;
    /**
     * Each of these six values is computed by a LazyInitializer of its own kind, 0 to 5 in field
     * order, only on its first getValue(). It is then kept for the fragment's lifetime.
     */
    public final Lazy colorNames;
    public final Lazy borderNames;
    public final Lazy backgroundColors;
    public final Lazy accentColors;
    public final Lazy contentColors;
    public final Lazy secondaryTints;

    public ColorsFragment() {
        // ViewModelLazy uses this KClass to find or create the EditorViewModel in the supplied
        // store.
        KClass modelClass = Reflection.getOrCreateKotlinClass(EditorViewModel.class);
        ProviderSupplier storeProducer = new ProviderSupplier(this, 0);
        ProviderSupplier extrasProducer = new ProviderSupplier(this, 1);
        // Kinds 0, 1 and 2 serve as the store, extras and factory producers. ViewModelLazy takes
        // them in a different order, so they are not passed in kind order.
        ProviderSupplier factoryProducer = new ProviderSupplier(this, 2);
        // Arguments: class, store, factory, extras
        this.viewModel$delegate = new ViewModelLazy(modelClass, storeProducer, factoryProducer, extrasProducer);
        this.colorNames = LazyKt.lazy(new LazyInitializer(this, 0));
        this.borderNames = LazyKt.lazy(new LazyInitializer(this, 1));
        this.backgroundColors = LazyKt.lazy(new LazyInitializer(this, 2));
        this.accentColors = LazyKt.lazy(new LazyInitializer(this, 3));
        this.contentColors = LazyKt.lazy(new LazyInitializer(this, 4));
        this.secondaryTints = LazyKt.lazy(new LazyInitializer(this, 5));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Captured first. A null bundle means a fresh creation rather than a restore after
        // recreation.
        boolean isInitialCreate = savedInstanceState == null;

        // Six jobs start on the fragment's lifecycle scope in this order: SpinnerSetupJob kinds 1
        // to 4, then a SharedSuspendBlock job, then SpinnerSetupJob kind 0.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SpinnerSetupJob(this, null, 1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SpinnerSetupJob(this, null, 2), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SpinnerSetupJob(this, null, 3), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SpinnerSetupJob(this, null, 4), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SharedSuspendBlock(this, null, 4), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SpinnerSetupJob(this, null, 0), 3);

        // On a fresh creation the observer is always added; on a restore it is added only when
        // isEnabled() returns true. Example: after a rotation with isEnabled() false, this view
        // never observes colorsState.
        if (isInitialCreate || ((EditorViewModel) this.viewModel$delegate.getValue()).isEnabled()) {
            LiveData liveData = (LiveData) ((EditorViewModel) this.viewModel$delegate.getValue()).colorsState.getValue();
            // Observing with the view's lifecycle owner ties the observation to this view.
            // LiveData removes the observer when the view is destroyed, and a recreated view
            // registers its own.
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // The method reference turns AutofillCallbacks kind 5 into the Observer, so each
            // delivered value goes to its invoke.
            liveData.observe(viewLifecycleOwner, new AutofillCallbacks(5, this)::invoke);
        }
    }

    /**
     * Returns the selected positions of spinner1 to spinner4 (background, border, icons, progress
     * bar), in that order: the colour indexes the task cards read. Call only while binding is set,
     * between onCreateView and onDestroyView.
     */
    public final BackupColors readColors() {
        // Read into a local with no null check, so calling this while the view is absent throws
        // NullPointerException.
        ColorsBinding binding = this.binding;
        return new BackupColors(binding.colorsBackgroundSpinner.getSelectedItemPosition(), binding.colorsBorderSpinner.getSelectedItemPosition(), binding.colorsIconsSpinner.getSelectedItemPosition(), binding.colorsProgressSpinner.getSelectedItemPosition());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false: the parent only supplies layout params, and the fragment
        // framework adds the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_colors, viewGroup, false);
        // i always holds the id being looked up, so a failed lookup is reported under that id.
        // Example: if colors_border_flow is missing, the chain stops there and the exception
        // message ends with its resource name.
        int i = R.id.colors_divider;
        // Some views, such as this divider, the flows, the content, the title and the preset
        // title, are only checked for presence and are not stored in the binding.
        if (ViewBindings.findChildViewById(inflate, R.id.colors_divider) != null) {
            i = R.id.colors_background_flow;
            if (ViewBindings.findChildViewById(inflate, R.id.colors_background_flow) != null) {
                i = R.id.colors_border_flow;
                if (ViewBindings.findChildViewById(inflate, R.id.colors_border_flow) != null) {
                    i = R.id.colors_icons_flow;
                    if (ViewBindings.findChildViewById(inflate, R.id.colors_icons_flow) != null) {
                        i = R.id.colors_progress_flow;
                        if (ViewBindings.findChildViewById(inflate, R.id.colors_progress_flow) != null) {
                            i = R.id.colors_content;
                            if (ViewBindings.findChildViewById(inflate, R.id.colors_content) != null) {
                                i = R.id.colors_background_spinner;
                                Spinner colorsBackgroundSpinner = ViewBindings.findChildViewById(inflate, R.id.colors_background_spinner);
                                if (colorsBackgroundSpinner != null) {
                                    i = R.id.colors_border_spinner;
                                    Spinner colorsBorderSpinner = ViewBindings.findChildViewById(inflate, R.id.colors_border_spinner);
                                    if (colorsBorderSpinner != null) {
                                        i = R.id.colors_icons_spinner;
                                        Spinner colorsIconsSpinner = ViewBindings.findChildViewById(inflate, R.id.colors_icons_spinner);
                                        if (colorsIconsSpinner != null) {
                                            i = R.id.colors_progress_spinner;
                                            Spinner colorsProgressSpinner = ViewBindings.findChildViewById(inflate, R.id.colors_progress_spinner);
                                            if (colorsProgressSpinner != null) {
                                                i = R.id.colors_preset_spinner;
                                                Custom_ReSpinner colorsPresetSpinner = ViewBindings.findChildViewById(inflate, R.id.colors_preset_spinner);
                                                if (colorsPresetSpinner != null) {
                                                    i = R.id.colors_background_label;
                                                    TextView colorsBackgroundLabel = ViewBindings.findChildViewById(inflate, R.id.colors_background_label);
                                                    if (colorsBackgroundLabel != null) {
                                                        i = R.id.colors_border_label;
                                                        TextView colorsBorderLabel = ViewBindings.findChildViewById(inflate, R.id.colors_border_label);
                                                        if (colorsBorderLabel != null) {
                                                            i = R.id.colors_icons_label;
                                                            TextView colorsIconsLabel = ViewBindings.findChildViewById(inflate, R.id.colors_icons_label);
                                                            if (colorsIconsLabel != null) {
                                                                i = R.id.colors_progress_label;
                                                                TextView colorsProgressLabel = ViewBindings.findChildViewById(inflate, R.id.colors_progress_label);
                                                                if (colorsProgressLabel != null) {
                                                                    i = R.id.colors_title;
                                                                    if (ViewBindings.findChildViewById(inflate, R.id.colors_title) != null) {
                                                                        i = R.id.colors_preset_container;
                                                                        LinearLayout colorsPresetContainer = ViewBindings.findChildViewById(inflate, R.id.colors_preset_container);
                                                                        if (colorsPresetContainer != null) {
                                                                            i = R.id.colors_preset_progress;
                                                                            ProgressBar colorsPresetProgress = ViewBindings.findChildViewById(inflate, R.id.colors_preset_progress);
                                                                            if (colorsPresetProgress != null) {
                                                                                i = R.id.colors_preset_text;
                                                                                TextView colorsPresetText = ViewBindings.findChildViewById(inflate, R.id.colors_preset_text);
                                                                                if (colorsPresetText != null) {
                                                                                    i = R.id.colors_preset_title;
                                                                                    if (ViewBindings.findChildViewById(inflate, R.id.colors_preset_title) != null) {
                                                                                        // The root must be a ScrollView; any other root type
                                                                                        // fails this cast with ClassCastException.
                                                                                        ScrollView scrollView = (ScrollView) inflate;
                                                                                        // Binding fields are named after the ids they bind.
                                                                                        ColorsBinding newBinding = new ColorsBinding();
                                                                                        newBinding.colorsBackgroundSpinner = colorsBackgroundSpinner;
                                                                                        newBinding.colorsBorderSpinner = colorsBorderSpinner;
                                                                                        newBinding.colorsIconsSpinner = colorsIconsSpinner;
                                                                                        newBinding.colorsProgressSpinner = colorsProgressSpinner;
                                                                                        newBinding.colorsPresetSpinner = colorsPresetSpinner;
                                                                                        newBinding.colorsBackgroundLabel = colorsBackgroundLabel;
                                                                                        newBinding.colorsBorderLabel = colorsBorderLabel;
                                                                                        newBinding.colorsIconsLabel = colorsIconsLabel;
                                                                                        newBinding.colorsProgressLabel = colorsProgressLabel;
                                                                                        newBinding.colorsPresetContainer = colorsPresetContainer;
                                                                                        newBinding.colorsPresetProgress = colorsPresetProgress;
                                                                                        newBinding.colorsPresetText = colorsPresetText;
                                                                                        // Assigned before returning, so code run from
                                                                                        // onViewCreated onward finds the binding set.
                                                                                        this.binding = newBinding;
                                                                                        return scrollView;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns i into a readable id for
        // the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Runs the base onDestroyView, which the fragment framework checks was called.
     * Clearing binding releases the destroyed view hierarchy.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }
}

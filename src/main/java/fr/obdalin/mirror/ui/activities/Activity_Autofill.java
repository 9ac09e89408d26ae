/*
 * Autofill screen: onCreate binds four views, reads the protocol from the launching intent, and
 * ends with RESULT_CANCELED when the protocol is missing or empty or authentication is
 * unavailable. Otherwise it shows the protocol, launches a coroutine in the lifecycle scope and
 * sets up a grid list whose adapter follows the view model's item lists. On a first creation it
 * also opens the authentication prompt. The prompt and its info come from the repository and
 * listener fields, and cancelAndFinish is the shared cancel path.
 */
package fr.obdalin.mirror.ui.activities;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.obdalin.mirror.App;

import unnamed.ActivityCallback;
import unnamed.AutofillAdapter;
import unnamed.CoroutineLauncher;
import unnamed.DefaultBuilder;
import unnamed.FileUploadTask;
import unnamed.AutofillViewModel;
import unnamed.LazyFactory;
import unnamed.OwnerProvider;
import unnamed.AutofillBinding;
import unnamed.AutofillCallbacks;

public final class Activity_Autofill extends AppCompatActivity {

    /**
     * Null until all four required views are found in onCreate.
     */
    public AutofillBinding binding;

    /**
     * The PARAM_PROTOCOL extra from the launching intent; it is null when the extra is absent.
     */
    public String protocol;

    /**
     * Created on the first getValue. The three producers supply, in order, the view model store,
     * the factory and the creation extras.
     */
    public final ViewModelLazy viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(AutofillViewModel.class), new OwnerProvider(this, 0), new DefaultBuilder(0), new OwnerProvider(this, 1));

    public static final int defaultFlags = 0;

    public final ActivityCallback onBackCallback = new ActivityCallback(this, 1);

    public final Lazy dataSource = LazyKt.lazy(new LazyFactory(this, 0));

    /**
     * Its value is cast to BiometricPrompt in onCreate, and listener's value is cast to the
     * PromptInfo passed to authenticate.
     */
    public final Lazy repository = LazyKt.lazy(new LazyFactory(this, 1));

    public final Lazy listener = LazyKt.lazy(new LazyFactory(this, 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_autofill, null, false);
        int id = R.id.autofill_close;
        ImageButton closeButton = ViewBindings.findChildViewById(root, R.id.autofill_close);
        if (closeButton != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) root;
            id = R.id.autofill_list_container;
            if (ViewBindings.findChildViewById(root, R.id.autofill_list_container) != null) {
                id = R.id.autofill_list;
                RecyclerView list = ViewBindings.findChildViewById(root, R.id.autofill_list);
                if (list != null) {
                    id = R.id.autofill_protocol;
                    TextView protocolLabel = ViewBindings.findChildViewById(root, R.id.autofill_protocol);
                    if (protocolLabel != null) {
                        this.binding = new AutofillBinding(constraintLayout, closeButton, list, protocolLabel);
                        setContentView(constraintLayout);
                        getOnBackPressedDispatcher().addCallback(this, this.onBackCallback);
                        // Captured from the argument: null means a fresh start rather than a
                        // recreation with saved state.
                        boolean isFirstLaunch = savedInstanceState == null;
                        this.protocol = getIntent().getStringExtra("PARAM_PROTOCOL");
                        // Any status other than BIOMETRIC_SUCCESS, such as no hardware or nothing
                        // enrolled, counts as unavailable.
                        boolean authAvailable = BiometricManager.from(App.instance).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
                        String requestedProtocol = this.protocol;
                        // Without a protocol or without available authentication there is nothing to fill
                        if (requestedProtocol == null || requestedProtocol.length() == 0 || !authAvailable) {
                            // The screen closes at once: no list and no device-authentication prompt.
                            cancelAndFinish();
                            return;
                        }
                        AutofillBinding bindingForLabel = this.binding;
                        if (bindingForLabel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        bindingForLabel.label.setText(this.protocol);
                        // Launched in the activity's lifecycle scope, so the coroutine is
                        // cancelled when the activity is destroyed.
                        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FileUploadTask(this, null, 0), 3);
                        AutofillBinding bindingForList = this.binding;
                        if (bindingForList == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        RecyclerView boundList = bindingForList.recycler;
                        // Fixed size, 24 cached item views and no item animator: updates redraw in
                        // place without change animations.
                        boundList.setHasFixedSize(true);
                        boundList.setItemViewCacheSize(24);
                        boundList.setItemAnimator(null);
                        // The column count comes from an integer resource, so it can differ by
                        // screen configuration.
                        int columnCount = getResources().getInteger(R.integer.grid_list_span_count);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), columnCount);
                        boundList.setLayoutManager(gridLayoutManager);
                        AutofillAdapter adapter = new AutofillAdapter(new AutofillCallbacks(1, this));
                        adapter.setHasStableIds(false);
                        // PREVENT: the list's scroll state is restored only once the adapter has items.
                        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT);
                        boundList.setAdapter(adapter);
                        // items is itself lazy; its value is the LiveData whose lists the adapter
                        // displays.
                        LiveData items = (LiveData) ((AutofillViewModel) this.viewModel.getValue()).items.getValue();
                        AutofillCallbacks adapterHolder = new AutofillCallbacks(2, adapter);
                        // Observed with this activity as owner. New item lists reach the adapter
                        // through the AutofillCallbacks holder.
                        items.observe(this, adapterHolder::invoke);
                        // The prompt is made on every creation, which hands this instance's
                        // callback to the check that outlives a recreation; only a first creation
                        // starts the check.
                        BiometricPrompt prompt = (BiometricPrompt) this.repository.getValue();
                        // After a recreation the prompt is not opened again here; onCreate still
                        // performs the same setup and returns.
                        if (isFirstLaunch) {
                            prompt.authenticate((BiometricPrompt.PromptInfo) this.listener.getValue());
                            return;
                        }
                        return;
                    }
                }
            }
        }
        // Names the resource of the first required view that was not found, for example
        // about_autofill_list when only the list is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Reports RESULT_CANCELED to the caller before finishing. onCreate uses it when there is no
     * protocol or no available authentication.
     */
    public final void cancelAndFinish() {
        setResult(RESULT_CANCELED);
        finish();
    }
}

/*
 * Main screen activity that builds its view tree and sends the user to the permissions screen when
 * storage access is missing. Otherwise it wires a grid list, a spinner and a loading indicator to
 * LiveData from a shared TaskListViewModel. Backups, listings and task runs are started as
 * coroutines in the activity's lifecycle scope or the view model's scope, so each is cancelled
 * with its scope. The binding field must be set by onCreate before any method reads it, and each
 * such read throws if it is still null. The options menu reads the showFirstItem and
 * showSecondItem flags each time it is prepared, and its handlers start other activities or
 * coroutines.
 */
package fr.obdalin.mirror.ui.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;

import com.google.android.material.snackbar.Snackbar;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.ui.customviews.Custom_ReSpinner;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Job;

import unnamed.BackupCoroutine;
import unnamed.BackupFileTask;
import unnamed.ColoredArrayAdapter;
import unnamed.SharedSuspendBlock;
import unnamed.CoroutineLauncher;
import unnamed.DavListingJob;
import unnamed.DefaultBuilder;
import unnamed.IndexedCallback;
import unnamed.ItemAdapter;
import unnamed.MainActivityCallback;
import unnamed.MainBinding;
import unnamed.MainScreenProvider;
import unnamed.MainOwnerProvider;
import unnamed.MenuClickListener;
import unnamed.MirrorTaskCoroutine;
import unnamed.ProviderLongClickListener;
import unnamed.RefreshCallback;
import unnamed.SpinnerItemSelectedListener;
import unnamed.TaskListViewModel;
import unnamed.SystemChecks;
import unnamed.ColorGroupsObserver;

public final class Activity_Main extends AppCompatActivity {

    public boolean hasPendingUpdate;
    /**
     * Read by onPrepareOptionsMenu to show or hide the backup_listing item, so a change takes
     * effect only the next time the menu is prepared.
     */
    public boolean showFirstItem;
    /**
     * Read by onPrepareOptionsMenu in the same way, for the backup_webdav item.
     */
    public boolean showSecondItem;
    /**
     * Null until onCreate has found every required view; readers throw
     * UninitializedPropertyAccessException rather than a plain NullPointerException while it is
     * still null.
     */
    public MainBinding binding;

    /**
     * The Lazy fields hold nothing until their first getValue, so constructing the activity runs
     * none of their builders before onCreate.
     */
    public final Lazy preferencesLazy;

    public final Lazy notificationsDelegate;

    /**
     * Cast to SystemChecks in onCreate, where its hasStorageAccess result decides whether the
     * screen continues or hands off to Activity_Permissions.
     */
    public final Lazy permissionChecker;

    public final ViewModelLazy viewModel;

    public final Lazy lazyDelegateE;

    /**
     * Resolved to an ItemTouchHelper in onCreate and attached to the grid list there.
     */
    public final Lazy swipeHelper;

    public static final int DEFAULT_MODE = 0;

    /**
     * Each lazy gets its own DefaultBuilder index, and no builder or provider is invoked here;
     * they run on first access.
     */
    public Activity_Main() {
        DefaultBuilder preferencesBuilder = new DefaultBuilder(5);
        this.preferencesLazy = LazyKt.lazy(preferencesBuilder);
        DefaultBuilder notificationsBuilder = new DefaultBuilder(6);
        this.notificationsDelegate = LazyKt.lazy(notificationsBuilder);
        DefaultBuilder permissionBuilder = new DefaultBuilder(7);
        this.permissionChecker = LazyKt.lazy(permissionBuilder);
        DefaultBuilder lazyDelegateEBuilder = new DefaultBuilder(8);
        this.lazyDelegateE = LazyKt.lazy(lazyDelegateEBuilder);
        DefaultBuilder viewModelFactory = new DefaultBuilder(9);
        // The view model is resolved lazily through the activity-scoped providers, so the same
        // TaskListViewModel instance is returned for the activity's lifetime.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(TaskListViewModel.class), new MainOwnerProvider(this, 0), viewModelFactory, new MainOwnerProvider(this, 1));
        // MainScreenProvider index 1 backs swipeHelper, while indices 2 and 0 are used for the
        // list adapter and the menu long-click.
        MainScreenProvider swipeHelperProvider = new MainScreenProvider(this, 1);
        this.swipeHelper = LazyKt.lazy(swipeHelperProvider);
    }

    // Warns and returns false when the battery is at or below 15% and not charging
    public static final boolean checkBatteryLevel(Activity_Main activityMain) {
        int status = -1;
        int level = -1;
        // Passing a null receiver registers nothing and just returns the last sticky battery
        // broadcast, or null when there is none.
        Intent intent = activityMain.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (intent != null) {
            status = intent.getIntExtra("status", -1);
        }
        // Status 2 and 5 are BatteryManager's charging and full states, and both count as plugged
        // in.
        boolean isCharging = status == 2 || status == 5;
        Float percent = null;
        if (intent != null) {
            level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            // Worked example: level 12 with scale 100 gives 12.0, so with status 3 (discharging)
            // the warning shows and false is returned; level 80 gives 80.0 and the check passes.
            percent = Float.valueOf((float) (level * 100) / scale);
        }
        // With no intent the percent stays null and the check passes, so missing battery data
        // never blocks the caller.
        if (percent == null || percent.floatValue() > 15.0f || isCharging) {
            return true;
        }
        MainBinding mainBinding = activityMain.binding;
        if (mainBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RelativeLayout rootView = mainBinding.rootView;
        // The warning is anchored on the binding's root view, so this branch requires onCreate to
        // have set binding first.
        Snackbar messageBar = Snackbar.make(rootView, activityMain.getString(R.string.ui_text_60), Snackbar.LENGTH_LONG);
        messageBar.setBackgroundTint(activityMain.getColor(R.color.theme_error));
        messageBar.show();
        return false;
    }

    /**
     * Static, with the activity passed in, so code outside an instance method can trigger it;
     * MirrorTaskCoroutine runs in lifecycleScope and is cancelled if the activity is destroyed.
     */
    public static final void refreshState(Activity_Main activityMain, boolean wifiOnly) {
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activityMain), null, null, new MirrorTaskCoroutine(1, null, activityMain, wifiOnly), 3);
    }

    public final TaskListViewModel getViewModel() {
        return (TaskListViewModel) this.viewModel.getValue();
    }

    /**
     * Returns the Job so a caller can cancel or await it; checkBattery, taskId and wifiOnly are
     * handed unchanged to DavListingJob.
     */
    public final Job launchTask(int taskId, boolean wifiOnly, boolean checkBattery) {
        return CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new DavListingJob(checkBattery, this, taskId, wifiOnly, null), 3);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated with attachToRoot false and only set as the content view after every required
        // child has been found.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // missingId always holds the id currently being looked up, so when a lookup returns null
        // the final exception names that exact view; for example, a layout without tv_loading
        // fails naming tv_loading.
        int missingId = R.id.appbar;
        if (ViewBindings.findChildViewById(root, R.id.appbar) != null) {
            missingId = R.id.content_main;
            RecyclerView contentList = ViewBindings.findChildViewById(root, R.id.content_main);
            if (contentList != null) {
                missingId = R.id.messageSpinner;
                Custom_ReSpinner messageSpinner = ViewBindings.findChildViewById(root, R.id.messageSpinner);
                if (messageSpinner != null) {
                    missingId = R.id.toolbar;
                    MaterialToolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
                    if (toolbar != null) {
                        missingId = R.id.tv_loading;
                        TextView emptyText = ViewBindings.findChildViewById(root, R.id.tv_loading);
                        if (emptyText != null) {
                            missingId = R.id.upload_dialog_btn_done;
                            Button editTipButton = ViewBindings.findChildViewById(root, R.id.upload_dialog_btn_done);
                            if (editTipButton != null) {
                                missingId = R.id.upload_dialog_btn_retry;
                                Button groupTipButton = ViewBindings.findChildViewById(root, R.id.upload_dialog_btn_retry);
                                if (groupTipButton != null) {
                                    missingId = R.id.view_footer;
                                    LinearLayout tipLayout = ViewBindings.findChildViewById(root, R.id.view_footer);
                                    if (tipLayout != null) {
                                        // The root is passed twice, once as the binding's root and
                                        // once as the rootView field that checkBatteryLevel
                                        // anchors its Snackbar on.
                                        this.binding = new MainBinding((RelativeLayout) root, (RelativeLayout) root, contentList, messageSpinner, toolbar, emptyText, editTipButton, groupTipButton, tipLayout);
                                        setContentView(root);
                                        MainBinding bindingForToolbar = this.binding;
                                        if (bindingForToolbar == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        setSupportActionBar(bindingForToolbar.toolbar);
                                        // Checked after setContentView but before any view model
                                        // work; without storage access the permissions screen
                                        // opens with RESET true and this activity finishes, so
                                        // none of the observers below are registered.
                                        if (!((SystemChecks) this.permissionChecker.getValue()).hasStorageAccess()) {
                                            startActivity(new Intent(this, (Class<?>) Activity_Permissions.class).putExtra("RESET", true));
                                            finish();
                                            return;
                                        }
                                        // True only on a first launch; after a recreation such as
                                        // a rotation the saved bundle is non-null. The flag goes
                                        // to both BackupCoroutine and RefreshCallback.
                                        boolean isFreshStart = bundle == null;
                                        TaskListViewModel syncContextViewModel = getViewModel();
                                        // Launched in viewModelScope, so it outlives activity
                                        // recreation and is cancelled only when the view model is
                                        // cleared.
                                        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(syncContextViewModel), null, null, new BackupCoroutine(isFreshStart, syncContextViewModel, null), 3);
                                        LiveData itemCounts = getViewModel().itemCounts;
                                        MainActivityCallback itemCountsObserver = new MainActivityCallback(this, 0);
                                        // Observers registered with this activity as owner receive
                                        // values only while it is at least started and are removed
                                        // on destroy.
                                        itemCounts.observe(this, itemCountsObserver::invoke);
                                        MainBinding bindingForList = this.binding;
                                        if (bindingForList == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        RecyclerView list = bindingForList.recyclerView;
                                        // A fixed size lets RecyclerView skip re-measuring the
                                        // list when items change, and a null item animator turns
                                        // off change animations on updates.
                                        list.setHasFixedSize(true);
                                        list.setItemViewCacheSize(6);
                                        list.setItemAnimator(null);
                                        // The span count comes from a resource, so it can differ
                                        // per configuration qualifier such as screen width.
                                        int spanCount = getResources().getInteger(R.integer.grid_list_span_count);
                                        list.setLayoutManager(new GridLayoutManager(getApplicationContext(), spanCount));
                                        ListAdapter itemAdapter = new ItemAdapter(new MainActivityCallback(this, 1), new MainActivityCallback(this, 2), new MainScreenProvider(this, 2));
                                        itemAdapter.setHasStableIds(true);
                                        // PREVENT_WHEN_EMPTY holds back restoring the saved scroll
                                        // position until the adapter has items, so state restored
                                        // before the list arrives is not lost.
                                        itemAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
                                        list.setAdapter(itemAdapter);
                                        // Attach the swipe helper to the list, detaching it from any previous one first
                                        ItemTouchHelper swipeTouchHelper = (ItemTouchHelper) this.swipeHelper.getValue();
                                        swipeTouchHelper.attachToRecyclerView(list);
                                        LiveData items = getViewModel().items;
                                        IndexedCallback indexedCallback = new IndexedCallback(4, itemAdapter);
                                        // Each emitted items value is handed to the adapter
                                        // through IndexedCallback index 4.
                                        items.observe(this, indexedCallback::invoke);
                                        // The flag starts true and is wrapped in a Ref so the
                                        // spinner listener shares one mutable value with this
                                        // method rather than a copy.
                                        Ref.BooleanRef booleanRef = new Ref.BooleanRef();
                                        booleanRef.element = true;
                                        MainBinding bindingForSpinner = this.binding;
                                        if (bindingForSpinner == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                        Custom_ReSpinner spinner = bindingForSpinner.spinner;
                                        // The adapter starts with an empty list;
                                        // ColorGroupsObserver receives the adapter and each
                                        // spinnerItems value.
                                        ColoredArrayAdapter coloredArrayAdapter = new ColoredArrayAdapter(this, new ArrayList());
                                        spinner.setAdapter(coloredArrayAdapter);
                                        LiveData spinnerItems = getViewModel().spinnerItems;
                                        ColorGroupsObserver taskRunnable = new ColorGroupsObserver(coloredArrayAdapter, 0, this);
                                        spinnerItems.observe(this, taskRunnable::invoke);
                                        spinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(booleanRef, 0, this));
                                        LiveData loading = getViewModel().loading;
                                        // Receives isFreshStart, so the loading handler can tell a
                                        // first launch from a recreation.
                                        RefreshCallback refreshCallback = new RefreshCallback(this, isFreshStart);
                                        loading.observe(this, refreshCallback::invoke);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.getClass();
        menuInflater.inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getClass();
        int itemId = menuItem.getItemId();
        // Each handled id returns true to consume the click, and any id not listed falls through
        // to super.
        if (itemId == R.id.backup_listing) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SharedSuspendBlock(this, null, 0), 3);
            return true;
        }
        if (itemId == R.id.backup_webdav) {
            // Runs in lifecycleScope, so this job is cancelled if the activity is destroyed while
            // it runs.
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new BackupFileTask(this, null, 1), 3);
            return true;
        }
        if (itemId == R.id.backup_filter) {
            startActivity(new Intent(this, (Class<?>) Activity_Edit.class));
            return true;
        }
        if (itemId == R.id.action_settings) {
            startActivity(new Intent(this, (Class<?>) Activity_Settings.class));
            return true;
        }
        if (itemId == R.id.action_permission) {
            // RESET is false here, unlike the true sent when onCreate redirects for missing
            // storage access.
            startActivity(new Intent(this, (Class<?>) Activity_Permissions.class).putExtra("RESET", false));
            return true;
        }
        if (itemId != R.id.action_information) {
            return super.onOptionsItemSelected(menuItem);
        }
        startActivity(new Intent(this, (Class<?>) Activity_About.class));
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            MenuItem listingItem = menu.findItem(R.id.backup_listing);
            listingItem.setVisible(this.showFirstItem);
            MainScreenProvider longClickProvider = new MainScreenProvider(this, 0);
            // A new action view is inflated on every prepare, so listeners set on the previous one
            // are dropped with it.
            listingItem.setActionView(R.layout.action_view_progress);
            View actionView = listingItem.getActionView();
            if (actionView != null) {
                ((ImageButton) actionView.findViewById(R.id.actionViewIcon)).setImageDrawable(listingItem.getIcon());
                actionView.setOnLongClickListener(new ProviderLongClickListener(longClickProvider));
                // With a custom action view, clicks on it do not go through onOptionsItemSelected,
                // so click and long-click handling is attached here directly.
                actionView.setOnClickListener(new MenuClickListener(menu, 0, listingItem));
            }
            menu.findItem(R.id.backup_webdav).setVisible(this.showSecondItem);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}

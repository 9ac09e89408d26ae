/*
 * Runs a permissions setup screen with one row per system permission or exemption: storage,
 * notifications, battery optimization, auto-revoke, and an access row decided by AutoStartChecker.
 * onCreate looks up and binds the views. It shows already granted switches checked and locked,
 * attaches a PermissionToggleListener to the rest, and hides rows that the API level or the
 * checker rules out. The result launchers are registered at construction with LaunchCallback
 * handlers, and the refresh methods re-read one permission each to uncheck or lock its switch.
 * Storage access is the gate for leaving: it picks the next or the close button, and it decides
 * whether finishOrReturn closes the task affinity or simply finishes.
 */
package fr.obdalin.mirror.ui.activities;

import androidx.activity.result.ActivityResultLauncher;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.AutoStartChecker;
import unnamed.BaseActivity;
import unnamed.PermissionsBinding;
import unnamed.ClickListener;
import unnamed.LaunchCallback;
import unnamed.LazyFactory;
import unnamed.PermissionToggleListener;
import unnamed.ResultCallback;
import unnamed.ResultContract;
import unnamed.SystemChecks;
import unnamed.TaskRunner;

public final class Activity_Permissions extends BaseActivity {
    public static final int NONE;
    /**
     * Set only in onCreate, after every required view is found; it is null before that, so the
     * refresh and navigation methods must not run earlier or they fail on the first binding
     * access.
     */
    public PermissionsBinding binding;
    /**
     * Copied from the boolean RESET intent extra, false when the extra is absent; finishOrReturn
     * reads it to decide whether Activity_Main is started again before this screen finishes.
     */
    public boolean reset;
    /**
     * Lazy holder for the SystemChecks instance built by LazyFactory(10); it is created on the
     * first getValue call and the same instance is returned afterwards.
     */
    public final Lazy permissionHelper;
    /**
     * Lazy value produced by TaskRunner(0, this) with this activity passed in; it is built only
     * when first read.
     */
    public final Lazy packageNameLazy;
    /**
     * Each launcher pairs a ResultContract with a LaunchCallback bound to this activity; they are
     * assigned at construction because the activity result API requires registration before the
     * activity reaches STARTED.
     */
    public final ActivityResultLauncher notificationPermissionLauncher;
    public final ActivityResultLauncher batteryOptimizationLauncher;
    public final ActivityResultLauncher allFilesAccessLauncher;
    public final ActivityResultLauncher storagePermissionsLauncher;
    public final ActivityResultLauncher autoRevokeLauncher;
    public final ActivityResultLauncher fourthPermissionLauncher;
    public final ActivityResultLauncher fifthPermissionLauncher;
    /**
     * Back-press handler, created in the constructor and handed to the back dispatcher at the end
     * of onCreate.
     */
    public final ResultCallback backCallback;

    static {
        NONE = 0;
    }

    public Activity_Permissions() {
        // Both lazies only capture their factories here; no SystemChecks work runs until
        // getPermissionHelper first reads the value.
        LazyFactory helperFactory = new LazyFactory(10);
        permissionHelper = LazyKt.lazy(helperFactory);
        TaskRunner packageNameFactory = new TaskRunner(0, this);
        packageNameLazy = LazyKt.lazy(packageNameFactory);
        // ResultContract receives a code of 0, 1 or 2 and LaunchCallback an index; indices 0 to 6
        // each appear once across the seven launchers, so every launcher reports to its own
        // callback case.
        ResultContract contract0 = new ResultContract(0);
        notificationPermissionLauncher = registerForActivityResult(contract0, new LaunchCallback(this, 2));
        ResultContract contract1 = new ResultContract(2);
        batteryOptimizationLauncher = registerForActivityResult(contract1, new LaunchCallback(this, 3));
        ResultContract contract2 = new ResultContract(2);
        allFilesAccessLauncher = registerForActivityResult(contract2, new LaunchCallback(this, 4));
        ResultContract contract3 = new ResultContract(1);
        storagePermissionsLauncher = registerForActivityResult(contract3, new LaunchCallback(this, 5));
        ResultContract contract4 = new ResultContract(2);
        autoRevokeLauncher = registerForActivityResult(contract4, new LaunchCallback(this, 6));
        ResultContract contract5 = new ResultContract(2);
        fourthPermissionLauncher = registerForActivityResult(contract5, new LaunchCallback(this, 0));
        ResultContract contract6 = new ResultContract(2);
        fifthPermissionLauncher = registerForActivityResult(contract6, new LaunchCallback(this, 1));
        // Built with this activity and code 5; it has no effect until onCreate adds it to the back
        // dispatcher.
        backCallback = new ResultCallback(this, 5);
    }

    /**
     * Forces the lazy SystemChecks instance into existence on the first call and casts it; the
     * state checks elsewhere call static SystemChecks methods right after calling this.
     */
    public final SystemChecks getPermissionHelper() {
        return (SystemChecks) permissionHelper.getValue();
    }

    /**
     * Re-reads the battery optimization exemption. When it is missing, the switch is unchecked so
     * it does not show a state that was not granted. When it is present, the checked state is kept
     * and the switch stops taking clicks, so it cannot be turned back off here.
     */
    public final void refreshBatterySwitch() {
        getPermissionHelper();
        if (!SystemChecks.isIgnoringBatteryOptimizations()) {
            binding.batterySwitch.setChecked(false);
            return;
        }
        binding.batterySwitch.setClickable(false);
    }

    /**
     * Same uncheck-or-lock pattern for storage access, with one extra step: only when access is
     * granted are the navigation buttons recomputed, so the next button can replace the close
     * button.
     */
    public final void refreshStorageSwitch() {
        getPermissionHelper();
        if (!SystemChecks.hasStorageAccess()) {
            binding.storageSwitch.setChecked(false);
            return;
        }
        binding.storageSwitch.setClickable(false);
        // Without this call the screen would keep offering only the close button after storage is
        // granted, until the next onCreate.
        updateNavigationButtons();
    }

    /**
     * Uncheck-or-lock pattern for notifications; it leaves the navigation buttons untouched
     * because only storage gates them.
     */
    public final void refreshNotificationSwitch() {
        getPermissionHelper();
        if (!SystemChecks.notificationsEnabled()) {
            binding.notificationsSwitch.setChecked(false);
            return;
        }
        binding.notificationsSwitch.setClickable(false);
    }

    /**
     * Same pattern as the battery switch, for the exemption from permission auto-revoke (API 30+).
     */
    public final void refreshAutoRevokeSwitch() {
        // PackageManager.isAutoRevokeWhitelisted exists from API 30, which matches onCreate hiding
        // this row below that level.
        if (!App.instance.getPackageManager().isAutoRevokeWhitelisted()) {
            binding.autoRevokeSwitch.setChecked(false);
            return;
        }
        binding.autoRevokeSwitch.setClickable(false);
    }

    /**
     * Storage access alone decides which exit button is offered: granted shows next and hides
     * close, missing does the reverse. Each call sets a fresh ClickListener on the visible button,
     * replacing the one set before.
     */
    public final void updateNavigationButtons() {
        getPermissionHelper();
        if (SystemChecks.hasStorageAccess()) {
            binding.nextButton.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden button's layout space, so the toolbar area does not shift
            // when the two buttons swap.
            binding.closeButton.setVisibility(View.INVISIBLE);
            binding.nextButton.setOnClickListener(new ClickListener(this, 1));
        } else {
            binding.nextButton.setVisibility(View.INVISIBLE);
            binding.closeButton.setVisibility(View.VISIBLE);
            // Close uses listener code 2 and next uses code 1, so the same ClickListener class
            // tells the two exits apart by that code.
            binding.closeButton.setOnClickListener(new ClickListener(this, 2));
        }
    }

    /**
     * Builds the binding from a freshly inflated layout and sets up each permission row from its
     * current state. It also registers the back handler. It throws if any required view id is
     * absent.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        // This copy is inflated without a parent so its views can be collected;
        // setContentView(rootView) further down replaces the content set just above with it.
        View view = getLayoutInflater().inflate(R.layout.activity_permissions, null, false);
        // id always holds the view about to be looked up, so when a lookup returns null the
        // exception at the end names that view; for example, a layout with every view but the
        // toolbar leaves id at R.id.perm_toolbar.
        int id = R.id.perm_appbar;
        // The app bar, dividers, content and text views are only checked for presence; the binding
        // keeps the switches, rows, buttons, texts and toolbar it needs later.
        if (ViewBindings.findChildViewById(view, R.id.perm_appbar) != null) {
            id = R.id.perm_battery_divider;
            if (ViewBindings.findChildViewById(view, R.id.perm_battery_divider) != null) {
                id = R.id.perm_battery_row;
                if (ViewBindings.findChildViewById(view, R.id.perm_battery_row) != null) {
                    id = R.id.perm_battery_switch;
                    SwitchMaterial batterySwitch = ViewBindings.findChildViewById(view, R.id.perm_battery_switch);
                    if (batterySwitch != null) {
                        id = R.id.perm_battery_text;
                        if (ViewBindings.findChildViewById(view, R.id.perm_battery_text) != null) {
                            id = R.id.perm_close;
                            ImageButton closeButton = ViewBindings.findChildViewById(view, R.id.perm_close);
                            if (closeButton != null) {
                                id = R.id.perm_next;
                                ImageButton nextButton = ViewBindings.findChildViewById(view, R.id.perm_next);
                                if (nextButton != null) {
                                    id = R.id.perm_content;
                                    if (ViewBindings.findChildViewById(view, R.id.perm_content) != null) {
                                        id = R.id.perm_storage_divider;
                                        if (ViewBindings.findChildViewById(view, R.id.perm_storage_divider) != null) {
                                            id = R.id.perm_storage_row;
                                            if (ViewBindings.findChildViewById(view, R.id.perm_storage_row) != null) {
                                                id = R.id.perm_storage_switch;
                                                SwitchMaterial storageSwitch = ViewBindings.findChildViewById(view, R.id.perm_storage_switch);
                                                if (storageSwitch != null) {
                                                    id = R.id.perm_storage_text;
                                                    if (ViewBindings.findChildViewById(view, R.id.perm_storage_text) != null) {
                                                        // The layout root must be a LinearLayout; another
                                                        // root type would fail this cast with a
                                                        // ClassCastException rather than the missing view
                                                        // exception.
                                                        LinearLayout rootView = (LinearLayout) view;
                                                        id = R.id.perm_notifications_divider;
                                                        if (ViewBindings.findChildViewById(view, R.id.perm_notifications_divider) != null) {
                                                            id = R.id.perm_notifications_row;
                                                            LinearLayout notificationsRow = ViewBindings.findChildViewById(view, R.id.perm_notifications_row);
                                                            if (notificationsRow != null) {
                                                                id = R.id.perm_notifications_switch;
                                                                SwitchMaterial notificationsSwitch = ViewBindings.findChildViewById(view, R.id.perm_notifications_switch);
                                                                if (notificationsSwitch != null) {
                                                                    id = R.id.perm_notifications_text;
                                                                    if (ViewBindings.findChildViewById(view, R.id.perm_notifications_text) != null) {
                                                                        id = R.id.perm_revoke_divider;
                                                                        if (ViewBindings.findChildViewById(view, R.id.perm_revoke_divider) != null) {
                                                                            id = R.id.perm_revoke_row;
                                                                            LinearLayout autoRevokeRow = ViewBindings.findChildViewById(view, R.id.perm_revoke_row);
                                                                            if (autoRevokeRow != null) {
                                                                                id = R.id.perm_revoke_switch;
                                                                                SwitchMaterial autoRevokeSwitch = ViewBindings.findChildViewById(view, R.id.perm_revoke_switch);
                                                                                if (autoRevokeSwitch != null) {
                                                                                    id = R.id.perm_revoke_text;
                                                                                    if (ViewBindings.findChildViewById(view, R.id.perm_revoke_text) != null) {
                                                                                        id = R.id.perm_startup_button;
                                                                                        Button accessButton = ViewBindings.findChildViewById(view, R.id.perm_startup_button);
                                                                                        if (accessButton != null) {
                                                                                            id = R.id.perm_startup_divider;
                                                                                            if (ViewBindings.findChildViewById(view, R.id.perm_startup_divider) != null) {
                                                                                                id = R.id.perm_startup_row;
                                                                                                LinearLayout accessRow = ViewBindings.findChildViewById(view, R.id.perm_startup_row);
                                                                                                if (accessRow != null) {
                                                                                                    id = R.id.perm_startup_unavailable;
                                                                                                    TextView accessUnavailableText = ViewBindings.findChildViewById(view, R.id.perm_startup_unavailable);
                                                                                                    if (accessUnavailableText != null) {
                                                                                                        id = R.id.perm_startup_title;
                                                                                                        if (ViewBindings.findChildViewById(view, R.id.perm_startup_title) != null) {
                                                                                                            id = R.id.perm_startup_description;
                                                                                                            TextView accessDescription = ViewBindings.findChildViewById(view, R.id.perm_startup_description);
                                                                                                            if (accessDescription != null) {
                                                                                                                id = R.id.perm_startup_text;
                                                                                                                if (ViewBindings.findChildViewById(view, R.id.perm_startup_text) != null) {
                                                                                                                    id = R.id.perm_toolbar;
                                                                                                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.perm_toolbar);
                                                                                                                    if (toolbar != null) {
                                                                                                                        // Reached only after all 28 lookups succeed, so
                                                                                                                        // every view handed to the binding is non-null.
                                                                                                                        this.binding = new PermissionsBinding(
                                                                                                                                rootView, batterySwitch, closeButton, nextButton,
                                                                                                                                storageSwitch, notificationsRow, notificationsSwitch, autoRevokeRow,
                                                                                                                                autoRevokeSwitch, accessButton, accessRow, accessUnavailableText,
                                                                                                                                accessDescription, toolbar);
                                                                                                                        // Swaps in the inflated copy whose views the binding
                                                                                                                        // holds, so later changes to the binding affect what
                                                                                                                        // is on screen.
                                                                                                                        setContentView(rootView);
                                                                                                                        // The toolbar becomes the support action bar, and
                                                                                                                        // BaseActivity's action bar calls act on it.
                                                                                                                        setSupportActionBar(binding.toolbar);
                                                                                                                        // Read before any user action, so finishOrReturn
                                                                                                                        // sees the value the screen was opened with.
                                                                                                                        this.reset = this.getIntent().getBooleanExtra("RESET", false);
                                                                                                                        // Sets the first exit button from the current
                                                                                                                        // storage state before any switch listener can
                                                                                                                        // change it.
                                                                                                                        updateNavigationButtons();
                                                                                                                        getPermissionHelper();
                                                                                                                        // A granted permission is shown checked and locked;
                                                                                                                        // otherwise a PermissionToggleListener with code 3
                                                                                                                        // handles the user turning the switch on. The
                                                                                                                        // notification, battery and auto-revoke rows follow
                                                                                                                        // the same pattern with codes 1, 0 and 2.
                                                                                                                        if (SystemChecks.hasStorageAccess()) {
                                                                                                                            binding.storageSwitch.setChecked(true);
                                                                                                                            binding.storageSwitch.setClickable(false);
                                                                                                                        } else {
                                                                                                                            binding.storageSwitch.setOnCheckedChangeListener(new PermissionToggleListener(3, this));
                                                                                                                        }
                                                                                                                        int sdkInt = Build.VERSION.SDK_INT;
                                                                                                                        // Notifications became a runtime permission at API
                                                                                                                        // 33, so older devices get the row removed with
                                                                                                                        // GONE, which also frees its space.
                                                                                                                        if (sdkInt < 33) {
                                                                                                                            binding.notificationsRow.setVisibility(View.GONE);
                                                                                                                        } else {
                                                                                                                            getPermissionHelper();
                                                                                                                            if (SystemChecks.notificationsEnabled()) {
                                                                                                                                binding.notificationsSwitch.setChecked(true);
                                                                                                                                binding.notificationsSwitch.setClickable(false);
                                                                                                                            } else {
                                                                                                                                binding.notificationsSwitch.setOnCheckedChangeListener(new PermissionToggleListener(1, this));
                                                                                                                            }
                                                                                                                        }
                                                                                                                        getPermissionHelper();
                                                                                                                        // The battery row has no API level check, so it is
                                                                                                                        // set up on every device.
                                                                                                                        if (SystemChecks.isIgnoringBatteryOptimizations()) {
                                                                                                                            binding.batterySwitch.setChecked(true);
                                                                                                                            binding.batterySwitch.setClickable(false);
                                                                                                                        } else {
                                                                                                                            binding.batterySwitch.setOnCheckedChangeListener(new PermissionToggleListener(0, this));
                                                                                                                        }
                                                                                                                        // The auto-revoke exemption only applies from API
                                                                                                                        // 30, so lower levels drop the whole row the same
                                                                                                                        // way.
                                                                                                                        if (sdkInt < 30) {
                                                                                                                            binding.autoRevokeRow.setVisibility(View.GONE);
                                                                                                                        } else {
                                                                                                                            getPermissionHelper();
                                                                                                                            boolean autoRevokeWhitelisted;
                                                                                                                            if (sdkInt >= 30) {
                                                                                                                                autoRevokeWhitelisted = App.instance
                                                                                                                                        .getPackageManager()
                                                                                                                                        .isAutoRevokeWhitelisted();
                                                                                                                            } else {
                                                                                                                                autoRevokeWhitelisted = true;
                                                                                                                            }
                                                                                                                            if (autoRevokeWhitelisted) {
                                                                                                                                binding.autoRevokeSwitch.setChecked(true);
                                                                                                                                binding.autoRevokeSwitch.setClickable(false);
                                                                                                                            } else {
                                                                                                                                binding.autoRevokeSwitch.setOnCheckedChangeListener(new PermissionToggleListener(2, this));
                                                                                                                            }
                                                                                                                        }
                                                                                                                        getPermissionHelper();
                                                                                                                        // AutoStartChecker.instance is a shared Lazy;
                                                                                                                        // reading it twice here returns the same checker
                                                                                                                        // both times.
                                                                                                                        Lazy checkerHolder = AutoStartChecker.instance;
                                                                                                                        AutoStartChecker checker = (AutoStartChecker) checkerHolder.getValue();
                                                                                                                        // The whole row is hidden when the check fails even without the extra flag
                                                                                                                        if (!checker.check(App.instance, false)) {
                                                                                                                            binding.accessRow.setVisibility(View.GONE);
                                                                                                                        } else {
                                                                                                                            getPermissionHelper();
                                                                                                                            // The two checks give three outcomes. If the first
                                                                                                                            // check is false, the row is hidden. If the first is
                                                                                                                            // true and the second false, the description and
                                                                                                                            // button give way to the unavailable text. If both
                                                                                                                            // are true, the button keeps its place and gets
                                                                                                                            // ClickListener code 0.
                                                                                                                            boolean available = ((AutoStartChecker) checkerHolder.getValue())
                                                                                                                                    .check(App.instance, true);
                                                                                                                            if (!available) {
                                                                                                                                binding.accessDescription.setVisibility(View.GONE);
                                                                                                                                binding.accessButton.setVisibility(View.GONE);
                                                                                                                                binding.accessUnavailableText.setVisibility(View.VISIBLE);
                                                                                                                            } else {
                                                                                                                                binding.accessButton.setOnClickListener(new ClickListener(this, 0));
                                                                                                                            }
                                                                                                                        }
                                                                                                                        // Registering with this activity as lifecycle owner
                                                                                                                        // makes the callback active only while the activity
                                                                                                                        // is started and removes it when the activity is
                                                                                                                        // destroyed.
                                                                                                                        this.getOnBackPressedDispatcher().addCallback(this, this.backCallback);
                                                                                                                        // Returning here skips the throw below, which only
                                                                                                                        // the failed lookup paths reach.
                                                                                                                        return;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last attempted id into its full resource name, so the message
        // tells which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Leaves the screen based on storage access, the same gate that picks the exit button. Without
     * access the app closes; with access the user returns or, after a reset, starts over at the
     * main screen.
     */
    @Override
    public final void finishOrReturn() {
        getPermissionHelper();
        if (!SystemChecks.hasStorageAccess()) {
            // finishAffinity also finishes the activities below this one in the task that share
            // its affinity, so without storage nothing of the app stays on the back stack.
            finishAffinity();
            return;
        }
        if (reset) {
            // Only a RESET launch starts Activity_Main; otherwise finishing uncovers whatever
            // activity opened this screen.
            startActivity(new Intent(this, Activity_Main.class));
        }
        // Runs in both storage-granted cases, so this screen is always gone once it exits with
        // access.
        finish();
    }
}

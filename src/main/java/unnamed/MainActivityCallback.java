/*
 * Handles three kinds of callback for the main activity, chosen by kind. Kind 0 receives
 * ItemCounts, updates the empty-list text, the tip area and two menu flags, and then has the
 * options menu rebuilt. Kind 1 receives a BackupEvent and dispatches on its action string: it
 * starts coroutines, asks before deleting, opens the logs or edit screen, or launches the task.
 * Any other kind receives a RecyclerView.ViewHolder and starts dragging it through the activity's
 * swipeHelper. Each kind returns Unit, and every read of activity.binding here throws if the
 * binding is still null.
 */
package unnamed;

import androidx.biometric.BiometricManager;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function1;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import com.google.android.material.snackbar.Snackbar;
import kotlin.Lazy;
import kotlin.Unit;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import fr.obdalin.mirror.App;
import fr.obdalin.mirror.R;
import fr.obdalin.mirror.ui.activities.Activity_Edit;
import fr.obdalin.mirror.ui.activities.Activity_Logs;
import fr.obdalin.mirror.ui.activities.Activity_Main;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityCallback implements Function1<Object, Object> {
    /**
     * 0 for item counts, 1 for backup events, any other value for starting a drag.
     */
    public final int kind;
    public final Activity_Main activity;

    public MainActivityCallback(Activity_Main activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Activity_Main activity = this.activity;
        Unit unitVar = Unit.INSTANCE;
        // Starts true and is cleared when there is at most one item or GROUP_LAUNCH_TIP is false.
        // Only the non-empty branch reads it.
        boolean showGroupTip = true;
        switch (kind) {
            case 0:
                Lazy preferencesLazy = activity.preferencesLazy;
                ItemCounts itemCounts = (ItemCounts) value;
                // disabled plays no part in this total. Example: idle 2 and active 1 give 3, so
                // the list counts as non-empty and the group tip is allowed.
                int allItemsNumber = itemCounts.idle + itemCounts.active;
                MainBinding binding = activity.binding;
                // Each null-binding branch calls throwUninitializedPropertyAccessException, followed by throw null so
                // control can never fall through.
                if (allItemsNumber == 0) {
                    if (binding != null) {
                        binding.emptyText.setVisibility(View.VISIBLE);
                        MainBinding mainBinding = activity.binding;
                        if (mainBinding != null) {
                            // With no items the whole tip area is hidden, whatever the preferences
                            // say.
                            mainBinding.tipLayout.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    if (binding != null) {
                        binding.emptyText.setVisibility(View.GONE);
                        // Both tip preferences default to true when unset. A fresh install
                        // therefore shows the edit tip, and also the group tip once there are two
                        // or more items.
                        boolean showEditTip = ((PreferenceHelper) preferencesLazy.getValue()).getPreferences().getBoolean("EDIT_MODE_TIP", true);
                        if (allItemsNumber <= 1 || !((PreferenceHelper) preferencesLazy.getValue()).getPreferences().getBoolean("GROUP_LAUNCH_TIP", true)) {
                            showGroupTip = false;
                        }
                        // The tip area is shown if either tip applies. Each button is then shown
                        // or hidden on its own, and it gets its MainButtonListener (0 for edit, 1
                        // for group) only when shown.
                        if (showEditTip || showGroupTip) {
                            MainBinding mainBinding = activity.binding;
                            if (mainBinding != null) {
                                mainBinding.tipLayout.setVisibility(View.VISIBLE);
                                if (showEditTip) {
                                    MainBinding mainBinding2 = activity.binding;
                                    if (mainBinding2 != null) {
                                        mainBinding2.editTipButton.setVisibility(View.VISIBLE);
                                        MainBinding mainBinding3 = activity.binding;
                                        if (mainBinding3 != null) {
                                            mainBinding3.editTipButton.setOnClickListener(new MainButtonListener(activity, 0));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    MainBinding mainBinding4 = activity.binding;
                                    if (mainBinding4 != null) {
                                        mainBinding4.editTipButton.setVisibility(View.GONE);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                                if (showGroupTip) {
                                    MainBinding mainBinding5 = activity.binding;
                                    if (mainBinding5 != null) {
                                        mainBinding5.groupTipButton.setVisibility(View.VISIBLE);
                                        MainBinding mainBinding6 = activity.binding;
                                        if (mainBinding6 != null) {
                                            mainBinding6.groupTipButton.setOnClickListener(new MainButtonListener(activity, 1));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    MainBinding mainBinding4 = activity.binding;
                                    if (mainBinding4 != null) {
                                        mainBinding4.groupTipButton.setVisibility(View.GONE);
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            MainBinding mainBinding5 = activity.binding;
                            if (mainBinding5 != null) {
                                mainBinding5.tipLayout.setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // Any active item sets only showSecondItem. Otherwise showFirstItem needs more
                // idle than disabled items. Example: idle 3, disabled 1, active 0 gives true; idle
                // 2, disabled 2 gives false.
                if (itemCounts.active > 0) {
                    activity.showFirstItem = false;
                    activity.showSecondItem = true;
                } else {
                    activity.showSecondItem = false;
                    activity.showFirstItem = itemCounts.idle - itemCounts.disabled > 0;
                }
                // Has the system prepare the options menu again, with the flags just set.
                activity.invalidateOptionsMenu();
                return unitVar;
            case 1:
                BackupEvent backupEvent = (BackupEvent) value;
                // getClass works as a null check: a null event throws NullPointerException before
                // any field is read.
                backupEvent.getClass();
                BackupItem item = backupEvent.item;
                int id = item.id;
                String action = backupEvent.action;
                // Switches on the action's hash and then confirms with equals. An unknown action,
                // or another string with the same hash, reaches break and does nothing.
                switch (action.hashCode()) {
                    case -1367724422:
                        if (action.equals("cancel")) {
                            String workerId = item.workerId;
                            // Cancel runs BackupFileTask with the item id and workerId, passing
                            // the activity's lifecycle scope.
                            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new BackupFileTask(activity, id, workerId, null), 3);
                            break;
                        }
                        break;
                    case -1335458389:
                        if (action.equals("delete")) {
                            int uid = item.id;
                            String workerId = item.workerId;
                            int position = item.position;
                            String schedulerId = item.schedulerId;
                            // Nothing is deleted yet. The item's id, workerId, schedulerId and
                            // list position go to DeleteConfirmListener, which acts only when the
                            // positive button is pressed. The negative button gets DismissListener
                            // kind 1.
                            AlertDialog.Builder dialog = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                            dialog.setTitle(activity.getString(R.string.delete_task));
                            dialog.setMessage(activity.getString(R.string.delete_text));
                            dialog.setPositiveButton(R.string.delete_confirm, new DeleteConfirmListener(activity, uid, workerId, schedulerId, position));
                            dialog.setNegativeButton(R.string.cancel, new DismissListener(1));
                            dialog.show();
                            break;
                        }
                        break;
                    case -1298848381:
                        if (action.equals("enable")) {
                            Long lastDate = item.lastDate;
                            TaskListViewModel viewModel = activity.getViewModel();
                            // Enable and disable both run in the view model's scope. Enable passes
                            // the item's lastDate; disable passes its workerId and schedulerId.
                            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new EnableTaskCoroutine(viewModel, id, lastDate, null, 5), 3);
                            break;
                        }
                        break;
                    case -1109843021:
                        if (action.equals("launch")) {
                            // The item's wifiOnly flag is passed along with true.
                            activity.launchTask(id, item.wifiOnly, true);
                            break;
                        }
                        break;
                    case 107332:
                        if (action.equals("log")) {
                            Intent logsIntent = new Intent(activity, Activity_Logs.class).putExtra("PARAM_BACKUP_ID", id);
                            logsIntent.getClass();
                            activity.startActivity(logsIntent);
                            break;
                        }
                        break;
                    case 3108362:
                        if (action.equals("edit")) {
                            boolean isProtected = item.isProtected;
                            // A protected item opens the editor only when BiometricManager returns
                            // BIOMETRIC_SUCCESS (0). Any other result shows the login_transition
                            // snackbar, and the break skips the editor. Unprotected items skip
                            // this check.
                            if (isProtected) {
                                if (BiometricManager.from(App.instance).canAuthenticate() != 0) {
                                    MainBinding mainBinding = activity.binding;
                                    if (mainBinding != null) {
                                        Snackbar messageBar = Snackbar.make(mainBinding.root, activity.getString(R.string.login_transition), Snackbar.LENGTH_LONG);
                                        messageBar.setTextColor(activity.getColor(R.color.guardian));
                                        messageBar.show();
                                        break;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            }
                            // The editor receives both the id and the isProtected flag.
                            activity.startActivity(new Intent(activity, Activity_Edit.class).putExtra("PARAM_BACKUP_ID", id).putExtra("PARAM_IS_PROTECTED", isProtected));
                            break;
                        }
                        break;
                    case 1671308008:
                        if (action.equals("disable")) {
                            int taskId = item.id;
                            String workerId = item.workerId;
                            String schedulerId = item.schedulerId;
                            TaskListViewModel viewModel = activity.getViewModel();
                            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new DisableTaskCoroutine(taskId, null, viewModel, workerId, schedulerId), 3);
                            break;
                        }
                        break;
                }
                return unitVar;
            default:
                // Any kind other than 0 and 1 expects a ViewHolder. Another type throws
                // ClassCastException, and getClass rejects null.
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) value;
                viewHolder.getClass();
                // ItemTouchHelper starts the drag only for a row whose movement flags allow one.
                ((ItemTouchHelper) activity.swipeHelper.getValue()).startDrag(viewHolder);
                return unitVar;
        }
    }
}

/*
 * Edits one backup task across four tab forms held in a single container, with only the selected
 * form shown. Two spinners pick the source and destination protocols. A change swaps that side's
 * form for the matching form fragment under the same tag, so the other methods find it by tag. The
 * shared EditorViewModel drives loading: its stored endpoints move the spinners, and its refusal
 * and device-check flags close the screen or raise the biometric prompt. endpoint reads a side's
 * current form back into a BackupEndpoint.
 */
package fr.obdalin.mirror.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import unnamed.EditLazyInit;
import unnamed.BackupEndpoint;
import unnamed.BackupTaskCoroutine;
import unnamed.NfsFormFragment;
import unnamed.FtpFormFragment;
import unnamed.SftpFormFragment;
import unnamed.CoroutineLauncher;
import unnamed.EditBinding;
import unnamed.FileUploadTask;
import unnamed.ColorsFragment;
import unnamed.MirrorTaskCoroutine;
import unnamed.OptionsFragment;
import unnamed.SmbFormFragment;
import unnamed.EditorViewModel;
import unnamed.WebDavFormFragment;
import unnamed.LocalFormFragment;
import unnamed.WorkStateCoroutine;

/**
 * The task editor: a new task (no PARAM_BACKUP_ID) or task PARAM_BACKUP_ID, which opens only after
 * the device check when PARAM_IS_PROTECTED; its source, destination, options and colours forms
 * share the EditorViewModel, and the save button stores the task.
 */
public class Activity_Edit extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    /** The forms' tags, in tab order; the first two are the "TAB" argument of the endpoint forms. */
    private static final String[] TABS = {"Source", "Destination", "Options", "Colours"};
    /**
     * Set in onCreate; every later method reads the views from here, so nothing may use it before
     * onCreate runs.
     */
    public EditBinding binding;
    public final Lazy lazyExecutor = LazyKt.lazy(new EditLazyInit(this, 2));
    /**
     * Each Lazy builds its value on the first getValue call. Here refusedNotice is shown as a
     * Snackbar and prompt authenticates with promptInfo, so these are built only when a refusal or
     * a device check actually happens.
     */
    public final Lazy refusedNotice = LazyKt.lazy(new EditLazyInit(this, 1));
    public final Lazy sourceNotice = LazyKt.lazy(new EditLazyInit(this, 5));
    public final Lazy destinationNotice = LazyKt.lazy(new EditLazyInit(this, 6));
    public final Lazy prompt = LazyKt.lazy(new EditLazyInit(this, 3));
    public final Lazy promptInfo = LazyKt.lazy(new EditLazyInit(this, 4));
    /**
     * Protocol codes read by position: the spinners list the edit_protocols labels, and a chosen
     * position N maps to code N here, so both arrays must keep the same order and length.
     */
    private String[] protocols;

    /** The forms' shared EditorViewModel is made by its Factory; the libraries' view models as before. */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Taken before wrapping, so every class other than EditorViewModel still gets the
        // activity's usual factory.
        ViewModelProvider.Factory fallback = super.getDefaultViewModelProviderFactory();
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                return (modelClass == EditorViewModel.class ? EditorViewModel.Factory : fallback).create(modelClass, extras);
            }
        };
    }

    /**
     * Goes through getDefaultViewModelProviderFactory above. The provider hands back the same
     * instance for as long as the activity's view model store lives, so each call reaches the one
     * model that the observers share.
     */
    public EditorViewModel getViewModel() {
        return new ViewModelProvider(this).get(EditorViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // The root is the first child of the content view, which the cast expects to be a
        // LinearLayout; the other views are looked up by id.
        binding = new EditBinding((LinearLayout) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0),
                findViewById(R.id.edit_toolbar), findViewById(R.id.edit_close), findViewById(R.id.edit_save),
                findViewById(R.id.edit_source_protocol), findViewById(R.id.edit_destination_protocol), findViewById(R.id.edit_tabs));
        // -1 marks a new task: it turns off the editing flag passed to MirrorTaskCoroutine and
        // skips startEditing below.
        int id = getIntent().getIntExtra("PARAM_BACKUP_ID", -1);
        boolean isProtected = getIntent().getBooleanExtra("PARAM_IS_PROTECTED", false);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new MirrorTaskCoroutine(0, null, this, id != -1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FileUploadTask(this, null, 1), 3);

        // Must be loaded before the spinners get their adapters, since a selection maps its
        // position through this array.
        protocols = getResources().getStringArray(R.array.edit_protocol_codes);
        setUpProtocol(binding.sourceProtocol, 0);
        setUpProtocol(binding.destinationProtocol, 1);
        TabLayout tabs = binding.tabs;
        // The tabs are added unselected, in the same order as TABS, so a tab's position is also
        // its form's index for showTab.
        for (int label : new int[]{R.string.edit_tab_source, R.string.edit_tab_destination, R.string.edit_tab_options, R.string.edit_tab_colors}) {
            tabs.addTab(tabs.newTab().setText(label), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Only on first creation: after recreation the fragment manager restores the four forms
        // under their tags, and adding them again would duplicate them. Both endpoint forms start
        // with the first code, which position 0 of each spinner stands for.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.edit_container, form(TABS[0], protocols[0]), TABS[0])
                    .add(R.id.edit_container, form(TABS[1], protocols[0]), TABS[1])
                    .add(R.id.edit_container, new OptionsFragment(), TABS[2])
                    .add(R.id.edit_container, new ColorsFragment(), TABS[3])
                    .commitNow();
        }
        // Tab 0 is selected again even after recreation. showTab also runs directly, so the
        // visibility is set even if selecting raises no callback.
        tabs.selectTab(tabs.getTabAt(0));
        showTab(0);

        EditorViewModel viewModel = getViewModel();
        // A stored endpoint (a task being edited) selects its protocol, whose form then fills itself.
        viewModel.getSourceEndpoint().observe(this, value -> selectProtocol(binding.sourceProtocol, value));
        viewModel.getDestinationEndpoint().observe(this, value -> selectProtocol(binding.destinationProtocol, value));
        // The stored protection differs from the one the list saw: the task is not opened.
        viewModel.getOpenRefused().observe(this, value -> {
            if (Boolean.TRUE.equals(value)) {
                ((Snackbar) refusedNotice.getValue()).show();
                finish();
            }
        });
        // A protected task opens once the device check succeeds.
        viewModel.getNeedsDeviceCheck().observe(this, value -> {
            if (Boolean.TRUE.equals(value)) {
                ((BiometricPrompt) prompt.getValue()).authenticate((BiometricPrompt.PromptInfo) promptInfo.getValue());
            }
        });
        // The view model outlives recreation, so its loading coroutine and startEditing run only
        // on first creation and are not started twice on the same model.
        if (savedInstanceState == null) {
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, null, new WorkStateCoroutine(id, viewModel, isProtected, null), 3);
            if (id != -1) {
                viewModel.startEditing(id);
            }
        }
    }

    /** The endpoint form of side (a TABS tag) for protocol (an edit_protocol_codes code). */
    private static Fragment form(String side, String protocol) {
        Fragment form;
        // Codes other than the five listed fall to LocalFormFragment. For example,
        // form("Destination", "SFTP") gives an SftpFormFragment with TAB "Destination" and
        // PROTOCOL "SFTP".
        switch (protocol) {
            case "FTP":
                form = new FtpFormFragment();
                break;
            case "SFTP":
                form = new SftpFormFragment();
                break;
            case "SMB":
                form = new SmbFormFragment();
                break;
            case "WDAV":
                form = new WebDavFormFragment();
                break;
            case "NFS":
                form = new NfsFormFragment();
                break;
            default:
                form = new LocalFormFragment();
        }
        Bundle arguments = new Bundle();
        arguments.putString("TAB", side);
        // changeProtocol compares this stored code to decide whether the form must be replaced.
        arguments.putString("PROTOCOL", protocol);
        form.setArguments(arguments);
        return form;
    }

    private void setUpProtocol(Spinner spinner, int side) {
        // Once the spinner is laid out, Android reports the initial selection; changeProtocol
        // ignores it when the form already has that protocol.
        spinner.setAdapter(ArrayAdapter.createFromResource(this, R.array.edit_protocols, android.R.layout.simple_spinner_dropdown_item));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // side 0 or 1 picks the source or destination tag in TABS.
                changeProtocol(side, protocols[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private kotlin.Unit selectProtocol(Spinner spinner, Object endpoint) {
        // A null endpoint, or a protocol missing from the codes, gives -1 and leaves the spinner
        // alone. Otherwise, when the position changes, setSelection fires the listener, which
        // swaps in the matching form.
        int position = endpoint == null ? -1 : Arrays.asList(protocols).indexOf(((BackupEndpoint) endpoint).protocol);
        if (position >= 0) {
            spinner.setSelection(position);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** A side whose protocol changes gets that protocol's form; the destination's tells the options whether it is local. */
    private void changeProtocol(int side, String protocol) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment current = manager.findFragmentByTag(TABS[side]);
        // A missing form, or one built for another protocol, is replaced. The same protocol keeps
        // the form and its typed values: reselecting SFTP over an SFTP form changes nothing.
        if (current == null || !protocol.equals(current.requireArguments().getString("PROTOCOL"))) {
            FragmentTransaction transaction = manager.beginTransaction();
            if (current != null) {
                // The removal and the addition share one transaction and one tag, so later lookups
                // by tag find only the new form.
                transaction.remove(current);
            }
            // commitNow applies the change at once, because showTab on the next line needs the new
            // form in place.
            transaction.add(R.id.edit_container, form(TABS[side], protocol), TABS[side]).commitNow();
            // The new form is added visible, so the selected tab's visibility is applied again to
            // hide it when another tab is open.
            showTab(binding.tabs.getSelectedTabPosition());
        }
        // Runs for every destination selection, even when the form was kept.
        if (side == 1) {
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new BackupTaskCoroutine(getViewModel(), protocol, null, 11), 3);
        }
    }

    /** Shows the form of tab position and hides the others, which keep their views and values. */
    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Forms missing under their tag are skipped.
        for (int i = 0; i < TABS.length; i++) {
            Fragment form = manager.findFragmentByTag(TABS[i]);
            if (form != null) {
                if (i == position) {
                    transaction.show(form);
                } else {
                    transaction.hide(form);
                }
            }
        }
        // Synchronous, so callers such as changeProtocol see the final visibility immediately.
        transaction.commitNow();
    }

    /** The form of tab position. */
    public Fragment form(int position) {
        // Position must be 0 to 3; the result is null when no form holds that tag.
        return getSupportFragmentManager().findFragmentByTag(TABS[position]);
    }

    /** The endpoint of side 0 (source) or 1 (destination) as its form reads it, or null when the form refuses it. */
    public BackupEndpoint endpoint(int side) {
        // Each form type has its own reader method, so a new protocol form needs its own branch
        // here; anything else is cast to the local form.
        Fragment form = form(side);
        if (form instanceof FtpFormFragment) {
            return ((FtpFormFragment) form).buildEndpoint(false);
        }
        if (form instanceof SftpFormFragment) {
            return ((SftpFormFragment) form).buildEndpoint(false);
        }
        if (form instanceof SmbFormFragment) {
            return ((SmbFormFragment) form).collectEndpoint(false);
        }
        if (form instanceof WebDavFormFragment) {
            return ((WebDavFormFragment) form).buildEndpoint(false);
        }
        if (form instanceof NfsFormFragment) {
            return ((NfsFormFragment) form).readEndpoint(false);
        }
        return ((LocalFormFragment) form).buildEndpoint();
    }
}

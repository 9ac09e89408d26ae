/*
 * Shows a form for a server (host, port, path, host key, login, password), turns it into a
 * BackupEndpoint, and fills it back from stored TargetCredentials. onCreateView binds the layout
 * into binding, which stays non-null until onDestroyView; every method that reads the fields
 * depends on it. onViewCreated reads the protocol and tab from the arguments and picks source or
 * destination LiveData in the EditorViewModel. It then starts setup coroutines and observes
 * saved-server, error, fetch and endpoint state. Host, host key, login and password pass through
 * Base64Decoder.encode on the way out and Base64Decoder.decode on the way in.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.snackbar.Snackbar;
import fr.obdalin.mirror.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.Job;
import kotlin.text.StringsKt;
import kotlin.reflect.KClass;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Locale;

public final class SftpFormFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView. buildEndpoint, parsePort and fillForm
     * throw NullPointerException if called outside that span.
     */
    public ScreenBinding binding;
    /**
     * Runs SettingsSource kind 3 once, which gives the Helper used to clean the host and path.
     */
    public final Lazy helperLazy;
    public String protocol;
    public final Lazy missingFieldsLazy;
    public final ViewModelLazy viewModelLazy;
    /**
     * Both launchers are registered as field initializers, because registerForActivityResult must
     * run during initialization, before the fragment is created. They differ only in the
     * ResultHandler kind, 0 or 1.
     */
    public final ActivityResultLauncher autofillLauncher = registerForActivityResult(new ResultContract(2), new ResultHandler(this, 0));
    public final ActivityResultLauncher folderLauncher = registerForActivityResult(new ResultContract(2), new ResultHandler(this, 1));

    public SftpFormFragment() {
        SettingsSource settings = new SettingsSource(3);
        this.helperLazy = LazyKt.lazy(settings);
        // Default used until onViewCreated finds a PROTOCOL argument.
        this.protocol = "SFTP";
        this.missingFieldsLazy = LazyKt.lazy(new TaskRunner(5, this));
        KClass modelClass = Reflection.getOrCreateKotlinClass(EditorViewModel.class);
        // ViewModelLazy takes its parameters in the order class, store, factory, extras. So
        // supplier 0 gives the store, supplier 2 the factory and supplier 1 the extras.
        ProviderSupplier providerSupplier = new ProviderSupplier(this, 0);
        ProviderSupplier providerSupplier2 = new ProviderSupplier(this, 1);
        ProviderSupplier providerSupplier3 = new ProviderSupplier(this, 2);
        // The suppliers are passed in the order 0, 2, 1. Swapping them changes which supplier
        // fills which ViewModelLazy parameter.
        this.viewModelLazy = new ViewModelLazy(modelClass, providerSupplier, providerSupplier3, providerSupplier2);
    }

    /** The bar shown when a field of the form is blank (the one missingFieldsLazy makes). */
    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<Snackbar> getMissingFieldsMessage() {
        return (kotlin.Lazy<Snackbar>) (kotlin.Lazy<?>) this.missingFieldsLazy;
    }

    /**
     * With reportBlank true, blank host or username is reported to the user and the path is not checked.
     * With reportBlank false, nothing is shown, but an invalid path also yields null. Null means no endpoint
     * was built.
     */
    public final BackupEndpoint buildEndpoint(boolean reportBlank) {
        // The checks run in a fixed order and stop at the first failure: a blank host, then a
        // blank host key, then the path, which is checked only when reportBlank is false.
        Helper helper = getHelper();
        ScreenBinding screenBinding = this.binding;
        String host = helper.cleanHost(screenBinding.host.getText().toString());
        Helper helper2 = getHelper();
        ScreenBinding screenBinding2 = this.binding;
        String path = helper2.cleanPath(screenBinding2.path.getText().toString(), false);
        // The port is read before any check, so parsePort runs even when null is returned.
        Integer portInt = Integer.valueOf(parsePort());
        if (StringsKt.isBlank(host)) {
            if (reportBlank) {
                ScreenBinding screenBinding3 = this.binding;
                // requestFocus launches FocusRequestCoroutine on the host field. The snackbar
                // itself comes from missingFieldsLazy.
                requestFocus(screenBinding3.host);
                ((Snackbar) this.missingFieldsLazy.getValue()).show();
            }
            return null;
        }
        ScreenBinding screenBinding4 = this.binding;
        // A blank host key also fails. It is reported in its own snackbar over edit_container,
        // tinted with the edit_warning color and shown for LENGTH_LONG.
        if (StringsKt.isBlank(screenBinding4.hostKey.getText().toString())) {
            if (reportBlank) {
                Snackbar snackbar = Snackbar.make(requireActivity().findViewById(R.id.edit_container), getString(R.string.edit_host_key_missing), Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(requireContext().getColor(R.color.edit_warning));
                snackbar.show();
            }
            return null;
        }
        // With reportBlank true, the cleaned path is passed on without an isValidPath check.
        if (!reportBlank && !getHelper().isValidPath(path, true)) {
            return null;
        }
        // Blank optional fields become null and are not encoded. For example, a login of three
        // spaces gives a null login. The path is passed on without encoding.
        String str = this.protocol;
        String encodedHost = Base64Decoder.encode(host);
        ScreenBinding screenBinding5 = this.binding;
        String hostKey = screenBinding5.hostKey.getText().toString();
        if (StringsKt.isBlank(hostKey)) {
            hostKey = null;
        }
        if (hostKey != null) {
            hostKey = Base64Decoder.encode(hostKey);
        }
        String login = this.binding.login.getText().toString();
        if (StringsKt.isBlank(login)) {
            login = null;
        }
        if (login != null) {
            login = Base64Decoder.encode(login);
        }
        String password = this.binding.password.getText().toString();
        if (StringsKt.isBlank(password)) {
            password = null;
        }
        if (password != null) {
            password = Base64Decoder.encode(password);
        }
        // The null arguments are the parts of BackupEndpoint this form does not fill; the argument
        // order must follow the constructor.
        return new BackupEndpoint(str, encodedHost, null, null, path, portInt, null, hostKey, login, password, null, null);
    }

    public final Helper getHelper() {
        return (Helper) this.helperLazy.getValue();
    }

    // Typed port, else the field's hint, else the default port string
    public final int parsePort() {
        ScreenBinding screenBinding = this.binding;
        // For example, a typed "2222" gives 2222. An empty or non-numeric field falls back to the
        // hint, and only when both fail is the sftp_default_port string parsed; Integer.parseInt
        // throws NumberFormatException if that string is not a number.
        Integer typed = StringsKt.toIntOrNull(screenBinding.port.getText().toString());
        if (typed != null) {
            return typed.intValue();
        }
        ScreenBinding screenBinding2 = this.binding;
        Integer hinted = StringsKt.toIntOrNull(screenBinding2.port.getHint().toString());
        return hinted != null ? hinted.intValue() : Integer.parseInt(getString(R.string.sftp_default_port));
    }

    public final EditorViewModel getViewModel() {
        return (EditorViewModel) this.viewModelLazy.getValue();
    }

    public final void fillForm(TargetCredentials targetCredentials) {
        String server = targetCredentials.server;
        // Each stored field is decoded only when present. A null field sets null text, which
        // leaves the EditText empty.
        String decodedServer = server != null ? Base64Decoder.decode(server) : null;
        this.binding.host.setText(decodedServer);
        Number port = targetCredentials.port;
        // With no stored port, the port field keeps whatever text it already had.
        if (port != null) {
            Object[] args = new Object[1];
            int portValue = port.intValue();
            TextView textView = this.binding.port;
            Locale localeDefault = Locale.getDefault();
            args[0] = portValue;
            textView.setText(String.format(localeDefault, "%d", Arrays.copyOf(args, 1)));
        }
        String hostKey = targetCredentials.hostKey;
        String decodedHostKey = hostKey != null ? Base64Decoder.decode(hostKey) : null;
        this.binding.hostKey.setText(decodedHostKey);
        String login = targetCredentials.login;
        String decodedLogin = login != null ? Base64Decoder.decode(login) : null;
        this.binding.login.setText(decodedLogin);
        String password = targetCredentials.password;
        String decodedPassword = password != null ? Base64Decoder.decode(password) : null;
        this.binding.password.setText(decodedPassword);
    }

    /**
     * Launched in the lifecycle scope, so the returned Job is cancelled along with the fragment's
     * lifecycle.
     */
    public final Job requestFocus(View view) {
        return CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FocusRequestCoroutine(view, null, 2), 3);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View viewInflate = layoutInflater.inflate(R.layout.fragment_sftp, viewGroup, false);
        // i always holds the id being checked, so the exception at the end names the first missing
        // view.
        int i = R.id.sftp_barrier;
        // The barrier, title and labels must exist but are not kept in the binding; the binding
        // holds only the root, two buttons and six edit texts.
        if (ViewBindings.findChildViewById(viewInflate, R.id.sftp_barrier) != null) {
            i = R.id.sftp_autofill;
            ImageButton imageButton = ViewBindings.findChildViewById(viewInflate, R.id.sftp_autofill);
            if (imageButton != null) {
                i = R.id.sftp_browse;
                ImageButton imageButton2 = ViewBindings.findChildViewById(viewInflate, R.id.sftp_browse);
                if (imageButton2 != null) {
                    i = R.id.sftp_server;
                    EditText editText = ViewBindings.findChildViewById(viewInflate, R.id.sftp_server);
                    if (editText != null) {
                        i = R.id.sftp_host_key;
                        EditText editText2 = ViewBindings.findChildViewById(viewInflate, R.id.sftp_host_key);
                        if (editText2 != null) {
                            i = R.id.sftp_login;
                            EditText editText3 = ViewBindings.findChildViewById(viewInflate, R.id.sftp_login);
                            if (editText3 != null) {
                                i = R.id.sftp_password;
                                EditText editText4 = ViewBindings.findChildViewById(viewInflate, R.id.sftp_password);
                                if (editText4 != null) {
                                    i = R.id.sftp_path;
                                    EditText editText5 = ViewBindings.findChildViewById(viewInflate, R.id.sftp_path);
                                    if (editText5 != null) {
                                        i = R.id.sftp_port;
                                        EditText editText6 = ViewBindings.findChildViewById(viewInflate, R.id.sftp_port);
                                        if (editText6 != null) {
                                            // The layout root must be a ConstraintLayout; it is
                                            // both the binding root and the returned view.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) viewInflate;
                                            i = R.id.sftp_title;
                                            if (ViewBindings.findChildViewById(viewInflate, R.id.sftp_title) != null) {
                                                i = R.id.sftp_server_label;
                                                if (ViewBindings.findChildViewById(viewInflate, R.id.sftp_server_label) != null) {
                                                    i = R.id.sftp_port_label;
                                                    if (ViewBindings.findChildViewById(viewInflate, R.id.sftp_port_label) != null) {
                                                        i = R.id.sftp_path_label;
                                                        if (ViewBindings.findChildViewById(viewInflate, R.id.sftp_path_label) != null) {
                                                            i = R.id.sftp_host_key_label;
                                                            if (ViewBindings.findChildViewById(viewInflate, R.id.sftp_host_key_label) != null) {
                                                                i = R.id.sftp_login_label;
                                                                if (ViewBindings.findChildViewById(viewInflate, R.id.sftp_login_label) != null) {
                                                                    this.binding = new ScreenBinding(constraintLayout, imageButton, imageButton2, editText, editText2, editText3, editText4, editText5, editText6);
                                                                    return constraintLayout;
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
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment holds no views once its view is gone; the next
        // onCreateView sets a new binding.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // A null bundle means the view is being created for the first time rather than restored.
        boolean firstStart = bundle == null;
        String string = requireArguments().getString("PROTOCOL");
        if (string != null) {
            this.protocol = string;
        }
        // sameTab is true when the TAB argument equals the view model's source tab. It then
        // selects source LiveData, otherwise destination LiveData, both here and for the endpoint
        // observer below.
        boolean sameTab = Intrinsics.areEqual(requireArguments().getString("TAB"), getViewModel().getSourceTab());
        // Two SftpFormSetup coroutines, kind 1 then kind 0, run in the lifecycle scope and are
        // cancelled with it.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SftpFormSetup(this, null, 1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new SftpFormSetup(this, null, 0), 3);
        MutableLiveData target = sameTab ? getViewModel().getSourceHasSavedServers() : getViewModel().getDestinationHasSavedServers();
        // Observers bound to getViewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        target.observe(getViewLifecycleOwner(), new SftpFormObserver(this, 0)::invoke);
        // Uses this.protocol, which by now holds any PROTOCOL argument read above.
        getViewModel().checkSavedServers(this.protocol, sameTab);
        MutableLiveData errorText = (MutableLiveData) getViewModel().errorTextState.getValue();
        errorText.observe(getViewLifecycleOwner(), new SftpFormObserver(this, 1)::invoke);
        ProgressBar progressBar = new ProgressBar(requireContext());
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(requireContext().getColor(R.color.group_progress_default)));
        FrameLayout frameLayout = new FrameLayout(requireContext());
        // Padding is in pixels: 32 on each side around the spinner.
        frameLayout.setPadding(32, 32, 32, 32);
        frameLayout.addView(progressBar);
        // Non-cancelable progress dialog shown while fetching
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext(), R.style.SftpProgressDialog);
        String title = getString(R.string.sftp_fetch_progress);
        dialogBuilder.setTitle(title);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setView(frameLayout);
        // The dialog is created once per view and handed to DialogCallback kind 6, which is called
        // with each fetchState value.
        AlertDialog dialog = dialogBuilder.create();
        MutableLiveData fetchState = (MutableLiveData) getViewModel().fetchState.getValue();
        fetchState.observe(getViewLifecycleOwner(), new DialogCallback(6, dialog)::invoke);
        // On a restore, the endpoint LiveData is not observed, so this observer does not apply the
        // stored endpoint again.
        if (firstStart) {
            MutableLiveData state = sameTab ? getViewModel().getSourceEndpoint() : getViewModel().getDestinationEndpoint();
            state.observe(getViewLifecycleOwner(), new SftpFormObserver(this, 2)::invoke);
        }
    }
}

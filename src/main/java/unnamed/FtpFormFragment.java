/*
 * Lets the user enter a server's host, port, path, login, password and SSL flag, and turns them
 * into a BackupEndpoint. onCreateView inflates the layout and fills binding, and onDestroyView
 * clears it. buildEndpoint and fillForm dereference binding, so they only work while the view
 * exists. onViewCreated takes the protocol and the source or destination side from the fragment
 * arguments, starts two FtpFormSetup coroutines, and connects LiveData from the shared
 * EditorViewModel to FtpFormObserver instances. fillForm writes values back into the fields,
 * applying Base64Decoder.decode to the fields that buildEndpoint encodes.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.activity.result.ActivityResultLauncher;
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
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import fr.obdalin.mirror.App;

import java.util.Arrays;
import java.util.Locale;

public final class FtpFormFragment
extends Fragment {
    /**
     * Both launchers are registered in field initializers because the AndroidX result API requires
     * registration before the fragment is created. They use the same contract type and differ only
     * in the ResultCallback index, 0 or 1.
     */
    public final ActivityResultLauncher autofillLauncher = this.registerForActivityResult(new ResultContract(2), new ResultCallback(this, 0));
    public final ActivityResultLauncher folderLauncher = this.registerForActivityResult(new ResultContract(2), new ResultCallback(this, 1));
    /**
     * Created on the first getValidator call; buildEndpoint only needs it when it validates a path
     * for a non-browsing request.
     */
    public final Lazy validator;
    /**
     * Set at the end of onCreateView and nulled in onDestroyView. buildEndpoint and fillForm
     * dereference it without a check, so they throw NullPointerException if called while no view
     * exists.
     */
    public FtpFormBinding binding;
    /**
     * Starts as FTP and is replaced by the PROTOCOL argument in onViewCreated when that argument
     * is present. It becomes the endpoint's first constructor value and is passed to
     * checkSavedServers.
     */
    public String protocol;
    /**
     * Resolves the EditorViewModel on the first getViewModel call, using the three
     * ProviderSupplier producers.
     */
    public final ViewModelLazy viewModelLazy;

    public FtpFormFragment() {
        SettingsSource settingsSource = new SettingsSource(0);
        this.validator = LazyKt.lazy(settingsSource);
        this.protocol = "FTP";
        KClass modelClass = Reflection.getOrCreateKotlinClass(EditorViewModel.class);
        ProviderSupplier storeProducer = new ProviderSupplier(this, 0);
        ProviderSupplier extrasProducer = new ProviderSupplier(this, 1);
        ProviderSupplier factoryProducer = new ProviderSupplier(this, 2);
        // ViewModelLazy takes the producers in store, factory, extras order, which is not the 0, 1, 2
        // numbering they were built with.
        this.viewModelLazy = new ViewModelLazy(modelClass, storeProducer, factoryProducer, extrasProducer);
    }

    /*
     * Reads the form; returns null when the host is blank or the path is rejected.
     * With forBrowsing set, a blank host is flagged to the user and path validation is skipped.
     */
    public final BackupEndpoint buildEndpoint(boolean forBrowsing) {
        // The host is cleaned before the blank check, so blankness is judged on the cleaned text,
        // not the raw input.
        String hostText = ((EditText)this.binding.serverInput).getText().toString();
        String host = new Helper().cleanHost(hostText);
        String path = ((EditText)this.binding.pathInput).getText().toString();
        // cleanPath is called with false here, while the later isValidPath call passes true.
        path = new Helper().cleanPath(path, false);
        // The port falls back in three steps: typed text, then the field's hint, then the
        // ftp_default_port string. Example: empty text with hint "2121" gives 2121; text "x" with
        // an empty hint falls through to the resource. toIntOrNull also returns null for numbers
        // beyond Int range, so an overlong entry falls back as well.
        Integer parsedPort = StringsKt.toIntOrNull(((EditText)this.binding.portInput).getText().toString());
        int port;
        if (parsedPort == null) {
            parsedPort = StringsKt.toIntOrNull(((EditText)this.binding.portInput).getHint().toString());
            if (parsedPort == null) {
                // Integer.parseInt throws NumberFormatException if this resource text is not an
                // integer, and nothing here catches it.
                String string4 = this.getString(R.string.ftp_default_port);
                port = Integer.parseInt(string4);
            } else {
                port = parsedPort;
            }
        } else {
            port = parsedPort;
        }
        // A blank host with forBrowsing false shows no message and falls through to return null.
        if (StringsKt.isBlank(host)) {
            if (forBrowsing) {
                // Focuses the host field, then shows a long Snackbar anchored on the activity's
                // edit_container view and tinted with the edit_error color.
                this.requestFocus((EditText)this.binding.serverInput);
                Snackbar messageBar = Snackbar.make(this.requireActivity().findViewById(R.id.edit_container), this.getString(R.string.form_host_missing), Snackbar.LENGTH_LONG);
                messageBar.setBackgroundTint(App.instance.getResources().getColor(R.color.edit_error));
                messageBar.show();
                return null;
            }
        } else if (forBrowsing || this.getValidator().isValidPath(path, true)) {
            String protocol = this.protocol;
            // Host, login and password are stored encoded. The port is boxed, and the SSL flag is
            // taken straight from the checkbox.
            String encodedHost = Base64Decoder.encode(host);
            Integer portValue = port;
            Boolean ssl = ((CheckBox)this.binding.sslBox).isChecked();
            String login = ((EditText)this.binding.loginInput).getText().toString();
            // A blank login or password becomes null rather than an encoded empty string.
            if (StringsKt.isBlank(login)) {
                login = null;
            }
            String encodedLogin = login != null ? Base64Decoder.encode(login) : null;
            String password = ((EditText)this.binding.passwordInput).getText().toString();
            if (StringsKt.isBlank(password)) {
                password = null;
            }
            String encodedPassword = password != null ? Base64Decoder.encode(password) : null;
            // Only protocol, host, path, port, ssl, login and password come from the form; the
            // remaining constructor slots are passed as null.
            return new BackupEndpoint(protocol, encodedHost, null, null, path, portValue, ssl, null, encodedLogin, encodedPassword, null, null);
        }
        return null;
    }

    public final Helper getValidator() {
        return (Helper)this.validator.getValue();
    }

    public final EditorViewModel getViewModel() {
        return (EditorViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Server, login and password are always overwritten, even with null when the stored value is
     * absent. The port keeps its current text when no port is stored, and the SSL box is left
     * alone when ssl is null.
     */
    public final void fillForm(TargetCredentials targetCredentials) {
        String server = targetCredentials.server;
        Boolean bl = targetCredentials.ssl;
        String decodedServer = server != null ? Base64Decoder.decode(server) : null;
        ((EditText)this.binding.serverInput).setText(decodedServer);
        Number port = targetCredentials.port;
        if (port != null) {
            int intValue = port.intValue();
            TextView portView = (EditText)this.binding.portInput;
            // Formatting uses Locale.getDefault(), so the digits shown follow the device locale.
            portView.setText(String.format(Locale.getDefault(), "%d", Arrays.copyOf(new Object[]{intValue}, 1)));
        }
        String login = targetCredentials.login;
        String decodedLogin = login != null ? Base64Decoder.decode(login) : null;
        ((EditText)this.binding.loginInput).setText(decodedLogin);
        String password = targetCredentials.password;
        String decodedPassword = password != null ? Base64Decoder.decode(password) : null;
        ((EditText)this.binding.passwordInput).setText(decodedPassword);
        // When ssl is set, the box is checked or unchecked, and its drawables jump to the end
        // state so no check animation plays while the form is filled.
        if (bl != null) {
            ((CheckBox)this.binding.sslBox).setChecked(bl);
            ((CheckBox)this.binding.sslBox).jumpDrawablesToCurrentState();
        }
    }

    /**
     * Runs ViewFlashTask in the scope taken from LifecycleOwnerKt.getLifecycleScope(this).
     */
    public final void requestFocus(final View view) {
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment's lifecycle is destroyed.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FocusRequestCoroutine(view, null, 0), 3);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with attachToRoot false, because the fragment machinery attaches the returned
        // root itself.
        View view = layoutInflater.inflate(R.layout.fragment_ftp, viewGroup, false);
        // n always holds the ID being checked, so the exception after the chain names the first
        // missing view.
        int n = R.id.ftp_barrier;
        // The barrier, flow, title and label views are only checked for presence. The binding
        // keeps the root, the two image buttons, the checkbox and the five text fields.
        if ((Barrier)ViewBindings.findChildViewById(view, R.id.ftp_barrier) != null) {
            n = R.id.ftp_autofill;
            ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(view, R.id.ftp_autofill);
            if (imageButton != null) {
                n = R.id.ftp_browse;
                ImageButton imageButton2 = (ImageButton)ViewBindings.findChildViewById(view, R.id.ftp_browse);
                if (imageButton2 != null) {
                    n = R.id.ftp_ssl;
                    CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(view, R.id.ftp_ssl);
                    if (checkBox != null) {
                        n = R.id.ftp_server;
                        EditText editText = (EditText)ViewBindings.findChildViewById(view, R.id.ftp_server);
                        if (editText != null) {
                            n = R.id.ftp_port;
                            EditText editText2 = (EditText)ViewBindings.findChildViewById(view, R.id.ftp_port);
                            if (editText2 != null) {
                                n = R.id.ftp_path;
                                EditText editText3 = (EditText)ViewBindings.findChildViewById(view, R.id.ftp_path);
                                if (editText3 != null) {
                                    n = R.id.ftp_login;
                                    EditText editText4 = (EditText)ViewBindings.findChildViewById(view, R.id.ftp_login);
                                    if (editText4 != null) {
                                        n = R.id.ftp_password;
                                        EditText editText5 = (EditText)ViewBindings.findChildViewById(view, R.id.ftp_password);
                                        if (editText5 != null) {
                                            n = R.id.ftp_flow;
                                            if ((Flow)ViewBindings.findChildViewById(view, R.id.ftp_flow) != null) {
                                                ConstraintLayout constraintLayout = (ConstraintLayout)view;
                                                n = R.id.ftp_title;
                                                if ((TextView)ViewBindings.findChildViewById(view, R.id.ftp_title) != null) {
                                                    n = R.id.ftp_server_label;
                                                    if ((TextView)ViewBindings.findChildViewById(view, R.id.ftp_server_label) != null) {
                                                        n = R.id.ftp_port_label;
                                                        if ((TextView)ViewBindings.findChildViewById(view, R.id.ftp_port_label) != null) {
                                                            n = R.id.ftp_path_label;
                                                            if ((TextView)ViewBindings.findChildViewById(view, R.id.ftp_path_label) != null) {
                                                                n = R.id.ftp_login_label;
                                                                if ((TextView)ViewBindings.findChildViewById(view, R.id.ftp_login_label) != null) {
                                                                    n = R.id.ftp_password_label;
                                                                    if ((TextView)ViewBindings.findChildViewById(view, R.id.ftp_password_label) != null) {
                                                                        this.binding = new FtpFormBinding(constraintLayout, imageButton, imageButton2, checkBox, editText, editText2, editText3, editText4, editText5);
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
        }
        // Reached when any required child is absent; no binding is created and a NullPointerException is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding after super.onDestroyView stops the fragment from holding the old
        // view tree while the fragment outlives its view.
        this.binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // A null saved-state bundle marks the first creation of this view, and that flag gates the
        // credentials observer below.
        boolean isFirstCreation = bundle == null;
        // requireArguments throws if the fragment has no arguments. A missing PROTOCOL keeps the
        // current value.
        String string = this.requireArguments().getString("PROTOCOL");
        if (string != null) {
            this.protocol = string;
        }
        // The fragment is the source side when its TAB argument equals the view model's source
        // tab; otherwise it is the destination side.
        boolean isSource = Intrinsics.areEqual(this.requireArguments().getString("TAB"), this.getViewModel().getSourceTab());
        // Two setup coroutines are launched in the fragment's lifecycle scope, index 1 before
        // index 0.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FtpFormSetup(this, null, 1), 3);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FtpFormSetup(this, null, 0), 3);
        // Observers are tied to the view lifecycle owner, so they are removed when the view is
        // destroyed and added again for each new view.
        MutableLiveData state = isSource ? this.getViewModel().getSourceHasSavedServers() : this.getViewModel().getDestinationHasSavedServers();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        FtpFormObserver getAsInt = new FtpFormObserver(this, 1);
        state.observe(owner, getAsInt::invoke);
        // The saved-server check runs after the observer is attached, using the protocol already
        // taken from the arguments.
        this.getViewModel().checkSavedServers(this.protocol, isSource);
        // Credentials are only loaded into the form on first creation
        if (isFirstCreation) {
            // On a restored view this observer is not attached, so the view model's stored
            // endpoint does not overwrite the fields again.
            MutableLiveData credentials = isSource ? this.getViewModel().getSourceEndpoint() : this.getViewModel().getDestinationEndpoint();
            LifecycleOwner owner2 = this.getViewLifecycleOwner();
            FtpFormObserver getAsInt2 = new FtpFormObserver(this, 0);
            credentials.observe(owner2, getAsInt2::invoke);
        }
    }
}

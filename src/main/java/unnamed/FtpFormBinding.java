/*
 * Keeps typed references to the FTP form's buttons, SSL checkbox and five text inputs, so
 * FtpFormFragment, FtpFormObserver and FtpFormSetup read them without further lookups.
 * onCreateView builds it only after every required child is found, so no field starts null, and
 * the fragment drops the instance in onDestroyView.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

/** The views of the FTP form (FtpFormFragment, layout fragment_ftp) that its code keeps. */
public final class FtpFormBinding {
    public final View root;
    public final ImageButton autofillButton;
    public final ImageButton browseButton;
    public final CheckBox sslBox;
    public final EditText serverInput;
    public final EditText portInput;
    public final EditText pathInput;
    public final EditText loginInput;
    public final EditText passwordInput;

    /**
     * Stores the arguments in declaration order; swapping two of the same-typed EditText arguments
     * would bind the wrong input without any error.
     */
    public FtpFormBinding(View root, ImageButton autofillButton, ImageButton browseButton, CheckBox sslBox, EditText serverInput,
            EditText portInput, EditText pathInput, EditText loginInput, EditText passwordInput) {
        this.root = root;
        this.autofillButton = autofillButton;
        this.browseButton = browseButton;
        this.sslBox = sslBox;
        this.serverInput = serverInput;
        this.portInput = portInput;
        this.pathInput = pathInput;
        this.loginInput = loginInput;
        this.passwordInput = passwordInput;
    }
}

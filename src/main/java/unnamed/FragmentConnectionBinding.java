package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * The views of the NFS form (NfsFormFragment, layout fragment_nfs) that its code keeps. The names
 * are the code's: editTextPort holds the exported share, editTextUser the uid and passwordEditText
 * the gid; acceptButton opens the autofill screen and cancelButton the folder explorer.
 */
public final class FragmentConnectionBinding {
    public final View root;
    public final ImageButton acceptButton;
    public final ImageButton cancelButton;
    public final EditText editTextHost;
    public final EditText editTextPort;
    public final EditText editTextRemoteDir;
    public final EditText editTextUser;
    public final EditText passwordEditText;

    public FragmentConnectionBinding(View root, ImageButton acceptButton, ImageButton cancelButton, EditText editTextHost,
            EditText editTextPort, EditText editTextRemoteDir, EditText editTextUser, EditText passwordEditText) {
        this.root = root;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.editTextHost = editTextHost;
        this.editTextPort = editTextPort;
        this.editTextRemoteDir = editTextRemoteDir;
        this.editTextUser = editTextUser;
        this.passwordEditText = passwordEditText;
    }
}

package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * The views a screen keeps from its layout. The SFTP form (SftpFormFragment) fills it through the
 * constructor; the log viewer and the folder explorer read the views their callers name, cast at
 * the point of use.
 */
public final class ScreenBinding {
    public View root;
    // SFTP form
    public ImageButton autofillButton;
    public ImageButton browseButton;
    public EditText host;
    public EditText hostKey;
    public EditText login;
    public EditText password;
    public EditText path;
    public EditText port;
    // Log viewer and folder explorer
    public View list;
    public View seekBar;
    public View firstButton;
    public View secondButton;
    public View refreshLayout;
    public View loadingView;
    public View messageView;
    public View pagerView;

    public ScreenBinding() {
    }

    public ScreenBinding(View root, ImageButton autofillButton, ImageButton browseButton, EditText host, EditText hostKey,
            EditText login, EditText password, EditText path, EditText port) {
        this.root = root;
        this.autofillButton = autofillButton;
        this.browseButton = browseButton;
        this.host = host;
        this.hostKey = hostKey;
        this.login = login;
        this.password = password;
        this.path = path;
        this.port = port;
    }
}

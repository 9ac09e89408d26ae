/*
 * Looks up each view of an inflated SMB form once, by id, and keeps it in a field, so the
 * fragment, its listener and its observer reach the buttons and fields without searching the view
 * tree again.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/** The views of the SMB form (SmbFormFragment, layout fragment_smb). */
public final class SmbFormBinding {
    public final View root;
    public final ImageButton autofillButton;
    public final ImageButton browseButton;
    public final EditText serverField;
    public final EditText domainField;
    public final EditText shareField;
    public final EditText pathField;
    public final EditText loginField;
    public final EditText passwordField;

    /**
     * root must be the inflated fragment_smb layout; any id missing from it leaves its field null,
     * since findViewById returns null for an absent view.
     */
    public SmbFormBinding(View root) {
        this.root = root;
        this.autofillButton = root.findViewById(fr.obdalin.mirror.R.id.smb_autofill);
        this.browseButton = root.findViewById(fr.obdalin.mirror.R.id.smb_browse);
        this.serverField = root.findViewById(fr.obdalin.mirror.R.id.smb_server);
        this.domainField = root.findViewById(fr.obdalin.mirror.R.id.smb_domain);
        this.shareField = root.findViewById(fr.obdalin.mirror.R.id.smb_share);
        this.pathField = root.findViewById(fr.obdalin.mirror.R.id.smb_path);
        this.loginField = root.findViewById(fr.obdalin.mirror.R.id.smb_login);
        this.passwordField = root.findViewById(fr.obdalin.mirror.R.id.smb_password);
    }
}

/*
 * Looks up the WebDAV form's views once, in the constructor, from the inflated root, and keeps
 * them in final fields.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

/** The views of the WebDAV form (WebDavFormFragment, layout fragment_webdav). */
public final class ServerBinding {
    public final View root;
    public final ImageButton autofillButton;
    public final ImageButton browseButton;
    public final EditText serverInput;
    public final EditText portInput;
    public final EditText pathInput;
    public final EditText loginInput;
    public final EditText passwordInput;
    public final CheckBox sslBox;

    /**
     * findViewById returns null for an id missing from root's tree, so root must be the inflated
     * fragment_webdav view. Each result is cast to its field's type, and a view of another class
     * throws ClassCastException at that assignment.
     */
    public ServerBinding(View root) {
        this.root = root;
        this.autofillButton = root.findViewById(fr.obdalin.mirror.R.id.webdav_autofill);
        this.browseButton = root.findViewById(fr.obdalin.mirror.R.id.webdav_browse);
        this.serverInput = root.findViewById(fr.obdalin.mirror.R.id.webdav_server);
        this.portInput = root.findViewById(fr.obdalin.mirror.R.id.webdav_port);
        this.pathInput = root.findViewById(fr.obdalin.mirror.R.id.webdav_path);
        this.loginInput = root.findViewById(fr.obdalin.mirror.R.id.webdav_login);
        this.passwordInput = root.findViewById(fr.obdalin.mirror.R.id.webdav_password);
        this.sslBox = root.findViewById(fr.obdalin.mirror.R.id.webdav_ssl);
    }
}

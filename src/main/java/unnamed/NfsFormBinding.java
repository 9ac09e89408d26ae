package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * The views of the NFS form (NfsFormFragment, layout fragment_nfs) that its code keeps. The names
 * are the code's: nfsShare holds the exported share, nfsUid the uid and nfsGid
 * the gid; nfsAutofill opens the autofill screen and nfsBrowse the folder explorer.
 */
public final class NfsFormBinding {
    public final View root;
    public final ImageButton nfsAutofill;
    public final ImageButton nfsBrowse;
    public final EditText nfsServer;
    public final EditText nfsShare;
    public final EditText nfsPath;
    public final EditText nfsUid;
    public final EditText nfsGid;

    public NfsFormBinding(View root, ImageButton nfsAutofill, ImageButton nfsBrowse, EditText nfsServer,
            EditText nfsShare, EditText nfsPath, EditText nfsUid, EditText nfsGid) {
        this.root = root;
        this.nfsAutofill = nfsAutofill;
        this.nfsBrowse = nfsBrowse;
        this.nfsServer = nfsServer;
        this.nfsShare = nfsShare;
        this.nfsPath = nfsPath;
        this.nfsUid = nfsUid;
        this.nfsGid = nfsGid;
    }
}

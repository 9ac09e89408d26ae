/*
 * Lets the user walk the folders of one endpoint and pick one. onCreate puts the target endpoint
 * and the starting path into the FolderExplorerModel once. From then on, the model's current path
 * and entry list drive the path label and the list through observers. Tapping a folder or ".."
 * computes the next path in open and hands it to a task, refresh reloads the folder shown, and
 * onLoaded turns the refresh indicator off.
 */
package fr.obdalin.mirror.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import fr.obdalin.mirror.R;
import unnamed.BackupEndpoint;
import unnamed.BackupFileTask;
import unnamed.ExplorerEntry;
import unnamed.CoroutineLauncher;
import unnamed.FileUploadTask;
import unnamed.FolderExplorerModel;
import unnamed.ScreenBinding;
import unnamed.TaskCoroutine;

/**
 * The folder explorer: browses the endpoint its extras describe (PARAM_PROTOCOL, PARAM_SERVER,
 * PARAM_PATH…) from PARAM_PATH, and returns the folder shown as "FOLDER" when it is chosen.
 */
public class Activity_FolderExplorer extends AppCompatActivity {
    public ScreenBinding binding;
    public FolderExplorerModel viewModel;
    /**
     * The adapter's backing list; the entries observer replaces its whole content on each update.
     */
    private final List<ExplorerEntry> entries = new ArrayList<>();

    public FolderExplorerModel viewModel() {
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_explorer);
        binding = new ScreenBinding();
        binding.root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        binding.firstButton = findViewById(R.id.explorer_close);
        binding.secondButton = findViewById(R.id.explorer_choose);
        binding.refreshLayout = findViewById(R.id.explorer_refresh);
        binding.list = findViewById(R.id.explorer_list);
        // The provider keeps the model across recreation, so the target and path set below survive
        // a rotation.
        viewModel = new ViewModelProvider(this).get(FolderExplorerModel.class);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FileUploadTask(this, null, 2), 3);

        RecyclerView list = (RecyclerView) binding.list;
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ExplorerEntry item = entries.get(position);
                ((TextView) holder.itemView).setText(item.isDirectory ? item.name + "/" : item.name);
                // Files get a null listener too, which clears any listener left on a recycled
                // holder that last showed a folder.
                holder.itemView.setOnClickListener(item.isDirectory ? view -> open(item.name) : null);
            }

            @Override
            public int getItemCount() {
                return entries.size();
            }
        });
        TextView pathView = findViewById(R.id.explorer_path);
        // Shown with a leading slash, since the stored path has none; the root shows as "/".
        viewModel.getCurrentPath().observe(this, path -> {
            pathView.setText("/" + path);
        });
        viewModel.entriesState.getValue().observe(this, value -> {
            entries.clear();
            // Unchecked cast: the observed value is taken to be a list of ExplorerEntry.
            entries.addAll((List<ExplorerEntry>) value);
            list.getAdapter().notifyDataSetChanged();
        });
        // Only on first creation; after that, the view model already holds the target and the
        // path.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String protocol = intent.getStringExtra("PARAM_PROTOCOL");
            String path = intent.getStringExtra("PARAM_PATH");
            // A LOCAL folder not typed yet starts from the shared storage.
            if ("LOCAL".equals(protocol) && (path == null || path.trim().isEmpty())) {
                path = Environment.getExternalStorageDirectory().getPath();
            }
            // Leading and trailing slashes are stripped, so "/storage/emulated/0/" is kept as
            // "storage/emulated/0" and the root becomes the empty string. open and currentFolder
            // add the slashes back.
            path = path == null ? "" : path.replaceAll("^/+|/+$", "");
            // Port and SSL come through getSerializableExtra and are cast to Integer and Boolean,
            // so missing extras leave them null.
            viewModel.target = new BackupEndpoint(protocol, intent.getStringExtra("PARAM_SERVER"), intent.getStringExtra("PARAM_DOMAIN"),
                    intent.getStringExtra("PARAM_SHARE"), path, (Integer) intent.getSerializableExtra("PARAM_PORT"),
                    (Boolean) intent.getSerializableExtra("PARAM_SSL"), intent.getStringExtra("PARAM_HOSTKEY"), intent.getStringExtra("PARAM_LOGIN"),
                    intent.getStringExtra("PARAM_PASSWORD"), intent.getStringExtra("PARAM_UID"), intent.getStringExtra("PARAM_GID"));
            viewModel.getCurrentPath().setValue(path);
            // The initial load of the starting folder.
            refresh();
        }
    }

    /** Reloads the folder shown (TaskCoroutine 0), with the refresh indicator on until onLoaded. */
    public void refresh() {
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(true);
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new TaskCoroutine(this, null, 0), 3);
    }

    /** Opens the entry name of the folder shown: ".." is its parent. */
    private void open(String name) {
        String path = viewModel.getCurrentPath().getValue();
        // For "..", the path is cut at its last slash: "a/b" gives "a", and "a" gives "" because
        // lastIndexOf returns -1 and max lifts it to 0. Otherwise the name is appended: "" with
        // "x" gives "x", and "a" with "x" gives "a/x".
        String next = name.equals("..") ? path.substring(0, Math.max(path.lastIndexOf('/'), 0)) : path.isEmpty() ? name : path + "/" + name;
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new BackupFileTask(this, next, null, 0), 3);
    }

    /** The folder shown, as the forms store a path. */
    public String currentFolder() {
        // Adds the leading slash back: "a/x" returns "/a/x", and the root returns "/".
        return "/" + viewModel.getCurrentPath().getValue();
    }

    public void showError(String message) {
        // A long Snackbar anchored on the screen's root view.
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The result is not read; only the refresh indicator is turned off.
     */
    public void onLoaded(Object result) {
        ((SwipeRefreshLayout) binding.refreshLayout).setRefreshing(false);
    }
}

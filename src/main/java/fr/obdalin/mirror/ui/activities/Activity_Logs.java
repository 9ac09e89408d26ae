/*
 * Shows a task's run logs page by page. The LogViewModel and its LogStore hold the status,
 * loading, page and line states. onCreate wires one observer per state to the screen and starts
 * loading the task once. Lines are HTML, rendered by the list adapter, and each new list returns
 * to the top unless the preference says to keep the scroll position.
 */
package fr.obdalin.mirror.ui.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import fr.obdalin.mirror.R;
import unnamed.ActivityLogsObserver;
import unnamed.CoroutineLauncher;
import unnamed.FileUploadTask;
import unnamed.FtpOperationCoroutine;
import unnamed.LogListAdapter;
import unnamed.LogStore;
import unnamed.LogViewModel;
import unnamed.PreferenceHelper;
import unnamed.ScreenBinding;

/**
 * The log viewer of task PARAM_BACKUP_ID: one page per run, the newest first, paged by the
 * buttons, the seek bar and horizontal flings on the list. A new page's lines start at the top
 * unless LOGS_PRESERVE_SCROLL_POSITION keeps the list where it was.
 */
public class Activity_Logs extends AppCompatActivity {
    /** The class's marker its listeners and observer read. */
    public static final int initMarker = 0;
    public ScreenBinding binding;
    public LogViewModel viewModel;

    /**
     * Cached in the field. The provider calls the factory only when the store has no LogViewModel
     * yet, so after recreation the existing model and its LogStore are reused.
     */
    public LogViewModel getViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @Override
                @SuppressWarnings("unchecked")
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    return (T) new LogViewModel(new LogStore());
                }
            }).get(LogViewModel.class);
        }
        return viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logs);
        setSupportActionBar(findViewById(R.id.logs_toolbar));
        binding = new ScreenBinding();
        binding.root = ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        binding.list = findViewById(R.id.logs_list);
        binding.seekBar = findViewById(R.id.logs_seek_bar);
        binding.firstButton = findViewById(R.id.logs_previous);
        binding.secondButton = findViewById(R.id.logs_next);
        binding.loadingView = findViewById(R.id.logs_loading);
        binding.messageView = findViewById(R.id.logs_message);
        binding.pagerView = findViewById(R.id.logs_pager);

        RecyclerView list = (RecyclerView) binding.list;
        // Each log line is parsed as legacy-mode HTML before display.
        LogListAdapter adapter = new LogListAdapter(line -> HtmlCompat.fromHtml(line, HtmlCompat.FROM_HTML_MODE_LEGACY));
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Read only once, here, so a change to the preference shows on the next creation of the
        // screen.
        boolean preserveScroll = new PreferenceHelper().getPreferences().getBoolean("LOGS_PRESERVE_SCROLL_POSITION", false);

        LogViewModel state = getViewModel();
        ((LiveData) state.statusMessage.getValue()).observe(this, new ActivityLogsObserver(this, 0)::invoke);
        // The loading state lives on the store rather than on the view model itself.
        state.store.loading.observe(this, new ActivityLogsObserver(this, 1)::invoke);
        ((LiveData) state.pageState.getValue()).observe(this, new ActivityLogsObserver(this, 2)::invoke);
        state.linesState.getValue().observe(this, lines -> {
            // The callback runs after the new list is applied, so the scroll to the top lands on
            // the new lines; with preserveScroll, no callback is passed.
            adapter.submitList((List) lines, preserveScroll ? null : () -> list.scrollToPosition(0));
        });
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, null, new FileUploadTask(this, null, 3), 3);
        // Only on first creation, since the view model outlives recreation and the load must not
        // start twice; a missing PARAM_BACKUP_ID gives -1.
        if (savedInstanceState == null) {
            int taskId = getIntent().getIntExtra("PARAM_BACKUP_ID", -1);
            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(state), null, null, new FtpOperationCoroutine(state, taskId, null, 4), 3);
        }
    }
}

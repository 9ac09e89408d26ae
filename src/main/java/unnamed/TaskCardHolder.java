package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fr.obdalin.mirror.R;

/**
 * The holder of one task card (the card list's own holder; the backup engine's endpoints are
 * TransferEndpoint). It shows the task's state and last run, its progress while it runs, and, through
 * the card bodies (BackupCardsCoroutine 0 and 1, BackupListCoroutine 0), its colours, badges and
 * ends. collapsed hides the badges and shows the expand icon.
 */
public final class TaskCardHolder extends RecyclerView.ViewHolder {
    public static int initMarker;
    public final BackupCardBinding binding;
    public final ItemAdapter adapter;
    public boolean collapsed;
    /** The status the card shows; a payload with another one changes the card (onStatusChanged). */
    public String expectedStatus;
    /** The task the card shows. */
    public ItemRecord record;
    private boolean disabled;

    public TaskCardHolder(BackupCardBinding binding, ItemAdapter adapter) {
        super(binding.root);
        this.binding = binding;
        this.adapter = adapter;
    }

    /** Shows the task's state: the launch button's icon and, for a running task, the state's name. */
    public void updateStatus(Status status) {
        expectedStatus = status.status;
        disabled = status.isDisabled;
        Context context = itemView.getContext();
        Map<?, ?> icons = (Map<?, ?>) adapter.stateIcons.getValue();
        boolean idle = "idle".equals(status.status);
        String key = status.isDisabled && idle ? "disabled" : "edit".equals(status.status) ? "edit" : idle ? "launch" : "cancel";
        binding.launchButton.setImageDrawable(copy(icons.get(key)));
        binding.statusIcon.setImageDrawable(copy(icons.get(key)));
        binding.enableButton.setImageResource(status.isDisabled ? R.drawable.ic_card_enable : R.drawable.ic_card_disable);
        binding.editButton.setImageDrawable(copy(icons.get(record != null && record.protectEdition ? "edit_protected" : "edit")));
        if (idle) {
            binding.progressBar.setVisibility(View.GONE);
        } else {
            binding.titleText.setText(stateName(context, status.status));
        }
    }

    /** The status string changed: the card shows the new state. */
    public void onStatusChanged(Status status) {
        updateStatus(status);
    }

    /** Shows the task's settings: colours, badges and both ends. */
    public void updateSettings(CardSettings settings) {
        adapter.run(new BackupCardsCoroutine(this, settings.colors, adapter, null, 0));
        adapter.run(new BackupCardsCoroutine(this, settings.flags, adapter, null, 1));
        adapter.run(new BackupListCoroutine(this, adapter, settings.source, settings.destination, null, 0));
    }

    /** A running task's progress (percent, -1 while there is none yet) and its status lines. */
    public void updateProgress(Progress progress) {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.setIndeterminate(progress.confirmed < 0);
        binding.progressBar.setProgress(Math.max(progress.confirmed, 0));
        List<String> lines = new ArrayList<>();
        for (String line : new String[] {progress.detail1, progress.detail2, progress.detail3}) {
            if (line != null) {
                lines.add(line);
            }
        }
        binding.subtitleText.setText(String.join("\n", lines));
    }

    /** An idle task's last run: its result, date and figures, in the result's colour. */
    public void updateResult(RunResultPayload result) {
        Context context = itemView.getContext();
        Map<?, ?> colors = (Map<?, ?>) adapter.resultColors.getValue();
        String word = result.result == null ? "" : result.result;
        String date = result.date == null ? "" : " " + java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT, java.text.DateFormat.SHORT).format(new java.util.Date(result.date));
        switch (word) {
            case "success":
                binding.titleText.setText(context.getString(R.string.card_result_success) + date);
                binding.titleText.setTextColor((Integer) colors.get("green"));
                break;
            case "warning":
                binding.titleText.setText(context.getString(R.string.card_result_warning) + date);
                binding.titleText.setTextColor((Integer) colors.get("orange"));
                break;
            case "cancel":
                binding.titleText.setText(context.getString(R.string.card_result_cancel) + date);
                binding.titleText.setTextColor((Integer) colors.get("orange"));
                break;
            case "failure":
                binding.titleText.setText(context.getString(R.string.card_result_failure) + date);
                binding.titleText.setTextColor((Integer) colors.get("red"));
                break;
            default:
                binding.titleText.setText(R.string.card_result_none);
        }
        if (disabled) {
            binding.titleText.setText(R.string.card_disabled);
        }
        binding.subtitleText.setText(word.isEmpty() ? "" : context.getString(R.string.card_result_figures, result.filesCount,
                AppUtils.formatBytes(result.filesSize), result.orphansCount, AppUtils.formatBytes(result.orphansSize)));
    }

    /** A card's own copy of a shared icon: the card tints it without tinting the others. */
    private static Drawable copy(Object icon) {
        return ((Drawable) icon).getConstantState().newDrawable().mutate();
    }

    private static String stateName(Context context, String status) {
        switch (status) {
            case "queue":
                return context.getString(R.string.card_state_queue);
            case "init":
                return context.getString(R.string.card_state_init);
            case "copy":
                return context.getString(R.string.card_state_copy);
            default:
                return context.getString(R.string.card_state_edit);
        }
    }
}

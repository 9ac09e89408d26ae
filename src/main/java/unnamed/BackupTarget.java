package unnamed;

/**
 * The holder of one task card (the card list's own holder; the backup engine's endpoints are
 * BackupSource2). collapsed hides the badges and shows the expand icon. Bare: nothing builds the
 * card list through this holder yet.
 */
public final class BackupTarget extends BaseViewHolder {
    public static int initMarker;
    public final BackupCardBinding binding;
    public boolean collapsed;

    public BackupTarget(BackupCardBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}

/*
 * Tells DiffUtil how to compare list items of the type chosen by kind. areItemsTheSame decides
 * identity, and areContentsTheSame decides whether an identified item changed. DiffUtil asks
 * getChangePayload only about items that are the same but changed, and it describes what changed
 * so a holder can update part of itself. For kinds 0 to 2 both checks use equals, so a same item
 * never counts as changed and no payload is ever requested.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * One callback for four item types, selected by kind: 0 TargetCredentials, 1 LogLine, 2 String,
 * any other value ItemRecord. Only kind 3 builds its own change payload.
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    /**
     * Fixed at construction. Every method switches on it and casts both items to the matching
     * type, so a list holding another type throws ClassCastException.
     */
    public final int kind;

    public ItemDiffCallback(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object getChangePayload(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 3: {
                ItemRecord oldRecord = (ItemRecord) oldItem;
                ItemRecord newRecord = (ItemRecord) newItem;
                String status = newRecord.status;
                boolean disabled = newRecord.disabled;
                int position = newRecord.position;
                // Every payload built here wraps this Status, made from the new record's position,
                // status and disabled flag.
                Status statusPayload = new Status(position, status, disabled);
                Object payload = statusPayload;
                // A null status throws NullPointerException here, because Java's switch on a
                // String calls hashCode.
                switch (status) {
                    case "copy":
                        break;
                    // "edit" and "queue" carry only the Status, whatever else changed.
                    case "edit":
                        return payload;
                    case "init":
                        break;
                    case "queue":
                        return payload;
                    default:
                        // For any other status, a change in disabled or in position also yields
                        // only the bare Status. Example: old position 3 and new position 4 return
                        // Status alone.
                        if (oldRecord.disabled == disabled && oldRecord.position == position) {
                            // With disabled and position unchanged, a record whose old status was
                            // "edit" and whose new status is none of the four named cases sends
                            // its flags, source, destination and colors as SettingsAndStatus.
                            if (Intrinsics.areEqual(oldRecord.status, "edit")) {
                                FlagSet flagSet = new FlagSet(newRecord.scheduled, newRecord.protectEdition,
                                        newRecord.wifiOnly, newRecord.chargingOnly, newRecord.idleOnly);
                                ShareTarget source = new ShareTarget(newRecord.sourceProtocol, newRecord.sourceSsl,
                                        newRecord.sourceShare, newRecord.sourcePath);
                                ShareTarget destination = new ShareTarget(newRecord.destProtocol, newRecord.destSsl,
                                        newRecord.destShare, newRecord.destPath);
                                CardColors colors = new CardColors(newRecord.colorBackground, newRecord.colorBorders,
                                        newRecord.colorProgressbar, newRecord.colorIcons);
                                CardSettings settings = new CardSettings(flagSet, source, destination, colors);
                                return new SettingsAndStatus(statusPayload, settings);
                            }
                            // Otherwise the last-run figures go along. Example: old status
                            // "queue", a new status outside the four cases, and the same disabled
                            // and position yield ResultAndStatus.
                            RunResultPayload query = new RunResultPayload(newRecord.result, newRecord.lastDate,
                                    newRecord.filesCount, newRecord.filesSize, newRecord.orphansCount, newRecord.orphansSize);
                            payload = new ResultAndStatus(statusPayload, query);
                        }
                        return payload;
                }
                // "copy" and "init" carry the progress details.
                Progress progress = new Progress(newRecord.progressCurrent, newRecord.progressTotal,
                        newRecord.detail1, newRecord.detail2, newRecord.detail3);
                return new ProgressAndStatus(statusPayload, progress);
            }
            default:
                // Other kinds fall back to the base class, which returns null, so DiffUtil rebinds
                // the whole item.
                return super.getChangePayload(oldItem, newItem);
        }
    }

    /**
     * DiffUtil calls this only after areItemsTheSame returned true for the pair.
     */
    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return ((TargetCredentials) oldItem).equals((TargetCredentials) newItem);
            case 1:
                return ((LogLine) oldItem).equals((LogLine) newItem);
            case 2:
                return ((String) oldItem).equals((String) newItem);
            default: {
                ItemRecord oldRecord = (ItemRecord) oldItem;
                ItemRecord newRecord = (ItemRecord) newItem;
                // Intrinsics.areEqual is null-safe equality, so two null strings match. A field
                // missing from this chain is ignored: a change to that field alone leaves DiffUtil
                // treating the item as unchanged, and no payload is built.
                return Intrinsics.areEqual(oldRecord.status, newRecord.status)
                        && oldRecord.disabled == newRecord.disabled
                        && oldRecord.position == newRecord.position
                        && oldRecord.progressCurrent == newRecord.progressCurrent
                        && oldRecord.progressTotal == newRecord.progressTotal
                        && Intrinsics.areEqual(oldRecord.detail1, newRecord.detail1)
                        && Intrinsics.areEqual(oldRecord.detail2, newRecord.detail2)
                        && Intrinsics.areEqual(oldRecord.detail3, newRecord.detail3)
                        && newRecord.colorBackground == oldRecord.colorBackground
                        && newRecord.colorBorders == oldRecord.colorBorders
                        && newRecord.colorProgressbar == oldRecord.colorProgressbar
                        && newRecord.colorIcons == oldRecord.colorIcons
                        && newRecord.scheduled == oldRecord.scheduled
                        && newRecord.protectEdition == oldRecord.protectEdition
                        && newRecord.wifiOnly == oldRecord.wifiOnly
                        && newRecord.chargingOnly == oldRecord.chargingOnly
                        && newRecord.idleOnly == oldRecord.idleOnly
                        && Intrinsics.areEqual(newRecord.destProtocol, oldRecord.destProtocol)
                        && Intrinsics.areEqual(newRecord.destSsl, oldRecord.destSsl)
                        && Intrinsics.areEqual(newRecord.destShare, oldRecord.destShare)
                        && Intrinsics.areEqual(newRecord.destPath, oldRecord.destPath)
                        && Intrinsics.areEqual(newRecord.sourceProtocol, oldRecord.sourceProtocol)
                        && Intrinsics.areEqual(newRecord.sourceSsl, oldRecord.sourceSsl)
                        && Intrinsics.areEqual(newRecord.sourceShare, oldRecord.sourceShare)
                        && Intrinsics.areEqual(newRecord.sourcePath, oldRecord.sourcePath)
                        && Intrinsics.areEqual(newRecord.result, oldRecord.result)
                        && Intrinsics.areEqual(newRecord.lastDate, oldRecord.lastDate)
                        && newRecord.filesCount == oldRecord.filesCount
                        && newRecord.filesSize == oldRecord.filesSize
                        && newRecord.orphansCount == oldRecord.orphansCount
                        && newRecord.orphansSize == oldRecord.orphansSize;
            }
        }
    }

    /**
     * Decides whether two entries are the same item, possibly moved. A true result leads DiffUtil
     * on to areContentsTheSame.
     */
    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0:
                return ((TargetCredentials) oldItem).equals((TargetCredentials) newItem);
            case 1:
                return ((LogLine) oldItem).equals((LogLine) newItem);
            case 2:
                return ((String) oldItem).equals((String) newItem);
            default:
                // ItemRecord identity is its id alone; every other field is compared as content.
                return ((ItemRecord) oldItem).id == ((ItemRecord) newItem).id;
        }
    }
}

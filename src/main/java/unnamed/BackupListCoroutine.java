/*
 * Runs one of two short coroutine bodies chosen by variant, with four captured objects whose types
 * depend on it. Variant 0 fills a backup card's binding from a source and a destination
 * ShareTarget: icons, titles, and subtitles that are hidden for LOCAL targets. Variant 1 checks
 * one local BackupFile against a lazily built list of remote files. It removes the first remote
 * entry with the same name and path, and appends the local file to a second lazy list when no
 * unchanged copy was found. invoke builds a fresh instance through create and runs its body at
 * once.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import androidx.appcompat.content.res.AppCompatResources;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.obdalin.mirror.workers.Worker_Backup;

import java.time.Duration;
import java.time.Instant;
import java.util.Iterator;
import java.util.List;

public final class BackupListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 selects the card-binding body; any other value selects the file comparison, which create
     * then narrows to 1.
     */
    public final int variant;
    /**
     * A TaskCardHolder for variant 0, or the local BackupFile being checked for variant 1.
     */
    public final Object target;
    /**
     * An ItemAdapter for variant 0, or the Worker_Backup whose backupData options drive the time
     * check for variant 1.
     */
    public final Object holder;
    /**
     * A ShareTarget for the card's source side, or a Lazy list of remote BackupFile entries that
     * variant 1 removes matches from.
     */
    public final Object source;
    /**
     * A ShareTarget for the card's destination side, or a Lazy list that collects the local files
     * found to be changed.
     */
    public final Object destination;

    public BackupListCoroutine(Object target, Object holder, Object source, Object destination, Continuation completion, int variant) {
        super(2, completion);
        this.variant = variant;
        this.target = target;
        this.holder = holder;
        this.source = source;
        this.destination = destination;
    }

    @Override
    public final Object invoke(Object coroutine, Object continuation) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) coroutine;
        Continuation resumption = (Continuation) continuation;
        // Both branches are the same. The scope is only passed to create, which ignores it.
        switch (variant) {
            case 0: {
                ((BackupListCoroutine) this.create(resumption, scope)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((BackupListCoroutine) this.create(resumption, scope)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        switch (this.variant) {
            case 0:
                return new BackupListCoroutine((TaskCardHolder) this.target, (ItemAdapter) this.holder, (ShareTarget) this.source, (ShareTarget) this.destination, continuation, 0);
            default:
                return new BackupListCoroutine((BackupFile) this.target, (Worker_Backup) this.holder, (Lazy) this.source, (Lazy) this.destination, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                ShareTarget destTarget = (ShareTarget) this.destination;
                String destPath = destTarget.path;
                String destProtocol = destTarget.protocol;

                ShareTarget sourceTarget = (ShareTarget) this.source;
                String sourcePath = sourceTarget.path;
                String sourceProtocol = sourceTarget.protocol;

                // The resumption result goes through AppUtils.throwOnFailure before any view is
                // touched.
                AppUtils.throwOnFailure(result);

                BackupCardBinding binding = ((TaskCardHolder) this.target).binding;

                ImageView sourceIcon = binding.sourceIcon;
                ItemAdapter adapter = (ItemAdapter) this.holder;
                // Every icon, title and subtitle below comes from the Helper behind this one Lazy.
                Lazy helperLazy = adapter.helperLazy;

                Context sourceContext = adapter.context;
                // context is read like a lateinit property: reading it before the adapter sets it
                // throws UninitializedPropertyAccessException instead of passing null to
                // getDrawable.
                if (sourceContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // iconFor yields the drawable resource ID for the protocol and path, which
                // AppCompatResources resolves against the adapter's context.
                sourceIcon.setImageDrawable(AppCompatResources.getDrawable(sourceContext, ((Helper) helperLazy.getValue()).iconFor(sourceProtocol, sourcePath)));

                ImageView destIcon = binding.destIcon;
                Context destContext = adapter.context;
                if (destContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                destIcon.setImageDrawable(AppCompatResources.getDrawable(destContext, ((Helper) helperLazy.getValue()).iconFor(destProtocol, destPath)));

                TextView sourceSubtitle = binding.sourceSubtitle;
                // A LOCAL target gets no subtitle line; any other protocol shows subtitleFor's
                // text, built from protocol, ssl flag and path.
                if (!Intrinsics.areEqual(sourceProtocol, "LOCAL")) {
                    sourceSubtitle.setText(((Helper) helperLazy.getValue()).subtitleFor(sourceProtocol, sourceTarget.ssl, sourcePath));
                    sourceSubtitle.setVisibility(View.VISIBLE);
                } else {
                    sourceSubtitle.setVisibility(View.GONE);
                }

                // Titles are set for LOCAL targets too, from protocol, share and path.
                binding.sourceTitle.setText(((Helper) helperLazy.getValue()).titleFor(sourceProtocol, sourceTarget.share, sourcePath));

                TextView destSubtitle = binding.destSubtitle;
                // Same rule as the source subtitle, applied to the destination.
                if (!Intrinsics.areEqual(destProtocol, "LOCAL")) {
                    destSubtitle.setText(((Helper) helperLazy.getValue()).subtitleFor(destProtocol, destTarget.ssl, destPath));
                    destSubtitle.setVisibility(View.VISIBLE);
                } else {
                    destSubtitle.setVisibility(View.GONE);
                }

                binding.destTitle.setText(((Helper) helperLazy.getValue()).titleFor(destProtocol, destTarget.share, destPath));

                return unit;
            }

            default: {
                BackupFile file = (BackupFile) this.target;
                AppUtils.throwOnFailure(result);

                // Going through the list's own iterator lets the matched entry be removed in place
                // below.
                Iterator remoteIterator = ((List) ((Lazy) this.source).getValue()).iterator();

                // stays true unless an unchanged copy of the file is found
                boolean changed = true;

                // Only the first entry whose name and path both equal the local file's is
                // compared, because the loop breaks there.
                while (remoteIterator.hasNext()) {
                    BackupFile remoteFile = (BackupFile) remoteIterator.next();

                    String fileName = file.name;
                    String remoteName = remoteFile.name;
                    Instant remoteModified = remoteFile.mtime;

                    if (!Intrinsics.areEqual(fileName, remoteName) || !Intrinsics.areEqual(file.path, remoteFile.path)) {
                        continue;
                    }

                    BackupData backupData = ((Worker_Backup) this.holder).backupData;
                    if (backupData == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("backupData");
                        throw null;
                    }

                    // Strict mode counts the times as equal when getSeconds of the gap has an
                    // absolute value below 2, e.g. local 10:00:05 against remote 10:00:04.
                    // Otherwise the local time only has to be before remote plus 2 s, so any older
                    // local file counts as unchanged. For example, local 09:00:00 against remote
                    // 10:00:00 passes, while local 10:00:10 against remote 10:00:00 fails.
                    boolean strictTime = backupData.options.dateComparisonStrict;
                    Instant fileModified = file.mtime;
                    boolean sameTime = strictTime
                            ? Math.abs(Duration.between(fileModified, remoteModified).getSeconds()) < 2L
                            : fileModified.isBefore(remoteModified.plusSeconds(2L));
                    // A match with a different size is a change even when the times agree.
                    changed = !sameTime || file.size != remoteFile.size;

                    // Once removed, the match cannot pair with another local file, and the remote
                    // list keeps only entries no checked file matched.
                    remoteIterator.remove();
                    break;
                }

                // A file with no remote match keeps changed true and is added as well.
                if (changed) {
                    ((List) ((Lazy) this.destination).getValue()).add(file);
                }

                return unit;
            }
        }
    }
}

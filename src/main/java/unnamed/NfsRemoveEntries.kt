package unnamed

import com.emc.ecs.nfsclient.nfs.NfsSetAttributes
import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import com.emc.ecs.nfsclient.nfs.nfs3.Nfs3
import fr.obdalin.mirror.R

// ======================================
//  Create and remove entries queues
// ======================================

internal suspend fun NfsTarget.createEntries(folders: List<String>)
{
    val nfs: Nfs3 = getNfs(1)

    // Built once and reused for every entry.
    val attributes: NfsSetAttributes = createAttributes(nfs)

    // Whitespace-only entries are skipped as well.
    for (folder: String in folders.filter { !it.isBlank() }) // skip empty entries
    {
        // resolve the entry against the base path
        val targetPath: String =
            joinSegments(listOf(folder), endpoint.path, true)

        // create the folder and the missing ones above it
        createDirectories(targetPath, nfs, attributes)
    } // for each entry
}

@Suppress("unused")
internal suspend fun NfsTarget.removeEntries(deleteQueue: List<String>)
{
    var entry: Nfs3File

    val nfs: Nfs3 = getNfs(1)

    for (toRemove: String in deleteQueue.filter { !it.isBlank() }) // skip empty entries
    {
        // resolve the entry against the base path
        val targetPath: String = joinSegments(listOf(toRemove), endpoint.path, true)

        // obtain an NFS connection file object
        entry = openFile(nfs, targetPath)
        // Missing entries are skipped without reporting an error.
        if (!entry.exists()) continue // if not exist - do nothing
        try
        {
            // Whatever isEmptyDirectory rejects goes through removeDirectory; the rest is removed
            // with a single delete().
            if (!isEmptyDirectory(entry))
            {
                removeDirectory(nfs, targetPath)
            }
            else
                entry.delete()

        }
        catch (e: Exception)
        {
            // A failure is reported with its path and the loop moves on to the next entry.
            val title = context.getString(R.string.remove_files_error) + ": " + targetPath
            log(title, false, true)
        }
    } // for each entry
}

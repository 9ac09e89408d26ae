/*
 * Lists one NFSv3 directory through the target's nfs1 client and, when recursive is set, every
 * subdirectory below it. Each entry not in ignoredNames becomes a BackupFile. Records come in
 * depth-first pre-order: a directory's own record comes before its contents, which a fresh lister
 * gathers on the target's dispatcher. With filesOnly, directories are still descended into but get
 * no record.
 */
package fr.obdalin.mirror.workers.backup

import com.emc.ecs.nfsclient.nfs.io.Nfs3File
import fr.obdalin.mirror.R
import java.time.Instant
import kotlinx.coroutines.withContext
import unnamed.BackupFile
import unnamed.ConnectException
import unnamed.NfsTarget

/** Parcourt l'arborescence NFSv3 pour l'indexation. */
internal class NfsTreeLister(
  private val connection: NfsTarget,
  private val path: String,
  private val filesOnly: Boolean,
  private val recursive: Boolean
) {

  /** Fichiers/dossiers ignorés lors du listage. */
  private val ignoredNames = arrayOf(".", "..", ".DAV", "._DAV")

  /**
   * Tente de récuperer toutes les informations (fichiers, dossiers)
   */
  suspend fun list(): List<BackupFile> {
    val parent = connection.getFile(connection.nfs1, path)
    val elements =  try {
      // Entries are cast to Nfs3File so their attributes can supply the size. A failed listing or
      // a failed cast is rethrown as a ConnectException naming this path.
      parent.listFiles().map { it as Nfs3File }.filter { it.name !in ignoredNames }
    } catch (e: Exception) {
      throw ConnectException(
        connection.label, "${connection.context.getString(R.string.not_available_on)}: $path", e.message)
    }

    val root = connection.relativePath(path, connection.endpoint.path)
    val files = ArrayList<BackupFile>()
    elements.forEach {
      val name = it.name
      val isDir = it.isDirectory
      val mtime = Instant.ofEpochMilli(it.lastModified())

      if (!isDir || !filesOnly) {
        val vfile = BackupFile(
          path = root,
          name = name,
          mtime = mtime,
          size = it.attributes.size,
          isDir = isDir
        )
        files.add(vfile)
      }
      if (isDir && recursive) {
        val subpath = "$path/$name"
        files.addAll(withContext(connection.dispatcher) { NfsTreeLister(connection, subpath, filesOnly, recursive).list() })
      }
    }
    return files
  }

}

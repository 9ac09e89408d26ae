/*
 * Lists one directory of the target's share and, when recursive is set, every subdirectory below
 * it, turning each entry not in dots into a BackupFile. Records come in depth-first pre-order: a
 * directory's record comes before its contents, which a fresh lister gathers on the target's
 * dispatcher. With filesOnly, directories get no record but are still descended into.
 */
package fr.obdalin.mirror.workers.backup

import com.hierynomus.msfscc.FileAttributes
import com.hierynomus.protocol.commons.EnumWithValue
import fr.obdalin.mirror.R
import kotlinx.coroutines.withContext
import unnamed.BackupFile
import unnamed.ConnectException
import unnamed.SmbTarget

/** Parcourt l'arborescence SMB pour l'indexation. */
internal class SmbTreeLister(
  private val connection: SmbTarget,
  private val path: String,
  private val filesOnly: Boolean,
  private val recursive: Boolean
) {

  /** Fichiers/dossiers ignorés lors du listage. */
  private val dots = arrayOf(".", "..", ".DAV", "._DAV")

  /**
   * Tente de récuperer toutes les informations (fichiers, dossiers)
   */
  suspend fun list(): List<BackupFile> {
    val elements =  try {
      connection.share.list(SmbTarget.toSmbPath(path), "*").filter { it.fileName !in dots }
    } catch (e: Exception) {
      throw ConnectException(
        connection.label, "${connection.context.getString(R.string.not_available_on)}: $path", e.message)
    }

    val root = connection.relativePath(path, connection.endpoint.path)
    val files = ArrayList<BackupFile>()
    elements.forEach {
      var name = it.fileName
      // Whether an entry is a directory is read from a bit in its attribute mask.
      val isDir = EnumWithValue.EnumUtils.isSet(it.fileAttributes, FileAttributes.FILE_ATTRIBUTE_DIRECTORY)
      val mtime = it.lastWriteTime.toInstant()

      if (!isDir || !filesOnly) {
        val vfile = BackupFile(
          path = root,
          name = name,
          mtime = mtime,
          size = it.endOfFile,
          isDir = isDir
        )
        files.add(vfile)
      }
      if (isDir && recursive) {
        // At the share root, path is empty, so a child "docs" stays "docs" rather than becoming
        // "/docs". Name is reassigned only after the entry's record has been built.
        name = if (path == "") name else "$path/$name"
        files.addAll(withContext(connection.dispatcher) { SmbTreeLister(connection, name, filesOnly, recursive).list() })
      }
    }
    return files
  }

}

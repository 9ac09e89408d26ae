/*
 * Lists one SFTP directory with the target's channel1 and, when recursive is set, every
 * subdirectory below it, turning each entry not in dots into a BackupFile. Records come in
 * depth-first pre-order: a directory's record comes before its contents, which a fresh lister
 * gathers on the target's dispatcher. With filesOnly, directories get no record but are still
 * descended into.
 */
package fr.obdalin.mirror.workers.backup

import com.jcraft.jsch.ChannelSftp
import fr.obdalin.mirror.R
import java.time.Instant
import java.util.Vector
import kotlinx.coroutines.withContext
import unnamed.BackupFile
import unnamed.ConnectException
import unnamed.SftpTarget

/** Parcourt l'arborescence SFTP pour l'indexation. */
internal class SftpTreeLister(
  private val connection: SftpTarget,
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
    val elements = try {
      // A blank path is sent to ls as "/", but only inside this block. Root, the error text and
      // subpath still use the original path, so under a blank root a child directory "docs"
      // becomes "/docs".
      val path = if (path.isBlank()) "/" else path
      val elements = connection.channel1.ls(path) as Vector<ChannelSftp.LsEntry>
      elements.filter { it.filename !in dots }
    } catch (e: Exception) {
      throw ConnectException(
        connection.label, "${connection.context.getString(R.string.not_available_on)}: $path", e.message)
    }
    val root = connection.relativePath(path, connection.endpoint.path)
    val files = ArrayList<BackupFile>()
    elements.forEach {
      val isDir = it.attrs.isDir
      val name = it.filename

      if (!isDir || !filesOnly) {
        val vfile = BackupFile(
          path = root,
          name = name,
          mtime = Instant.ofEpochSecond(it.attrs.mTime.toLong()),
          size = it.attrs.size,
          isDir = isDir
        )
        files.add(vfile)
      }
      if (isDir && recursive) {
        val subpath = "$path/$name"
        files.addAll(withContext(connection.dispatcher) { SftpTreeLister(connection, subpath, filesOnly, recursive).list() })
      }
    }
    return files
  }

}

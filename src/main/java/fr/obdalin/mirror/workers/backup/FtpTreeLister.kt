package fr.obdalin.mirror.workers.backup

import fr.obdalin.mirror.R
import kotlinx.coroutines.withContext
import unnamed.BackupFile
import unnamed.ConnectException
import unnamed.FtpTarget

/** Parcourt l'arborescence FTP pour l'indexation. */
internal class FtpTreeLister(
  private val connection: FtpTarget,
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
    // Reuses the open client when connected; nested listers get the same session, so the whole
    // walk runs on one connection.
    val ftp = with(connection) { if (isConnected()) currentClient() else connect() }

    // Utilise la liste du dossier courant
    val elements =  try {
      ftp.listFiles(path).filter { it.name !in dots }
    } catch (e: Exception) {
      throw ConnectException(
        connection.label, "${connection.context.getString(R.string.not_available_on)}: $path", e.message)
    }

    val root = connection.relativePath(path, connection.endpoint.path)
    val files = ArrayList<BackupFile>()
    elements.forEach {
      val isDir = it.isDirectory
      val name = it.name
      // La date d'un fichier est relue via MLST, celle d'un dossier vient du listage
      val mtime = if (!isDir) {
        try {
          val timestamp = ftp.mlistFile("${path}/${it.name}").timestamp
          timestamp.toInstant()
        } catch (e: Exception) {
          // Any failed date lookup aborts the whole walk instead of skipping that file.
          throw ConnectException(null, connection.context.getString(R.string.not_available_time), e.message)
        }
      } else it.timestamp.toInstant()

      // Files are always kept; directories only when filesOnly is false.
      if (!isDir || !filesOnly) {
        val vfile = BackupFile(
          path = root,
          name = name,
          mtime = mtime,
          size = it.size,
          isDir = isDir
        )
        files.add(vfile)
      }
      if (isDir && recursive) {
        val subpath = "$path/$name"
        // Children are appended right after their directory entry, so the result is in depth-first
        // order.
        files.addAll(withContext(connection.dispatcher) { FtpTreeLister(connection, subpath, filesOnly, recursive).list() })
      }
    }
    return files
  }

}

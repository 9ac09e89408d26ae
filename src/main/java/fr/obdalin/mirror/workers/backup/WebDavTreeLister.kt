package fr.obdalin.mirror.workers.backup

import fr.obdalin.mirror.R
import kotlinx.coroutines.withContext
import unnamed.BackupFile
import unnamed.ConnectException
import unnamed.WebDavTarget

/** Parcourt l'arborescence WebDAV pour l'indexation. */
internal class WebDavTreeLister(
  private val connection: WebDavTarget,
  private val path: String,
  private val filesOnly: Boolean
) {

  /**
   * Tente de récuperer toutes les informations (fichiers, dossiers)
   */
  suspend fun list(): List<BackupFile> {
    // Depth 1 returns only the direct children.
    val elements = try {
      // Le listage renvoie aussi le dossier lui-même, qui est écarté
      connection.client().list(connection.url(path, false), 1).filter { it.path != "/${path.trim('/')}/" }
    } catch (e: Exception) {
      throw ConnectException(
        connection.label, "${connection.context.getString(R.string.not_available_on)}: ${connection.endpoint.path}", e.message)
    }

    val root = connection.relativePath(path, connection.endpoint.path)
    val files = ArrayList<BackupFile>()
    elements.forEach {
      val name = it.name
      val isDir = it.isDirectory

      // Entries whose root is empty are not recorded, but their subdirectories are still walked.
      if (root != "") {
        if (!isDir || !filesOnly) {
          val vfile = BackupFile(
            path = root,
            name = name,
            mtime = it.modified.toInstant(),
            size = it.contentLength,
            isDir = isDir
          )
          files.add(vfile)
        }
      }
      // Recursion is unconditional; this lister has no recursive flag.
      if (isDir) {
        // The child path is rebuilt from root and name relative to the endpoint path rather than from
        // path.
        val subpath = connection.joinSegments(listOf(root, name), connection.endpoint.path, false)
        files.addAll(withContext(connection.dispatcher) { WebDavTreeLister(connection, subpath, filesOnly).list() })
      }
    }
    return files
  }

}

/*
 * Returns the last name element of a path as text, or an empty string when the path has none, as
 * for a root.
 */
package unnamed;

import java.nio.file.Path;

public abstract class FileNameUtils extends PathHelpers {
    
    public static String fileNameOf(Path path) {
        Path fileName = path.getFileName();
        String name;
        if (fileName != null) {
            name = fileName.toString();
        } else {
            name = null;
        }
        return name == null ? "" : name;
    }
}

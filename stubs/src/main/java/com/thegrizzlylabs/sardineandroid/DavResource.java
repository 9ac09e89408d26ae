// Stand-in for sardine-android's WebDAV resource (com.thegrizzlylabs.sardineandroid), which no
// registry here serves: only the members the app calls. See the README's stand-ins.
package com.thegrizzlylabs.sardineandroid;

import java.util.Date;

/** One entry of a WebDAV listing: its path on the server and its properties. */
public class DavResource {
    private final String path;
    private final String displayName;
    private final boolean directory;
    private final Date modified;
    private final Long contentLength;

    public DavResource(String path, String displayName, boolean directory, Date modified, Long contentLength) {
        this.path = path;
        this.displayName = displayName;
        this.directory = directory;
        this.modified = modified;
        this.contentLength = contentLength;
    }

    /** The decoded path, as the server gave it (a folder's ends with '/'). */
    public String getPath() {
        return path;
    }

    /** The last segment of the path. */
    public String getName() {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isDirectory() {
        return directory;
    }

    /** The last modification (the epoch when the server gave none). */
    public Date getModified() {
        return modified;
    }

    /** The size in bytes (0 when the server gave none, as for a folder). */
    public Long getContentLength() {
        return contentLength;
    }
}

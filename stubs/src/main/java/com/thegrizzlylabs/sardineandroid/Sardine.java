// Stand-in for sardine-android's WebDAV client API (com.thegrizzlylabs.sardineandroid), which no
// registry here serves: only the members the app calls. See the README's stand-ins.
package com.thegrizzlylabs.sardineandroid;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** A WebDAV client. */
public interface Sardine {
    /** The resources at url, down to depth levels (PROPFIND with that Depth; -1 is infinity). */
    List<DavResource> list(String url, int depth) throws IOException;

    /** As list(url, depth); allProp asks the server for all properties. */
    List<DavResource> list(String url, int depth, boolean allProp) throws IOException;

    /** The content of the file at url. */
    InputStream get(String url) throws IOException;

    /** Deletes the file or folder at url. */
    void delete(String url) throws IOException;
}

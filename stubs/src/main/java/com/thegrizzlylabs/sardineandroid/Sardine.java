// Stand-in for sardine-android's WebDAV client API (com.thegrizzlylabs.sardineandroid), which no
// registry here serves: only the members the app calls. See the README's stand-ins.
package com.thegrizzlylabs.sardineandroid;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/** A WebDAV client. A request the server refuses throws an IOException whose message holds the HTTP status. */
public interface Sardine {
    /** Sends user and password (HTTP Basic) with every request. */
    void setCredentials(String user, String password);

    /** The resources at url, down to depth levels (PROPFIND with that Depth; -1 is infinity). */
    List<DavResource> list(String url, int depth) throws IOException;

    /** As list(url, depth); allProp asks the server for all properties. */
    List<DavResource> list(String url, int depth, boolean allProp) throws IOException;

    /** The content of the file at url. */
    InputStream get(String url) throws IOException;

    /** Writes file's content at url. */
    void put(String url, File file, String contentType) throws IOException;

    /** Deletes the file or folder at url. */
    void delete(String url) throws IOException;

    /** Creates the folder at url (MKCOL). */
    void createDirectory(String url) throws IOException;

    /** Moves the file or folder at sourceUrl to destinationUrl, replacing what is there. */
    void move(String sourceUrl, String destinationUrl) throws IOException;

    /** Whether something is at url. */
    boolean exists(String url) throws IOException;
}

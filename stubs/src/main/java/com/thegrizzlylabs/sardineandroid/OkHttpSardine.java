// A small stand-in for sardine-android's WebDAV client (com.thegrizzlylabs.sardineandroid), which
// no registry here serves: just the members the app calls, on OkHttp for HTTP and the platform's
// XML parser (javax.xml) for PROPFIND's multistatus answer. See the README's stand-ins.
package com.thegrizzlylabs.sardineandroid;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** A WebDAV client whose requests go through client. */
public class OkHttpSardine implements Sardine {
    private static final String DAV = "DAV:";
    private static final MediaType XML = MediaType.get("application/xml; charset=utf-8");

    private final OkHttpClient client;
    private String authorization;

    public OkHttpSardine(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public void setCredentials(String user, String password) {
        authorization = Credentials.basic(user, password, StandardCharsets.UTF_8);
    }

    @Override
    public List<DavResource> list(String url, int depth) throws IOException {
        return list(url, depth, true);
    }

    @Override
    public List<DavResource> list(String url, int depth, boolean allProp) throws IOException {
        String body = allProp
                ? "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>"
                : "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:prop><D:resourcetype/>"
                        + "<D:displayname/><D:getcontentlength/><D:getlastmodified/></D:prop></D:propfind>";
        Request.Builder request = request(url).method("PROPFIND", RequestBody.create(body, XML))
                .header("Depth", depth < 0 ? "infinity" : Integer.toString(depth));
        try (Response response = send(request)) {
            return parse(response.body().byteStream());
        }
    }

    @Override
    public InputStream get(String url) throws IOException {
        return send(request(url).get()).body().byteStream();
    }

    @Override
    public void put(String url, File file, String contentType) throws IOException {
        send(request(url).put(RequestBody.create(file, contentType == null ? null : MediaType.parse(contentType)))).close();
    }

    @Override
    public void delete(String url) throws IOException {
        send(request(url).delete()).close();
    }

    @Override
    public void createDirectory(String url) throws IOException {
        send(request(url).method("MKCOL", null)).close();
    }

    @Override
    public void move(String sourceUrl, String destinationUrl) throws IOException {
        send(request(sourceUrl).method("MOVE", null).header("Destination", destinationUrl).header("Overwrite", "T")).close();
    }

    @Override
    public boolean exists(String url) throws IOException {
        Request.Builder request = request(url).method("PROPFIND", RequestBody.create(
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:prop><D:resourcetype/></D:prop></D:propfind>", XML))
                .header("Depth", "0");
        try (Response response = client.newCall(request.build()).execute()) {
            if (response.code() == 404) {
                return false;
            }
            check(response);
            return true;
        }
    }

    private Request.Builder request(String url) {
        Request.Builder request = new Request.Builder().url(url);
        return authorization == null ? request : request.header("Authorization", authorization);
    }

    /** Runs request; an answer other than 2xx is closed and thrown. */
    private Response send(Request.Builder request) throws IOException {
        Response response = client.newCall(request.build()).execute();
        check(response);
        return response;
    }

    private static void check(Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            // The status goes into the message: callers tell a refused deep listing (403) by it.
            throw new IOException("WebDAV request refused: " + response.code() + " " + response.message());
        }
    }

    /** The resources of a multistatus answer, with the properties their 200 propstat holds. */
    private static List<DavResource> parse(InputStream xml) throws IOException {
        NodeList responses;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            responses = factory.newDocumentBuilder().parse(xml).getElementsByTagNameNS(DAV, "response");
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unreadable WebDAV listing: " + e.getMessage(), e);
        }
        List<DavResource> resources = new ArrayList<>();
        for (int i = 0; i < responses.getLength(); i++) {
            Element response = (Element) responses.item(i);
            String path = URI.create(text(response, "href")).getPath();
            String displayName = null;
            boolean directory = false;
            // Where the server gives no last-modified date or size, this stub fills in the epoch
            // and 0; sardine-android's DavResource instead gives null for the date and -1 for the
            // size.
            Date modified = new Date(0);
            Long length = 0L;
            NodeList propstats = response.getElementsByTagNameNS(DAV, "propstat");
            for (int j = 0; j < propstats.getLength(); j++) {
                Element propstat = (Element) propstats.item(j);
                String status = text(propstat, "status");
                if (status == null || !status.contains(" 200")) {
                    continue;
                }
                displayName = text(propstat, "displayname");
                directory = propstat.getElementsByTagNameNS(DAV, "collection").getLength() > 0;
                String lastModified = text(propstat, "getlastmodified");
                if (lastModified != null) {
                    modified = Date.from(ZonedDateTime.parse(lastModified, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant());
                }
                String contentLength = text(propstat, "getcontentlength");
                if (contentLength != null) {
                    length = Long.parseLong(contentLength);
                }
            }
            resources.add(new DavResource(path, displayName, directory, modified, length));
        }
        return resources;
    }

    /** The trimmed text of parent's first DAV: element called name, or null. */
    private static String text(Element parent, String name) {
        Node node = parent.getElementsByTagNameNS(DAV, name).item(0);
        return node == null ? null : node.getTextContent().trim();
    }
}

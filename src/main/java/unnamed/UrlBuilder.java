package unnamed;

import okhttp3.HttpUrl;

/** OkHttp's HttpUrl.Builder under the names the explorer's WebDAV listing calls. */
public final class UrlBuilder {
    private final HttpUrl.Builder builder = new HttpUrl.Builder();

    public void setScheme(String scheme) {
        builder.scheme(scheme);
    }

    public void setHost(String host) {
        builder.host(host);
    }

    public void setPort(int port) {
        builder.port(port);
    }

    /** Appends path's segments (separated by '/'). */
    public void appendPath(String path) {
        builder.addPathSegments(path);
    }

    /** Appends segment; an empty one ends the URL with a separator (a folder). */
    public void appendSegment(String segment, int start, int end, boolean trailingSeparator, boolean encoded) {
        builder.addPathSegment(segment);
    }

    public HttpUrl build() {
        return builder.build();
    }

    @Override
    public String toString() {
        return builder.build().toString();
    }
}

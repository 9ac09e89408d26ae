package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Icon, title and text of a backup end for the progress notification. */
public final class EndpointFormatter {
    public int iconFor(String protocol, String server) {
        return "LOCAL".equals(protocol) ? android.R.drawable.ic_menu_save : android.R.drawable.stat_sys_upload;
    }

    /** The protocol (FTPS or WebDAV over HTTPS when secure) and the server's host. */
    public String titleFor(String protocol, Boolean secure, String server) {
        String name = "WDAV".equals(protocol) ? "WebDAV" : protocol;
        if (Boolean.TRUE.equals(secure)) {
            name = "FTP".equals(protocol) ? "FTPS" : name + " (TLS)";
        }
        return server == null ? name : name + " " + new String(Base64.getDecoder().decode(server), StandardCharsets.UTF_8);
    }

    public String textFor(String protocol, String path, String server) {
        return path;
    }
}

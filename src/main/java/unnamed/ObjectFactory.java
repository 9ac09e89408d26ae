/*
 * Builds values on demand as a Function0 whose single type code, fixed at construction, chooses
 * what invoke returns. The results include FTP and FTPS clients, helper objects, the system
 * NotificationManager, fixed strings, string arrays and lists, and MutableLiveData holders. Types
 * 0 and 1 have no case here, so they reach the default branch.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.functions.Function0;

import android.app.NotificationManager;
import android.content.Context;

import fr.obdalin.mirror.App;

import kotlin.collections.ArraysKt;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;

/** Factory kinds; kinds 0 and 1 (coroutine scopes of a library) are in ObjectFactoryLib. */
public final class ObjectFactory implements Function0<Object> {


    /**
     * Set once by the constructor. Each call to invoke reads it again, so repeated calls give the
     * same kind of result.
     */
    public final int type;

    public ObjectFactory(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Each type yields a new object or a constant, and unknown types fall back to a new MutableLiveData.
        switch (type) {
            case 2:
                // Each call makes a new client; nothing is cached or shared between calls.
                return new FTPClient();
            case 3:
                return new FTPSClient();
            case 4:
                // A new array is allocated on every call, so callers may change their copy.
                return new String[]{"", ".", "..", ".DAV", "._DAV"};
            case 5: {
                return new NotificationHelper();
            }
            case 6: {
                // Reads the static App.instance, which must already be set when this type is
                // invoked.
                Object systemService = App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
                return (NotificationManager) systemService;
            }
            case 7:
                // Autoboxed to Boolean because invoke returns Object.
                return true;

            case 8:
                return "[\\u0980-\\u09FF]";
            case 9:
                return "\\p{L}\\p{N}-.'";
            case 10:
                return "\\p{Sc}\\p{Z}\\p{Pc}\\p{Ps}\\p{Pe}=#&";
            case 11:
                return "/";
            case 12:
                return "*?!:\\n\\r";
            case 13:
                // The array is turned into a List by ArraysKt.toList before it is returned.
                return ArraysKt.toList(new String[]{"aux", "com1", "com2", "com3", "com4", "com5", "com6", "com7", "com8", "com9", "con", "lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6", "lpt7", "lpt8", "lpt9", "nul", "prn", ".DAV", "._DAV"});
            case 14:
                // Each call returns a new holder. Callers that share state through one of these
                // must keep the returned instance rather than invoke again.
                return new MutableLiveData<>();
            case 15:
                return new MutableLiveData<>();
            case 16:
                return new MutableLiveData<>();
            case 17:
                return new Helper();
            case 18:
                return new MutableLiveData<>();
            case 19:
                return new MutableLiveData<>();
            case 20: {
                // Types 20 and 21 return fixed labels.
                return "Source";
            }
            case 21: {
                return "Destination";
            }
            case 22:
                return new MutableLiveData<>();
            case 23:
                return new MutableLiveData<>();
            case 24:
                return new MutableLiveData<>();

            case 25:
                // A new TaskManager for every call; no instance is reused.
                return new TaskManager();
            case 26:
                return new MutableLiveData<>();
            case 27:
                return new MutableLiveData<>();
            case 28:
                return new MutableLiveData<>();
            default:
                return new MutableLiveData<>();
        }
    }

}

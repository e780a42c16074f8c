/*
 * Reads an encoded clid string from a launching intent, decodes it by XOR with the app's own
 * signature, splits the result into name and value pairs and passes them to ClidStore.updateClids.
 * Intents from history, intents lacking the extra, and cases where the signatures cannot be read
 * or have no usable key stop the flow early, so the store only sees clids when decoding produced a
 * string.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads and decrypts the clids string passed as an intent extra.
 */
@Singleton
public class IntentClidReader {

    private final ClidStore clidStore;
    private final Context context;

    @Inject
    public IntentClidReader(
            ClidStore clidStore,
            Context context) {
        this.clidStore = clidStore;
        this.context = context;
    }

    /**
     * Decrypts "name=value;..." clid pairs from the intent and passes them to the clid store.
     * Intents launched from history are ignored.
     */
    public void readClidsFromIntent(Intent intent) {
        final int ignoredFlags = Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY;
        if ((intent.getFlags() & ignoredFlags) != 0) {
            return;
        }

        String clidCrypto = intent.getStringExtra("com.yandex.browser.shell");
        if (clidCrypto == null) {
            return;
        }

        try {
            final StringBuilder resultClidsString = decryptClid(clidCrypto);
            // Null means the package had no signature array or none of its signatures gave key
            // characters.
            if (resultClidsString == null) {
                return;
            }
            final Map<String, String> clids = new HashMap<>();
            for (String clidPair : resultClidsString.toString().split(";")) {
                // A piece must split into exactly two parts: x=1;bad;y=2;z= gives x to 1 and y to
                // 2, dropping bad and z=. A repeated name keeps its last value.
                String[] clidNameAndValue = clidPair.split("=");
                if (clidNameAndValue.length == 2) {
                    clids.put(clidNameAndValue[0], clidNameAndValue[1]);
                }
            }
            // An empty map is still passed on when no piece was valid.
            clidStore.updateClids(clids);
        } catch (PackageManager.NameNotFoundException e) {
            // Only a failed package lookup is caught; the method then returns without touching the
            // store.
            Logger.log(e);
        }
    }

    private StringBuilder decryptClid(String clidCrypto) throws PackageManager.NameNotFoundException {
        final PackageManager pm = context.getPackageManager();
        // GET_SIGNATURES is needed for packageInfo.signatures to be filled in.
        final PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        final Signature[] signs = packageInfo.signatures;
        if (signs == null) {
            Logger.log("Package signature is null, when trying to decode clidCrypto = " + clidCrypto);
            return null;
        } 
        return clidCrypto(clidCrypto, signs);
    }

    // XORs the input with the first available signature, repeated as a key
    private StringBuilder clidCrypto(String clidCrypto, Signature[] signs) {
        // Stays null when the array is empty or every signature gives a null key.
        StringBuilder resultClids = null;
        for (Signature signature : signs) {
            // The signature's character form serves as the XOR key.
            final char[] key = signature.toChars();
            if (key == null) {
                continue;
            }
            int index = 0;
            resultClids = new StringBuilder();
            for (int q = 0; q < clidCrypto.length(); q++) {
                // The key index wraps at the key length, so a 5-character input with a 3-character
                // key uses key positions 0, 1, 2, 0, 1.
                if (index == key.length) {
                    index = 0;
                }
                resultClids.append((char) (clidCrypto.charAt(q) ^ key[index]));
                index++;
            }
            // Only the first signature with a key is used; later ones are never tried.
            break;
        }
        return resultClids;
    }

}

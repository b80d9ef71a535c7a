// Stand-in for the offer-wall SDK's com.privinex.sdk.util.Utils: the two helpers the vendored files
// call.
package com.privinex.sdk.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    public static String logTag(String simpleClassName) {
        return "Privinex." + simpleClassName;
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}

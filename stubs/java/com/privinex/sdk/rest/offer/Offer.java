// Stand-in for the offer-wall SDK's com.privinex.sdk.rest.offer.Offer: asks for one video offer by
// running the vendored VideoOfferTask off the main thread. The host is the System property
// "privinex.offer.host"; when "privinex.offer.cert" names a certificate file, the connection
// trusts that certificate (the stand-in server's self-signed one).
package com.privinex.sdk.rest.offer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.privinex.sdk.util.Utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class Offer {

    public static String host = System.getProperty("privinex.offer.host", "api.privinex.example");
    public static String publisherId;
    public static String placementId;
    public static String prodChannel;
    public static String subId;

    final String tag = Utils.logTag("Offer");

    public void requestVideoOffer(Context context, VideoOfferListener listener) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        new Thread(new VideoOfferTask(this, deviceId, context, new Handler(Looper.getMainLooper()), listener)).start();
    }

    void configureConnection(Context context, HttpsURLConnection connection) throws Exception {
        String certFile = System.getProperty("privinex.offer.cert");
        if (certFile == null) {
            return;
        }
        KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
        trusted.load(null, null);
        InputStream in = new FileInputStream(certFile);
        try {
            trusted.setCertificateEntry("offer", CertificateFactory.getInstance("X.509").generateCertificate(in));
        } finally {
            in.close();
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        connection.setSSLSocketFactory(ssl.getSocketFactory());
    }
}

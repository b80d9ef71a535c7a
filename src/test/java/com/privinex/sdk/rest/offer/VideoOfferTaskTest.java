/*
 * Drives OffersActivity's video offer load end to end against a local HTTPS server and checks the
 * text the activity shows for each reply. The server and its freshly made self-signed certificate
 * are created once per class. Before each test, the certificate path goes into the
 * "privinex.offer.cert" system property and Offer.host is pointed at the server's port; after each
 * test both are restored. Each test sets the reply status and body, launches the activity, and
 * polls the main looper until the text leaves the loading string.
 */
package com.privinex.sdk.rest.offer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.privinex.sdk.R;
import com.privinex.sdk.ui.OffersActivity;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Hashtable;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** The video offer through OffersActivity, against a loopback HTTPS server with a self-signed certificate. */
@RunWith(RobolectricTestRunner.class)
public class VideoOfferTaskTest {

    /**
     * Shared by every test in the class and never stopped; the first startServer call creates it.
     */
    private static HttpsServer server;
    private static File cert;
    /**
     * status, body and path are written on one thread and read on the other: the test thread and
     * the server's handler thread.
     */
    private static volatile int status;
    private static volatile String body;
    private static volatile String path;
    /**
     * Values found before a test changed them, so restoreHost can put them back.
     */
    private String hostBefore;
    private String certBefore;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            File dir = Files.createTempDirectory("offer").toFile();
            File store = new File(dir, "offer.p12");
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "offer", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "secret")
                    .inheritIO().start();
            // A non-zero exit means no keystore was written, so the test fails here rather than at
            // the load below.
            assertEquals(0, keytool.waitFor());
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(new FileInputStream(store), "secret".toCharArray());
            // Writes only the certificate's DER encoding to offer.cer; the system property set
            // below points the code under test at this file.
            cert = new File(dir, "offer.cer");
            Files.write(cert.toPath(), keys.getCertificate("offer").getEncoded());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "secret".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            // Passing null for the trust managers and the random source uses the provider
            // defaults, so the server presents its key.
            ssl.init(kmf.getKeyManagers(), null, null);
            // Port 0 lets the system choose a free loopback port, read back later with
            // getAddress().getPort().
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server.createContext("/", exchange -> {
                path = exchange.getRequestURI().getPath();
                byte[] reply = body.getBytes("UTF-8");
                // For sendResponseHeaders, -1 means no response body, while 0 would mean a chunked
                // body; an empty reply such as the 204 case is therefore sent with no body at all.
                exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
        }
        // setProperty returns the previous value, or null if there was none, which restoreHost
        // uses to choose between restoring and clearing.
        certBefore = System.setProperty("privinex.offer.cert", cert.getPath());
        hostBefore = Offer.host;
        Offer.host = "127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void restoreHost() {
        Offer.host = hostBefore;
        if (certBefore != null) {
            System.setProperty("privinex.offer.cert", certBefore);
        } else {
            System.clearProperty("privinex.offer.cert");
        }
    }

    @Test
    public void offerFromA200ReplyShowsItsName() throws Exception {
        assertEquals("Spin the Wheel", shownAfterReply(200, "{\"name\":\"Spin the Wheel\",\"rating\":{\"stars\":4,\"count\":120},"
                + "\"click_url\":\"c\",\"postback_url\":\"p\",\"creative_urls\":{\"video\":\"v\",\"background\":\"b\",\"icon\":\"i\"}}"));
        // The request path shows that the activity's "pub" and "wall" arguments end up in the URL.
        assertEquals("/v1/publisher/pub/mobile-video/wall/offer.json", path);
    }

    @Test
    public void replyOf204ShowsNoVideo() throws Exception {
        assertEquals(text(R.string.adscend_offer_no_video), shownAfterReply(204, ""));
    }

    @Test
    public void failingRepliesShowFailureOrError() throws Exception {
        assertEquals(text(R.string.adscend_offer_server_failure), shownAfterReply(500, "oops"));
        // an offer missing a key is an error, never a loaded offer
        assertEquals(text(R.string.adscend_offer_error), shownAfterReply(200, "{\"name\":\"Half an offer\"}"));
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The reply is set before the activity is built because setup starts the load. The loop polls
     * up to 800 times at 25 ms, about 20 seconds, each time running pending main-looper tasks so a
     * posted result can reach the view. It returns the text shown, which is still the loading text
     * if nothing arrived.
     */
    private static String shownAfterReply(int replyStatus, String replyBody) throws Exception {
        status = replyStatus;
        body = replyBody;
        OffersActivity activity = Robolectric.buildActivity(OffersActivity.class, OffersActivity.getIntentForOfferWall(
                RuntimeEnvironment.getApplication(), "pub", "wall", "1", new Hashtable<String, String>())).setup().get();
        TextView shown = activity.findViewById(R.id.adscend_activity_offers_text);
        String loading = text(R.string.adscend_offer_loading);
        for (int i = 0; i < 800 && loading.equals(shown.getText().toString()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown.getText().toString();
    }
}

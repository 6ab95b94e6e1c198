/*
 * Runs the image path end to end against a local HttpServer. load places an ImageView tagged with
 * the url under a FrameLayout, runs a RefreshImageView on the test thread with a 10 by 10 size,
 * and returns the bitmap left in the view. The first test checks the decoded size, the cache
 * file's name and bytes, the cache map key, that a second load reuses the file, and the 404
 * result. The second test checks a port nothing listens on.
 */
package com.obtalin.sdnccqjy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obtalin.sdnccqjy.common.Configuration;
import com.obtalin.sdnccqjy.core.image.Paths;
import com.obtalin.sdnccqjy.core.image.RefreshImageView;
import com.obtalin.sdnccqjy.core.image.ZLAndroidImageData;
import com.obtalin.sdnccqjy.core.image.ZLNetworkManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** Job 15: image download into the cache, decoding at twice the size, download errors. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest {

    private static Bitmap load(Activity activity, String url, HashMap<String, ZLAndroidImageData> cache) {
        FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setTag(url);
        root.addView(image);
        // run is called directly rather than posted, so the drawable is set once it returns;
        // doBefore does nothing here.
        new RefreshImageView(activity, root, url, cache, 10, 10) {
            @Override
            public void doBefore() {
            }
        }.run();
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void downloadsIntoCacheDecodesAtTwiceTheSizeAndReusesTheFile() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Configuration.getInstance().setAPN(RuntimeEnvironment.getApplication()); // direct
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x20 PNG made with desktop ImageIO, since the test runs on a plain JVM.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] bytes = png.toByteArray();
        AtomicInteger hits = new AtomicInteger();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // hits counts requests to every path except /img/gone.png, which its more specific
            // context answers.
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.createContext("/img/gone.png", ex -> {
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        http.start();
        try {
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/img/a.png";
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            HashMap<String, ZLAndroidImageData> cache = new HashMap<>();
            Bitmap first = load(activity, url, cache);
            // 40x20 fitted into twice 10x10 halves it.
            assertEquals(20, first.getWidth());
            assertEquals(10, first.getHeight());
            // This is the same name NetworkImage builds: the url's hashCode in hex plus ".png",
            // under the network cache directory.
            File cached = new File(Paths.networkCacheDirectory(),
                    Integer.toHexString(url.hashCode()) + ".png");
            assertArrayEquals(bytes, Files.readAllBytes(cached.toPath()));
            // The in-memory cache is keyed by the file's path.
            assertTrue(cache.containsKey(cached.getPath()));

            // A fresh map forces a new decode, but the file already exists, so hits stays at 1.
            Bitmap again = load(activity, url, new HashMap<>());
            assertEquals(20, again.getWidth());
            assertEquals(1, hits.get());

            File gone = new File(cached.getParent(), "gone.png");
            // On an HTTP error the result is the status text, and no file is left behind.
            assertEquals("404 Not Found", ZLNetworkManager.Instance().downloadToFile(url.replace("a.png", "gone.png"), gone));
            assertFalse(gone.exists());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void downloadReturnsTheErrorWhenNothingAnswers() throws Exception {
        Configuration.getInstance().setAPN(RuntimeEnvironment.getApplication());
        int port;
        // Binding and then closing a socket yields a loopback port that nothing listens on.
        try (ServerSocket closed = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        File target = new File(Files.createTempDirectory("img").toFile(), "x.png");
        // Any non-null result is an error, and the target file must not be created.
        assertNotNull(ZLNetworkManager.Instance().downloadToFile("http://127.0.0.1:" + port + "/x.png", target));
        assertFalse(target.exists());
    }
}

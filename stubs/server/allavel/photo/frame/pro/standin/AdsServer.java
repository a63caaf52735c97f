// Stand-in for the app's ads/promo server at http://api.example/, reached as the JVM's HTTP proxy.
package allavel.photo.frame.pro.standin;

import com.bramerel.frame.lib.NativeConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import allavel.photo.frame.pro.util.MConfig;

public class AdsServer {
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String oldHost = System.getProperty("http.proxyHost");
    private final String oldPort = System.getProperty("http.proxyPort");

    private AdsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // For a proxied request this is the whole URL, query and trailing "?" kept.
                String key = exchange.getRequestURI().toString();
                synchronized (requests) {
                    requests.add(key);
                }
                byte[] body = bodies.get(key);
                if (body == null) {
                    // A URL that put has not stored gets a 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type",
                            key.endsWith(".png") ? "image/png" : "application/json");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                }
                exchange.close();
            }
        });
        server.setExecutor(executor);
        server.start();
    }

    public static AdsServer start() {
        try {
            AdsServer s = new AdsServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.server.getAddress().getPort()));
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String url, String body) {
        put(url, body.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String url, byte[] body) {
        bodies.put(url, body);
    }

    public void remove(String url) {
        bodies.remove(url);
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        restore("http.proxyHost", oldHost);
        restore("http.proxyPort", oldPort);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    // The endpoint URLs come from the app's own methods and are never written out here.
    public void putDemoData() {
        String promo = demo("promo_list.json");
        put(MConfig.getCommonApiUrl(NativeConfig.urlAds), promo);
        put(MConfig.getCommonApiUrl(MConfig.urlAdsSamsungStore), promo);
        put(MConfig.getCommonApiUrl(MConfig.urlAdsOrder), demo("ads_order.json"));
        put(MConfig.getCommonApiUrl(MConfig.urlAdsExit), demo("ads_exit.json"));
        put(MConfig.getCommonApiUrl(MConfig.urlAdsAvailable), demo("ads_available.json"));
        put(MConfig.getCommonApiUrl(MConfig.urlAdsAdmobID), demo("admob_ids.json"));
        put(MConfig.getCommonApiUrl(MConfig.urlVideoCreator), demo("video_creator.json"));
        for (int p = 0; p < 3; p++) {
            put(MConfig.getPhotoFrameApiUrl(NativeConfig.urlGetFrameByPosition) + "id=" + p,
                    "{\"success\":1,\"camera_function\":1,\"data\":{\"position\":" + p
                            + ",\"url\":\"http://api.example/frames/frame_" + p + ".png\",\"download\":0}}");
        }
        // Every image URL named in the data is served as a small solid-colour PNG.
        Pattern png = Pattern.compile("http://[^\"]+\\.png");
        for (byte[] body : new ArrayList<>(bodies.values())) {
            Matcher m = png.matcher(new String(body, StandardCharsets.UTF_8));
            while (m.find()) {
                // Each image here is a generated 16x16 single-colour PNG. Its colour is the low 24
                // bits of the URL's hash code, so one URL always gets the same colour.
                put(m.group(), png(m.group().hashCode() & 0xFFFFFF));
            }
        }
    }

    private static String demo(String name) {
        try {
            return new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"),
                    "stubs", "server", "demo", name)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(int rgb) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

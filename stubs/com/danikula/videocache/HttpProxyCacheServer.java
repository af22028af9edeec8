/*
 * Stand-in for the videocache library's HttpProxyCacheServer: the project's own small replacement.
 * A caching HTTP proxy on loopback. A link already cached whole is played from its file; otherwise
 * the player gets a loopback URL that streams the link while writing it to the cache, and the cache
 * is trimmed (oldest files first) to stay under the maximum size.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;

public class HttpProxyCacheServer {

    private static final String TEMP_SUFFIX = ".download";

    private final File cacheDir;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) throws IOException {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        cacheDir.mkdirs();
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        startDaemon(this::acceptLoop);
    }

    /**
     * Returns the cached file's absolute path when the url is fully cached, else a loopback URL
     * through which the url is streamed and cached.
     */
    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.isFile()) {
            cached.setLastModified(System.currentTimeMillis());
            return cached.getAbsolutePath();
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket client = serverSocket.accept();
                startDaemon(() -> serve(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Reads one GET request and answers it from the origin. A plain 200 response is also written
     * to a temp file that becomes the cache file once complete; a ranged (206) response used for
     * seeking is passed through without caching.
     */
    private void serve(Socket client) {
        File temp = null;
        HttpURLConnection origin = null;
        try (Socket socket = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
            String[] requestLine = in.readLine().split(" ");
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            String range = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.regionMatches(true, 0, "range:", 0, 6)) {
                    range = line.substring(6).trim();
                }
            }
            origin = (HttpURLConnection) new URL(url).openConnection();
            if (range != null) {
                origin.setRequestProperty("Range", range);
            }
            int code = origin.getResponseCode();
            StringBuilder head = new StringBuilder("HTTP/1.1 " + code + " " + origin.getResponseMessage() + "\r\n");
            for (String name : new String[]{"Content-Type", "Content-Length", "Content-Range"}) {
                if (origin.getHeaderField(name) != null) {
                    head.append(name).append(": ").append(origin.getHeaderField(name)).append("\r\n");
                }
            }
            head.append("Accept-Ranges: bytes\r\nConnection: close\r\n\r\n");
            OutputStream out = socket.getOutputStream();
            out.write(head.toString().getBytes("ISO-8859-1"));
            InputStream body = code >= 400 ? origin.getErrorStream() : origin.getInputStream();
            // Only a complete 200 response is written to the cache; a 206 answer to a Range
            // request is passed through and never stored, unlike the library, which serves ranges
            // from its own cache file as that file fills.
            if (code == HttpURLConnection.HTTP_OK) {
                temp = File.createTempFile("part", TEMP_SUFFIX, cacheDir);
            }
            long length = origin.getContentLength();
            long copied = 0;
            byte[] chunk = new byte[8192];
            byte[] last = new byte[8192];
            int lastLength = 0;
            // Each chunk reaches the player one read late, so the final chunk is sent only after
            // the cache file is in place: a client that has every byte also finds the file cached.
            try (OutputStream file = temp != null ? new FileOutputStream(temp) : null) {
                for (int n; body != null && (n = body.read(chunk)) != -1; copied += n) {
                    out.write(last, 0, lastLength);
                    if (file != null) {
                        file.write(chunk, 0, n);
                    }
                    byte[] swap = last;
                    last = chunk;
                    chunk = swap;
                    lastLength = n;
                }
            }
            if (temp != null && (length < 0 || copied == length) && temp.renameTo(cacheFile(url))) {
                temp = null;
                trimCache();
            }
            out.write(last, 0, lastLength);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (origin != null) {
                origin.disconnect();
            }
            if (temp != null) {
                temp.delete();
            }
        }
    }

    /** Deletes the oldest finished cache files until their total size fits maxCacheSize. */
    private synchronized void trimCache() {
        File[] files = cacheDir.listFiles((dir, name) -> !name.endsWith(TEMP_SUFFIX));
        if (files == null) {
            return;
        }
        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    /** The cache file name is the hex SHA-1 of the url plus the url's file extension, if any. */
    private File cacheFile(String url) {
        try {
            StringBuilder name = new StringBuilder();
            // File names come from the SHA-1 of the url, while the library's default name
            // generator uses MD5, so files cached by the library are not found under these names.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            String path = url.replaceAll("[?#].*$", "");
            String ext = path.substring(Math.max(path.lastIndexOf('.'), path.lastIndexOf('/') + 1));
            return new File(cacheDir, name + (ext.matches("\\.\\w{1,8}") ? ext : ""));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void startDaemon(Runnable task) {
        Thread thread = new Thread(task, "HttpProxyCacheServer");
        thread.setDaemon(true);
        thread.start();
    }

    public static class Builder {
        private final File cacheDir;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            try {
                return new HttpProxyCacheServer(cacheDir, maxCacheSize);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

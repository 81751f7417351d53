package galmerix.gardenphotoframe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Talks to the app catalogue at AppConstants.baseUrl. A request runs on the calling thread, so
 * callers run it off the main thread.
 */
public class ApiClient {

    /** The answer to one request. */
    public interface ResponseCallback {
        /** A 2xx answer, with its body. */
        void onSuccess(int code, String res);

        /** Any other answer, with its body; or code -1 and the error's message if none came. */
        void onFailure(int code, String res);
    }

    /**
     * Sends params (form-encoded) to baseUrl + path: as a POST body when post is true, else as
     * the query of a GET.
     */
    public static void request(String params, String path, boolean post, ResponseCallback callback) {
        HttpURLConnection connection = null;
        try {
            String url = AppConstants.baseUrl + path;
            if (!post && !params.isEmpty()) {
                url += "?" + params;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            boolean success = code >= 200 && code < 300;
            String body = read(success ? connection.getInputStream() : connection.getErrorStream());
            if (success) {
                callback.onSuccess(code, body);
            } else {
                callback.onFailure(code, body);
            }
        } catch (IOException e) {
            callback.onFailure(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream stream = in) {
            for (int n; (n = stream.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toString("UTF-8");
    }
}

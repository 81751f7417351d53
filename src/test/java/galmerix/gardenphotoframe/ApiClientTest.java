/*
 * Runs ApiClient's failure path against a local catalogue server. The callback records each answer
 * as "success|failure code body", so the asserts check order, code and body at once.
 */
package galmerix.gardenphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import catalogue.CatalogueServer;

public class ApiClientTest {

    /** An answer other than 2xx, and no answer at all, reach onFailure, never onSuccess. */
    @Test
    public void errorsAndUnreachableServersAreFailures() throws Exception {
        HttpServer catalogue = CatalogueServer.start(0, Paths.get("stubs/catalogue/exit_6"));
        // The server was asked for port 0, and the port it took is read back into the base URL.
        // baseUrl is static and keeps this value after the test.
        AppConstants.baseUrl = "http://127.0.0.1:" + catalogue.getAddress().getPort() + "/";
        List<String> answers = new ArrayList<>();
        try {
            ApiClient.request("", "exit_6/99", false, record(answers));
        } finally {
            catalogue.stop(0);
        }
        // Sent after the server has stopped, so the connection fails and ApiClient reports -1 with
        // the exception's message.
        ApiClient.request("", "exit_6/1", false, record(answers));

        assertEquals(2, answers.size());
        // A 404 body starting with "{" shows that the error stream was read.
        assertTrue(answers.get(0), answers.get(0).startsWith("failure 404 {"));
        assertTrue(answers.get(1), answers.get(1).startsWith("failure -1 "));
    }

    private static ApiClient.ResponseCallback record(final List<String> answers) {
        return new ApiClient.ResponseCallback() {
            @Override
            public void onSuccess(int code, String res) {
                answers.add("success " + code + " " + res);
            }

            @Override
            public void onFailure(int code, String res) {
                answers.add("failure " + code + " " + res);
            }
        };
    }
}

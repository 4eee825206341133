package com.yx.merchant.host;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Sends a request to the replacement backend as the app does (a JSON body, or none for a GET); it must be accepted. */
public final class Requests {

    public static String send(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppHost.server().getPort() + path).openConnection();
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                c.getOutputStream().write(json.getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                assertTrue(answer, answer.contains("\"code\":\"200\""));
                return answer;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

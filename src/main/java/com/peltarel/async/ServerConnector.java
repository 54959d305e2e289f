/*
 * Runs a single HTTP request on a background thread and returns its text to the caller on the main
 * thread. A caller builds the task with the already-encoded body, registers a listener, and then
 * calls execute with the url; onPostExecute then calls that listener with the result.
 */
package com.peltarel.async;

import android.os.AsyncTask;

import com.peltarel.log.L;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * POSTs form-encoded params to the url given to execute() and hands the answer's body, or null when
 * the request fails, to the listener on the main thread.
 */
public class ServerConnector extends AsyncTask<String, Void, String> {

    /**
     * Receives the whole body text, or null after any exception.
     */
    public interface DataDowmloadListner {
        void onDataDowmload(String message);
    }

    /**
     * Sent as is, so the caller must form-encode it, for example user_id=101&agent_id=7.
     */
    private final String params;
    private DataDowmloadListner dataDowmloadListner;

    public ServerConnector(String params) {
        this.params = params;
    }

    /**
     * Must be set before the task finishes, because onPostExecute calls it without a check.
     */
    public void setDataDowmloadListner(DataDowmloadListner dataDowmloadListner) {
        this.dataDowmloadListner = dataDowmloadListner;
    }

    /**
     * Only the first url is used; any further ones are ignored.
     */
    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The stream is closed before reading, which ends the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            StringBuilder body = new StringBuilder();
            // For a status of 400 or above, getInputStream throws an IOException, so the caller
            // gets null.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                // Each line gets a newline appended, so a non-empty body always ends with one.
                while ((line = reader.readLine()) != null)
                    body.append(line).append('\n');
            }
            return body.toString();
        } catch (Exception e) {
            L.e("ServerConnector " + urls[0] + ": " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String message) {
        dataDowmloadListner.onDataDowmload(message);
    }
}

package com.JaldaTix.SpeakArabicUrdu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Checks the connection and fetches the server's answers as text.
 */
public class ServiceHandler {
    private Context mContext;

    public ServiceHandler(Context context) {
        this.mContext = context;
    }

    /**
     * True when the device has an active network that is connected.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends a GET to url and returns the body read as UTF-8. Every caller passes 1, a GET; an error
     * status or a failed connection throws, and the callers catch it.
     */
    public String makeServiceCall(String url, int method) throws IOException {
        // method is never read. The connection keeps its default, GET.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // For an HTTP error status getInputStream throws, so no error body is ever returned.
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole body is held in memory and read in 8 KB chunks until the stream ends.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            input.close();
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs whether the read returns or throws.
            connection.disconnect();
        }
    }
}

package com.welnemex.sdk.core.util;

import com.welnemex.sdk.core.component.callback.DownloadFileCallback;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class NetworkUtil {

    /**
     * Downloads the URL to the file on the calling thread, which must not be the main thread, then
     * calls back. The file appears only once it is whole; a failed download leaves none.
     */
    public static void downloadFile(String url, File file, DownloadFileCallback callback) {
        File part = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new Exception("HTTP " + connection.getResponseCode());
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess(file, file.length());
        } catch (Exception e) {
            part.delete();
            callback.onError(new ErrorInfo(e.toString()));
        }
    }
}

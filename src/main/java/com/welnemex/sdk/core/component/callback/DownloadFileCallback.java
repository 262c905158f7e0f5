package com.welnemex.sdk.core.component.callback;

import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.File;

/**
 * The end of a NetworkUtil.downloadFile, on the download's thread.
 */
public interface DownloadFileCallback {
    void onSuccess(File file, long fileSize);

    void onError(ErrorInfo errorInfo);
}

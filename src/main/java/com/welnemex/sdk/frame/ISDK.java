package com.welnemex.sdk.frame;

import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * SDK对外接口: the callback and listener types that the game hands to the SDK.
 */
public interface ISDK {

    interface Callback<T> {
        void onSuccess(T data);

        void onError(ErrorInfo errorInfo);

        void onCancel();
    }
}

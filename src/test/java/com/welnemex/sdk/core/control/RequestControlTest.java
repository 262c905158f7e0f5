package com.welnemex.sdk.core.control;

import static org.junit.Assert.assertTrue;

import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestControlTest {

    @Test
    public void aFailedConnectionIsAnError() throws Exception {
        GameServer server = TestSupport.startServer();
        String url = server.url("api");
        server.stop();
        AtomicReference<String> error = new AtomicReference<>();
        RequestControl.getInstance().doPost(new BaseRequest(RuntimeEnvironment.getApplication(), url), new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                error.set("answered " + data);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                error.set(errorInfo.getMsg());
            }

            @Override
            public void onCancel() {
            }
        });
        TestSupport.await(() -> error.get() != null);
        assertTrue(error.get(), error.get().contains("Connect"));
    }
}

/*
 * Checks that RequestControl.doPost reports both an HTTP error status and a refused connection
 * through onError rather than onSuccess.
 */
package com.welnemex.sdk.core.control;

import static org.junit.Assert.assertTrue;

import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.data.entity.BaseRequest;
import com.welnemex.stub.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RequestControlTest {

    /**
     * Returns the first line the recorder wrote, such as "error ... HTTP 404", after waiting until
     * the callback has fired.
     */
    private String post(String url) throws Exception {
        TestSupport.Recorder<String> recorder = new TestSupport.Recorder<>();
        RequestControl.getInstance().doPost(new BaseRequest(RuntimeEnvironment.getApplication(), url), recorder);
        TestSupport.await(() -> !recorder.results.isEmpty());
        return recorder.results.get(0);
    }

    @Test
    public void aFailedConnectionOrAnErrorStatusIsAnError() throws Exception {
        GameServer server = TestSupport.startServer();
        String status = post(server.url("api") + "?method=nothing.here");
        assertTrue(status, status.startsWith("error ") && status.endsWith("HTTP 404"));
        // The URL is read before stopping so the second post targets the same address with nothing
        // listening.
        String url = server.url("api");
        server.stop();
        String failed = post(url);
        assertTrue(failed, failed.startsWith("error ") && failed.contains("Connect"));
    }
}

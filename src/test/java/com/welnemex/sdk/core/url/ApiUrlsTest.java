/*
 * Checks the URLs that ApiUrls builds from IConfig's hosts and settings, both after loading the
 * shipped configuration and with properties set directly.
 */
package com.welnemex.sdk.core.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welnemex.sdk.frame.IConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlsTest {

    @After
    public void tearDown() {
        // IConfig.settings is static, so properties set by one test are cleared before the next.
        IConfig.settings.clear();
    }

    @Test
    public void urlsAreBuiltOnTheShippedHosts() {
        IConfig.load(RuntimeEnvironment.getApplication());
        assertTrue(IConfig.getApiHost().startsWith("http://127.0.0.1:"));
        // Each URL is a host followed by a query: "?method=..." on the API and bulletin hosts,
        // "?ct=...&ac=..." on the log and UGCoin hosts.
        assertEquals(IConfig.getApiHost() + "?method=user.appGuest", ApiUrls.getAppGuestUrl());
        assertEquals(IConfig.getBulletinHost() + "?method=gameStrategy.getStrategyMenu", ApiUrls.getStrategyMenuUrl());
        assertEquals(IConfig.getApiLogHost() + "?ct=role&ac=diamond", ApiUrls.getRoleDiamondUrl());
        assertEquals(IConfig.getUGCoinHost() + "?ct=terms", ApiUrls.getUgCoinServiceTermUrl());
    }

    @Test
    public void termsUrlComesFromGameConfigWhenSet() {
        IConfig.settings.setProperty("api_host", "http://host/");
        assertEquals("http://host/index.php?ct=index&ac=terms", ApiUrls.getUserServiceTermUrl());
        IConfig.settings.setProperty("user_service_term", "http://terms/page");
        assertEquals("http://terms/page", ApiUrls.getUserServiceTermUrl());
        IConfig.settings.setProperty("sub_user_service_term", "http://terms/sub");
        assertEquals("http://terms/sub", ApiUrls.getSubUserServiceTermUrl());
    }
}

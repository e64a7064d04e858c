/*
 * Checks the application class declared in the manifest. Once Robolectric has created it, Fresco
 * is initialised, DemoApplication.getAppContext returns it, and the static login token is empty.
 * After a token is saved in preferences and onCreate is called again by hand, the saved token
 * appears in DemoApplication.userLoginToken.
 */
package com.veldenia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.veldenia.app.app.DemoApplication;
import com.veldenia.app.util.Constant;
import com.veldenia.app.util.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DemoApplicationTest {

    @Test
    public void startsFromTheManifestAndRestoresTheSavedToken() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DemoApplication);
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals(app, DemoApplication.getAppContext());
        assertEquals("", DemoApplication.userLoginToken);

        PreferencesUtils.putString(app, Constant.USER_LOGIN_TOKEN, "token-42");
        app.onCreate();
        assertEquals("token-42", DemoApplication.userLoginToken);
    }
}

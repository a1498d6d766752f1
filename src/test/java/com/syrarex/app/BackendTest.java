/*
 * Runs the app's start sequence under Robolectric against the test server and checks two outcomes.
 * One is that the system configuration is fetched and cached. The other is that a saved user whose
 * token the server rejects is logged out and sent to the login screen.
 */
package com.syrarex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrarex.app.bean.BaseBean;
import com.syrarex.app.bean.SystemConfigBean;
import com.syrarex.app.bean.user.UserBean;
import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.ui.activity.FragmentLogin;
import com.fast.library.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start sequence against the stand-in backend: configuration, and a session that is gone. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Test
    public void startFetchesAndCachesSystemConfiguration() {
        new AppDriver().launch();
        // BaseBean.get reads the cached copy by class, so null here means the launch never stored
        // the configuration.
        SystemConfigBean config = BaseBean.get(SystemConfigBean.class);
        assertNotNull("config cached", config);
        assertFalse(config.getDataEnum().getCountry().isEmpty());
        assertNotNull(config.getConfigVersion());
    }

    @Test
    public void unknownTokenLogsOutAndOpensLogin() {
        // A user whose token the server does not know; saving it first makes UserHelper.isLogin
        // true before the launch, so the later false can only come from the start sequence.
        UserBean stale = JsonUtils.parseObject("{\"user_id\":1,\"email\":\"gone@example.com\",\"token\":\"no-such-token\"}", UserBean.class);
        stale.save();
        assertTrue(UserHelper.isLogin());
        AppDriver driver = new AppDriver().launch();
        assertFalse("logged out", UserHelper.isLogin());
        // Either the screen dump names the login fragment or an e-mail field is present; both
        // count as having reached login.
        assertTrue(driver.screen(), driver.screen().contains(FragmentLogin.class.getSimpleName()) || driver.find("et_email") != null);
    }
}

package com.syrarex.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syrarex.app.config.helper.UserHelper;
import com.syrarex.app.host.AppDriver;
import com.syrarex.app.host.Flows;
import com.syrarex.app.ui.activity.ActivityMain;
import com.syrarex.app.ui.fragment.FragmentApplyOpenShop;
import com.syrarex.app.ui.item.CountryItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app language, the company-profile gate. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndGateJobsTest {

    /**
     * The flag on Home → Deutsch, then 中文: saved, the app restarts through ActivityStart, its
     * own labels and the layouts' texts follow the language, and the server answers in Chinese.
     * Before that, the new account's company form shows the VAT hint's generic form.
     */
    @Test
    public void chooseLanguageRestartsTheApp() {
        AppDriver d = Flows.launch();
        Flows.register(d, Flows.newEmail("lang"), Flows.PASSWORD);
        assertEquals("VAT number", String.valueOf(((EditText) d.require("et_company_suihao")).getHint()));
        d.tap("Skip");
        Flows.expect(d, ActivityMain.class);
        assertNotNull(d.find("Fashion"));
        d.tap("iv_flag");
        d.require("Language");
        d.tap("Deutsch");
        Flows.dismissUpdatePrompt(d);
        Flows.expect(d, ActivityMain.class);
        assertNotNull(d.screen(), d.find("Startseite"));
        assertNotNull(d.screen(), d.find("Kontakt"));
        d.tap("iv_flag");
        d.tap("中文");
        Flows.dismissUpdatePrompt(d);
        Flows.expect(d, ActivityMain.class);
        assertEquals("zh-cn", CountryItem.getCountry().lang);
        assertNotNull(d.screen(), d.find("首页"));
        assertNotNull(d.screen(), d.find("服装"));
        assertNull(d.screen(), d.find("Fashion"));
    }

    /**
     * An account that skipped the company profile is sent through it before "Open a shop":
     * toast, company info (no skip), address; backing out of the address keeps the action
     * waiting; the next try goes straight to the address, then the shop application opens.
     */
    @Test
    public void companyGateCompletesProfileBeforeAction() {
        AppDriver d = Flows.launch();
        Flows.register(d, Flows.newEmail("gate"), Flows.PASSWORD);
        d.tap("Skip");
        Flows.expect(d, ActivityMain.class);
        assertTrue(UserHelper.isLogin());

        d.tap("Me");
        d.tap("Open a shop");
        assertEquals("Please complete your company information first", d.lastToast());
        Flows.expectFragment(d, FragmentCompanyInfo.class);
        assertNull(d.screen(), d.find("Skip"));
        Flows.completeCompanyInfo(d, "France");
        Flows.expectFragment(d, FragmentCompanyAddress.class);
        d.back();
        Flows.expectFragment(d, FragmentCompanyInfo.class);
        d.back();
        Flows.expect(d, ActivityMain.class);

        d.tap("Open a shop");
        Flows.expectFragment(d, FragmentCompanyAddress.class);
        Flows.completeCompanyAddress(d);
        Flows.expectFragment(d, FragmentApplyOpenShop.class);
        assertTrue(UserHelper.getUser().hasSecondCompanyInfo());
    }
}

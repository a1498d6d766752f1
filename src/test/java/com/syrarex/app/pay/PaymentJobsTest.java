package com.syrarex.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.syrarex.app.cart.Backend;
import com.syrarex.app.cart.Shopper;
import com.syrarex.app.cart.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Paying an order that waits for payment, through PayCenter's dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PaymentJobsTest {

    private Shopper s;
    private int address;

    /** A signed-up buyer with an order of four dresses that Anna confirmed (it waits for payment). */
    private int confirmedOrder() {
        s = Shopper.signUp();
        address = s.address();
        return confirmedOrder(4);
    }

    private int confirmedOrder(int dresses) {
        int order = Backend.placeOrder(s.token, address, "Summer linen dress", dresses);
        Backend.sellerConfirms(Backend.anna(), order);
        return order;
    }

    /** Me, "To pay", the order's "Pay now". */
    private void payNow() {
        s.d.tap("Me");
        s.d.tap("To pay");
        s.d.tap("Pay now");
    }

    private View dialog() {
        return Ui.top(s.d);
    }

    private String text() {
        return Ui.text(s.d.topActivity().getWindow().getDecorView());
    }

    private String state(int order) {
        return Backend.order(s.token, order).get("buyer_status").getAsString();
    }

    private String needToPay(int order) {
        return Backend.order(s.token, order).getAsJsonObject("order_detail").getAsJsonObject("summary")
                .get("need_pay_price_text").getAsString();
    }

    /** Taps the add tile of the voucher pictures and waits for the picker and the upload. */
    private void addVoucherPicture() {
        s.d.tap("iv_add");
        for (int i = 0; i < 50 && s.d.topActivity().getClass().getSimpleName().contains("TakePhoto"); i++) {
            sleep(100);
            s.d.settle();
        }
        s.d.settle();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    /** Without a balance, "Pay now" opens the method sheet with the amount to pay. */
    @Test
    public void startPaying() {
        int order = confirmedOrder();
        payNow();
        String sheet = Ui.text(dialog());
        assertTrue(sheet, sheet.contains("Amount to pay: " + needToPay(order)));
        for (String method : new String[]{"Bank transfer", "PayPal", "Visa", "Mastercard", "Sofort transfer"}) {
            assertTrue(sheet, sheet.contains(method));
        }
    }

    /** A balance that covers the order pays it all: the amount is capped at the price, then "Payment successful". */
    @Test
    public void payFromTheWallet() {
        s = Shopper.signUp();
        address = s.address();
        double before = Backend.fundWallet(s.token, address, "Summer linen dress", 2);
        int order = confirmedOrder(2);
        double price = Backend.order(s.token, order).getAsJsonObject("order_detail").getAsJsonObject("summary")
                .get("need_pay_price").getAsDouble();
        payNow();
        assertTrue(Ui.text(dialog()), Ui.text(dialog()).contains("Available balance"));
        s.d.type("et_pay_money", "100000");
        assertEquals(price, Double.parseDouble(Ui.edit(dialog()).getText().toString().replace(',', '.')), 0.001);
        Ui.tap(s.d, Ui.in(dialog(), "btn_ok"));
        assertEquals("Payment successful", s.d.lastToast());
        assertEquals("PENDING_SHIPPING", state(order));
        assertEquals(before - price, Backend.balance(s.token, order), 0.001);
        assertFalse(text(), text().contains("Pay now"));
    }

    /** Bank details, a voucher picture, OK: the screen closes and the order waits for the transfer's review. */
    @Test
    public void payByBankTransfer() throws Exception {
        int order = confirmedOrder();
        com.syrarex.app.host.AppDriver.putPicture("receipt.png", 300, 400, android.graphics.Color.BLACK);
        payNow();
        Ui.tap(s.d, Ui.in(dialog(), "ll_pay_bank"));
        String screen = text();
        assertTrue(screen, screen.contains("Bank transfer(Not submitted)") && screen.contains(needToPay(order))
                && screen.contains("DE89370400440532013000") && screen.contains("COBADEFFXXX"));
        addVoucherPicture();
        s.d.tap("btn_ok");
        assertEquals("Transfer sent for review", s.d.lastToast());
        assertFalse(text().contains("IBAN"));
        JsonObject info = Backend.data(s.token, "/buyer/finance/get-bank-transfer-info", "order_id", String.valueOf(order)).getAsJsonObject();
        assertEquals("PAYMENT_PENDING_AUDIT", state(order));
        assertEquals(1, info.getAsJsonArray("transfer_voucher_image_list").size());
    }

    /** "Review progress" shows the transfer under review with its voucher; another picture can be sent. */
    @Test
    public void reviewProgressAndUploadAgain() throws Exception {
        int order = confirmedOrder();
        com.syrarex.app.host.AppDriver.putPicture("second-receipt.png", 300, 400, android.graphics.Color.BLACK);
        s.d.tap("Me");
        Backend.data(s.token, "/buyer/finance/submit-bank-transfer-audit", "order_id", String.valueOf(order),
                "transfer_voucher_images", "/standin/img/receipt_300x400.png");
        s.d.tap("My orders");
        s.d.tap("Review progress");
        assertTrue(text(), text().contains("Bank transfer(Under review)"));
        addVoucherPicture();
        s.d.tap("btn_ok");
        assertEquals("Transfer sent for review", s.d.lastToast());
        JsonObject info = Backend.data(s.token, "/buyer/finance/get-bank-transfer-info", "order_id", String.valueOf(order)).getAsJsonObject();
        assertEquals(info.toString(), 2, info.getAsJsonArray("transfer_voucher_image_list").size());
    }

    /** Opens a vendor's confirm dialog and its web checkout; answers the web page's address. */
    private String webCheckout(String method, String title) {
        Ui.tap(s.d, Ui.in(dialog(), method));
        String confirm = Ui.text(dialog());
        assertTrue(confirm, confirm.contains(title) && confirm.contains("Service fee: €0.00"));
        Ui.tap(s.d, Ui.in(dialog(), "btn_ok"));
        assertTrue(text(), text().contains(title));
        return Shadows.shadowOf((WebView) s.d.require("webView")).getLastLoadedUrl();
    }

    /** PayPal opens the vendor's checkout in the app; it never reaches the success page, so nothing is paid. */
    @Test
    public void payWithPayPal() {
        int order = confirmedOrder();
        payNow();
        String url = webCheckout("ll_paypal", "PayPal");
        assertTrue(url, url.contains("/standin/checkout?order_id=" + order + "&method=PAYPAL"));
        s.d.back();
        assertFalse("Payment successful".equals(s.d.lastToast()));
        assertEquals("PENDING_PAYMENT", state(order));
    }

    /** SOFORT the same way, with its own checkout page. */
    @Test
    public void payWithSofort() {
        int order = confirmedOrder();
        payNow();
        String url = webCheckout("ll_sofort", "Sofort transfer");
        assertTrue(url, url.contains("method=SOFORT"));
        s.d.back();
        assertEquals("PENDING_PAYMENT", state(order));
    }

    /** With no card saved on the server, Mastercard opens the card form for a new card (nothing filled, OK off). */
    @Test
    public void cardFormWithoutASavedCard() {
        confirmedOrder();
        payNow();
        Ui.tap(s.d, Ui.in(dialog(), "ll_master_card"));
        View form = dialog();
        assertTrue(Ui.text(form), Ui.text(form).contains("Mastercard"));
        assertEquals("", Ui.edit(form).getText().toString());
        assertNull(Ui.find(form, "tv_clear"));
        assertFalse(Ui.in(form, "round_button").isEnabled());
    }

    /** A new Visa card: the form enables OK once complete; the card service refuses it and the order stays unpaid. */
    @Test
    public void payWithANewCard() {
        int order = confirmedOrder();
        payNow();
        Ui.tap(s.d, Ui.in(dialog(), "ll_visa"));
        s.d.type("et_card_number", "4970101122334455").type("et_card_month", "12").type("et_card_year", "29");
        assertFalse(Ui.in(dialog(), "round_button").isEnabled());
        s.d.type("et_auth_code", "123");
        assertTrue(Ui.in(dialog(), "round_button").isEnabled());
        Ui.tap(s.d, Ui.in(dialog(), "btn_ok"));
        assertEquals("The transaction was refused.", s.d.lastToast());
        assertEquals("PENDING_PAYMENT", state(order));
    }

    /** A pay result as the WeChat app hands it to the app's WXPayEntryActivity (signed like the SDK checks). */
    private static android.content.Intent weChatPayResult(int errCode) {
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID", from = "com.tencent.mm";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.syrarex.app.wxapi.WXPayEntryActivity.class);
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = errCode;
        android.os.Bundle extras = new android.os.Bundle();
        resp.toBundle(extras);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", from);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, from));
        intent.putExtra("_wxapi_command_type", 5);
        return intent;
    }

    /**
     * The WeChat result page hands success, cancel and failure to PayHandler.globalCallback on
     * its 1 / -1 / -2 scale and closes; PayHandler's own results ("9000" = success, anything else
     * unpaid) go there too.
     */
    @Test
    public void weChatAndPayHandlerResults() {
        com.syrarex.app.host.Flows.launch();
        final java.util.List<Integer> results = new java.util.ArrayList<>();
        com.caltabex.common.pay.PayHandler.globalCallback = results::add;
        try {
            for (int errCode : new int[]{0, -2, -1}) {
                android.app.Activity page = org.robolectric.Robolectric.buildActivity(
                        com.syrarex.app.wxapi.WXPayEntryActivity.class, weChatPayResult(errCode)).setup().get();
                assertTrue("the result page closes", page.isFinishing());
            }
            com.caltabex.common.pay.PayHandler handler = new com.caltabex.common.pay.PayHandler();
            for (String status : new String[]{"9000", "6001"}) {
                java.util.Map<String, String> result = new java.util.HashMap<>();
                result.put("resultStatus", status);
                handler.handleMessage(android.os.Message.obtain(handler, 1, result));
            }
            assertEquals(java.util.Arrays.asList(1, -1, -2, 1, -2), results);
        } finally {
            com.caltabex.common.pay.PayHandler.globalCallback = null;
        }
    }
}

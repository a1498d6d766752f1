package com.syrarex.app.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.syrarex.app.cart.Backend;
import com.syrarex.app.cart.Shopper;
import com.syrarex.app.cart.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules payment rests on: the balance dialog, and a partial balance payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class PaymentRulesTest {

    /**
     * A balance smaller than the order: the dialog caps the amount at the balance; paying part of
     * it leaves the rest on the order and opens the method sheet for the rest. Once something is
     * paid, "Pay now" goes straight to the methods, though money is left on the wallet, and the
     * bank transfer asks for the rest only.
     */
    @Test
    public void partialBalancePaymentLeavesTheRestToAnotherMethod() {
        Shopper s = Shopper.signUp();
        int address = s.address();
        double balance = Backend.fundWallet(s.token, address, "Summer linen dress", 2);
        int order = Backend.placeOrder(s.token, address, "Summer linen dress", 4);
        Backend.sellerConfirms(Backend.anna(), order);
        JsonObject summary = Backend.order(s.token, order).getAsJsonObject("order_detail").getAsJsonObject("summary");
        double price = summary.get("need_pay_price").getAsDouble();
        assertTrue(price > balance);
        s.d.tap("Me");
        s.d.tap("To pay");
        s.d.tap("Pay now");
        s.d.type("et_pay_money", "100000");
        assertEquals("capped at the balance", balance, Double.parseDouble(Ui.edit(Ui.top(s.d)).getText().toString().replace(',', '.')), 0.001);
        s.d.type("et_pay_money", "50");
        View dialog = Ui.top(s.d);
        assertTrue(Ui.text(dialog), Ui.text(dialog).contains("Pay the remaining amount"));
        Ui.tap(s.d, Ui.in(dialog, "btn_ok"));
        JsonObject after = Backend.order(s.token, order);
        String rest = after.getAsJsonObject("order_detail").getAsJsonObject("summary").get("need_pay_price_text").getAsString();
        assertEquals(price - 50, after.getAsJsonObject("order_detail").getAsJsonObject("summary").get("need_pay_price").getAsDouble(), 0.001);
        assertEquals("PENDING_PAYMENT", after.get("buyer_status").getAsString());
        assertEquals(balance - 50, Backend.balance(s.token, order), 0.001);
        String sheet = Ui.text(Ui.top(s.d));
        assertTrue(sheet, sheet.contains("Amount to pay: " + rest) && sheet.contains("Bank transfer"));
        Ui.tap(s.d, Ui.in(Ui.top(s.d), "iv_back"));
        s.d.tap("Pay now");
        sheet = Ui.text(Ui.top(s.d));
        assertFalse("no balance dialog once paid in part", sheet.contains("Available balance"));
        assertTrue(sheet, sheet.contains("Amount to pay: " + rest));
        Ui.tap(s.d, Ui.in(Ui.top(s.d), "ll_pay_bank"));
        String bank = Ui.text(s.d.topActivity().getWindow().getDecorView());
        assertTrue(bank, bank.contains("Order amount: " + rest));
    }
}

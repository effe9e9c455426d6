/*
 * Drives MainActivity in Robolectric through key presses and menu clicks, checking the shown code,
 * its resistance text, toasts, started intents, the ad view, the shop item and the stored AdFree
 * flag. The billing client in use reports every purchase flow as cancelled, so purchases reach the
 * activity's purchase handler through reflection instead.
 */
package com.zentarex.smdcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zentarex.smdcalculator.smd_calculator.input.Input;
import com.zentarex.smdcalculator.utility.GooglePlayPurchase;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own activity, already
     * created and resumed by setup.
     */
    private MainActivity activity = start();
    /**
     * Stays empty until a test calls onCreateOptionsMenu with it; clicks made through
     * shadowOf(activity) do not need it.
     */
    private Menu menu = new RoboMenu(activity);

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void press(int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    private CharSequence code() {
        return ((TextView) activity.findViewById(R.id.text_view_resistor)).getText();
    }

    private String resistance() {
        return ((TextView) activity.findViewById(R.id.text_view_resistance)).getText().toString();
    }

    private boolean isUnderlined() {
        return ((Spanned) code()).getSpans(0, code().length(), UnderlineSpan.class).length > 0;
    }

    private Intent startedIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensWithAdsAndNoCode() {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals("", code().toString());
        assertEquals("INVALID", resistance());
    }

    @Test
    public void digitCodes() {
        // 472 is 47 followed by 2 zeros, so 4700 Ω, shown as 4.7 KΩ; 1002 is 100 followed by 2
        // zeros, so 10 KΩ.
        press(R.id.button_four, R.id.button_seven, R.id.button_two);
        assertEquals("472", code().toString());
        assertEquals("4.7 KΩ", resistance());
        press(R.id.button_clear_entry, R.id.button_one, R.id.button_zero, R.id.button_zero, R.id.button_two);
        assertEquals("10 KΩ", resistance());
    }

    @Test
    public void decimalPointLetters() {
        // R and M mark the decimal point, and M also divides by 1000, so 4M7 is 0.0047 Ω, shown as
        // 4.7 mΩ.
        press(R.id.button_four, R.id.button_R, R.id.button_seven);
        assertEquals("4.7 Ω", resistance());
        press(R.id.button_clear_entry, R.id.button_four, R.id.button_M, R.id.button_seven);
        assertEquals("4.7 mΩ", resistance());
    }

    @Test
    public void eia96Codes() {
        // Code 01 stands for 100 and A multiplies by 1. 47R has two readings: 47 Ω with R as the
        // decimal point, and EIA-96 code 47 (301) times R's 0.01, so 3.01 Ω.
        press(R.id.button_zero, R.id.button_one, R.id.button_A);
        assertEquals("100 Ω (EIA-96)", resistance());
        press(R.id.button_clear_entry, R.id.button_four, R.id.button_seven, R.id.button_R);
        assertEquals("47 Ω OR 3.01 Ω (EIA-96)", resistance());
    }

    @Test
    public void underlineTogglesTheDecimalReading() {
        // Underlined 101 reads as 0.101 Ω, shown as 101 mΩ; a second underline press gives the
        // plain reading, 10 followed by one zero, so 100 Ω.
        press(R.id.button_one, R.id.button_zero, R.id.button_one, R.id.button_underline);
        assertTrue(isUnderlined());
        assertEquals("101 mΩ", resistance());
        press(R.id.button_underline);
        assertFalse(isUnderlined());
        assertEquals("100 Ω", resistance());
    }

    @Test
    public void removeAndClearEntry() {
        // Remove drops the last character, and clear entry also drops the underline, so the next
        // digit is plain.
        press(R.id.button_four, R.id.button_seven, R.id.button_two, R.id.button_remove);
        assertEquals("47", code().toString());
        press(R.id.button_underline, R.id.button_clear_entry);
        assertEquals("", code().toString());
        press(R.id.button_one);
        assertFalse(isUnderlined());
    }

    @Test
    public void rejectedKeyToastsItsReasonButAFifthCharacterIsSilent() {
        // A cannot start a code, so its toast gives the format reason; the fifth digit 3 is
        // dropped with no toast, leaving 1002 and one toast in all.
        press(R.id.button_A);
        assertEquals(Input.ERROR_EIA_FORMAT, ShadowToast.getTextOfLatestToast());
        press(R.id.button_one, R.id.button_zero, R.id.button_zero, R.id.button_two, R.id.button_three);
        assertEquals("1002", code().toString());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void resistorKeepsItsShape() {
        View resistor = activity.findViewById(R.id.linear_layout_resistor);
        View space = (View) resistor.getParent();
        // The resistor is sized during layout, so the main looper runs first; it must fit its
        // parent and keep a 3.5 to 1 shape within 0.1.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(resistor.getHeight() > 0);
        assertTrue(resistor.getWidth() <= space.getWidth() && resistor.getHeight() <= space.getHeight());
        assertEquals(3.5, (double) resistor.getWidth() / resistor.getHeight(), 0.1);
    }

    @Test
    public void shopStartsThePurchaseFlowThatEndsUnpaid() {
        // The shop item starts the purchase intent for the configured product id and then gets a
        // cancel, which must leave the ads, the shop item and the flag unchanged and show no
        // toast.
        activity.onCreateOptionsMenu(menu);
        shadowOf(activity).clickMenuItem(R.id.menu_shop);
        Intent intent = startedIntent();
        assertEquals(BillingClient.ACTION_PURCHASE_FLOW, intent.getAction());
        assertEquals(activity.getString(R.string.product_id), intent.getStringExtra(BillingClient.EXTRA_SKU));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(menu.findItem(R.id.menu_shop).isVisible());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("AdFree", false));
    }

    private void reportPurchase(BillingResult result, Purchase purchase) throws ReflectiveOperationException {
        activity.onCreateOptionsMenu(menu);
        // The billing client never reports a purchase itself, so the test calls the private
        // GooglePlayPurchase listener directly; the menu is filled first so that the shop item
        // exists to be hidden.
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("googlePlayPurchase");
        field.setAccessible(true);
        ((GooglePlayPurchase) field.get(activity)).onPurchasesUpdated(result, purchase == null ? null : Collections.singletonList(purchase));
    }

    private void assertAdFree() {
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("AdFree", false));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(menu.findItem(R.id.menu_shop).isVisible());
    }

    @Test
    public void completedPurchaseMakesTheAppAdFree() throws ReflectiveOperationException {
        reportPurchase(new BillingResult(BillingClient.BillingResponseCode.OK), new Purchase(Purchase.PurchaseState.PURCHASED, "token"));
        assertAdFree();
    }

    @Test
    public void alreadyOwnedProductMakesTheAppAdFree() throws ReflectiveOperationException {
        // An already-owned product counts as bought even with a null purchase list.
        reportPurchase(new BillingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        assertAdFree();
    }

    @Test
    public void laterStartOfAnAdFreeAppShowsNoAdsAndNoShop() {
        // commit writes at once, so the activity built next reads the flag as it starts.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("AdFree", true).commit();
        activity = start();
        menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertFalse(menu.findItem(R.id.menu_shop).isVisible());
    }

    @Test
    public void shareStartsAChooserWithTheStoreLink() {
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = startedIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in its EXTRA_INTENT extra, and the text must hold
        // the store link for this package.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zentarex.smdcalculator"));
    }

    @Test
    public void rateOpensTheStorePage() {
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        Intent intent = startedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The rate menu item starts a view of this package's market URI.
        assertEquals("market://details?id=com.zentarex.smdcalculator", intent.getDataString());
    }

    @Test
    public void fifthStartAsksToRate() {
        // The field initializer made start 1, so this loop makes starts 2 to 4, and none of them
        // may show a dialog.
        for (int i = 2; i <= 4; i++) {
            start();
        }
        assertNull(ShadowDialog.getLatestDialog());
        start();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button click is delivered through the main looper, so it runs only after
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.zentarex.smdcalculator", startedIntent().getDataString());
        // A sixth start must not show the dialog again, so only one dialog is shown in all.
        start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}

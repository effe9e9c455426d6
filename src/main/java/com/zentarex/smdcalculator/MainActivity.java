/*
 * Runs the calculator screen: digit, letter, underline, delete and clear buttons feed characters
 * into one Calculator, and after each accepted change updateDisplay redraws the typed code and the
 * decoded resistance. Rejected input shows up as a toast with the exception message. An "AdFree"
 * boolean preference decides whether the banner ad loads and whether the shop menu entry shows,
 * and the purchase callbacks set that flag and hide both at once. onCreate must build the
 * preferences, the calculator and the two text views before the first updateDisplay. The resistor
 * box is sized once, after its first layout pass, to a fixed width-to-height ratio.
 */
package com.zentarex.smdcalculator;

import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zentarex.smdcalculator.smd_calculator.Calculator;
import com.zentarex.smdcalculator.smd_calculator.input.Input;
import com.zentarex.smdcalculator.utility.GooglePlayPurchase;
import com.zentarex.smdcalculator.utility.IGooglePlayPurchase;
import com.zentarex.smdcalculator.utility.MyPreferences;
import com.zentarex.smdcalculator.utility.PlayStore;
import com.zentarex.smdcalculator.utility.Share;
import com.zentarex.smdcalculator.utility.ShortToast;
import com.zentarex.smdcalculator.utility.rating.Rating;

import java.util.Objects;

/**
 * Registered as listener on the purchase helper in onCreate, so boughtProduct and
 * productAlreadyOwned are called on this activity.
 */
public class MainActivity extends AppCompatActivity implements IGooglePlayPurchase {
    private final static int NR_OF_NUMBER_BUTTONS = 10;
    /**
     * Thirteen letters: the twelve suffix letters SMD.isEia96 accepts plus M, which SMD reads as a
     * decimal point scaled by 0.001.
     */
    private final static int NR_OF_LETTER_BUTTONS = 13;
    /**
     * Width is this many times the height when the resistor box is sized, so a box 100 px high
     * asks for 350 px of width.
     */
    private final static double RATIO_RESISTOR = 3.5;

    private TextView textViewResistor;
    private TextView textViewResistance;

    private ShortToast shortToast;
    private Calculator calculator;
    private MyPreferences preferences;
    /**
     * Kept from onCreateOptionsMenu so the purchase callbacks can hide the shop item later.
     */
    private Menu menu;
    private AdView adView;
    private GooglePlayPurchase googlePlayPurchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Created first because initializeAdView, below, reads the ad-free flag through it.
        preferences = new MyPreferences(getApplicationContext());
        shortToast = new ShortToast(getBaseContext());
        calculator = new Calculator();
        // Nothing waits on initialization: the listener is empty and the ad is requested right
        // afterwards from initializeAdView.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The product id comes from a string resource, and adding this activity as listener is how
        // purchase results turn into the ad-free state.
        googlePlayPurchase = new GooglePlayPurchase(this, getString(R.string.product_id));
        googlePlayPurchase.addListener(this);

        initializeAdView();
        initializeNumberButtons();
        initializeLetterButtons();
        initializeUtilityButtons();
        initializeUnderlineButton();
        // Both text views must be found before updateDisplay runs at the end, because it writes
        // straight to them.
        initializeResistorTextView();
        initializeResistanceTextView();
        initializeResistorLinearLayout();
        // Draws the initial calculator state before any button is pressed.
        updateDisplay();

        Rating rating = new Rating();
        rating.opened(this);
        rating.rate(this);
    }

    private void initializeAdView() {
        adView = findViewById(R.id.adView);

        // A saved ad-free flag hides the banner and skips the request entirely, so no ad is
        // fetched.
        if (isAdFree()) {
            adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    private void initializeNumberButtons() {
        Button[] numberButtons = new Button[NR_OF_NUMBER_BUTTONS];
        numberButtons[0] = findViewById(R.id.button_zero);
        numberButtons[1] = findViewById(R.id.button_one);
        numberButtons[2] = findViewById(R.id.button_two);
        numberButtons[3] = findViewById(R.id.button_three);
        numberButtons[4] = findViewById(R.id.button_four);
        numberButtons[5] = findViewById(R.id.button_five);
        numberButtons[6] = findViewById(R.id.button_six);
        numberButtons[7] = findViewById(R.id.button_seven);
        numberButtons[8] = findViewById(R.id.button_eight);
        numberButtons[9] = findViewById(R.id.button_nine);

        // All ten buttons share the same handler, and the pressed view's id, not the loop
        // variable, picks the character.
        for (Button button : numberButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Each id maps to its own digit. An id outside the list adds nothing but
                        // still triggers a redraw.
                        switch (view.getId()) {
                            case R.id.button_zero:
                                calculator.add('0');
                                break;
                            case R.id.button_one:
                                calculator.add('1');
                                break;
                            case R.id.button_two:
                                calculator.add('2');
                                break;
                            case R.id.button_three:
                                calculator.add('3');
                                break;
                            case R.id.button_four:
                                calculator.add('4');
                                break;
                            case R.id.button_five:
                                calculator.add('5');
                                break;
                            case R.id.button_six:
                                calculator.add('6');
                                break;
                            case R.id.button_seven:
                                calculator.add('7');
                                break;
                            case R.id.button_eight:
                                calculator.add('8');
                                break;
                            case R.id.button_nine:
                                calculator.add('9');
                                break;
                            default:
                                break;
                        }
                        // Only reached when add did not throw, so a rejected character leaves the
                        // display as it was.
                        updateDisplay();
                    } catch (RuntimeException exception) {
                        // Hitting the input length limit is silent: only this one message is
                        // suppressed, so extra presses do nothing visible, while every other
                        // rejection appears as a toast.
                        if (!Objects.equals(exception.getMessage(), Input.ERROR_LENGTH)) {
                            shortToast.setText(exception.getMessage());
                            shortToast.show();
                        }
                    }
                }
            });
        }
    }

    private void initializeLetterButtons() {
        Button[] letterButtons = new Button[NR_OF_LETTER_BUTTONS];
        letterButtons[0] = findViewById(R.id.button_A);
        letterButtons[1] = findViewById(R.id.button_B);
        letterButtons[2] = findViewById(R.id.button_C);
        letterButtons[3] = findViewById(R.id.button_D);
        letterButtons[4] = findViewById(R.id.button_E);
        letterButtons[5] = findViewById(R.id.button_F);
        letterButtons[6] = findViewById(R.id.button_H);
        letterButtons[7] = findViewById(R.id.button_M);
        letterButtons[8] = findViewById(R.id.button_R);
        letterButtons[9] = findViewById(R.id.button_S);
        letterButtons[10] = findViewById(R.id.button_X);
        letterButtons[11] = findViewById(R.id.button_Y);
        letterButtons[12] = findViewById(R.id.button_Z);

        // Same pattern as the digit buttons: the view id picks the letter passed to
        // Calculator.add.
        for (Button button : letterButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        switch (view.getId()) {
                            case R.id.button_A:
                                calculator.add('A');
                                break;
                            case R.id.button_B:
                                calculator.add('B');
                                break;
                            case R.id.button_C:
                                calculator.add('C');
                                break;
                            case R.id.button_D:
                                calculator.add('D');
                                break;
                            case R.id.button_E:
                                calculator.add('E');
                                break;
                            case R.id.button_F:
                                calculator.add('F');
                                break;
                            case R.id.button_H:
                                calculator.add('H');
                                break;
                            case R.id.button_M:
                                calculator.add('M');
                                break;
                            case R.id.button_R:
                                calculator.add('R');
                                break;
                            case R.id.button_S:
                                calculator.add('S');
                                break;
                            case R.id.button_X:
                                calculator.add('X');
                                break;
                            case R.id.button_Y:
                                calculator.add('Y');
                                break;
                            case R.id.button_Z:
                                calculator.add('Z');
                                break;
                            default:
                                break;
                        }
                        updateDisplay();
                    } catch (RuntimeException exception) {
                        // Rejections follow the same rule as for digits: the length-limit message
                        // stays silent and any other message is toasted.
                        if (!Objects.equals(exception.getMessage(), Input.ERROR_LENGTH)) {
                            shortToast.setText(exception.getMessage());
                            shortToast.show();
                        }
                    }
                }
            });
        }
    }

    private void initializeUtilityButtons() {
        Button buttonClearEntry = findViewById(R.id.button_clear_entry);
        buttonClearEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear and remove redraw every time, and with no try block here, nothing from
                // them is shown as a toast.
                calculator.clear();
                updateDisplay();
            }
        });

        Button buttonRemove = findViewById(R.id.button_remove);
        buttonRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculator.remove();
                updateDisplay();
            }
        });
    }

    private void initializeUnderlineButton() {
        Button buttonUnderline = findViewById(R.id.button_underline);
        buttonUnderline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles underline mode in the calculator. Unlike the character buttons, every
                // error message from it is toasted, the length-limit one included.
                try {
                    calculator.underline();
                    updateDisplay();
                } catch (RuntimeException exception) {
                    shortToast.setText(exception.getMessage());
                    shortToast.show();
                }
            }
        });
    }

    private void initializeResistorTextView() {
        textViewResistor = findViewById(R.id.text_view_resistor);
    }

    private void initializeResistanceTextView() {
        textViewResistance = findViewById(R.id.text_view_resistance);
    }

    private void initializeResistorLinearLayout() {
        LinearLayout linearLayout = findViewById(R.id.linear_layout_resistor);
        // Height and width are only known after layout, so sizing waits for the first global
        // layout callback.
        linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once, even though setting layout
                // params below causes another layout pass.
                linearLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int hLinearLayout = linearLayout.getHeight();
                int wLinearLayout = linearLayout.getWidth();
                int h = hLinearLayout;
                // Starts from the full height and the width it implies. At first only the width
                // can overflow, since h begins equal to the height.
                int w = (int) (h * RATIO_RESISTOR);

                // Shrink until the resistor fits inside the layout
                float stepSize = 0.99f;
                // Each pass shrinks both sides by a factor one hundredth smaller than the last
                // (0.99, 0.98, ...). With height 100 and width 300 the size goes 100x350, 99x346,
                // 97x339, 94x328, 90x314, then 85x298 fits and the loop ends.
                while (h > hLinearLayout || w > wLinearLayout) {
                    h = (int) (h * stepSize);
                    w = (int) (w * stepSize);
                    stepSize -= 0.01f;
                }

                // The box is then fixed to the computed pixel size, which keeps roughly the 3.5
                // ratio after integer truncation.
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                linearLayout.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Saved before inflating, because boughtProduct and productAlreadyOwned reach the shop
        // item through this field.
        this.menu = menu;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);

        // The shop entry is hidden when the ad-free flag is already set at the time the menu is
        // created.
        if (isAdFree())
            menu.findItem(R.id.menu_shop).setVisible(false);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true to stop further dispatch, and any other id falls through to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.menu_share:
                Share share = new Share(this);
                share.start();
                return true;
            case R.id.menu_shop:
                // Starts the purchase flow of the helper registered in onCreate.
                googlePlayPurchase.openGooglePlay();
                return true;
            case R.id.menu_rate:
                PlayStore playStore = new PlayStore(getBaseContext());
                playStore.open();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The input is parsed as HTML so that the underline markup from Calculator.getHtmlInput
     * renders, while the resistance string is set as plain text.
     */
    private void updateDisplay() {
        textViewResistor.setText(Html.fromHtml(calculator.getHtmlInput()));
        textViewResistance.setText(calculator.getResistance());
    }

    /**
     * Defaults to false, so ads show until a purchase callback has stored true.
     */
    private boolean isAdFree() {
        return preferences.getBoolPreferences("AdFree", false);
    }

    /**
     * Storing the flag makes later launches skip the ad request and the shop item, and hiding them
     * here updates the current screen at once.
     */
    @Override
    public void boughtProduct() {
        preferences.setBoolPreferences("AdFree", true);
        adView.setVisibility(View.GONE);
        menu.findItem(R.id.menu_shop).setVisible(false);
    }

    /**
     * Handled the same way as a new purchase: an already owned product also switches the app to
     * ad-free.
     */
    @Override
    public void productAlreadyOwned() {
        preferences.setBoolPreferences("AdFree", true);
        adView.setVisibility(View.GONE);
        menu.findItem(R.id.menu_shop).setVisible(false);
    }
}

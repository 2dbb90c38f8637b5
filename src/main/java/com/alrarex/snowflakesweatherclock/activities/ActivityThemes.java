/*
 * Hosts the widget customization screen, choosing small or large widget mode from an intent extra
 * and showing the matching widget fragment in a shared panel. The font type and font color buttons
 * swap FragmentFontChooser or FragmentColorPicker into the same panel. FragmentColorPicker reads
 * widget_type to pick which widget's color to edit, then calls updateAllLargeWidgets or
 * updateAllSmallWidgets to redraw placed widgets. The three is_btn_* flags record which panel is
 * active, and updateBtnWidgetGraphics disables the button of the active font panel. Once a banner
 * ad loads, the content layout is moved above it. createBitmapFromText is a static helper that
 * renders text in an asset font into a bitmap.
 */
package com.alrarex.snowflakesweatherclock.activities;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrarex.snowflakesweatherclock.R;
import com.alrarex.snowflakesweatherclock.data.ConnectionDetector;
import com.alrarex.snowflakesweatherclock.data.Constant;
import com.alrarex.snowflakesweatherclock.data.GlobalVariable;
import com.alrarex.snowflakesweatherclock.widget.MyWidgetProviderLarge;
import com.alrarex.snowflakesweatherclock.widget.MyWidgetProviderSmall;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityThemes extends FragmentActivity {

    public GlobalVariable global;

    public GlobalVariable getGlobal() {
        return global;
    }

    Context m_context;
    TextView btn_home;

    private ImageButton btn_widget_theme_large, btn_widget_theme_small, btn_settings, btn_location;

    TextView btn_themes, btn_font_type, btn_font_color;
    /**
     * Exactly one flag is set true by each click handler and by the initial setup in onCreate;
     * updateBtnWidgetGraphics reads only the two font flags.
     */
    private boolean is_btn_themes_clicked = false, is_btn_font_type_clicked = false, is_btn_font_color_clicked = false;

    AdView adView;
    AdRequest adRequest;
    private ConnectionDetector cd;

    /**
     * Either Constant.WIDGET_BTN_THEME_LARGE or the small value; FragmentColorPicker reads this
     * field directly to decide which widget's color it loads and saves.
     */
    int widget_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature is placed before setContentView, which Android requires for window
        // features.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_theme);
        m_context = this;
        global = ((GlobalVariable) getApplicationContext());
        Bundle extras = getIntent().getExtras();

        btn_home = findViewById(R.id.back_themes);
        btn_location = findViewById(R.id.themes_btn_location);
        btn_settings = findViewById(R.id.themes_btn_settings);

        btn_widget_theme_small = findViewById(R.id.select_widget_s);
        btn_widget_theme_large = findViewById(R.id.select_widget_l);
        // Without extras, or without the key, the screen falls back to small widget mode.
        if (extras != null) {
            widget_type = extras.getInt(Constant.WIDGET_BTN_THEME_TYPE, Constant.WIDGET_BTN_THEME_SMALL);
        } else {
            widget_type = Constant.WIDGET_BTN_THEME_SMALL;
        }
        btn_home.setClickable(true);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent i = new Intent(m_context, ActivityMain.class);
                startActivity(i);
                finish();
            }
        });
        // The banner is requested as soon as the screen is built; the layout change waits for
        // onAdLoaded.
        adView = findViewById(R.id.fragment_widget_large_adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Passing 0 clears ALIGN_PARENT_BOTTOM, so the content stops pinning to the bottom
                // edge and stacks above the ad view instead of being covered by it.
                RelativeLayout p = findViewById(R.id.widget_large_relative_layout);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) p.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                params.addRule(RelativeLayout.ABOVE, R.id.fragment_widget_large_adView);
                p.setLayoutParams(params);
                super.onAdLoaded();
            }
        });

        btn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ActivityLocations.class);
                startActivityForResult(i, Constant.REQUEST_CODE_LOCATION);

            }
        });
        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent i = new Intent(getApplicationContext(), ActivitySettings.class);
                startActivity(i);

            }
        });
        // The widget buttons start a new ActivityThemes carrying the chosen type rather than
        // swapping fragments here, and this instance is not finished, so it remains underneath.
        btn_widget_theme_large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent i = new Intent(getApplicationContext(), ActivityThemes.class);
                i.putExtra(Constant.WIDGET_BTN_THEME_TYPE, Constant.WIDGET_BTN_THEME_LARGE);
                startActivity(i);
            }
        });
        btn_widget_theme_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                Intent i = new Intent(getApplicationContext(), ActivityThemes.class);
                i.putExtra(Constant.WIDGET_BTN_THEME_TYPE, Constant.WIDGET_BTN_THEME_SMALL);
                startActivity(i);
            }
        });

        btn_font_color = findViewById(R.id.themes_btn_font_color);
        btn_font_type = findViewById(R.id.themes_btn_font_type);

        btn_font_type.setClickable(true);
        // Marks the font type panel as active, disables its own button through
        // updateBtnWidgetGraphics, and replaces the panel content with a new FragmentFontChooser
        // on the back stack.
        btn_font_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                is_btn_themes_clicked = false;
                is_btn_font_type_clicked = true;
                is_btn_font_color_clicked = false;
                updateBtnWidgetGraphics();
                Fragment fr = new FragmentFontChooser();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.themes_fragment_panel, fr);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        btn_font_color.setClickable(true);
        // Same flow as the font type button, for FragmentColorPicker. The color picker's reset
        // dialog also triggers this listener through performClick to reload itself.
        btn_font_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                is_btn_themes_clicked = false;
                is_btn_font_type_clicked = false;
                is_btn_font_color_clicked = true;
                updateBtnWidgetGraphics();
                Fragment fr = new FragmentColorPicker();
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.themes_fragment_panel, fr);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });


        // Initial state marks the theme panel as active, so both font buttons start clickable.
        is_btn_themes_clicked = true;
        is_btn_font_type_clicked = false;
        is_btn_font_color_clicked = false;

        updateBtnWidgetGraphics();
        Fragment fr;
        // Highlights the button for the current mode and picks the fragment; any value other than
        // the large constant shows the small widget fragment.
        if (widget_type == Constant.WIDGET_BTN_THEME_LARGE) {
            btn_widget_theme_large.setImageResource(R.drawable.widget_l_pressed);
            fr = new FragmentLargeWidget();
        } else {
            btn_widget_theme_small.setImageResource(R.drawable.widget_s_pressed);
            fr = new FragmentSmallWidget();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.themes_fragment_panel, fr);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Back always starts ActivityMain and finishes this activity, even when fragment transactions
     * are on the back stack.
     */
    @Override
    public void onBackPressed() {

        Intent i = new Intent(m_context, ActivityMain.class);
        startActivity(i);
        finish();
        super.onBackPressed();
    }

    /**
     * Looks up the ids of every placed large widget and calls onUpdate directly on a fresh
     * provider instance; with no widgets placed the call is skipped.
     */
    public void updateAllLargeWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int ids[] = appWidgetManager.getAppWidgetIds(new ComponentName(this, MyWidgetProviderLarge.class));
        if (ids.length > 0) {
            new MyWidgetProviderLarge().onUpdate(this, appWidgetManager, ids);
        }
    }

    /**
     * Same as updateAllLargeWidgets, for the small widget provider.
     */
    public void updateAllSmallWidgets() {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        int ids[] = appWidgetManager.getAppWidgetIds(new ComponentName(this, MyWidgetProviderSmall.class));
        if (ids.length > 0) {
            new MyWidgetProviderSmall().onUpdate(this, appWidgetManager, ids);
        }
    }

    /**
     * Makes each font button non-clickable while its panel is shown, so pressing it again does not
     * stack a duplicate fragment; the other font button is re-enabled.
     */
    public void updateBtnWidgetGraphics() {
        if (is_btn_font_color_clicked) {
            btn_font_color.setClickable(false);
        } else {
            btn_font_color.setClickable(true);
        }
        if (is_btn_font_type_clicked) {
            btn_font_type.setClickable(false);
        } else {
            btn_font_type.setClickable(true);
        }
    }

    /**
     * font_path is a path inside the app's assets. The measured text width and textSizePixels both
     * truncate to ints and must be at least 1, because Bitmap.createBitmap rejects a zero width or
     * height. An empty string therefore cannot be rendered.
     */
    public static Bitmap createBitmapFromText(
            Context context,
            String text,
            float textSizePixels,
            int textColour,
            String font_path) {

        // TextPaint with a custom font loaded from the assets
        TextPaint textPaint = new TextPaint();
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), font_path);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(textSizePixels);
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        textPaint.setColor(textColour);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);

        // Bitmap is as wide as the measured text and as high as the text size
        int myStringWidth = (int) textPaint.measureText(text);
        int myStringHeight = (int) textSizePixels;

        Bitmap myBitmap = Bitmap.createBitmap(myStringWidth, myStringHeight, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        // Centered horizontally; the baseline sits three quarters down the bitmap
        myCanvas.drawText(text, myBitmap.getWidth() / 2, (myBitmap.getHeight() / 2 + myBitmap.getHeight() / 4), textPaint);

        return myBitmap;
    }
}

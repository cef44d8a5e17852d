/*
 * A Button that loads its typeface from the app's font assets and paints a rounded, solid-coloured
 * background, both chosen through the CustomFont XML attributes. Every constructor funnels into
 * init, which reads the attributes, maps a short weight name to a font file under fonts/ and
 * passes the colour attribute to setCustomBackground. setCustomBackground is public, so code can
 * call it again later to recolour the button.
 */
package com.dratafen.android.bluzztrivial2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

import com.dratafen.android.bluzztrivial2.R;

import java.util.Locale;

public class CustomFontButton extends Button {

    public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomFontButton(Context context) {
        super(context);
        init(null);
    }

    /**
     * When attrs is null, nothing is read: the background stays the framework default and the
     * regular font is loaded.
     */
    private void init(AttributeSet attrs) {
        TypedArray a = null;
        try {
            String font = "Montserrat-Regular.otf";

            // Index 0 of the CustomFont styleable holds the font name and index 1 the background
            // colour; the transparent colour is the fallback when no colour is given.
            a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFont);
            if (attrs != null) {

                String customFont = a.getString(0);
                int backgroundColor = a.getColor(1, ContextCompat.getColor(getContext(), R.color.transparent));

                //coloreo el fondo
                setCustomBackground(backgroundColor);

                if (customFont != null) {
                    // Matching is case-insensitive, so "Bold" and "BOLD" both pick the bold file;
                    // any other name is used as a file name as it stands, e.g. "Foo.ttf" loads
                    // fonts/Foo.ttf.
                    String tipography = customFont.toLowerCase(Locale.getDefault());
                    switch (tipography) {
                        case "regular":
                            font = "Montserrat-Regular.otf";
                            break;
                        case "extrabold":
                            font = "Montserrat-ExtraBold.otf";
                            break;
                        case "bold":
                            font = "Montserrat-Bold.otf";
                            break;
                        case "black":
                            font = "Montserrat-Black.otf";
                            break;
                        case "light":
                            font = "Montserrat-Light.otf";
                            break;
                        case "semibold":
                            font = "Montserrat-SemiBold.otf";
                            break;
                        case "ulight":
                            font = "Montserrat-UltraLight.otf";
                            break;
                        default:
                            font = customFont;
                            break;
                    }
                }

            }

            // If the asset is missing or unreadable, the exception is only printed and the button
            // keeps the typeface it already had.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + font);
            setTypeface(myTypeface);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled in finally so it goes back to the pool even when font
            // loading throws.
            if (a != null) a.recycle();
        }

    }

    public void setCustomBackground(int backgroundColor) {

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);

        // Converts dp to pixels: at 480 dpi the density is 3.0, so the 8 dp corner radius becomes
        // 24 px.
        float density = getResources().getDisplayMetrics().densityDpi / 160f;
        shape.setCornerRadius(8.0f * density);

        shape.setColor(backgroundColor);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state and the catch-all empty state share one shape, so pressing gives no
        // colour change; the pressed entry comes first because a StateListDrawable uses the first
        // state set that matches.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, shape);
        stateListDrawable.addState(new int[]{}, shape);

        // setBackground exists only from API 16, so older devices fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)  //Se comprueba si este Android soporta la función
            setBackground(stateListDrawable);
        else
            setBackgroundDrawable(stateListDrawable);
    }
}

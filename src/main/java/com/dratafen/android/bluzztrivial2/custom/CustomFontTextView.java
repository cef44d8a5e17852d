/*
 * A TextView that loads its typeface from the fonts/ assets folder, picked by the CustomFont font
 * attribute through the same name-to-file mapping the button uses, but with no background
 * attribute. All three constructors call init, which falls back to the regular weight when no
 * attribute is set.
 */
package com.dratafen.android.bluzztrivial2.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratafen.android.bluzztrivial2.R;

import java.util.Locale;

public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomFontTextView(Context context) {
        super(context);
        init(null);
    }

    private void init(AttributeSet attrs) {
        // This call sits outside the try, so a failure while obtaining the attributes is thrown to
        // the view's creator instead of being printed.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomFont);

        try{
            String font = "Montserrat-Regular.otf";
            if(attrs != null) {
                String customFont = a.getString(0);
                if(customFont != null){
                    // Lower-casing makes the match case-insensitive; unknown names are taken as a
                    // file name relative to fonts/.
                    String tipography = customFont.toLowerCase(Locale.getDefault());
                    switch (tipography){
                        case "regular":
                            font="Montserrat-Regular.otf";
                            break;
                        case "extrabold":
                            font="Montserrat-ExtraBold.otf";
                            break;
                        case "bold":
                            font="Montserrat-Bold.otf";
                            break;
                        case "black":
                            font="Montserrat-Black.otf";
                            break;
                        case "light":
                            font="Montserrat-Light.otf";
                            break;
                        case "semibold":
                            font="Montserrat-SemiBold.otf";
                            break;
                        case "ulight":
                            font="Montserrat-UltraLight.otf";
                            break;
                        default:
                            font=customFont;
                            break;
                    }
                }
            }
            // If this throws, for example because the file is missing, the error is only printed
            // and the view keeps its previous typeface.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/"+ font);
            setTypeface(myTypeface);

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // Recycling in finally returns the TypedArray even when loading the font fails.
            if (a != null)  a.recycle();
        }

    }
}

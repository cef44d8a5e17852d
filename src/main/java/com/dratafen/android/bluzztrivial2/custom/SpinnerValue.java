/*
 * Holds one spinner choice: an int value, a label and either a drawable resource id or an icon
 * string, depending on the constructor; the field a constructor does not set keeps 0 or null.
 */
package com.dratafen.android.bluzztrivial2.custom;

public class SpinnerValue {

    private int value;
    private String text;
    private String iconString;
    private int drawableID;

    public SpinnerValue(int value, String text, int drawableID){
        this.value = value;
        this.text = text;
        this.drawableID = drawableID;
    }

    public SpinnerValue(int value, String text, String iconString) {
        this.value = value;
        this.text = text;
        this.iconString = iconString;
    }

    public int getValue() { return value; }

    public String getText() {
        return text;
    }

    /**
     * Returning the label lets default ArrayAdapter rendering and string lookups show it.
     */
    @Override
    public String toString() {
        return text;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public String getIconString() {
        return iconString;
    }

}

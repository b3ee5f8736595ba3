package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;

import image.BitmapLoader;

import trbw.common.MainTrg;

public class IconLoader {
    Context context;
    int index, color;
    String number;

    /**
     * colorIndex is an index into MainTrg.colors and must not be negative. An index at or past
     * the end falls back to RED.
     */
    public IconLoader(Context context, String number, int colorIndex){
        this.context = context;
        this.number = number;
        this.index = -1;

        int[] colors = MainTrg.colors;
        if(colorIndex < colors.length){
            color = colors[colorIndex];
        } else {
            color = android.graphics.Color.RED;
        }
    }

    public Bitmap loadBitmap(){
        BitmapLoader loader = new BitmapLoader(context);

        loader.setScale(3);
        // RED means "no tint", so a palette entry equal to RED is not applied either.
        if(color != android.graphics.Color.RED)
        loader.setColor(color);

        return loader.load(number);
    }
}

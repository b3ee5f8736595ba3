/*
 * load draws a new square bitmap on every call. setScale and setColor change state that every
 * later load uses, so set them before load.
 */
package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws a target's marker icon: a disc in the set colour (red where none is set) with the
 * target's number on it, sized by the scale.
 */
public class BitmapLoader {
    Context context;
    int scale = 1;
    int color = Color.RED;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Bitmap load(String number) {
        // The size is 16 dp times scale, in pixels: scale 2 at density 3 gives 96 px, and the disc
        // fills the whole square.
        int size = (int) (16 * scale * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

        // Dark text on light colours, white on dark ones.
        boolean light = Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 150000;
        paint.setColor(light ? Color.BLACK : Color.WHITE);
        paint.setTextSize(size * 0.5f);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of descent plus ascent centres the glyphs
        // vertically on the middle.
        canvas.drawText(number.trim(), size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }
}

/*
 * Shows one bitmap in a title-less dialog with a transparent window, sized from the screen
 * dimensions. Tapping the image or outside the dialog closes it. The constructor only stores the
 * screen size and the bitmap. Each showDialog call builds a new dialog around them.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import trbw.msta_note.R;

public class PhotoViewDialog extends Dialog implements View.OnClickListener {

    Context context;
    int screenWidth, screenHeight;
    Dialog dialog;

    Bitmap bitmap;

    int gravity = Gravity.CENTER;

    // Размеры диалога - доли от размеров экрана
    final float ratio = 0.9f;
    // а это ограничения в пикселях
    final int maxSize = 900;

    // "На входе" - ширина и высота экрана и картинка
    public PhotoViewDialog(Context context, int screenWidth, int screenHeight, Bitmap bitmap){
        super(context);
        this.context = context;
        this.bitmap = bitmap;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void showDialog(){

        // Получаем описатель диалога
        dialog = new Dialog(context);

        // !!! Именно в таком порядке настраиваем диалог !!!
        // Прячем заголовок
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Фон - прозрачный
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Позиционируем диалог по центру
        dialog.getWindow().setGravity(gravity);

        // Выход по тычку за границу
        dialog.setCanceledOnTouchOutside(true);

        // Height divided by width of the bitmap, for example 3000 / 4000 = 0.75 for a 4000x3000
        // photo.
        float bitmapRatio = (float)bitmap.getHeight() / bitmap.getWidth();

        // Пропорции фото и экрана - разные..

        if(screenHeight > screenWidth)
            dialog.getWindow().setLayout((int)(screenWidth * 0.95f * bitmapRatio), (int)(screenHeight * 0.95f));
        else
            dialog.getWindow().setLayout((int)(screenWidth * ratio), (int)(screenHeight * ratio));


        // The image view is the whole content. Its size is forced only in landscape. In portrait
        // it follows the window layout set above.
        ImageView imageView = new ImageView(context);
        dialog.setContentView(imageView);
        if(screenWidth > screenHeight){
            imageView.getLayoutParams().height = (int)(screenHeight * ratio);
            imageView.getLayoutParams().width = (int)(screenWidth * ratio);
        }
        imageView.setOnClickListener(this);
        imageView.setBackground(new ColorDrawable(Color.LTGRAY));

        // adjustViewBounds lets the view resize to keep the bitmap's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogPhoto;

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Any tap on the image closes the dialog.
        dialog.dismiss();
    }
}

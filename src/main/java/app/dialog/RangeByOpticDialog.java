/*
 * Computes the distance to an object of known height from the angle it covers in mils, as read off
 * a sight reticle. The result is shown rounded to a whole number and also copied into the label
 * passed in by the caller. The scale is the number of hundreds of mils in a full circle. Only 60
 * and 64 are accepted. showDialog must run before clicks, because it creates the fields used in
 * onClick.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import caltaro.anote.MainActivity;

import trbw.common.ViewHighlighter;

import trbw.msta_note.R;

public class RangeByOpticDialog extends Dialog implements View.OnClickListener {

    Context context;
    int screenWidth, screenHeight;
    Dialog dialog;

    EditText milsField;
    EditText heightField;
    TextView resultText;

    TextView labelView;

    int gravity = Gravity.CENTER;
    int dimColor = Color.argb(120, 230, 230, 230);

    int scale;
    public RangeByOpticDialog(Context c, int Width, int Height, TextView label, int Scale){
        super(c);
        this.context = c;
        this.labelView = label;

        this.screenWidth = Width;

        this.screenHeight = Height;

        this.scale = Scale;
        // Any scale other than 60 or 64 falls back to 60, which is 6000 mils per circle.
        if(scale != 60 && scale != 64){
            scale = 60;
        }

    }

    public void showDialog(){
        // Чтобы не фактурные кнопки иметь
        int buttonHeight = (int)(0.05 * screenWidth);
        int buttonWidth = (int)(0.05 * screenWidth);

        // Получаем описатель диалога
        dialog = new Dialog(context);

        // !!! Именно в таком порядке настраиваем диалог !!!

        // Прячем заголовок
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Фон - стандартный оранж?рыжий
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(MainActivity.accentColor));

        // This call replaces the accent-coloured background set just above, so the window shows
        // light grey.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));

        // Позиционируем диалог по центру
        dialog.getWindow().setGravity(gravity);

        // Выход по тычку за границу
        dialog.setCanceledOnTouchOutside(true);

        View dialogView = getLayoutInflater().inflate(R.layout.content_range_by_optic,null);
        dialog.setContentView(dialogView);

        // Заодно сразу - кастомное изображение
        ((ImageView)dialogView.findViewById(R.id.WGT_img)).setImageResource(R.mipmap.sight);
        ((ImageView)dialogView.findViewById(R.id.WGT_img)).setAlpha(0.66f);

        ((ImageView)dialogView.findViewById(R.id.WGT_Clear)).setOnClickListener(this);
        ((ImageView)dialogView.findViewById(R.id.WGT_Clear)).setImageResource(R.mipmap.clear_black);

        ((ImageView)dialogView.findViewById(R.id.WGT_Back)).setOnClickListener(this);
        ((ImageView)dialogView.findViewById(R.id.WGT_Back)).setImageResource(R.drawable.my_cancel);

        ((ImageView)dialogView.findViewById(R.id.WGT_Calc)).setOnClickListener(this);
        ((ImageView)dialogView.findViewById(R.id.WGT_Calc)).setImageResource(R.mipmap.convert);


        milsField = dialogView.findViewById(R.id.WGT_mils);
        heightField = dialogView.findViewById(R.id.WGT_H);
        milsField.setBackgroundColor(dimColor);
        heightField.setBackgroundColor(dimColor);

        resultText = dialogView.findViewById(R.id.WGT_res);
        resultText.setTextColor(Color.BLUE);


        TextView h = dialogView.findViewById(R.id.WGT_Label);
        // The font is loaded from assets each time the dialog is shown.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        h.setTypeface(typeface);
        h.setPadding(buttonWidth * 2, buttonHeight / 3, buttonWidth * 2, buttonHeight / 3);
        h.setTextColor(Color.DKGRAY);

        // Показываем диалоговое окно
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

            case    R.id.WGT_Back:
                dialog.dismiss();
                return;

            case    R.id.WGT_Clear:
                milsField.setText("");
                heightField.setText("");
                resultText.setText("");
                return;

            case    R.id.WGT_Calc:
                // Holds the field to highlight. It stays null only on the successful path, which
                // returns before highlighting.
                EditText focus = null;

                resultText.setText("");
                // Empty input, or input starting with ".", is rejected before parsing. The mils
                // field is checked first, so only one field is highlighted per click.
                if(milsField.getText().toString().trim().isEmpty()
                        || milsField.getText().toString().trim().startsWith("."))
                    focus = milsField;
                else
                if(heightField.getText().toString().trim().isEmpty()
                        || heightField.getText().toString().trim().startsWith("."))
                    focus = heightField;
                else
                {
                    double mils = Double.parseDouble(milsField.getText().toString().trim());
                    double h = Double.parseDouble(heightField.getText().toString().trim());

                    // Angles below 0.02 mils or heights below 0.01 are rejected. This keeps the
                    // tangent away from zero.
                    if(mils < 0.02)
                        focus = milsField;
                    else
                    if(h < 0.01)
                        focus = heightField;
                    else
                    {
                        // Converts mils to radians as mils * 2π / (scale * 100) and divides the
                        // height by its tangent. For example, scale 60, 10 mils and a height of 2
                        // give 2 / tan(0.010472), about 190.98. Adding 0.5 before truncating
                        // rounds this to 191.
                        double rez = h / Math.tan(mils * 2.0 * Math.PI / (scale * 100));
                        resultText.setText(String.format("%d", (int)(rez + 0.5)));

                        // The caller's label receives the same text as the result view.
                        labelView.setText(resultText.getText().toString());
                        return;
                    }
                }
                ViewHighlighter.highlight(focus, dimColor);
                break;
        }
    }

}

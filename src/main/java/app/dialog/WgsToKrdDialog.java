/*
 * Converts a WGS84 latitude and longitude typed by the user into CK-42 plane coordinates (via
 * Sk42Coordinates) or UTM (via UtmCoordinates). The SysKrd preference decides which, and
 * showDialog reads it together with the dX/dY offsets each time it opens. Convert validates input,
 * fills resultX, resultY and resultZone, and shows the text. Save writes those numbers into the
 * widgets given to setTargets and then closes the dialog. The results are zeroed at the start of
 * every Convert, so Save after a rejected input writes zeros.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import trbw.msta_note.R;

public class WgsToKrdDialog extends Dialog implements View.OnClickListener {

    Context context;
    Dialog dialog;
    EditText latField, lngField;
    EditText outZone, outSquare, outNumber;
    Spinner outSpinner;
    TextView resultText;

    // Ширина экрана - для задания размера диалога
    int screenWidth;

    ImageView exitButton, saveButton, convertButton;

    boolean isLarge;
    final int dimColor = Color.argb(120, 230, 230, 230);

    int gravity = Gravity.CENTER;

    /**
     * The last converted values. resultX is the X or northing, resultY the Y or easting, and
     * resultZone the zone number. resultFlag is stored only on the UTM path.
     */
    int resultX, resultY, resultZone, resultFlag;
    int sysKrd;

    /**
     * Offsets from the dX and dY preferences, passed to Sk42Coordinates. Both default to 0.
     */
    int offsetX, offsetY;

    public WgsToKrdDialog(Context context, boolean isLarge, int screenWidth) {
        super(context);

        this.context = context;
        this.isLarge = isLarge;
        this.screenWidth = screenWidth;
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When nothing has focus, it
     * falls back to a fresh view.
     */
    void hideKeyboard() {
        // Check if no view has focus:
        View view = dialog.getCurrentFocus();
        if (view == null) {
            view = new View(context);
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showDialog() {

        // Текущая СК - ПК, УТМ, ...
        sysKrd = context.getSharedPreferences(context.getResources().getString(R.string.Pref_FileName), Context.MODE_PRIVATE).getInt("SysKrd", 1);

        offsetX = context.getSharedPreferences(context.getResources().getString(R.string.Pref_FileName), Context.MODE_PRIVATE).getInt("dX", 0);
        offsetY = context.getSharedPreferences(context.getResources().getString(R.string.Pref_FileName), Context.MODE_PRIVATE).getInt("dY", 0);

        // Получаем описатель диалога
        dialog = new Dialog(context);

        // !!! Именно в таком порядке настраиваем диалог !!!

        // Прячем заголовок
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));

        // Позиционируем диалог по центру
        dialog.getWindow().setGravity(gravity);

        // Выход по тычку за границу
        dialog.setCanceledOnTouchOutside(true);

        if (sysKrd == 1) {
            dialog.setTitle("WGS84 -> CK-42");
        }

        if (sysKrd == 2) {
            dialog.setTitle("WGS84 -> UTM");
        }


        View convertView = getLayoutInflater().inflate(R.layout.dialog_wgs_to_krd, null);
        dialog.setContentView(convertView);

        // Размеры - в зависимости от планшет/телефон
        if (isLarge)
            convertView.getLayoutParams().width = (int) (screenWidth * 0.6);
        else
            convertView.getLayoutParams().width = (int) (screenWidth * 0.5);



        latField = convertView.findViewById(R.id.wgs_Lat);
        lngField = convertView.findViewById(R.id.wgs_Lng);

        latField.setBackgroundColor(dimColor);
        lngField.setBackgroundColor(dimColor);


        // Выходы из диалога - кнопкой Вихх
        exitButton = convertView.findViewById(R.id.wgs_Exit);
        exitButton.setOnClickListener(this);

        saveButton = convertView.findViewById(R.id.wgs_Save);
        saveButton.setOnClickListener(this);

        convertButton = convertView.findViewById(R.id.wgs_Convert);

        convertButton.setOnClickListener(this);;

        resultText = convertView.findViewById(R.id.wgs_Rez);

        resultText.setText("");

        // показ диалога
        dialog.show();

    }

    // Короткая анимация ошибки - красный фон
    void flashError(EditText view) {
        final EditText target = view;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.setBackgroundColor(Color.argb(80, 255, 0, 0));
                }
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.setBackgroundColor(dimColor);
                }
            }
        }, 350);
    }

    public void setTargets(EditText z, EditText s, EditText n, Spinner sp) {
        outZone = z;
        outSquare = s;
        outNumber = n;
        outSpinner = sp;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wgs_Convert:

                // Clears the previous result first, so a rejected input leaves zeros for Save.
                resultText.setText("");
                resultZone = 0;
                resultY = 0;
                resultX = 0;
                resultFlag = 0;

                // Empty text or a lone sign is rejected before parsing, anything else that is no
                // number (".", "-.") when parsing.
                if (latField.getText().toString().trim().isEmpty()
                        || latField.getText().toString().trim().equals("-")
                        || latField.getText().toString().trim().equals("+")) {
                    flashError(latField);
                    break;
                }

                // Если строка отвечает диапазону широт - продолжаем..
                float lat;
                try {
                    lat = Float.parseFloat(latField.getText().toString().trim());
                } catch (NumberFormatException e) {
                    flashError(latField);
                    break;
                }

                // Latitude must lie in -90..90 inclusive.
                if (lat > 90 || lat < -90) {
                    flashError(latField);
                    break;
                }

                // С долготой - то же самое
                if (lngField.getText().toString().trim().isEmpty()
                        || lngField.getText().toString().trim().equals("-")
                        || lngField.getText().toString().trim().equals("+")) {

                    flashError(lngField);
                    break;
                }

                float lng;
                try {
                    lng = Float.parseFloat(lngField.getText().toString().trim());
                } catch (NumberFormatException e) {
                    flashError(lngField);
                    break;
                }

                // Longitude is accepted from -180 up to 360.
                if (lng > 360 || lng < -180) {
                    flashError(lngField);
                    break;
                }
                // Отрицательную долготу переводим в диапазон 0..360
                double lngDouble = lng;
                // Negative longitudes are moved into 0..360, so -30 becomes 330.
                if (lngDouble < 0) {
                    lngDouble += 360;
                }

                // Далее - в зависимости от настроек
                if (sysKrd < 2) {
                    Sk42Coordinates sk42_v2 = new Sk42Coordinates(lat, lngDouble, sysKrd != 1, offsetX, offsetY);
                    // Расчет
                    sk42_v2.convert();

                    resultX = sk42_v2.x;
                    // Keeps the last six digits of Y, for example 7412345 becomes 412345. The zone
                    // is held and printed separately.
                    resultY = sk42_v2.y % 1000000;
                    resultZone = sk42_v2.Zone;
                    resultText.setText(String.format("CK-42\nX:%07d Y: %02d %06d",
                            sk42_v2.x, sk42_v2.Zone, sk42_v2.y % 1000000));
                }

                if (sysKrd == 2) {
                    UtmCoordinates res = new UtmCoordinates(lat, lngDouble);
                    // When computeUtm returns false, nothing is shown and the results stay zero.
                    // Northing and easting are rounded to the nearest metre by adding 0.5, so
                    // 5412345.6 becomes 5412346.
                    if (res.computeUtm()) {
                        resultText.setText(String.format("UTM\nN:%07d  E:%06d  %02d%s",
                                (int) (res.northing + 0.5), (int) (res.easting + 0.5), res.zone, res.band));
                        resultX = (int) (res.northing + 0.5);
                        resultY = (int) (res.easting + 0.5);
                        resultZone = res.zone;
                        resultFlag = res.flag;
                    }
                }
                break;

            case R.id.wgs_Save:
                // Writes X as seven digits, the zone as two and Y as six. The spinner is not
                // changed. With no break here, execution continues into the Exit case, which hides
                // the keyboard and closes the dialog.
                outZone.setText(String.format("%07d", resultX));
                outSquare.setText(String.format("%02d", resultZone));
                outNumber.setText(String.format("%06d", resultY));

            case R.id.wgs_Exit:
                // закрыть диалог
                hideKeyboard();
                dialog.dismiss();
                break;
        }
    }
}

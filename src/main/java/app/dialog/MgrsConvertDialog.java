/*
 * Collects an MGRS grid reference in five fields: zone number, band letter, square letters,
 * easting and northing. It converts them with NDK_Gate.b into a UtmResult and shows the result in
 * the dialog. Save then copies that result into the four widgets given to setTargets. showDialog
 * must run before any click, because it creates the fields and the inner dialog that onClick uses.
 * setTargets must be called before Save. Convert and Save share state through hasResult and
 * lastResult: Convert sets them, and Save only acts when both show a successful conversion. Text
 * watchers check each field as it is typed and move focus forward once a field is complete.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Locale;

import ndk_gate.NDK_Gate;

import trbw.msta_note.R;

public class MgrsConvertDialog extends Dialog implements View.OnClickListener {

    Context context;
    Dialog convertDialog;
    EditText mgrsZone1, mgrsBand, mgrsEasting, mgrsNorthing, mgrsSquare;
    /**
     * Holds the last value returned by NDK_Gate.b. It is null when that conversion failed.
     */
    public UtmResult lastResult;

    boolean isLarge;

    ImageView exitButton, saveButton, convertButton;
    TextView resultView;

    /**
     * The resting background of the input fields, which flashError restores after its red tint.
     */
    final int dimColor = Color.argb(120, 230, 230, 230);
    /**
     * True only after the most recent Convert produced a non-null result. Save checks it so that
     * stale or failed results are never copied out.
     */
    boolean hasResult;

    // Ширина экрана - для задания размера диалога
    int screenWidth;

    int gravity = Gravity.CENTER;

    /**
     * The widgets that Save fills. They stay null until setTargets is called.
     */
    EditText targetN;
    EditText targetE;
    EditText targetZone;
    Spinner targetSpinner;

    public MgrsConvertDialog(Context context, boolean isLarge, int screenWidth){
        super(context);
        this.context = context;
        this.isLarge = isLarge;
        this.screenWidth = screenWidth;
    }

    public void setTargets(EditText n, EditText e, EditText z, Spinner s){
        targetN = n;
        targetE = e;
        targetZone = z;
        targetSpinner = s;
    }

    /**
     * Checks one field after each edit. step selects the rule. minLength is the length at which
     * the field counts as complete. next is the field that then receives focus.
     */
    class MgrsFieldWatcher implements TextWatcher{
        final EditText source, next;
        int step, minLength;

        public MgrsFieldWatcher(int Step, int MinLength, EditText Source, EditText to){
            this.minLength = MinLength;
            this.step = Step;
            this.source = Source;
            this.next = to;
        }

        @Override

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try{
                switch(step){
                    // Zone number rule. A value above 60, or "00", is flashed and cut back to its
                    // first minLength-1 characters: "75" becomes "7". That setText runs this
                    // watcher again, but "7" is shorter than 2, so it returns at once. Text that
                    // is not a number throws in parseInt, and that case only flashes.
                    case    1:  // Число до 60-ти, без "00"
                        if(s.toString().length() < minLength)   return;
                        try{
                            if((Integer.parseInt(s.toString()) > 60) || s.toString().equals("00")) {
                                flashError(source);
                                source.setText(source.getText().toString().substring(0, minLength - 1));
                                source.setSelection(source.getText().length());
                            }
                            else
                                next.requestFocus();
                        }catch(Exception e){
                            flashError(source);
                        }
                        break;
                    case    2:  // Латиница, без A, B, I, O
                        if(s.toString().length() < minLength)   return;
                        try{
                            if(s.toString().toUpperCase().contains("A")
                                    || s.toString().toUpperCase().contains("B")
                                    || s.toString().toUpperCase().contains("I")
                                    || s.toString().toUpperCase().contains("O"))
                                {
                                    flashError(source);
                                    source.setText("");
                                }
                            else
                                next.requestFocus();
                        }catch(Exception e){
                            flashError(source);
                        }
                        break;
                    case    3:
                        if(s.toString().toUpperCase().contains("I")){
                            flashError(source);
                            source.setText(s.toString().toUpperCase().replace("I", ""));
                            source.setSelection(source.getText().length());
                        } else
                        if(s.toString().toUpperCase().contains("O")){
                            flashError(source);
                            source.setText(s.toString().toUpperCase().replace("O", ""));
                            source.setSelection(source.getText().length());
                        } else
                            if(s.toString().length() >= minLength)
                                next.requestFocus();
                        break;
                    // Easting rule. There is no character check; focus jumps to northing after
                    // five characters. Northing itself has no watcher.
                    case    4:
                        if(s.toString().length() < minLength)   return;
                        next.requestFocus();
                        break;
                }
            }catch(Exception e){
                flashError(source);
            }
        }
    }

    // Открыть диалог
    public void showDialog(){

        // Clears any earlier result so that Save does nothing until Convert succeeds in this
        // session.
        hasResult = false;
        // Получаем описатель диалога
        convertDialog = new Dialog(context);

        // !!! Именно в таком порядке настраиваем диалог !!!

        // Прячем заголовок
        convertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Фон - серый
        convertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));


        // Позиционируем диалог по центру
        convertDialog.getWindow().setGravity(gravity);

        // Выход по тычку за границу
        convertDialog.setCanceledOnTouchOutside(true);

        // The view is inflated with this Dialog's inflater but placed into the separate
        // convertDialog. The width below is changed on the layout params that this view holds
        // after setContentView.
        View convertView = getLayoutInflater().inflate(R.layout.dialog_converting_utm_mgrs,null);
        convertDialog.setContentView(convertView);

        // Размеры - в зависимости от планшет/телефон
        if(isLarge)
            convertView.getLayoutParams().width = (int)(screenWidth * 0.9);
        else
            convertView.getLayoutParams().width = (int)(screenWidth * 0.75);

        mgrsZone1       = convertView.findViewById(R.id.mgrs_z1);
        mgrsBand        = convertView.findViewById(R.id.mgrs_z2);
        mgrsSquare      = convertView.findViewById(R.id.mgrs_SquareID);
        mgrsNorthing    = convertView.findViewById(R.id.mgrs_N);
        mgrsEasting     = convertView.findViewById(R.id.mgrs_E);

        resultView      = convertView.findViewById(R.id.mgrs_Rez);

        // All five fields start on the dim background, which flashError also returns them to.
        mgrsZone1.setBackgroundColor(dimColor);
        mgrsBand.setBackgroundColor(dimColor);
        mgrsSquare.setBackgroundColor(dimColor);
        mgrsEasting.setBackgroundColor(dimColor);
        mgrsNorthing.setBackgroundColor(dimColor);

        // Сброс строки результата
        resultView.setText("");
        resultView.setTextColor(Color.BLUE);
        // The result line stays hidden until the first Convert attempt.
        resultView.setVisibility(View.INVISIBLE);

        // Выходы из диалога - кнопкой Вихх
        exitButton      = convertView.findViewById(R.id.mgrs_Exit);
        exitButton.setOnClickListener(this);

        convertButton   = convertView.findViewById(R.id.mgrs_Convert);
        convertButton.setOnClickListener(this);

        saveButton      = convertView.findViewById(R.id.mgrs_Save);
        saveButton.setOnClickListener(this);


        // The watchers form a chain: zone (2 chars) to band (1) to square (2) to easting (5) to
        // northing.
        mgrsZone1.addTextChangedListener(new MgrsFieldWatcher(1, 2, mgrsZone1, mgrsBand));
        mgrsBand.addTextChangedListener(new MgrsFieldWatcher(2, 1, mgrsBand, mgrsSquare));

        // Чтобы на клавиатуре был только латинский ввод
        mgrsBand.setImeHintLocales(new LocaleList(new Locale("en", "US")));
        mgrsSquare.addTextChangedListener(new MgrsFieldWatcher(3, 2, mgrsSquare, mgrsEasting));
        mgrsSquare.setImeHintLocales(new LocaleList(new Locale("en", "US")));

        mgrsEasting.addTextChangedListener(new MgrsFieldWatcher(4, 5, mgrsEasting, mgrsNorthing));

        // показ диалога
        convertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the three buttons wired in showDialog reach
        // this listener.
        switch (v.getId()){

            // Builds the reference string in order: zone, band, square, easting, northing. For
            // example, "33", "U", "XP", "12345" and "67890" give "33UXP1234567890", which is
            // upper-cased before conversion. Each missing part flashes its field and stops.
            case R.id.mgrs_Convert:
                hasResult = false;
                if(mgrsZone1.getText().toString().length() == 0){
                    flashError(mgrsZone1);
                    break;
                }
                // A one-digit zone stops the conversion without any flash.
                if(mgrsZone1.getText().toString().length() == 1){
                    break;
                }
                String mgrs = "";
                mgrs += mgrsZone1.getText().toString();
                if(mgrsBand.getText().toString().length() < 1){
                    flashError(mgrsBand);
                    break;
                } else {
                    mgrs += mgrsBand.getText().toString();
                }
                if(mgrsSquare.getText().toString().length() < 2){
                    flashError(mgrsSquare);
                    break;
                } else{
                    mgrs += mgrsSquare.getText().toString();
                }
                // Easting and northing must have the same number of digits. Two empty fields also
                // count as equal and proceed. When the lengths differ, the shorter field is
                // flashed.
                if(mgrsEasting.getText().toString().length() == mgrsNorthing.getText().toString().length()){
                    mgrs += mgrsEasting.getText().toString();
                    mgrs += mgrsNorthing.getText().toString();
                    // A null result shows "Error" and leaves hasResult false, so Save stays
                    // disabled.
                    lastResult = NDK_Gate.b(mgrs.toUpperCase());
                    if(lastResult == null){
                        resultView.setText("Error");
                    }else{
                        hasResult = true;
                        // Shows easting, then zone and band joined, then northing. For example:
                        // "UTM   E:<easting> 33U   N:<northing>".
                        String msg = "UTM   E:" + lastResult.easting + " " + lastResult.zone + lastResult.band
                                + "   N:" + lastResult.northing;
                        resultView.setText(msg);
                    }
                    resultView.setVisibility(View.VISIBLE);
                    break;
                } else if(mgrsEasting.getText().toString().length() < mgrsNorthing.getText().toString().length()){
                    flashError(mgrsEasting);
                    break;
                } else if(mgrsNorthing.getText().toString().length() < mgrsEasting.getText().toString().length()){
                    flashError(mgrsNorthing);
                    break;
                }
                break;

            // Each showDialog builds a new dialog, so the old one is dismissed.
            case R.id.mgrs_Exit:
                // закрыть диалог
                convertDialog.dismiss();
                break;

            // Save copies out only a successful result. letterIndex selects the matching spinner
            // item. The dialog then closes.
            case R.id.mgrs_Save:
                if(!hasResult)  break;
                if(lastResult == null) break;

                targetN.setText(lastResult.northing);
                targetE.setText(lastResult.easting);
                targetZone.setText(lastResult.zone);
                targetSpinner.setSelection(lastResult.letterIndex);
                convertDialog.dismiss();
                break;
        }
    }


    // Короткая анимация ошибки - красный фон
    void flashError(EditText view){
        final EditText target = view;

        // Posts a red tint, then restores dimColor 350 ms later. Both steps go through the main
        // looper, so any thread may call this. Each call schedules its own restore.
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
}

/*
 * Shows a short toast with a custom view: a message in black text beside an icon, on a translucent
 * light-grey background. The constructor only stores the inputs, and each call to show inflates
 * the layout again and posts a new toast. The integer icon code picks one of eight drawables. Any
 * other code keeps the launcher icon.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import trbw.msta_note.R;

public class ImageToast {
    Context context;
    int iconType;
    ViewGroup parent;
    String message;
    ImageView iconView;
    TextView messageView;

    LayoutInflater inflater;
    View toastView;

    public ImageToast(Context context, ViewGroup parrent, String Message, int IconType){
        this.iconType = IconType;
        this.context = context;
        this.parent = parrent;
        this.message = Message;
    }

    public void show(){
        // Reads the custom toast layout as a view
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // When the given parent is non-null, the inflater attaches the layout to that parent and
        // returns the parent itself. The lookups below then search inside the parent. When the
        // parent is null, the inflated layout root is returned.
        toastView = inflater.inflate(R.layout.toast_image, parent);

        // Set the Text to show in TextView
        messageView = toastView.findViewById(R.id.text_in_toast);
        messageView.setText(message);
        messageView.setTextColor(Color.BLACK);

        iconView = toastView.findViewById(R.id.imageInToast);
        int id = R.drawable.ic_launcher;
        // Codes 1 to 8 each select one drawable. Zero, negative or larger codes match no case, so
        // the default launcher icon chosen above stays.
        switch(iconType){
            case    1:
                id = R.drawable.my_add;
                break;
            case    2:
                id = R.drawable.my_edit;
                break;
            case    3:
                id = R.drawable.my_error;
                break;
            case    4:
                id = R.drawable.my_folder;
                break;
            case    5:
                id = R.drawable.my_help;
                break;
            case    6:
                id = R.drawable.my_save;
                break;
            case    7:
                id = R.drawable.my_setting;
                break;
            case    8:
                id = R.drawable.my_delete;
                break;
        }
        iconView.setImageResource(id);

        LinearLayout toast = toastView.findViewById(R.id.ImgToast);
        // Alpha 220 out of 255 leaves the light-grey background about 86% opaque.
        toast.setBackgroundColor(Color.argb(220, 240, 240, 240));

        // Toast...
        Toast toast1 = new Toast(context.getApplicationContext());
        toast1.setDuration(Toast.LENGTH_SHORT);
        toast1.setView(toastView);
        toast1.show();
    }
}

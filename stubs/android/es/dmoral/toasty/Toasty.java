// Stand-in for the Toasty library (not served by the registries here): error(...) as the app
// calls it, a plain Toast with a red background.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public final class Toasty {
    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        Toast toast = new Toast(context);
        TextView text = new TextView(context);
        text.setText((withIcon ? "\u2716 " : "") + message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0xD5, 0x00, 0x00));
        text.setPadding(32, 16, 32, 16);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}

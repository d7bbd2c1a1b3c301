package b.b.c;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertController;

/**
 * Stand-in for AndroidX's AlertDialog (shrunk name b.b.c.g), handing on to the framework's
 * android.app.AlertDialog.
 */
public class g {
    public final AlertDialog dialog;

    public g(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The button for which, such as DialogInterface.BUTTON_POSITIVE; null before show(). */
    public Button c(int which) {
        return dialog.getButton(which);
    }

    /** The dialog's builder: title and buttons go to the framework's builder, the rest to a. */
    public static class a_2 {
        public final AlertController.b_2 a;
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            a = new AlertController.b_2(context);
            builder = new AlertDialog.Builder(context);
        }

        /** The title. */
        public a_2 d(int titleId) {
            builder.setTitle(titleId);
            return this;
        }

        /** The positive button. */
        public a_2 c(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        /** The negative button. */
        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        /** Creates the dialog. */
        public g a() {
            builder.setMessage(a.f).setItems(a.l, a.n).setView(a.o);
            return new g(builder.create());
        }
    }
}

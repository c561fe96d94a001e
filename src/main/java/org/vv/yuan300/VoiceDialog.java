/*
 * A dialog that shows the record_view layout and gives its window the dialog_anim animation style;
 * the three constructors only pass their arguments on to Dialog.
 */
package org.vv.yuan300;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

public class VoiceDialog extends Dialog {

    protected VoiceDialog(Context context, boolean cancelable,
                       DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public VoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    public VoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_view);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
    }

}

package com.valleza.wanlanid.method;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.login.LoginManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;
import com.valleza.wanlanid.manager.Contextor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Small helpers shared by the screens: toasts, loading and alert dialogs, fonts and text checks.
 * Holds no state, so a new instance can be made wherever one is needed.
 */
public class PambaMethod {

    /** How long showLoading keeps its dialog on screen. */
    private static final long LOADING_DELAY_MS = 1500;

    /** Six digits in a row, not part of a longer number. */
    private static final Pattern SMS_CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    public PambaMethod() {

    }

    /**
     * Short toast on the context kept by Contextor. Before Contextor is initialised the text is
     * only logged.
     */
    public void showToast(String text) {
        Context context = Contextor.getInstance().getContext();
        if (context == null) {
            Log.w("PambaMethod", "showToast without context: " + text);
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Progress dialog that closes itself after a short delay. Nothing is shown for a finishing
     * activity.
     */
    public void showLoading(Activity activity, String title, String message) {
        final SweetAlertDialog dialog = showLoadingWithNoDismiss(activity, title, message);
        if (dialog == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissQuietly(dialog);
            }
        }, LOADING_DELAY_MS);
    }

    /**
     * Progress dialog that stays until the caller dismisses it. Returns null when the activity is
     * missing or finishing.
     */
    public SweetAlertDialog showLoadingWithNoDismiss(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Plain alert with one OK button.
     */
    public void showAlertOK(Activity activity, String title, String message) {
        showAlert(activity, SweetAlertDialog.NORMAL_TYPE, title, message);
    }

    /**
     * Success alert with one OK button.
     */
    public void showAlertSuccess(Activity activity, String title, String message) {
        showAlert(activity, SweetAlertDialog.SUCCESS_TYPE, title, message);
    }

    private void showAlert(Activity activity, int type, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new SweetAlertDialog(activity, type)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText("ตกลง")
                .show();
    }

    /**
     * Two-button dialog. Each button closes the dialog and starts its intent; a null intent only
     * closes the dialog.
     */
    public void showAlertDialogWithRedirect(final Activity activity, String title, String message,
                                            String positiveText, String negativeText,
                                            final Intent positiveIntent, final Intent negativeIntent) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (positiveIntent != null) {
                            activity.startActivity(positiveIntent);
                        }
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        if (negativeIntent != null) {
                            activity.startActivity(negativeIntent);
                        }
                    }
                })
                .show();
    }

    /**
     * Sets the font from an asset path and the text size in pixels, e.g. a value from
     * Resources.getDimension.
     */
    public void setFontSCB(TextView view, String fontAssetPath, float sizePx) {
        Typeface typeface = Typeface.createFromAsset(view.getContext().getAssets(), fontAssetPath);
        view.setTypeface(typeface);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
    }

    /**
     * True when the object is not null. An empty string counts as present.
     */
    public boolean chkNotNullObject(Object object) {
        return object != null;
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * "2026-12-17" gives "17/12/2026". Text in another form comes back unchanged, null as "".
     */
    public String chgDateYYYYMMDDToDDMMYYYY(String date) {
        if (date == null) {
            return "";
        }
        String[] parts = date.trim().split("-");
        if (parts.length != 3) {
            return date;
        }
        return parts[2] + "/" + parts[1] + "/" + parts[0];
    }

    /**
     * dp to whole pixels on the screen of Contextor's context.
     */
    public int convertDPToPixel(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Contextor.getInstance().getContext().getResources().getDisplayMetrics()));
    }

    /**
     * Shows the label of every item, not only the selected one.
     */
    public void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /**
     * The first run of exactly six digits in an SMS text, or "" when there is none.
     */
    public String parseCode(String smsMessage) {
        if (smsMessage == null) {
            return "";
        }
        Matcher matcher = SMS_CODE_PATTERN.matcher(smsMessage);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Signs out of the Facebook login, if any.
     */
    public void disconnectFromFacebook() {
        LoginManager.getInstance().logOut();
    }

    private static void dismissQuietly(SweetAlertDialog dialog) {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The window is already gone with its activity.
            Log.w("PambaMethod", "loading dialog already detached", e);
        }
    }
}

/*
 * Shows a welcome screen that, half a second after creation, either walks a first-time user
 * through an agreement dialog and a permissions dialog or goes straight to the splash ad step, and
 * finally opens MainActivity. The "settings" preference flag keyed by version decides which path
 * runs; both dialog paths write it. requestAD either waits two seconds and jumps, or shows a
 * splash ad whose callbacks lead to next(). The canJump field is shared by onPause, onResume and
 * next(), so MainActivity is only opened once the ad has been dismissed and the activity is in the
 * foreground.
 */
package org.vv.yuan300;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.vv.business.ContentUtils;
import org.vv.yuan300.databinding.DialogFirstShowProtocolBinding;
import org.vv.yuan300.databinding.DialogSecurityPrivacyProtocolBinding;

/**
 * Acts as its own SplashADListener, so the ad callbacks and the lifecycle methods run on the same
 * instance and share canJump.
 */
public class WelcomeActivity extends AppCompatActivity implements SplashADListener {
    private static final String TAG = "WelcomeActivity";
    /**
     * Used as the preference key, not as a value: a different string is a key that is not yet
     * stored, so the agreement dialog shows again.
     */
    public static final String version = "1.0";
    public static final String SETTINGS_CONFIG_NAME = "settings";

    /**
     * Starts false and becomes true on the first onResume; next() opens MainActivity only when it
     * is already true, otherwise it just sets it.
     */
    public boolean canJump = false;
    /**
     * The splash ad is drawn into this view by fetchAndShowIn.
     */
    ViewGroup container;
    private SplashAD splashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        container = findViewById(R.id.v_welcome);

        // The Handler is bound to the main thread's looper, so the dialogs are created on the UI
        // thread after the 500 ms delay.
        new Handler().postDelayed(() -> {
            //先获取是否第一次显示协议版本
            SharedPreferences sp = this.getSharedPreferences(SETTINGS_CONFIG_NAME, MODE_PRIVATE);
            // A missing key reads as false, so a first launch takes the dialog path.
            if (!sp.getBoolean(version, false)) {
                showSecurityPrivacyProtocolDialog();
            } else {
                requestAD();
            }
        }, 500);
    }

    /**
     * Within DELAY_HOURS after RELEASE_TIME, no ad is fetched and the screen jumps after two
     * seconds. From then on the splash ad is fetched into container. Both times are read in the
     * default time zone.
     */
    private void requestAD() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date releaseDate = format.parse(BuildConfig.RELEASE_TIME);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(releaseDate);
            // Example: with DELAY_HOURS set to 24, the ad path starts one day after RELEASE_TIME;
            // any earlier moment takes the two-second jump.
            calendar.add(Calendar.HOUR, BuildConfig.DELAY_HOURS);
            Date current = Calendar.getInstance().getTime();
            if (current.before(calendar.getTime())) {
                jumpDelayed();
            } else {
                splashAD = new SplashAD(WelcomeActivity.this, "YOUR_SPLASH_POS_ID", this);
                // From here the outcome arrives through the listener: onADDismissed on success,
                // onNoAD on failure.
                splashAD.fetchAndShowIn(container);
            }

        } catch (ParseException ignored) {
        }

    }

    private void jumpDelayed() {
        // Waits 2000 ms before leaving; used both during the delay period and after a failed ad
        // load.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
            // Called right after startActivity and finish so the slide animation replaces the
            // default transition for this switch.
            overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
        }, 2000);
    }

    // SplashADListener
    @Override
    public void onADDismissed() {
        // If the activity is paused at this moment, canJump is false, so next() only arms it and
        // onResume completes the jump.
        next();
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
    }

    @Override
    public void onNoAD(AdError error) {
        // Logs the SDK's error code and message before falling back to the timed jump.
        Log.i(
                "AD_DEMO",
                String.format(
                        "LoadSplashADFail, eCode=%d, errorMsg=%s",
                        error.getErrorCode(), error.getErrorMsg()));
        //广告加载失败后，手动跳转
        jumpDelayed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks an immediate jump while another screen, such as an ad landing page, covers this
        // one.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: an ad click opens a landing page, onPause clears canJump, the ad dismisses and
        // next() sets it true, and on return this call jumps. On the first resume canJump is still
        // false, so nothing happens except arming it.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back and home keys so the user cannot leave the splash
        // screen; all other keys go to the default handling.
        return (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
                || super.onKeyDown(keyCode, event);
    }


    /**
     * 设置一个变量来控制当前开屏页面是否可以跳转，当开屏广告为普链类广告时，点击会打开一个广告落地页，此时开发者还不能打开自己的App主页。当从广告落地页返回以后，
     * 才可以跳转到开发者自己的App主页；当开屏广告是App类广告时只会下载App
     */
    private void next() {
        // The first call with canJump false only sets it, so a second call or a resume is needed
        // before MainActivity opens.
        if (canJump) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            canJump = true;
        }
    }

    private void showPermissionsDialog() {
        // Reuses the agreement dialog's layout, relabels the agree button and hides the disagree
        // button, so agreeing is the only way out.
        DialogFirstShowProtocolBinding binding = DialogFirstShowProtocolBinding.inflate(getLayoutInflater());
        ConstraintLayout root = binding.getRoot();
        AlertDialog dialog = new AlertDialog.Builder(WelcomeActivity.this, R.style.TransparentDialog).create();
        dialog.show();
        // Without cancelling by back or an outside touch, only the buttons can close the dialog.
        dialog.setCancelable(false);

        //一定要在show之后才可以设置setContentView(View); 否则霸道闪退
        dialog.getWindow().setContentView(root);
        binding.btnAgree.setText(R.string.known);
        binding.btnAgree.setOnClickListener(view -> {
            //记录显示过协议版本
            SharedPreferences sp = WelcomeActivity.this.getSharedPreferences(SETTINGS_CONFIG_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Writes the same flag as the agreement dialog, so the flag is set even if the app
            // stops between the two dialogs.
            editor.putBoolean(version, true);
            editor.apply();
            dialog.dismiss();
            //初始化广告SDK
            GDTAdSdk.init(WelcomeActivity.this, "YOUR_GDT_APP_ID");
            requestAD();
        });
        // INVISIBLE keeps the button's space in the layout, unlike GONE.
        binding.btnDisagree.setVisibility(View.INVISIBLE);
        String txt = new ContentUtils().readTextFile(this, R.raw.permissions);
        // The raw text is treated as HTML and its links become clickable through the movement
        // method set below.
        binding.tv.setText(Html.fromHtml(txt));
        binding.btnDisagree.setOnClickListener(view -> {
            finish();
        });
        binding.tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showSecurityPrivacyProtocolDialog() {
        // The raw text is a MessageFormat pattern; its placeholders 0 and 1 are filled with the
        // two link labels.
        String txt = new ContentUtils().readTextFile(this, R.raw.first_show_protocal);
        DialogFirstShowProtocolBinding binding = DialogFirstShowProtocolBinding.inflate(getLayoutInflater());
        ConstraintLayout root = binding.getRoot();
        AlertDialog dialog = new AlertDialog.Builder(WelcomeActivity.this, R.style.TransparentDialog).create();
        dialog.show();
        dialog.setCancelable(false);

        //一定要在show之后才可以设置setContentView(View); 否则霸道闪退
        dialog.getWindow().setContentView(root);
        binding.btnAgree.setOnClickListener(view -> {
            //记录显示过协议版本
            SharedPreferences sp = WelcomeActivity.this.getSharedPreferences(SETTINGS_CONFIG_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean(version, true);
            editor.apply();
            dialog.dismiss();
            showPermissionsDialog();
        });
        String userAgreement = "用户协议", privacyAgreement = "隐私政策";
        // MessageFormat also treats single quotes in the pattern as quoting characters.
        String msg = MessageFormat.format(txt, userAgreement, privacyAgreement);
        // Converting back to a plain String drops the HTML spans, so the offsets found below index
        // the visible text.
        msg = Html.fromHtml(msg).toString();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(msg);
        // lastIndexOf picks the last occurrence of each label, the one inside the sentence rather
        // than any earlier mention.
        int s = msg.lastIndexOf(userAgreement);
        int s1 = msg.lastIndexOf(privacyAgreement);
        // The first ten characters of the text are enlarged by 1.25 and made bold.
        builder.setSpan(new RelativeSizeSpan(1.25f), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each label is four characters long, hence the span end at start plus 4.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String text = new ContentUtils().readTextFile(WelcomeActivity.this, R.raw.agreement);
                // The user agreement is shown as plain text, while the privacy policy below is
                // rendered as HTML.
                showContentDialog(text, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(WelcomeActivity.this, R.color.blue));
                // Keeps the link blue but drops the default underline.
                ds.setUnderlineText(false);
            }
        }, s, s + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String text = new ContentUtils().readTextFile(WelcomeActivity.this, R.raw.security_privacy_protocol);
                showContentDialog(text, true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(WelcomeActivity.this, R.color.blue));
                ds.setUnderlineText(false);
            }
        }, s1, s1 + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tv.setText(builder);
        binding.btnDisagree.setOnClickListener(view -> {
            finish();
        });
        // Without LinkMovementMethod the TextView does not deliver touches to the ClickableSpans.
        binding.tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showContentDialog(String html, boolean isHtml) {
        // Shows a raw text resource in a bottom sheet, either parsed as HTML or as literal text.
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
        DialogSecurityPrivacyProtocolBinding binding = DialogSecurityPrivacyProtocolBinding.inflate(getLayoutInflater(), null, false);
        dialog.setContentView(binding.getRoot());
        // set background  either transparent or as you want
        ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
        // The root's parent only exists after setContentView, which places it in the sheet's
        // container, so this must come after that call.
        parent.setBackgroundResource(R.drawable.dialog_content_background);
        if (isHtml) {
            binding.tv.setText(Html.fromHtml(html));
        } else {
            binding.tv.setText(html);
        }
        dialog.show();
    }
}

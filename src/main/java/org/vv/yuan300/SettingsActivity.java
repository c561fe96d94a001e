/*
 * Settings screen for the display language and text sizes, with bottom sheets showing the
 * agreement and privacy texts. Choices go to the "config" shared preferences under language,
 * auto_language and the *_size keys, the same store StartActivity reads at launch, where language
 * 0 means simplified and 1 traditional Chinese. On leaving, back compares the stored language with
 * the current configuration locale. If they differ, it offers to restart from StartActivity so the
 * language is applied again.
 */
package org.vv.yuan300;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Locale;

import org.vv.business.Commons;
import org.vv.business.ContentUtils;
import org.vv.yuan300.databinding.DialogSecurityPrivacyProtocolBinding;

public class SettingsActivity extends AdActivity {
	TextView tvExample;
	Switch switchAutoLanguage;
	RadioGroup rgLanguage;
	RadioButton rbFt, rbJt;
	Button btnReset;

	/**
	 * Sizes in sp read from preferences; of these only contentSize is applied on this screen, to
	 * the sample text.
	 */
	float titleSize;
	float authorSize;
	float contentSize;
	float descSize;
	float typeSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String data = new ContentUtils().readTextFile(SettingsActivity.this,R.raw.agreement);
				showContentDialog(data, false);
			}
		});

		findViewById(R.id.tv_safe).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String data = new ContentUtils().readTextFile(SettingsActivity.this,R.raw.security_privacy_protocol);
				// The privacy protocol is parsed as HTML, while the agreement is shown as plain
				// text.
				showContentDialog(data, true);
			}
		});

		switchAutoLanguage = findViewById(R.id.switchAutoLanguage);
		rgLanguage = findViewById(R.id.language_group);
		rbFt = findViewById(R.id.rb_ft);
		rbJt = findViewById(R.id.rb_jt);
		btnReset = findViewById(R.id.reset);
		tvExample = findViewById(R.id.tv_example);
		Button btnBack = findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				View rb = group.findViewById(checkedId);
				// isPressed skips changes made in code, such as the rgLanguage.check calls in the
				// switch handler, so only a user tap saves here: rb_ft saves 1 and the other
				// button 0.
				if(rb != null && rb.isPressed()){
					RadioButton r = findViewById(rgLanguage.getCheckedRadioButtonId());
					if (r == null)
						return;
					int lan = checkedId == R.id.rb_ft ? 1 : 0;
					saveLanguage(lan);
				}
			}
		});
		switchAutoLanguage.setOnCheckedChangeListener((button, autoLanguage) -> {
			// The same filter means the setChecked call during setup does not write preferences.
			if (!button.isPressed()) {
				return;
			}
			rbFt.setEnabled(!autoLanguage);
			rbJt.setEnabled(!autoLanguage);
			SharedPreferences.Editor editor = getSharedPreferences("config",
					MODE_PRIVATE).edit();
			editor.putBoolean("auto_language", autoLanguage);
			editor.commit();
			// Whether the switch is turned on or off, the language is reset from the default
			// locale: only zh-TW gives traditional (1), and any other locale, e.g. zh-CN or en-US,
			// gives simplified (0). The value is stored in Commons, saved, and shown in the radio
			// group.
			Locale locale = Locale.getDefault();
			String lan = locale.getLanguage() + "-" + locale.getCountry();
			if (lan.equals("zh-TW")) {
				Commons.language = 1;
				saveLanguage(Commons.language);
				rgLanguage.check(R.id.rb_ft);
			} else {
				Commons.language = 0;
				saveLanguage(Commons.language);
				rgLanguage.check(R.id.rb_jt);
			}
		});

		// Read defaults match StartActivity's: auto language on, language 0.
		boolean autoLanguage = getSharedPreferences("config", MODE_PRIVATE)
				.getBoolean("auto_language", true);
		switchAutoLanguage.setChecked(autoLanguage);
		rbFt.setEnabled(!autoLanguage);
		rbJt.setEnabled(!autoLanguage);
		if (getSharedPreferences("config",MODE_PRIVATE).getInt("language", 0) == 0) {
			rbJt.setChecked(true);
		} else {
			rbFt.setChecked(true);
		}
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		titleSize = sp.getFloat("title_size", 22f);
		authorSize = sp.getFloat("author_size", 20f);
		contentSize = sp.getFloat("content_size", 22f);
		descSize = sp.getFloat("desc_size", 20f);
		typeSize = sp.getFloat("type_size", 14f);
		tvExample.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				contentSize);
		tvExample.setTypeface(Commons.tf);

		// Writes the same defaults used when reading the sizes above and resets the sample text to
		// 22 sp.
		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
				editor.putFloat("title_size", 22f);
				editor.putFloat("author_size", 20f);
				editor.putFloat("content_size", 22f);
				editor.putFloat("desc_size", 20f);
				editor.putFloat("type_size", 14f);
				editor.apply();
				tvExample.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
			}
		});
	}

	/**
	 * apply updates the in-memory preferences at once, so isChangeLanguage sees the new value even
	 * before it is on disk.
	 */
	private void saveLanguage(int lan) {
		SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
		editor.putInt("language", lan);
		editor.apply();
	}

	/**
	 * Restart launches StartActivity in a new, cleared task so settings and locale are loaded
	 * again; cancel only closes settings, sliding right.
	 */
	private void restart() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder
				.setMessage(R.string.language_change_tip)
				.setPositiveButton(R.string.restart, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(SettingsActivity.this, StartActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						dialog.dismiss();
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						SettingsActivity.this.finish();
						SettingsActivity.this.overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
					}
				})
				.create();
		dialog.show();
	}

	/**
	 * Returns false only when the stored language matches the configuration locale by display
	 * name: 0 with simplified Chinese, 1 with traditional Chinese. A mismatch, or any other stored
	 * value, returns true.
	 */
	private boolean isChangeLanguage() {
		SharedPreferences sp = getSharedPreferences("config",
				MODE_PRIVATE);
		int language = sp.getInt("language", 0);
		if (language == 0) {
			if (getResources().getConfiguration().locale.getDisplayName()
					.equals(Locale.SIMPLIFIED_CHINESE.getDisplayName())) {
				return false;
			}
		} else if (language == 1) {
			if (getResources().getConfiguration().locale.getDisplayName()
					.equals(Locale.TRADITIONAL_CHINESE.getDisplayName())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press, repeats included, goes through back so the language check runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void back() {
		if (isChangeLanguage()) {
			restart();
		} else {
			finish();
			overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
		}
	}

	/**
	 * The sheet's container, the parent of the binding root once setContentView has attached it,
	 * gets the dialog_content_background drawable.
	 */
	private void showContentDialog(String content, boolean isHtml) {
		BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogStyle);
		DialogSecurityPrivacyProtocolBinding mBinding = DialogSecurityPrivacyProtocolBinding.inflate(this.getLayoutInflater(), null, false);
		dialog.setContentView(mBinding.getRoot());
		ViewGroup parent = (ViewGroup) mBinding.getRoot().getParent();
		parent.setBackgroundResource(R.drawable.dialog_content_background);
		if (isHtml) {
			mBinding.tv.setText(Html.fromHtml(content));
		} else {
			mBinding.tv.setText(content);
		}
		dialog.show();
	}
}

/*
 * A search dialog: when the button is pressed it reads the typed word and the checked radio
 * button, sends a DataLoader search type and the word to the ISearch listener, and dismisses
 * itself. setListener must be called before the button is pressed, because the click handler calls
 * the listener directly.
 */
package org.vv.yuan300;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.vv.business.DataLoader;

public class SearchDialog extends Dialog {
	RadioGroup rg;
	Button btnSearch;

	AnimationDrawable animationDrawable;
	EditText etWord;

	ISearch search;

	public SearchDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setListener(ISearch search) {
		this.search = search;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_dialog);
		this.rg = findViewById(R.id.radioGroup1);
		btnSearch = findViewById(R.id.btn_search);
		etWord = findViewById(R.id.et_word);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String w = etWord.getText().toString();
				// This default type is used unless radio1 is checked, which gives SEARCH_CONTENT.
				int type = DataLoader.SEARCH_TITLE;
				switch (rg.getCheckedRadioButtonId()) {
				case R.id.radio1:
					type = DataLoader.SEARCH_CONTENT;
					break;
				}
				search.search(type, w);
				SearchDialog.this.dismiss();
			}
		});
	}

	/**
	 * Receives a DataLoader search type and the raw text, which can be empty.
	 */
	public interface ISearch {
		void search(int type, String w);
	}

}

/*
 * Shows an author's introduction over a randomly chosen decrypted background image, then lists
 * that author's poems below it. onCreate reads the intro text and the author name from the
 * launching intent's "authorIntro" and "author" extras, fills the text view, and starts
 * LoadAuthorPoemsTask with the author name. The task loads the poems in the background and then,
 * on the UI thread, appends a header and one clickable row per poem to the container, each row
 * opening ContentMoreActivity. Leaving by the back button or the back key finishes with the
 * right-slide transition.
 */
package org.vv.yuan300;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.FileEncryptUtils;
import org.vv.vo.Poem;

public class AuthorIntroActivity extends AdActivity {
    private static final String TAG = "AuthorIntroActivity";
    TextView tvContent;
    LinearLayout container;
    Button btnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_intro);
        Cipher decodeAESCipher = null;
        try {

            // The cipher is only used to decrypt the background asset; if building it throws, the
            // stack trace is printed and onCreate carries on.
            decodeAESCipher = FileEncryptUtils.getDecodeAESCipher();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bmp = null;
        Random random = new Random();
        // nextInt(68) yields 0 to 67, so the asset names run from bg/bg0 to bg/bg67; for example,
        // 5 opens bg/bg5.
        int bgIndex = random.nextInt(68);
        // The asset bytes are decrypted as they are streamed, and try-with-resources closes the
        // stream even when decoding fails.
        try (InputStream in = new CipherInputStream(getResources().getAssets().open("bg/bg"+bgIndex), decodeAESCipher)) {

            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LinearLayout llRoot = findViewById(R.id.ll_root);
        // decodeStream returns null for data it can't decode, and an IOException also leaves bmp
        // null; in both cases the layout keeps its own background.
        if (bmp != null)
            llRoot.setBackground(new BitmapDrawable(getResources(),bmp));

        container = findViewById(R.id.container);
        Intent intent = getIntent();

        String authorIntro = intent.getStringExtra("authorIntro");
        String author = intent.getStringExtra("author");
        tvContent = findViewById(R.id.tv_content);
        tvContent.setTypeface(Commons.tf);
        btnBack = findViewById(R.id.btn_back);
        // This is the same exit as the back key in onKeyDown: finish, then slide out to the right.
        btnBack.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
        });

        tvContent.setText(authorIntro);

        LoadAuthorPoemsTask loadAuthorPoemsTask = new LoadAuthorPoemsTask();
        loadAuthorPoemsTask.execute(author);
    }
    /**
     * Loads the named author's poems off the UI thread and builds the related-poem rows once
     * loading finishes.
     */
    class LoadAuthorPoemsTask extends AsyncTask<String,Integer,List<Poem>>
    {

        @Override
        protected List<Poem> doInBackground(String... strs) {

            // 获取整个列表
            DataLoader dataLoader = new DataLoader(Commons.language);
            // strs[0] is the author name that onCreate passes to execute.
            List<Poem> list = dataLoader.getList(strs[0]);

            return list;
        }

        @Override
        protected void onPostExecute(List<Poem> list) {

            // The header is added only when at least one poem came back.
            if(list.size()>0)
            {

                TextView textView = (TextView) LayoutInflater.from(AuthorIntroActivity.this).inflate(R.layout.tv_relation_poem_title, null, false);

                container.addView(textView);
            }
            for(int i = 0 ; i < list.size() ; i ++)
            {
                Poem poem = list.get(i);
                // The row is inflated with no parent and attachToRoot false, then added to the
                // container explicitly.
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(AuthorIntroActivity.this).inflate(R.layout.list_item_more, null, false);
                TextView tvTitle = linearLayout.findViewById(R.id.tv_title);
                TextView tvAuthor = linearLayout.findViewById(R.id.tv_auth);

                tvTitle.setTypeface(Commons.tf);
                tvAuthor.setTypeface(Commons.tf);

                container.addView(linearLayout);
                tvTitle.setText(poem.getTitle());
                tvAuthor.setText(poem.getAuthor());
                // The lambda captures this iteration's poem, so each row opens its own poem.
                linearLayout.setOnClickListener(v -> {

                    Intent intent = new Intent(AuthorIntroActivity.this,ContentMoreActivity.class);
                    intent.putExtra("poem",poem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
                });

            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}

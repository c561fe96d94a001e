/*
 * Shows one poem in full (title, author, description and sentence-broken text) over a random
 * decrypted background, with controls to favorite it, resize its text and jump to the author or to
 * other poems. The poem arrives as the Serializable "poem" extra. Four text sizes come from the
 * "config" preferences, and setFont writes them back after each resize tap, so the sizes carry
 * over to the next time the screen opens. When AuthorUtils has an intro for the author, tapping
 * the author name or the enter icon opens AuthorIntroActivity. LoadAuthorPoemsTask then lists the
 * author's other poems, and each of them opens ContentMoreActivity.
 */
package org.vv.yuan300;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.AuthorUtils;
import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.FileEncryptUtils;
import org.vv.vo.Poem;
import org.vv.yuan300.databinding.ActivityContentBinding;

public class ContentActivity extends AdActivity {

    private ActivityContentBinding binding;
    private static final String TAG = "ContentActivity";



    /**
     * The poem on screen; it is also the poem passed to every screen this activity opens.
     */
    Poem poem;
    /**
     * The current text sizes in sp, seeded from preferences and changed in half-sp steps by the
     * font buttons.
     */
    float titleSize;
    float authorSize;
    float contentSize;
    float descSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        poem = (Poem) intent.getSerializableExtra("poem");
        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The defaults apply only when a key has never been saved: 22, 20, 22 and 20 sp for title,
        // author, content and description.
        titleSize = config.getFloat("title_size", 22f);
        authorSize = config.getFloat("author_size", 20f);
        contentSize = config.getFloat("content_size", 22f);
        descSize = config.getFloat("desc_size", 20f);
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        binding.tvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_SP, authorSize);
        binding.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descSize);
        binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        binding.tvTitle.setText(poem.getTitle());
        binding.tvAuthor.setText(poem.getAuthor());
        // getDesc receives the three string resources y, z and s, and its result is parsed as
        // HTML.
        binding.tvDesc.setText(Html.fromHtml(poem.getDesc(getString(R.string.y),getString(R.string.z),getString(R.string.s))));
        // A <br/> is inserted after every full-width period, exclamation mark and question mark,
        // so once the text is parsed as HTML each sentence starts on its own line; for example
        // "A。B？" becomes "A。<br/>B？<br/>".
        binding.tvContent.setText(Html.fromHtml(poem.getContent().replaceAll("。","。<br/>")
                .replaceAll("！","！<br/>")
                .replaceAll("？","？<br/>")));
        // Poems longer than 100 characters get no show link; INVISIBLE, unlike GONE, still keeps
        // the view's space in the layout.
        if(poem.getContent().length()>100)
        {
            // 不展示
            binding.tvToShow.setVisibility(View.INVISIBLE);
        }
        else
        {
            binding.tvToShow.setOnClickListener(v -> {
                Intent intent1 = new Intent(ContentActivity.this,PoemShowActivity.class);
                intent1.putExtra("poem",poem);
                startActivity(intent1);
                overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
            });
        }
        // This defaults to true, so the favorite button is hidden only when the caller explicitly
        // passes false.
        boolean isShowFavorite = getIntent().getBooleanExtra("isShowFavorite", true);
        if(!isShowFavorite)
        {
            binding.btnFavorite.setVisibility(View.GONE);
        }
        binding.btnBack.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.view_move_right_show,R.anim.view_move_right_hide);
        });
        binding.btnFavorite.setOnClickListener(v -> {
            // A new DataLoader is created on each tap to store the poem as a favorite, and a short
            // toast then confirms it.
            new DataLoader(Commons.language).addFavorite( ContentActivity.this,poem);

            Toast.makeText(ContentActivity.this,"已添加到收藏夹",Toast.LENGTH_SHORT).show();
        });
        binding.tvDesc.setTypeface(Commons.tf);
        binding.tvContent.setTypeface(Commons.tf);
        binding.tvTitle.setTypeface(Commons.tf);
        binding.tvAuthor.setTypeface(Commons.tf);
        binding.ivFontSmall.setOnClickListener(v -> {
            // Each tap steps all four sizes down by 0.5 sp and clamps them at 16 (title, content)
            // or 14 (author, description); from the 22 sp default, the title reaches 16 after 12
            // taps.
            titleSize = titleSize-0.5f;
            authorSize = authorSize-0.5f;
            descSize = descSize-0.5f;
            contentSize = contentSize-0.5f;
            if(titleSize<=16f)
            {
                titleSize = 16f;
            }
            if(authorSize<=14f)
            {
                authorSize = 14f;
            }
            if(contentSize<=16f)
            {
                contentSize = 16f;
            }
            if(descSize<=14f)
            {
                descSize = 14f;
            }
            setFont();
        });

        binding.ivFontBig.setOnClickListener(v -> {
            // Each tap steps the sizes up by 0.5 sp, capped at 32 (title, content) or 30 (author,
            // description); from 22 sp, the title reaches 32 after 20 taps.
            titleSize = titleSize+0.5f;
            authorSize = authorSize+0.5f;
            descSize = descSize+0.5f;
            contentSize = contentSize+0.5f;
            if(titleSize>=32f)
            {
                titleSize = 32f;
            }
            if(authorSize>=30f)
            {
                authorSize = 30f;
            }
            if(contentSize>=32f)
            {
                contentSize = 32f;
            }
            if(descSize>=30f)
            {
                descSize = 30f;
            }
            setFont();
        });

        binding.ivEnter.setOnClickListener(v -> {
            // The tap is forwarded to the author view, which gets a click listener only when an
            // intro exists.
            binding.tvAuthor.performClick();
        });

        // A null intro means there is no intro page: the enter icon is removed with GONE and no
        // listener is set on the author name.
        String intro = AuthorUtils.getInstance().getIntro(poem.getAuthor(), Commons.language);
        if(intro!=null)
        {
            binding.ivEnter.setVisibility(View.VISIBLE);

            binding.tvAuthor.setOnClickListener(v -> {
                Intent intent1 = new Intent(ContentActivity.this,AuthorIntroActivity.class);
                // These two extras are the ones AuthorIntroActivity reads in its onCreate.
                intent1.putExtra("authorIntro",intro);
                intent1.putExtra("author",poem.getAuthor());
                startActivity(intent1);
                overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
            });


        }
        else
        {
            binding.ivEnter.setVisibility(View.GONE);
        }

        Cipher decodeAESCipher = null;
        try {
            decodeAESCipher = FileEncryptUtils.getDecodeAESCipher();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bmp = null;
        Random random = new Random();
        // nextInt(68) picks one of the assets bg/bg0 to bg/bg67; for example, 12 opens bg/bg12.
        int bgIndex = random.nextInt(68);
        try (InputStream in = new CipherInputStream(getResources().getAssets().open("bg/bg"+bgIndex), decodeAESCipher)) {

            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bmp != null)
            binding.llRoot.setBackground(new BitmapDrawable(getResources(),bmp));

        LoadAuthorPoemsTask loadAuthorPoemsTask = new LoadAuthorPoemsTask();
        // The whole poem is passed so the task can both look up its author and drop it from the
        // results.
        loadAuthorPoemsTask.execute(poem);
    }
    class LoadAuthorPoemsTask extends AsyncTask<Poem,Integer,List<Poem>>
    {

        @Override
        protected List<Poem> doInBackground(Poem... poems) {

            // 获取整个列表
            DataLoader dataLoader = new DataLoader(Commons.language);
            List<Poem> list = dataLoader.getList(poems[0].getAuthor());

            // List.remove(Object) drops the first element that Poem's equals matches with the
            // shown poem, so the page doesn't list itself among the author's other poems.
            list.remove(poems[0]);
            return list;
        }

        @Override
        protected void onPostExecute(List<Poem> list) {

            // The header is added only when other poems remain after the removal.
            if(list.size()>0)
            {

                TextView textView = (TextView) LayoutInflater.from(ContentActivity.this).inflate(R.layout.tv_relation_poem_title, null, false);

                binding.container.addView(textView);
            }
            for(int i = 0 ; i < list.size() ; i ++)
            {
                // This local shadows the poem field, and each anonymous listener captures the poem
                // of its own iteration.
                Poem poem = list.get(i);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(ContentActivity.this).inflate(R.layout.list_item_more, null, false);
                TextView tvTitle = linearLayout.findViewById(R.id.tv_title);
                TextView tvAuthor = linearLayout.findViewById(R.id.tv_auth);
                tvTitle.setTypeface(Commons.tf);
                tvAuthor.setTypeface(Commons.tf);
                binding.container.addView(linearLayout);
                tvTitle.setText(poem.getTitle());
                tvAuthor.setText(poem.getAuthor());
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ContentMoreActivity shows the same detail view without a related list of
                        // its own, so this chain of screens goes only one level deep.
                        Intent intent = new Intent(ContentActivity.this,ContentMoreActivity.class);
                        intent.putExtra("poem",poem);
                        startActivity(intent);
                        overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
                    }
                });

            }
        }
    }
    /**
     * 设置字体
     */
    private void setFont()
    {
        // Applies the current sizes to the four views and saves them under the same keys that
        // onCreate reads; apply() writes asynchronously, so the click handler does not wait on
        // disk.
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        binding.tvAuthor.setTextSize(TypedValue.COMPLEX_UNIT_SP, authorSize);
        binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        binding.tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descSize);
        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = config.edit();
        edit.putFloat("title_size",titleSize);
        edit.putFloat("author_size",authorSize);
        edit.putFloat("content_size",contentSize);
        edit.putFloat("desc_size",descSize);
        edit.apply();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and plays the same right-slide exit as btnBack.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Copies oldFile to newFile in 8192-byte chunks, writing only the c bytes that each read
     * returns; FileOutputStream creates or truncates newFile, and try-with-resources closes both
     * streams even when a read or write throws.
     */
    public static void copyFile(File oldFile, File newFile) throws IOException {
        try (
                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(oldFile));
                BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(newFile))
        ) {
            byte[] data = new byte[8192];
            int c;
            while ((c = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, c);
            }
            outputStream.flush();
        }
    }
}

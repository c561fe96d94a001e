/*
 * Shows a single poem's detail page (title, author, HTML description and sentence-broken text)
 * over a random decrypted background; this is the screen opened from the related-poem rows of
 * ContentActivity and AuthorIntroActivity. It reads the poem from the "poem" extra and shares the
 * "config" text-size keys with ContentActivity, so a resize on either screen carries over to the
 * other. Unlike ContentActivity, it starts no background loading and offers no link to an author
 * intro.
 */
package org.vv.yuan300;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.FileEncryptUtils;
import org.vv.vo.Poem;
import org.vv.yuan300.databinding.ActivityContentMoreBinding;

public class ContentMoreActivity extends AdActivity {

    private ActivityContentMoreBinding binding;
    private static final String TAG = "ContentMoreActivity";


    /**
     * The poem on screen, also handed to PoemShowActivity and to the favorites store.
     */
    Poem poem;
    /**
     * The text sizes in sp, kept in step with the same preference keys that ContentActivity uses.
     */
    float titleSize;
    float authorSize;
    float contentSize;
    float descSize;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityContentMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        poem = (Poem) intent.getSerializableExtra("poem");
        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The defaults (22, 20, 22, 20 sp) apply only until a size has been saved on either detail
        // screen.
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
        binding.tvDesc.setText(Html.fromHtml(poem.getDesc(getString(R.string.y),getString(R.string.z),getString(R.string.s))));
        // Each full-width period, exclamation mark and question mark gets a <br/> after it, so
        // each sentence shows on its own line; for example "A！B。" turns into "A！<br/>B。<br/>".
        binding.tvContent.setText(Html.fromHtml(poem.getContent().replaceAll("。","。<br/>")
                .replaceAll("！","！<br/>")
                .replaceAll("？","？<br/>")));
        // The 100-character limit counts the content before the <br/> tags are added.
        if(poem.getContent().length()>100)
        {
            // 不展示
            binding.tvToShow.setVisibility(View.INVISIBLE);
        }
        else
        {
            binding.tvToShow.setOnClickListener(v -> {
                Intent intent1 = new Intent(ContentMoreActivity.this,PoemShowActivity.class);
                intent1.putExtra("poem",poem);
                startActivity(intent1);
                overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
            });
        }
        findViewById(R.id.tv_to_show).setOnClickListener(v -> {
            Intent intent1 = new Intent(ContentMoreActivity.this,PoemShowActivity.class);
            intent1.putExtra("poem",poem);
            startActivity(intent1);
            overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
        });
        // If the extra is absent, the default of true keeps the favorite button visible.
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
            // Each tap builds a fresh DataLoader for the current language, saves the poem, then
            // shows a short confirmation toast.
            new DataLoader(Commons.language).addFavorite( ContentMoreActivity.this,poem);

            Toast.makeText(ContentMoreActivity.this,"已添加到收藏夹",Toast.LENGTH_SHORT).show();
        });
        binding.tvDesc.setTypeface(Commons.tf);
        binding.tvContent.setTypeface(Commons.tf);
        binding.tvTitle.setTypeface(Commons.tf);
        binding.tvAuthor.setTypeface(Commons.tf);
        binding.ivFontSmall.setOnClickListener(v -> {
            // Each step is 0.5 sp down with floors of 16 (title, content) and 14 (author,
            // description); an author size of 14.5 becomes 14 and then stays there on further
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
            // Each step is 0.5 sp up with ceilings of 32 (title, content) and 30 (author,
            // description); a content size of 31.5 becomes 32 and then stays there.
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

        Cipher decodeAESCipher = null;
        try {

            decodeAESCipher = FileEncryptUtils.getDecodeAESCipher();

        } catch (Exception e) {
            e.printStackTrace();
        }


        Bitmap bmp = null;
        Random random = new Random();
        // The background is picked from the assets bg/bg0 to bg/bg67; for example, 40 opens
        // bg/bg40.
        int bgIndex = random.nextInt(68);
        try (InputStream in = new CipherInputStream(getResources().getAssets().open("bg/bg"+bgIndex), decodeAESCipher)) {

            bmp = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // bmp stays null when the asset can't be read or decoded, and the layout then keeps its
        // default background.
        if (bmp != null)
            binding.llRoot.setBackground(new BitmapDrawable(getResources(),bmp));


    }


    /**
     * 设置字体
     */
    private void setFont()
    {
        // Refreshes all four views and persists the sizes with apply(), so the next
        // ContentActivity or ContentMoreActivity opens with them.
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
        // Returning true keeps the default back handling from also running, and the right-slide
        // animation matches btnBack.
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
     * Streams oldFile into newFile through an 8192-byte buffer, writing exactly the bytes each
     * read reports, until read returns -1 at end of file.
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

/*
 * Shows the user's favorite poems in a list that is loaded on a background thread and handed to
 * the UI thread through a Handler callback, which swaps in the list and refreshes the adapter.
 * Tapping a row opens the poem's detail screen, and the rows are refreshed on return. A long press
 * offers to remove the favorite and, when a recording exists for the poem, to delete or share that
 * recording. The adapter and the long-press dialog find a poem's recording by the same derived
 * file name in app-private storage, so the two derivations must stay identical. The list field is
 * shared by the listeners, the adapter and the callback, all of which run on the UI thread.
 */
package org.vv.yuan300;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

public class FavoriteActivity extends AdActivity {
    private static final String TAG = FavoriteActivity.class.getSimpleName();

    private static final int Load_Data = 0x1000;
    private static final int Load_Complete = 0x1001;

    ListView lvCatelog;
    /**
     * Replaced as a whole by the handler callback once loading finishes; until then it is empty,
     * so the adapter shows no rows.
     */
    List<Poem> list = new ArrayList<Poem>();
    MyAdapter adapter;
    /**
     * Built with no explicit looper while the activity is constructed, so it uses the UI thread's
     * looper and its callback runs on the UI thread.
     */
    Handler handler=new Handler(new MyHandlerCallback());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        lvCatelog = findViewById(R.id.lv_catelog);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            }
        });

        lvCatelog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list field directly, which matches the row only because
                // the adapter's count and items also come from this list.
                Poem poem = list.get(position);
                Intent intent = new Intent(FavoriteActivity.this, ContentActivity.class);
                intent.putExtra("poem", poem);
                intent.putExtra("isShowFavorite", false);
                // onActivityResult refreshes the rows without checking this request code, so a
                // recording made on the detail screen shows its icon on return.
                startActivityForResult(intent, 0x1234);
                overridePendingTransition(R.anim.view_move_left_show, R.anim.view_move_left_hide);
            }
        });

        lvCatelog.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final Poem poem = list.get(position);
                // The recording name is the MD5 of author followed by title, plus ".amr", in the
                // internal files directory; getView derives the same name to decide the icon.
                final File recordFile = new File(getFilesDir(), MD5Utils.toMd5(poem.getAuthor() + poem.getTitle()) + ".amr");

                AlertDialog.Builder builder = new AlertDialog.Builder(FavoriteActivity.this)
                        .setTitle("请选择功能");
                // Deleting or exporting is offered only when the file exists; removing the
                // favorite is offered in every case.
                if (recordFile.exists()) {
                    builder.setPositiveButton("删除录音", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            recordFile.delete();
                            // Refreshing makes getView re-check the file, so the recording icon on
                            // this row disappears.
                            adapter.notifyDataSetChanged();
                        }
                    });
                    builder.setNeutralButton("录音导出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            Uri audioUri;
                            // From API 24 a content URI is built through FileProvider with this
                            // authority string, which must match the provider the app declares;
                            // older versions pass a plain file URI.
                            if (Build.VERSION.SDK_INT >= 24) {
                                audioUri = FileProvider.getUriForFile(getApplicationContext(), "org.vv.yuan300.share.fileprovider", recordFile);
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                audioUri = Uri.fromFile(recordFile);
                            }
                            Log.d(TAG, "recordFile : " + recordFile.getAbsolutePath());
                            Log.d(TAG, "audioUri : " + audioUri);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, audioUri);
                            shareIntent.setType("audio/*");
                            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(Intent.createChooser(shareIntent, "share"));
                        }
                    });
                }
                builder.setNegativeButton("取消收藏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The poem is removed from persistent storage first, then from the
                        // in-memory list by equality, so its row disappears without reloading.
                        new DataLoader(Commons.language).removeFavorite(FavoriteActivity.this, poem);
                        list.remove(poem);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.show();
                // Returning true consumes the long press, so the item click listener does not also
                // open the poem.
                return true;
            }
        });
        adapter = new MyAdapter(this);
        lvCatelog.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        handler.sendEmptyMessage(Load_Data);
        // The list is loaded off the UI thread and handed over with Load_Complete; the handler
        // replaces the list field on the UI thread and refreshes the rows at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(Load_Complete, new DataLoader(Commons.language).getFavoriteList(FavoriteActivity.this)).sendToTarget();
            }
        }).start();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the back button, using the same exit animation, and
        // returns true so the default handling does not run as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.view_move_right_show, R.anim.view_move_right_hide);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position; ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Poem poem = list.get(position);
            ViewHolder holder;
            // A new row is inflated only when none is recycled; its view lookups are cached in a
            // ViewHolder tag and its typeface is set once here.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_item, null, false);
                holder.tvTitle = convertView.findViewById(R.id.tv_title);
                holder.tvAuth = convertView.findViewById(R.id.tv_auth);
                holder.ivRecord = convertView.findViewById(R.id.iv_record);

                holder.tvTitle.setTypeface(Commons.tf);
                holder.tvAuth.setTypeface(Commons.tf);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvTitle.setText(poem.getTitle());
            holder.tvAuth.setText(poem.getAuthor());
            // Visibility is set in both branches on every call because a recycled row keeps the
            // state of the poem it showed before.
            final File recordFile = new File(getFilesDir(), MD5Utils.toMd5(poem.getAuthor() + poem.getTitle()) + ".amr");
            if (recordFile.exists()) {
                holder.ivRecord.setVisibility(View.VISIBLE);
            } else {
                holder.ivRecord.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvAuth;
        ImageView ivRecord;
    }

    class MyHandlerCallback implements Handler.Callback{
        @Override
        public boolean handleMessage(Message msg) {
            // Returns true for every message, so no message falls through to other handling.
            switch(msg.what){
                case Load_Complete:{
                    // The object is the list returned by getFavoriteList; the cast is unchecked.
                    list = (List<Poem>) msg.obj;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
            return true;
        }
    }
}

/*
 * Shows a catalog of poems in a list and lets the user narrow it by author, by type or by a text
 * search, and manage a per-poem audio recording. Each loading path runs a DataLoader query off the
 * UI thread, on a plain thread or in an AsyncTask, and hands the list to MyAdapter, either through
 * the Handler's Load_Complete message or through onPostExecute. A poem's recording is a file in
 * the app's files directory whose name is built from an MD5 of author plus title. The adapter uses
 * that file to show an indicator, and the long-press menu uses it to delete, share or export. On
 * start the activity checks its package name and the SHA1 of its signing certificate.
 */
package org.vv.yuan300;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import org.vv.business.Commons;
import org.vv.business.DataLoader;
import org.vv.business.MD5Utils;
import org.vv.vo.Poem;

public class MainActivity extends AdActivity {
	private static final String TAG=MainActivity.class.getSimpleName();
	/**
	 * Load_Data is sent before each background load but has no case in MyHandlerCallback, so only
	 * Load_Complete changes the list.
	 */
	private static final int Load_Data=0x1000;
	private static final int Load_Complete=0x1001;
	/**
	 * Matched in onActivityResult to tell the export document picker's result apart from other
	 * results.
	 */
	private static final int REQUEST_CODE_FOR_CREATE_FILE = 100;
	
	DataLoader dataLoader;
	Button btnAll;
	Button btnAuthor;
	Button btnType;
	Button btnSearch;
	Button btnSetting;
	ListView lvCatelog;
	MyAdapter adapter;
	/**
	 * Toggle states for the two sort headers in the author dialog; showAuthorDialog resets both to
	 * 0 each time it opens, so the starting values never reach a click.
	 */
	int sortName=1;
	int sortCount=1;
	/**
	 * Set by each long-press on a poem that has a recording, and read again in onActivityResult,
	 * so an export writes whichever file was long-pressed last.
	 */
	private File recordFile;
	/**
	 * Built during field initialisation on the thread that creates the activity, so messages that
	 * worker threads send are handled on that thread's looper.
	 */
	Handler handler=new Handler(new MyHandlerCallback());
	
	class MyHandlerCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			// A Load_Complete with a null list is ignored and the adapter keeps its current list;
			// otherwise the list replaces the adapter's data and the rows redraw.
			switch (msg.what) {
				case Load_Complete:
				{
					if (msg.obj == null) {
						break;
					}
					List<Poem> list = (List<Poem>) msg.obj;
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
				default:
					break;
			}
			return true;
		}
	}

	/**
	 * Hashes the first signing certificate with SHA1 and compares its hex form with a fixed value,
	 * showing a dialog that cannot be cancelled and that finishes the activity on OK when the two
	 * differ.
	 */
	private void verifySign() {
		//验证应用签名
		String sign = "";
		PackageManager pm = getPackageManager();
		try {
			// If the package lookup or the digest fails, sign keeps its initial value, and the
			// comparison below still runs with it.
			PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			MessageDigest md;
			md = MessageDigest.getInstance("SHA1");
			byte[] digestBytes = md.digest(signatures[0].toByteArray());
			StringBuilder sb = new StringBuilder();
			for(byte b : digestBytes) {
				// Masking with 0xFF turns a negative byte into 0–255 before formatting, so -1
				// becomes "FF" and 7 becomes "7", which is then padded to "07".
				String hex = Integer.toHexString(0xFF & b).toUpperCase(Locale.US);
				if (hex.length() == 1) sb.append("0");
				sb.append(hex);
				sb.append(":");
			}
			String sha1 = sb.toString();
			// A colon follows every byte, so the last character is dropped; a 20-byte SHA1 gives
			// 60 characters, trimmed to 59.
			sign = sha1.substring(0, sha1.length() - 1);
			Log.d(TAG, sign);
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		//签名不一致时提示并退出
		String normal_sign = "07:C8:20:8D:5E:D7:AD:C9:2E:07:CF:CC:06:20:B3:DB:1A:1B:9E:D5";
		if (!sign.equals(normal_sign)) {
			new AlertDialog.Builder(this).setTitle("警告")
					.setMessage("应用签名不一致，非官方版本，请从正规应用商店重新下载安装。\n" + sign)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						this.finish();
					})
					.create()
					.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before the package check, so a mismatch leaves the screen inflated but
		// with no listeners and no data loaded.
		setContentView(R.layout.activity_main);
		//检查包名
		if (!getPackageName().equals("org.vv.yuan300")) {
			return;
		}
		Button btnFavorite=findViewById(R.id.btn_favorite);
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,FavoriteActivity.class));
				overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
			}
		});

		Button btnExam = findViewById(R.id.btn_exam);
		// Hidden, with an empty click handler.
		btnExam.setVisibility(View.GONE);
		btnExam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		this.btnSetting = findViewById(R.id.btn_setting);
		btnSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,SettingsActivity.class));
				overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
			}
		});
		
		// Built before any listener or loadData can use it, with the language held in Commons at
		// this moment.
		dataLoader=new DataLoader(Commons.language);
		
		this.btnSearch=findViewById(R.id.btn_search);
		this.lvCatelog=findViewById(R.id.lv_catelog);
		this.btnAll=findViewById(R.id.btn_all);
		this.btnAuthor = findViewById(R.id.btn_author);
		this.btnType=findViewById(R.id.btn_type);
		
		lvCatelog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListAdapter adapter=(ListAdapter) parent.getAdapter();
				Poem poem=(Poem)adapter.getItem(position);
				Intent intent=new Intent(MainActivity.this,ContentActivity.class);
				intent.putExtra("poem",poem);
				intent.putExtra("isShowFavorite",true);
				startActivityForResult(intent,0x1234);
				overridePendingTransition(R.anim.view_move_left_show,R.anim.view_move_left_hide);
			}
		});
		// Returning true consumes the long press, so the item click handler does not also open the
		// poem; poems without a recording get no menu.
		lvCatelog.setOnItemLongClickListener((parent, view, position, id) -> {
			ListAdapter adapter = (ListAdapter) parent.getAdapter();
			Poem poem = (Poem) adapter.getItem(position);
			// Must match the name derivation in MyAdapter.getView, or the indicator and the menu
			// would disagree about which poems have recordings.
			recordFile = new File(MainActivity.this.getFilesDir(), MD5Utils.toMd5(poem.getAuthor() + poem.getTitle()) + ".amr");
			if (recordFile.exists()) {
				new AlertDialog.Builder(MainActivity.this)
						.setTitle("请选择功能")
						.setNeutralButton("删除录音", (dialog, which) -> {
							dialog.dismiss();
							recordFile.delete();
							// Redraws the rows so the recording indicator for this poem
							// disappears.
							MainActivity.this.adapter.notifyDataSetChanged();
						})
						.setNegativeButton("导出录音", (dialog, which) -> {
							Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType(getMIMEType(recordFile));
							intent.putExtra(Intent.EXTRA_TITLE, poem.getAuthor() + "-" + poem.getTitle());
							// The actual copy happens in onActivityResult once the user has picked
							// where to save.
							startActivityForResult(intent,REQUEST_CODE_FOR_CREATE_FILE);
							dialog.dismiss();
						})
						.setPositiveButton("分享录音", (dialog, which) -> {
							dialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_SEND);
							Uri audioUri;
							if(Build.VERSION.SDK_INT>=24) {
								audioUri = FileProvider.getUriForFile(getApplicationContext(), "org.vv.yuan300.share.fileprovider", recordFile);
								intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							} else {
								audioUri = Uri.fromFile(recordFile);
							}
							Log.d(TAG,"recordFile : " + recordFile.getAbsolutePath());
							Log.d(TAG,"audioUri : " + audioUri);
							intent.putExtra(Intent.EXTRA_STREAM, audioUri);
							intent.setType("audio/*");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(Intent.createChooser(intent, "share"));
						})
						.create()
						.show();
			}
			return true;
		});
		
		btnAll.setOnClickListener(v -> loadData());
		
		btnAuthor.setOnClickListener(v -> showAuthorDialog());
		
		btnType.setOnClickListener(v -> showTypeDialog());
		
		btnSearch.setOnClickListener(v -> showSearchDialog());
		
		// The adapter is assigned before loadData, because the Handler callback dereferences it as
		// soon as the first Load_Complete arrives.
		adapter=new MyAdapter(this);
		lvCatelog.setAdapter(adapter);
		loadData();
		verifySign();
	}

	/**
	 * Copies the source into the target in 1024-byte chunks until read returns 0 or less; both
	 * streams are closed by try-with-resources, and an IOException is printed and dropped, which
	 * may leave a partial target.
	 */
	private void exportFileFromUri(Uri src, Uri target){
		try(InputStream inputStream = getContentResolver().openInputStream(src)) {
			try(OutputStream outputStream = getContentResolver().openOutputStream(target)){
				byte[] buffer = new byte[1024];
				int byteCount;
				// If the resolver returns a null stream for either URI, the loop never runs and
				// nothing is copied.
				while(inputStream != null && outputStream != null && ((byteCount = inputStream.read(buffer)) > 0)){
					outputStream.write(buffer,0,byteCount);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The place chosen for the exported recording comes back here.
		if (requestCode == REQUEST_CODE_FOR_CREATE_FILE && resultCode == RESULT_OK) {
			exportFileFromUri(Uri.fromFile(recordFile), data.getData());
		}
	}

	/**
	 * 为类型搜索弹窗
	 */
	protected void showTypeDialog() {
		List<Map.Entry<String, Integer>> entryList = dataLoader.getCipai();
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		View view= LayoutInflater.from(this).inflate(R.layout.search_types, null);
		builder.setView(view);
		ListView lv=view.findViewById(R.id.lv);
		RadioGroup radioGroup=view.findViewById(R.id.rg_type);
		RadioButton rb =view.findViewById(R.id.rb_cipai);
		// Programmatic check changes are ignored because the pressed state is only set by a user
		// touch.
		radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
			//只响应用户点击引起的切换
			RadioButton btn = group.findViewById(checkedId);
			if (!btn.isPressed()) {
				return;
			}
			if(checkedId==R.id.rb_cipai){
				List<Map.Entry<String, Integer>> entryList1 = dataLoader.getCipai();
				lv.setAdapter(new NameValueAdapter(MainActivity.this, entryList1));
			}
		});
		AlertDialog dialog=builder.create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		lv.setAdapter(new NameValueAdapter(MainActivity.this, entryList));
		// Each type entry runs FindTask with type 1, so the entry's key is passed to
		// getListByCipai.
		lv.setOnItemClickListener((parent, itemView, position, id) -> {
			Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) parent.getAdapter().getItem(position);
			new FindTask(1).execute(entry.getKey());
			dialog.dismiss();
		});
		dialog.show();
	}
	
	private void showSearchDialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		View view= LayoutInflater.from(this).inflate(R.layout.search_dialog, null);
		builder.setView(view);
		RadioGroup rg=view.findViewById(R.id.radioGroup1);
		Button btnSearch=view.findViewById(R.id.btn_search);
		EditText etWord=view.findViewById(R.id.et_word);

		AlertDialog dialog=builder.create();
		dialog.getWindow().setGravity(Gravity.CENTER);

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty query closes the dialog without searching.
				if(etWord.getText()!=null && etWord.getText().length()==0) {
					dialog.dismiss();
					return;
				}
				final String word=etWord.getText().toString();
				// The checked radio button picks title, content or description search; if none is
				// checked, no case matches and the dialog just closes.
				switch(rg.getCheckedRadioButtonId()){
				case R.id.radio0:
					handler.sendEmptyMessage(Load_Data);
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<Poem> list=dataLoader.search(word,DataLoader.SEARCH_TITLE);
							Message msg=handler.obtainMessage(Load_Complete);
							msg.obj=list;
							handler.sendMessage(msg);
						}
					}).start();
					break;
				case R.id.radio1:
					handler.sendEmptyMessage(Load_Data);
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<Poem> list=dataLoader.search(word,DataLoader.SEARCH_CONTENT);
							Message msg=handler.obtainMessage(Load_Complete);
							msg.obj=list;
							handler.sendMessage(msg);
						}
					}).start();
					break;
				case R.id.radio2:
					handler.sendEmptyMessage(Load_Data);
					new Thread(new Runnable() {
						@Override
						public void run() {
							List<Poem> list=dataLoader.search(word,DataLoader.SEARCH_DESC);
							Message msg=handler.obtainMessage(Load_Complete);
							msg.obj=list;
							handler.sendMessage(msg);
						}
					}).start();
					break;
				}
				dialog.dismiss();
			}
		});
		dialog.show();//显示对话框
	}

	/**
	 * searchType 0 queries by type and any other value by cipai; doInBackground runs on a worker
	 * thread and onPostExecute on the UI thread, so the adapter is only touched there.
	 */
	class FindTask extends AsyncTask<String,Integer,List<Poem>>{
		private int searchType=0;
		FindTask(int type) {
			searchType=type;
		}
		@Override
		protected List<Poem> doInBackground(String... params) {
			if(searchType==0)
				return dataLoader.getListByType(params[0]);
			else
				return dataLoader.getListByCipai(params[0]);
		}
		
		@Override
		protected void onPostExecute(List<Poem> result) {
			adapter.setList(result);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 为作者搜索弹窗
	 */
	protected void showAuthorDialog() {
		sortName=0;
		sortCount=0;
		List<Entry<String, Integer>> entryList=dataLoader.getAuthors();
		// The dialog opens with the order that sortAuthors gives for (1,0), the same call the
		// count header makes in its second state.
		entryList=dataLoader.sortAuthors(entryList,1,0);
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		View view= LayoutInflater.from(this).inflate(R.layout.search_authors, null);
		builder.setView(view);
		ListView lv= view.findViewById(R.id.lv);
		TextView tvSortName= view.findViewById(R.id.tv_sort_name);
		TextView tvSortCount= view.findViewById(R.id.tv_sort_count);
		tvSortName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each name click flips sortName and re-sorts a fresh author list, the second
				// argument following the new state: the first click after opening uses (0,1) and
				// the next (0,0).
				if(sortName==0){
					sortName=1;
					List<Entry<String, Integer>> entryList=dataLoader.getAuthors();
					entryList=dataLoader.sortAuthors(entryList,0,1);
					lv.setAdapter(new NameValueAdapter(MainActivity.this, entryList));
				}else{
					sortName=0;
					List<Entry<String, Integer>> entryList=dataLoader.getAuthors();
					entryList=dataLoader.sortAuthors(entryList,0,0);
					lv.setAdapter(new NameValueAdapter(MainActivity.this, entryList));
				}
			}
		});
		tvSortCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count header works the same way with 1 as the first argument: the first
				// click uses (1,1) and the next goes back to the opening (1,0).
				if(sortCount==0){
					sortCount=1;
					List<Entry<String, Integer>> entryList=dataLoader.getAuthors();
					entryList=dataLoader.sortAuthors(entryList,1,1);
					lv.setAdapter(new NameValueAdapter(MainActivity.this, entryList));
				}else{
					sortCount=0;
					List<Entry<String, Integer>> entryList=dataLoader.getAuthors();
					entryList=dataLoader.sortAuthors(entryList,1,0);
					lv.setAdapter(new NameValueAdapter(MainActivity.this, entryList));
				}
			}
		});
		
		AlertDialog dialog=builder.create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		lv.setAdapter(new NameValueAdapter(MainActivity.this, entryList));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Map.Entry<String, Integer> entry =  (Map.Entry<String, Integer>) parent.getAdapter().getItem(position);
				handler.sendEmptyMessage(Load_Data);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Loads the poems for the chosen author's key on a worker thread and posts
						// them as Load_Complete.
						List<Poem> list=dataLoader.getList(entry.getKey());
						Message msg=handler.obtainMessage(Load_Complete);
						msg.obj=list;
						handler.sendMessage(msg);
					}
				}).start();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Loads the full list on a worker thread; the UI is updated only when the Handler receives
	 * Load_Complete.
	 */
	private void loadData() {
		handler.sendEmptyMessage(Load_Data);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<Poem> list=dataLoader.getList();
				Message msg=handler.obtainMessage(Load_Complete);
				msg.obj=list;
				handler.sendMessage(msg);
			}
		}).start();
	}
	
	protected void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dlg_exit);
		builder.setMessage(R.string.dlg_exit_tip);
		
		builder.setPositiveButton(R.string.dlg_exit, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				MainActivity.this.finish();
			}
		});

		// Opens the app's store page; if no app handles that URI, the exception is swallowed and
		// nothing happens.
		builder.setNeutralButton(R.string.dlg_support, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=" + getPackageName()));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});

		builder.setNegativeButton(R.string.dlg_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event shows the exit dialog; repeat events from a held key go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showExitDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds the poem list shown in the main ListView; setList replaces the reference, so callers
	 * must call notifyDataSetChanged afterwards.
	 */
	class MyAdapter extends BaseAdapter{
		List<Poem> list=new ArrayList<Poem>();
		private LayoutInflater mInflater;
 		
		MyAdapter(Context context) {
			this.mInflater=LayoutInflater.from(context);
		}
		public List<Poem> getList() {
			return list;
		}

		public void setList(List<Poem> list) {
			this.list = list;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Poem poem=list.get(position);
			if(convertView==null){
				holder=new ViewHolder();
				// New rows get the shared Commons typeface once, and recycled rows reuse the
				// holder stored in the tag.
				convertView=mInflater.inflate(R.layout.list_item, null,false);
				holder.tvTitle=convertView.findViewById(R.id.tv_title);
				holder.tvAuth= convertView.findViewById(R.id.tv_auth);
				holder.ivRecord = convertView.findViewById(R.id.iv_record);
				
				holder.tvTitle.setTypeface(Commons.tf);
				holder.tvAuth.setTypeface(Commons.tf);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.tvTitle.setText(poem.getTitle());
			holder.tvAuth.setText(poem.getAuthor());

			// Checked for every bind, so the indicator follows deletions once notifyDataSetChanged
			// is called.
			File recordFile = new File(MainActivity.this.getFilesDir(), MD5Utils.toMd5(poem.getAuthor() + poem.getTitle()) + ".amr");
			if (recordFile.exists()) {
				holder.ivRecord.setVisibility(View.VISIBLE);
			} else {
				holder.ivRecord.setVisibility(View.GONE);
			}
			return convertView;
		}
	}
	
	static class ViewHolder{
		TextView tvTitle;
		TextView tvAuth;
		ImageView ivRecord;
	}
	
	/**
	 * Shows name–count pairs for the author and type dialogs, the count in parentheses, so an
	 * entry with key K and value 12 shows K and "(12)".
	 */
	class NameValueAdapter extends BaseAdapter{
		List<Map.Entry<String, Integer>> list=new ArrayList<Map.Entry<String, Integer>>();
		LayoutInflater inflater;
		public NameValueAdapter(Context context, List<Entry<String, Integer>> list) {
			inflater=LayoutInflater.from(context);
			this.list=list;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map.Entry<String, Integer> entry=list.get(position);
			NameValueViewHolder holder;
			if(convertView==null){
				holder=new NameValueViewHolder();
				convertView=inflater.inflate(R.layout.search_count_list_item, parent,false);
				holder.tvName=convertView.findViewById(R.id.tv_name);
				holder.tvCount= convertView.findViewById(R.id.tv_count);
				convertView.setTag(holder);
			}else{
				holder=(NameValueViewHolder) convertView.getTag();
			}
			holder.tvName.setText(entry.getKey());
			holder.tvCount.setText("("+entry.getValue()+")");
			return convertView;
		}
		
	}
	
	static class NameValueViewHolder{
		TextView tvName;
		TextView tvCount;
	}

	private String getMIMEType(File file){
		String name = file.getName();
		// With no dot, lastIndexOf returns -1, so the whole name is used as the extension.
		String ext = name.substring(name.lastIndexOf(".") + 1);

		Locale locale=Locale.getDefault();
		ext = ext.toLowerCase(locale);
		String type = "";
		if (ext.equals("mp3") || ext.equals("aac") || ext.equals("amr") || ext.equals("mpeg") || ext.equals("mp4")) {
			type = "audio";
		} else if (ext.equals("jpg") || ext.equals("gif") || ext.equals("png") || ext.equals("jpeg")) {
			type = "image";
		} else {
			type = "*";
		}
		type += "/" + ext;
		return type;
	}
}

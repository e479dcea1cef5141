/*
 * Searches poets by name on a remote API and lists the results page by page. It also keeps a local
 * history of past queries and shows a fixed row of popular names. Every way of starting a search
 * ends in getSearchData, which posts the request on a worker thread. mHandler receives numbered
 * messages back on the main thread and is the only place that fills list and builds or refreshes
 * adapter. Scrolling to the bottom asks for the next page, guarded by isAdd and page, while the
 * history helpers each open and close recordsDb around a single query on the records table.
 */
package com.solratix.jin.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solratix.jin.R;
import com.solratix.jin.adapter.PoetListAdapter;
import com.solratix.jin.base.BaseActivity;
import com.solratix.jin.model.PoetInfo;
import com.solratix.jin.util.JsonUtils;
import com.solratix.jin.utils.RecordSQLiteOpenHelper;
import com.solratix.jin.view.FlowLayout;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 搜索
 */


public class SearchActivity extends BaseActivity{

    private EditText search_edit;
    private TextView search_text;
    private RelativeLayout ls_layout;
    private ImageView sc_btn;
    private FlowLayout ls_list,hot_list;
    private RecyclerView search_list;
    /**
     * Last parsed response, written by the worker thread and read by the scroll listener and
     * mHandler. Load-more only starts once some response has set it, and the handler's page-size
     * check reads the page it holds.
     */
    private PoetInfo poetInfo;
    /**
     * The adapter is built over this same list, so adding to it and calling notifyDataSetChanged
     * is how new pages appear, and item clicks index into it by position.
     */
    private List<PoetInfo.ShowapiResBodyBean.PoetInfoBean> list = new ArrayList<>();
    private PoetListAdapter adapter;
    /**
     * Last page requested: reset to 1 by a new search, raised by the scroll listener and lowered
     * again by message 4.
     */
    private int page = 1;
    /**
     * Allows only one load-more request at a time. It is cleared when a request starts and set
     * again when a later page is delivered (message 2) or the request fails (message 4).
     */
    private Boolean isAdd = true;
    /**
     * recordsDb holds only the handle of the history call in progress; each helper below opens it
     * from recordHelper and closes it before returning.
     */
    RecordSQLiteOpenHelper recordHelper;
    SQLiteDatabase recordsDb;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlayout);
        search_edit = findViewById(R.id.search_edit);
        ls_layout = findViewById(R.id.ls_layout);
        sc_btn = findViewById(R.id.sc_btn);
        ls_list = findViewById(R.id.ls_list);
        hot_list = findViewById(R.id.hot_list);
        search_list = findViewById(R.id.search_list);
        search_text =findViewById(R.id.search_text);
//        显示历史记录
        recordHelper = new RecordSQLiteOpenHelper(this);
        // With no saved queries, both the history header and the chip area stay hidden; otherwise
        // one chip is added per stored query, in the order the cursor returns them.
        if (historylist().size() == 0){
            ls_layout.setVisibility(View.GONE);
            ls_list.setVisibility(View.GONE);
        }else{
            ls_layout.setVisibility(View.VISIBLE);
            ls_list.setVisibility(View.VISIBLE);
            for (int i =0;i<historylist().size();i++){
                TextView textView = new TextView(this);
                textView.setText(historylist().get(i));
                textView.setTextColor(0xff666666);
                textView.setPadding(20,10,20,10);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(14);
                textView.setBackgroundColor(0xfff5f5f5);
                // A history chip fills the box and searches page 1 without calling addRecords,
                // because its text was read from the records table and is already stored.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        search_edit.setText(textView.getText().toString());
                        // Switching the label to 取消 makes the next tap on search_text close the
                        // screen instead of searching.
                        search_text.setText("取消");
                        getSearchData(textView.getText().toString(),1);
                    }
                });
                ls_list.addView(textView);
            }
        }

//        热门搜索
        List<String> list = new ArrayList<>();
        list.add("李白");
        list.add("李清照");
        list.add("王维");
        list.add("白居易");
        list.add("陶渊明");
        list.add("李商隐");
        for( int i=0;i<list.size();i++){

            TextView textView = new TextView(this);
            textView.setText(list.get(i));
            textView.setTextColor(0xff666666);
            textView.setPadding(20,10,20,10);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(14);
            textView.setBackgroundColor(0xfff5f5f5);
            // Unlike a history chip, a popular chip is saved with addRecords before searching;
            // addRecords skips a name that is already stored.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search_text.setText("取消");
                    search_edit.setText(textView.getText().toString());
                    addRecords(search_edit.getText().toString());
                    getSearchData(textView.getText().toString(),1);
                }
            });
            hot_list.addView(textView);
        }

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. An empty box still returns true,
                // so no other handler acts on it, but no request is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (!search_edit.getText().toString().equals("")){
                        search_text.setText("取消");
                        addRecords(search_edit.getText().toString());
                        getSearchData(search_edit.getText().toString(),1);
                        //隐藏输入法软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(search_edit, InputMethodManager.SHOW_FORCED);
                        imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);

                    }
                    return true;
                }
                return false;
            }
        });


        search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // search_text works as a two-state button. Reading 搜索, it searches the box; with
                // any other text, such as 取消 after a search, it closes the activity. An empty box
                // leaves the label as 搜索 and nothing happens.
                if (search_text.getText().toString().equals("搜索")){
                    if (search_edit.getText().toString().equals("")){
                        search_text.setText("搜索");
                    }else{
                        addRecords(search_edit.getText().toString());
                        search_text.setText("取消");
                        getSearchData(search_edit.getText().toString(),1);
                        //隐藏输入法软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(search_edit, InputMethodManager.SHOW_FORCED);
                        imm.hideSoftInputFromWindow(search_edit.getWindowToken(), 0);
                    }
                }else{
                    finish();
                }
            }
        });

//        滑动
        search_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
//                newState
//                0 不滚动
//                1 用户拖动
//                2 惯性滚动
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&  recyclerView.getChildCount() > 0
                        && !recyclerView.canScrollVertically(1) && isAdd && poetInfo != null) {
                    page++;
                    getSearchData(search_edit.getText().toString(),page);
                    // Blocks repeated requests while this page loads. The handler sets it back on
                    // message 2, or on message 4 with the page taken back.
                    isAdd = false;
                }

            }

        });

        // Clears the records table and hides the history section; chips already added stay inside
        // ls_list, only hidden.
        sc_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               deleteAllRecords();
               ls_layout.setVisibility(View.GONE);
               ls_list.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs the request on a new thread because Android forbids network calls on the main thread.
     * Page 1 sends message 1, which rebuilds the adapter. Later pages send 2, which refreshes it;
     * each carries its page, appended on the main thread. A parse failure or a nonzero code sends
     * 4, which only reopens paging, so the screen is left unchanged. Page 1 is a new search: the
     * earlier results and page number are dropped first.
     */
    public void getSearchData(final String poet,final int pageNo){
        if (pageNo == 1){
            list.clear();
            page = 1;
            if (adapter != null){
                // Refreshing here empties the visible list at once, before the new request
                // returns.
                adapter.notifyDataSetChanged();
            }
        }
        new Thread(){
            @Override
            public void run() {
                // A blocking post on the worker thread; only the poet name and the page number
                // change from call to call.
                String result =  new ShowApiRequest("http://route.showapi.com/1620-4", "YOUR_APP_ID", "YOUR_APP_SECRET")
                        .addTextPara("dynastyId", "5b1de348cbf6a77b365977e5")
                        .addTextPara("poet", poet)
                        .addTextPara("page",pageNo+"")
                        .post();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt gives 0 when the field is missing, so such a response goes down the
                    // success path.
                    int code =  jsonObject.optInt("showapi_res_code");
                    // showapi_res_code 0 means success. Any other code sends message 4.
                    if (code ==0){
                        // Kept in the shared field so mHandler can check the page size; if
                        // jsonToObject returns null, no message is sent.
                        poetInfo = JsonUtils.jsonToObject(result,PoetInfo.class);
                        if (poetInfo != null){
                            if(pageNo == 1){
                                Message message = new Message();
                                message.what = 1;
                                message.obj = poetInfo.getShowapi_res_body().getPoetInfo();
                                mHandler.sendMessage(message);
                                // An empty first page still sends message 1, which installs an
                                // adapter over the empty list; message 3 then shows the not-found
                                // toast.
                                if (poetInfo.getShowapi_res_body().getPoetInfo().isEmpty()){
                                    mHandler.sendEmptyMessage(3);
                                }
                            }else{
                                Message message = new Message();
                                message.what = 2;
                                message.obj = poetInfo.getShowapi_res_body().getPoetInfo();
                                mHandler.sendMessage(message);
                            }
                        }

                    }else{
                        mHandler.sendEmptyMessage(4);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(4);
                }

            }
        }.start();
    }

    /**
     * Built with the no-argument constructor on the main thread, so it is bound to that thread's
     * looper, and list and the views are only changed here. Message 1 creates a new adapter and
     * layout manager, message 2 appends and refreshes, 3 shows a toast, and 4 rolls page back.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                list.addAll((List<PoetInfo.ShowapiResBodyBean.PoetInfoBean>) msg.obj);
                search_list.setVisibility(View.VISIBLE);
                adapter = new PoetListAdapter(SearchActivity.this,list);
                search_list.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                search_list.setAdapter(adapter);
                // A page with fewer than 20 entries is taken as the last one. Example: 13 poets on
                // page 1 mark the adapter's end straight away.
                if (poetInfo.getShowapi_res_body().getPoetInfo().size() <20){
                    //没有更多数据
                    adapter.setEnd(true);
                }
            }else if (msg.what == 2){
                //加载更多
                list.addAll((List<PoetInfo.ShowapiResBodyBean.PoetInfoBean>) msg.obj);
                // isAdd is only reopened when an adapter exists, that is, after a first page has
                // been shown.
                if (adapter!= null){
                    isAdd = true;
                    adapter.notifyDataSetChanged();
                    if (poetInfo.getShowapi_res_body().getPoetInfo().size() <20){
                        //没有更多数据
                        adapter.setEnd(true);
                    }
                }
            }else if (msg.what == 3){
                Toast.makeText(SearchActivity.this,"未找到您要的诗人",Toast.LENGTH_SHORT).show();
            }else if (msg.what == 4){
                // Undoes the scroll listener's increment so the same page is asked for again on
                // the next scroll to the bottom. For example, a failed page 3 sets page back to 2,
                // and the next attempt requests 3 again.
                page--;
                isAdd = true;
            }
            // Re-attached after every message because message 1 replaces the adapter. A click
            // reads list by position and passes that poet's id and name to PoetDetailsActivity as
            // the extras id and name.
            if (adapter != null){
                adapter.setOnItemClickListener(new PoetListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position, int downX, int downY, int upx, int upy) {
                        Intent intent = new Intent(SearchActivity.this,PoetDetailsActivity.class);
                        intent.putExtra("id",list.get(position).getPoetId());
                        intent.putExtra("name",list.get(position).getPoet());
                        startActivity(intent);
                    }
                });
            }
        }
    };

    //将数据存放到数据库
    public void addRecords(final String name) {
        // Inserts a name only once: isHasRecord scans the table first, so repeated searches do not
        // add duplicate rows.
        if (!isHasRecord(name)) {
            recordsDb = recordHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("name",name);
            recordsDb.insert("records", null, values);
            recordsDb.close();
        }
    }


    //判断历史记录是否已存在
    public boolean isHasRecord(String name) {
        // Scans every row and compares with equals, so matching is exact and case-sensitive; a
        // null name would throw on the first row.
        boolean result = false;
        recordsDb = recordHelper.getReadableDatabase();
        Cursor cursor = recordsDb.query("records", null,
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            String record = cursor.getString(cursor
                    .getColumnIndexOrThrow("name"));
            if (name.equals(record)) {
                result = true;
            }
        }
        recordsDb.close();
        cursor.close();
        return result;
    }

    /**
     * Returns every stored query as a new list, opening and closing the database on each call.
     */
    public List<String> historylist(){
        List<String> stringList = new ArrayList<>();
        recordsDb = recordHelper.getReadableDatabase();
        Cursor cursor = recordsDb.query("records", null,
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            String record = cursor.getString(cursor
                    .getColumnIndexOrThrow("name"));
            stringList.add(record);
        }
        recordsDb.close();
        cursor.close();
        return stringList;
    }

    // 清除全部历史记录
    public void deleteAllRecords() {
        recordsDb = recordHelper.getWritableDatabase();
        // Deletes all rows but keeps the table, so later addRecords calls still insert normally.
        recordsDb.execSQL("delete from records");
        recordsDb.close();
    }

}

/*
 * Shows a paged list of poets fetched from a ShowApi endpoint and opens PoetDetailsActivity for a
 * tapped poet. The type extra picks the request: 0 sends a fixed dynastyId, and 1 sends the
 * dynastyId passed in the intent along with an empty poet parameter. Each setData call runs the
 * request on its own thread and reports back through mHandler on the main thread, where pages are
 * appended and paging is reopened. A scroll that comes to rest at the bottom asks for the next
 * page, and a page of fewer than 20 items marks the adapter's end.
 */
package com.solratix.jin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solratix.jin.R;
import com.solratix.jin.adapter.PoetListAdapter;
import com.solratix.jin.base.BaseActivity;
import com.solratix.jin.model.PoetInfo;
import com.solratix.jin.util.JsonUtils;
import com.solratix.jin.view.ProgressDialogHelper;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoetActivity extends BaseActivity {
    private  ImageView  back;
    private RecyclerView  poet_list;
    private PoetListAdapter adapter;
    private List<PoetInfo.ShowapiResBodyBean.PoetInfoBean> list=new ArrayList<>();
    private PoetInfo poetInfo;
    /**
     * Gates paging. It is cleared when a next-page request starts and set again when a later page
     * is delivered or the request fails, so one scroll to the bottom sends one request.
     */
    private Boolean isAdd=true;
    private  int page=1;
    private ProgressDialogHelper progressDialogHelper;
    /**
     * Defaults to 0 when the intent carries no type extra.
     */
    private int type=0;
    /**
     * Read from the intent only when type is 1; with type 0 it stays empty and setData does not
     * send it.
     */
    private String dynastyId="";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poetlayout);
        type=getIntent().getIntExtra("type",0);
        initView();
    }

    public void initView(){
        back=findViewById(R.id.back);
        poet_list=findViewById(R.id.poet_list);
        progressDialogHelper = new ProgressDialogHelper(this, "正在加载...", true);
        if (type==1){
            dynastyId=getIntent().getStringExtra("dynastyId");
        }
        setData(1,dynastyId);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        poet_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false when the list cannot move further down, so this
                // fires once scrolling stops at the bottom of a non-empty list.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
                    if (!recyclerView.canScrollVertically(1)) {
                        if (isAdd){
                            // poetInfo is set only after a page parses, so no next page is asked
                            // for before the first one arrives.
                            if (poetInfo!=null){
                                // The field is bumped before the call and setData keeps its own
                                // copy: with page 1 shown this requests page 2, and a failure
                                // brings the field back to 1.
                                page++;
                                // The reply cannot be handled before isAdd is cleared below,
                                // because mHandler runs on this same main thread only after this
                                // callback returns.
                                setData(page,dynastyId);
                                // If that request fails or returns a non-zero code, message 3
                                // sets this back and takes back the page.
                                isAdd=false;
                            }
                        }
                    }
                }
            }
        });
    }

    public void setData(final int page, final String dynastyId){
        new Thread(){
            @Override
            public void run() {
                String res;
                // Both branches call the same endpoint; only type 1 sends the caller's dynastyId
                // and an empty poet value.
                if (type==0){
                    res= new ShowApiRequest("http://route.showapi.com/1620-4","YOUR_APP_ID","YOUR_APP_SECRET")
                            .addTextPara("dynastyId","5b1de348cbf6a77b365977e5")
                            .addTextPara("page",page+"")
                            .post();
                }else {
                    res= new ShowApiRequest("http://route.showapi.com/1620-4","YOUR_APP_ID","YOUR_APP_SECRET")
                            .addTextPara("dynastyId",dynastyId)
                            .addTextPara("page",page+"")
                            .addTextPara("poet","")
                            .post();
                }
                Log.i("bbbbbb",res);
                try {
                    JSONObject object = new JSONObject(res);
                    // A missing showapi_res_code reads as 0 and is handled as success.
                    int code=object.optInt("showapi_res_code");
                    if (code==0){
                        // Overwritten by every page, so the handler's size checks read the most
                        // recently parsed page.
                        poetInfo=JsonUtils.jsonToObject(res, PoetInfo.class);
                        if (poetInfo!=null){
                            // Each page is appended on the main thread, so list holds every page
                            // loaded so far. Page 1 leads to message 1, later pages to message 2.
                            if (page==1){
                                Message msg=new Message();
                                msg.what=1;
                                msg.obj=poetInfo.getShowapi_res_body().getPoetInfo();
                                mHandler.sendMessage(msg);
                            }else {
                                Message msg=new Message();
                                msg.what=2;
                                msg.obj=poetInfo.getShowapi_res_body().getPoetInfo();
                                mHandler.sendMessage(msg);
                            }

                        }
                    }else {
                        mHandler.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(3);
                }
            }
        }.start();
    }

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 creates the adapter and layout once. Message 2 only refreshes the adapter
            // and reopens paging. Message 3, a failed request, reopens paging at the same page.
            if (msg.what==1){
                list.addAll((List<PoetInfo.ShowapiResBodyBean.PoetInfoBean>) msg.obj);
                adapter=new PoetListAdapter(PoetActivity.this,list);
                poet_list.setLayoutManager(new LinearLayoutManager(PoetActivity.this));
                poet_list.setAdapter(adapter);
                // A page of fewer than 20 items is taken as the last: 13 items sets the end flag,
                // while exactly 20 leaves paging open.
                if (poetInfo.getShowapi_res_body().getPoetInfo().size()<20){
                    adapter.setEnd(true);
                }
            }else if (msg.what==2){
                list.addAll((List<PoetInfo.ShowapiResBodyBean.PoetInfoBean>) msg.obj);
                // isAdd is reopened only when the adapter exists; the items are appended either
                // way.
                if (adapter!=null){
                    isAdd=true;
                    adapter.notifyDataSetChanged();
                    if (poetInfo.getShowapi_res_body().getPoetInfo().size()<20){
                        adapter.setEnd(true);
                    }
                }
            }else if (msg.what==3){
                // Undoes the increment made by the scroll listener, so the next scroll to the
                // bottom retries the same page.
                page--;
                isAdd=true;
            }
            if (adapter!=null){
                // Reinstalled after every message, failures included; position indexes list, which
                // holds every page loaded so far.
                adapter.setOnItemClickListener(new PoetListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position, int downX, int downY, int upx, int upy) {
                        Intent intent=new Intent(PoetActivity.this,PoetDetailsActivity.class);
                        // Sent as the id and name extras that PoetDetailsActivity reads.
                        intent.putExtra("id",list.get(position).getPoetId());
                        intent.putExtra("name",list.get(position).getPoet());
                        startActivity(intent);
                    }
                });
            }
        }
    };
}

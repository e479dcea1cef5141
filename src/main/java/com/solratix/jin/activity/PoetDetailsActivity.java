/*
 * Shows the poems of one poet, whose id and display name arrive as intent extras, and opens
 * poetrydetalsActivity for a tapped poem. getData fetches a page on its own thread and reports
 * back through mHandler. Message 1 builds the list for page 1, message 2 appends a later page and
 * reopens paging, and message 3 marks a failed request. Paging uses the same scroll-to-bottom gate
 * as PoetActivity, with isAdd and page. Tapping a poem joins its content lines into three strings
 * passed to the next screen.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solratix.jin.R;
import com.solratix.jin.adapter.PoeterListAdapter;
import com.solratix.jin.base.BaseActivity;
import com.solratix.jin.model.PoetryDetalsInfo;
import com.solratix.jin.util.JsonUtils;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PoetDetailsActivity extends BaseActivity {
    private ImageView back;
    private TextView poet_name;
    private RecyclerView poetry_list;
    private String name;
    private PoeterListAdapter adapter;
    private PoetryDetalsInfo detalsInfo;
    /**
     * Replaced in onCreate by the id extra, which is sent as poetId on every request.
     */
    private  String id="";
    private List<PoetryDetalsInfo.ShowapiResBodyBean.PoemInfoBean> list=new ArrayList<>();
    /**
     * Cleared when a next-page request starts and set again by message 2 or 3, so one stop at the
     * bottom sends one request.
     */
    private Boolean isAdd=true;
    private  int page=1;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poet_detailslayout);
        name=getIntent().getStringExtra("name");
        id=getIntent().getStringExtra("id");
        initView();

    }

    public void initView(){
        back=findViewById(R.id.back);
        poet_name=findViewById(R.id.poet_name);
        poetry_list=findViewById(R.id.poetry_list);
        poet_name.setText(name);
        getData(1);
        poetry_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
                    if (!recyclerView.canScrollVertically(1)) {
                        if (isAdd){
                            // detalsInfo is set only after a page parses, so paging waits for the
                            // first page.
                            if (detalsInfo!=null){
                                page++;
                                getData(page);
                                // If the request fails or returns a non-zero code, message 3
                                // resets it and takes back the page.
                                isAdd=false;
                            }
                        }
                    }
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void getData(final int page){
        new Thread(){
            @Override
            public void run() {
                // post() blocks, hence the separate thread; the page sent is the value captured
                // when getData was called.
                String res= new ShowApiRequest("http://route.showapi.com/1620-5","YOUR_APP_ID","YOUR_APP_SECRET")
                        .addTextPara("poetId", id)
                        .addTextPara("page",page+"")
                        .post();

                try {
                    JSONObject object = new JSONObject(res);
                    // A missing showapi_res_code reads as 0 and counts as success.
                    int code=object.optInt("showapi_res_code");
                    if (code==0){
                        detalsInfo=JsonUtils.jsonToObject(res, PoetryDetalsInfo.class);
                        if (detalsInfo!=null){
                            // The page goes with the message and is appended on the main
                            // thread, so the list only changes where the adapter reads it.
                            Message msg=new Message();
                            msg.obj=detalsInfo.getShowapi_res_body().getPoemInfo();
                            if (page==1){
                                msg.what=1;
                            }else {
                                msg.what=2;
                            }
                          mHandler.sendMessage(msg);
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

            if (msg.what==3){
                // Undoes the increment from the scroll listener, so the same page is retried on
                // the next scroll.
                page--;
                isAdd=true;
            }else if (msg.what==1){
                list.addAll((List<PoetryDetalsInfo.ShowapiResBodyBean.PoemInfoBean>) msg.obj);
                adapter=new PoeterListAdapter(PoetDetailsActivity.this,list);
                poetry_list.setLayoutManager(new LinearLayoutManager(PoetDetailsActivity.this));
                poetry_list.setAdapter(adapter);
                // The end flag is set right after the first page, whatever number of items it
                // holds.
                adapter.setEnd(true);
            }else {
                // Only message 2 reaches here. A later page is requested only once the list has
                // children, which needs the adapter made by message 1, so adapter is set by now.
                list.addAll((List<PoetryDetalsInfo.ShowapiResBodyBean.PoemInfoBean>) msg.obj);
                isAdd=true;
                adapter.notifyDataSetChanged();
            }
            // Reinstalled after every message; position indexes list, which holds every page
            // loaded so far.
            if (adapter!=null){
                adapter.setOnItemClickListener(new PoeterListAdapter.OnItemClickListener() {
                    @Override
                    public void OnItemClick(RecyclerView.ViewHolder holder, int position, int downX, int downY, int upx, int upy) {
                        // The author line is the dynasty and poet joined by a slash.
                        String author=list.get(position).getDynasty()+"/"+list.get(position).getPoet();
                        String poetryName=list.get(position).getTitle();
                        String content="";
                        String  fy="";
                        String zs="";
                        // Original lines are joined with no separator, while translations and
                        // annotations each end with a newline: lines A and B give content AB, and
                        // fy gets a, newline, b, newline.
                        for (int i=0;i<list.get(position).getContentlist().size();i++){
                         content+=list.get(position).getContentlist().get(i).getOriginal();
                         fy+=list.get(position).getContentlist().get(i).getTranslation()+"\n";
                         zs+=list.get(position).getContentlist().get(i).getAnnotation()+"\n";
                            // The next screen starts on the last pass, once all three strings are
                            // complete; a poem with an empty content list opens nothing.
                            if (i==list.get(position).getContentlist().size()-1){
                                Intent intent=new Intent(PoetDetailsActivity.this,poetrydetalsActivity.class);
                                intent.putExtra("Name",author);
                                intent.putExtra("Poetry_name",poetryName);
                                intent.putExtra("Poet_content",content);
                                intent.putExtra("Poet_fy",fy);
                                intent.putExtra("Poet_zs",zs);
                                startActivity(intent);
                            }

                        }
                    }
                });
            }
        }
    };

}

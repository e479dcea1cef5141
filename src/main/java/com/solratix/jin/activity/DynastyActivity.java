/*
 * Loads a list of dynasties from a ShowApi endpoint on a background thread and shows them in a
 * three-column grid. The worker thread fills list and then sends message 1. The handler, created
 * on the main thread, builds the adapter from that list, so the list is only read once it is
 * complete. Tapping an item opens PoetActivity with type 1 and that item's dynastyId. A non-zero
 * result code or an unparseable response shows nothing and only prints the stack trace.
 */
package com.solratix.jin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.solratix.jin.R;
import com.solratix.jin.adapter.DynastyAdapter;
import com.solratix.jin.base.BaseActivity;
import com.solratix.jin.model.DynastyInfo;
import com.solratix.jin.util.JsonUtils;
import com.show.api.ShowApiRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynastyActivity extends BaseActivity {
    private ImageView  back;
    private DynastyAdapter adapter;
    private RecyclerView  cd_list;
    private DynastyInfo dynastyInfo;
    private List<DynastyInfo.ShowapiResBodyBean.DynastyInfoBean> list=new ArrayList<>();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cd_layout);
        initView();
    }

    public void initView(){
        back=findViewById(R.id.back);
        cd_list=findViewById(R.id.cd_list);
        setData();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void setData(){
        new Thread(){
            @Override
            public void run() {
                Log.i("aaaaa","aaaaaaaa");
                // post() blocks until the response arrives, which is why the request runs on its
                // own thread and not on the main thread.
                String res= new ShowApiRequest("http://route.showapi.com/1620-3","YOUR_APP_ID","YOUR_APP_SECRET").post();
                Log.i("aaaaa",res);
                try {
                    JSONObject object = new JSONObject(res);
                    // optInt returns 0 when the key is absent, so a response with no code is
                    // handled like a success.
                    int code=object.optInt("showapi_res_code");
                    if (code==0){
                        dynastyInfo=JsonUtils.jsonToObject(res, DynastyInfo.class);
                        if (dynastyInfo!=null){
                            list.addAll(dynastyInfo.getShowapi_res_body().getDynastyInfo());
                            Message msg=new Message();
                            msg.what=1;
                            mHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Created without a Looper argument during field initialisation on the main thread, so
     * handleMessage runs on the main thread, where views may be touched.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){

                adapter=new DynastyAdapter(DynastyActivity.this,list);
                cd_list.setLayoutManager(new GridLayoutManager(DynastyActivity.this,3));
                cd_list.setAdapter(adapter);

                if (adapter!=null){
                    adapter.setOnItemClickListener(new DynastyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                            Intent intent=new Intent(DynastyActivity.this,PoetActivity.class);
                            // type 1 tells PoetActivity to read dynastyId from the intent and send
                            // it with its request.
                            intent.putExtra("type",1);
                            intent.putExtra("dynastyId",list.get(position).getDynastyId());
                            startActivity(intent);
                        }
                    });

                }

            }

        }
    };
}

/*
 * Shows one poem's details from five string extras and lets three buttons switch between
 * content_layout, poet_fy and poet_zs like tabs. onCreate reads the extras before initView copies
 * them into the views and wires the buttons. A single onClick dispatches on view id: back closes
 * the screen, and each tab button shows its own view, hides the other two and restyles all three
 * buttons. The chosen button gets white text and the btn_bg background; the others get blue text
 * and btn_bg2.
 */
package com.solratix.jin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solratix.jin.R;
import com.solratix.jin.base.BaseActivity;

public class poetrydetalsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    /**
     * Only Poet_zs has the empty-string initializer and the others start as null. All five are
     * overwritten in onCreate, where getStringExtra gives null for a missing extra.
     */
    private String Poetry_name,Name,Poet_content,Poet_fy,Poet_zs = "";
    private TextView name,poetry_name,poet_content,poet_fy,poet_zs,btn_1,btn_2,btn_3;
    private LinearLayout content_layout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poetrydetals_layout);
        Name = getIntent().getStringExtra("Name");
        Poetry_name = getIntent().getStringExtra("Poetry_name");
        Poet_content = getIntent().getStringExtra("Poet_content");
        Poet_fy = getIntent().getStringExtra("Poet_fy");
        Poet_zs = getIntent().getStringExtra("Poet_zs");
        // initView must run after the extras are read, because it copies them straight into the
        // text views.
        initView();
    }

    public void initView(){
        poetry_name = findViewById(R.id.poetry_name);
        content_layout = findViewById(R.id.content_layout);
        name = findViewById(R.id.name);
        back = findViewById(R.id.back);
        poet_content = findViewById(R.id.poet_content);
        poet_fy = findViewById(R.id.poet_fy);
        poet_zs = findViewById(R.id.poet_zs);
        btn_1 = findViewById(R.id.btn_1);
        btn_2 = findViewById(R.id.btn_2);
        btn_3 = findViewById(R.id.btn_3);

        name.setText(Name);
        poetry_name.setText(Poetry_name);
        poet_content.setText(Poet_content);
        poet_fy.setText(Poet_fy);
        poet_zs.setText(Poet_zs);
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three tab cases follow the same pattern, differing only in which view and button are
        // turned on. Before any tab is tapped, visibility and styling come from the layout.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // btn_1 shows content_layout, btn_2 shows poet_fy and btn_3 shows poet_zs. Adding a
            // tab means changing every case, so that each one also hides the new view and resets
            // its button.
            case R.id.btn_1:
                btn_1.setTextColor(Color.WHITE);
                btn_2.setTextColor(0xff0074fe);
                btn_3.setTextColor(0xff0074fe);
                content_layout.setVisibility(View.VISIBLE);
                poet_fy.setVisibility(View.GONE);
                poet_zs.setVisibility(View.GONE);
                btn_1.setBackgroundResource(R.mipmap.btn_bg);
                btn_2.setBackgroundResource(R.mipmap.btn_bg2);
                btn_3.setBackgroundResource(R.mipmap.btn_bg2);
                break;
            case R.id.btn_2:
                btn_2.setTextColor(Color.WHITE);
                btn_1.setTextColor(0xff0074fe);
                btn_3.setTextColor(0xff0074fe);
                content_layout.setVisibility(View.GONE);
                poet_fy.setVisibility(View.VISIBLE);
                poet_zs.setVisibility(View.GONE);
                btn_1.setBackgroundResource(R.mipmap.btn_bg2);
                btn_2.setBackgroundResource(R.mipmap.btn_bg);
                btn_3.setBackgroundResource(R.mipmap.btn_bg2);
                break;
            case R.id.btn_3:
                btn_3.setTextColor(Color.WHITE);
                btn_2.setTextColor(0xff0074fe);
                btn_1.setTextColor(0xff0074fe);
                content_layout.setVisibility(View.GONE);
                poet_fy.setVisibility(View.GONE);
                poet_zs.setVisibility(View.VISIBLE);
                btn_1.setBackgroundResource(R.mipmap.btn_bg2);
                btn_2.setBackgroundResource(R.mipmap.btn_bg2);
                btn_3.setBackgroundResource(R.mipmap.btn_bg);
                break;
        }
    }
}

/*
 * Shows the exam screen: it inflates its layout, sets the toolbar title and finishes when the
 * toolbar's back view is tapped.
 */
package com.veldenia.app.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.veldenia.app.R;
import com.zhy.autolayout.AutoLayoutActivity;

public class ExamMainActivity extends AutoLayoutActivity {

    @BindView(R.id.toolbar_public_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_exam_main);
        TextView tvTitle = this.findViewById(R.id.toolbar_public_title);
        tvTitle.setText("考试");

        this.findViewById(R.id.toolbar_public_back).setOnClickListener(view -> {
            this.finish();
        });
    }
}

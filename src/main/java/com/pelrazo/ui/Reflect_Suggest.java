/*
 * Feedback form with a title field, a description field and a commit button. Submission is
 * delegated to ReflectSuggestSubmitClick, which is given this activity and so can read both fields
 * and use the HttpPostTask created in initData.
 */
package com.pelrazo.ui;

import android.widget.Button;
import android.widget.EditText;

import com.solrolin.swap.R;
import com.pelrazo.http.HttpPostTask;

public class Reflect_Suggest extends BaseActivity {

    Button commitButton;
    EditText titleEdit;
    EditText introduceEdit;

    HttpPostTask api;

    @Override
    public void initViews() {
        commitButton = (Button) findViewById(R.id.commit);
        titleEdit = (EditText) findViewById(R.id.title);
        introduceEdit = (EditText) findViewById(R.id.introduce);
    }

    @Override
    public void initData() {
        api = new HttpPostTask();
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.reflect_suggest);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void bindListeners() {
        commitButton.setOnClickListener(new ReflectSuggestSubmitClick(this));
    }
}

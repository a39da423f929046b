/*
 * Single-field edit screen. It titles itself from the launching intent's title extra, offers one
 * text box, and hands saving to PersonDetailSaveClick. initData loads the current user's
 * PersonInfo from PersonDao by the session phone.
 */
package com.pelrazo.ui;

import android.widget.EditText;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.database.PersonDao;
import com.pelrazo.model.PersonInfo;
import com.pelrazo.utils.UserSession;

/**
 * 代表类：我  详情里面：详细信息修改页面
 */
public class Person_Detail_Update extends BaseActivity {

    TextView titleView, saveView;
    EditText contentEdit;
    String title = "";

    PersonInfo userInfo;
    PersonDao userDao;

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        saveView = (TextView) findViewById(R.id.save);
        contentEdit = (EditText) findViewById(R.id.updata_et);

        // If the title extra is missing, title becomes null, and the title view then shows empty
        // text.
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
    }

    @Override
    public void initData() {
        userDao = new PersonDao(this);
        // This is the stored record for the session phone. The save listener gets this activity
        // and so can reach both userInfo and userDao.
        userInfo = userDao.findPerson(UserSession.getPhone(this));
    }

    @Override
    public void setLayout() {
        setContentView(R.layout.persondetailupdate);
    }

    @Override
    public void releaseResources() {
    }

    @Override
    public void bindListeners() {
        saveView.setOnClickListener(new PersonDetailSaveClick(this));
    }
}

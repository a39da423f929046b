/*
 * Lists the products the signed-in user has posted. initData looks up the user's name in PersonDao
 * by the session phone, builds the HTTP task, the popup and the handler, and binds a
 * MyProductAdapter in mode 1 over items. loadProducts posts a page request to the product-list
 * endpoint with ismine set, and MyProductsCallback receives the reply. The first onResume sends
 * handler message 1 after 500 ms. Later resumes restore items from cachedItems if onStop emptied
 * it, then send message 2.
 */
package com.pelrazo.ui;

import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.solrolin.swap.R;
import com.pelrazo.adapter.MyProductAdapter;
import com.pelrazo.database.PersonDao;
import com.pelrazo.http.HttpPostTask;
import com.pelrazo.myview.ProgressPopup;
import com.pelrazo.utils.AppUtils;
import com.pelrazo.utils.LogUtils;
import com.pelrazo.utils.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

public class MyProducts extends BaseActivity {
    
    HttpPostTask requestClient;
    
    MyProductAdapter adapter;
    String rowBackgroundId;
    String deleteIconId;
    
    TextView titleView;   
    ListView listView;
    /**
     * Shared with the adapter by reference. onResume copies cachedItems into it only when it is
     * empty.
     */
    ArrayList items = new ArrayList();
    ArrayList cachedItems = new ArrayList();
    
    int pageIndex = 1;    
    boolean firstResume = true;
    String userName = "";
    
    ProgressPopup loadingView;
    PersonDao dbHelper;
    
    private Handler handler;
    
    @Override
    public void initViews() {
        listView = (ListView)findViewById(R.id.product_listview);
        titleView = (TextView) findViewById(R.id.title);
    }
    
    @Override
    public void initData() {
        requestClient = new HttpPostTask();
        loadingView = new ProgressPopup(this);
        initHandler();
        
        dbHelper = new PersonDao(this);
        // Requires findPerson to return a record, because getName is called directly on the
        // result. The name is only logged here.
        userName = dbHelper.findPerson(UserSession.getPhone(this)).getName();
        LogUtils.log("MyProdcut", "myName="+userName);
        
        rowBackgroundId=String.valueOf(R.drawable.row_background);
        deleteIconId=String.valueOf(R.drawable.row_delete); 
        
        // Uses mode 1, where the collection screen passes 2, with the same row background and
        // delete icon ids.
        adapter = new MyProductAdapter(listView, this, items, rowBackgroundId, deleteIconId, 1);
        listView.setAdapter(adapter);
    }
    

    @Override
    public void setLayout() {
        setContentView(R.layout.my_products);
    }

    @Override
    public void releaseResources() {
        // Empties both the activity list and the adapter's own items. The next onResume refills
        // from cachedItems.
        items.clear();
        adapter.clearItems();
        System.gc();
    }

    @Override
    public void bindListeners() {
        listView.setOnScrollListener(new MyProductsScrollListener(this));
    }
    
    /**
     * 初始化handler
     */
    public void initHandler(){
        handler = new MyProductsHandler(this);
    }
    
    /**
     * 加载宝贝列表
     */
    public void loadProducts(){
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("uid", UserSession.getUid(this));
        // Fixed filters: type 2, an empty search text and ismine 1, with 6 rows for the page in
        // pageIndex.
        hashMap.put("type", "2");
        hashMap.put("seachtxt", "");
        hashMap.put("nowpage", pageIndex+"");
        hashMap.put("perpage", "6");
        hashMap.put("ismine", "1");
        String paramsUrl = AppUtils.buildQueryString(hashMap);
        // The popup is shown before execute, so it is up for the whole request. It is anchored to
        // the title view.
        loadingView.showWithMessage(titleView, getString(R.string.loading_data));
        requestClient.execute(this, "getProdcuts", "http://api.example/PelraZo/api/index.php/Product/getprolist", paramsUrl, new MyProductsCallback(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if(!firstResume){
            // Only a stop empties the list; a pause alone leaves it full.
            if(items.size() == 0){
                for(int i=0; i<cachedItems.size(); i++){
                    items.add(cachedItems.get(i));
                }
            }
            handler.sendEmptyMessage(2);
        }else{
            firstResume = false;
            // Delayed 500 ms here, where MyCollect uses 300 ms for the same first-resume message.
            handler.sendEmptyMessageDelayed(1, 500);
        }
    }
    
    @Override
    protected void onStop() {
        releaseResources();
        super.onStop();
    }
}

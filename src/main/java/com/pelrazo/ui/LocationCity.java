/*
 * City picker with six hot-city buttons, a city list, a letter index list and a GPS checkbox.
 * initData configures and starts a Baidu LocationClient that reports to MyLocationListener. The
 * click listeners call highlightHotCity, which marks one hot city as chosen and shows its name.
 * updateFlag holds the "update" extra for the listeners to read.
 */
package com.pelrazo.ui;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.solrolin.swap.R;
import com.pelrazo.adapter.CityListAdapter;
import com.pelrazo.database.PersonDao;

import java.util.ArrayList;

public class LocationCity extends BaseActivity {
	TextView nextView;
	ListView cityList;
	CityListAdapter cityAdapter;
	Button hotButton1;
	Button hotButton2;
	Button hotButton3;
	Button hotButton4;
	Button hotButton5;
	Button hotButton6;
	/**
	 * The array mirrors the six button fields so loops can reach them by index; initViews must
	 * fill it before bindListeners or highlightHotCity runs.
	 */
	Button[] hotButtons = new Button[6];
	Intent personDataIntent;
	PersonDao cityStore;
	TextView gpsCityView;
	CheckBox gpsCheckBox;
	TextView selectedCityView;
	ListView letterList;
	TextView letterTitle;
	public LocationClient mLocationClient = null;
	/**
	 * The listener is built while the object is constructed, before any view or the client exists.
	 */
	public BDLocationListener myListener = new MyLocationListener(this);
	int updateFlag;
	/**
	 * Must run after mLocationClient is created, since its last step sets the options on that
	 * client.
	 */
	private void InitLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        // Requests a new fix every 1000 ms until the client is stopped.
        option.setScanSpan(1000);//设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);//打开gps
        option.setLocationNotify(true); //设置是否当卫星定位有效时按照1S1次频率输出卫星定位结果
        option.setIsNeedLocationDescribe(true);  //设置是否需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果
        option.setIgnoreKillProcess(false);//设置是否在stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//设置是否收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        mLocationClient.setLocOption(option);	
	}
	@Override
	public void initViews() {
		hotButton1 = (Button) findViewById(R.id.hot_1);
		hotButton2 = (Button) findViewById(R.id.hot_2);
		hotButton3 = (Button) findViewById(R.id.hot_3);
		hotButton4 = (Button) findViewById(R.id.hot_4);
		hotButton5 = (Button) findViewById(R.id.hot_5);
		hotButton6 = (Button) findViewById(R.id.hot_6);
		hotButtons[0] = hotButton1;
		hotButtons[1] = hotButton2;
		hotButtons[2] = hotButton3;
		hotButtons[3] = hotButton4;
		hotButtons[4] = hotButton5;
		hotButtons[5] = hotButton6;
		cityList = (ListView)findViewById(R.id.city_list);
		letterList = (ListView) findViewById(R.id.zimu);
		letterTitle = (TextView) findViewById(R.id.select_zimu);
		gpsCityView = (TextView) findViewById(R.id.current_gps_city);
		gpsCheckBox = (CheckBox) findViewById(R.id.use_gps);
		nextView = (TextView) findViewById(R.id.next);
		selectedCityView = (TextView) findViewById(R.id.select_city);	
	}
	/**
	 * Index i names the city of hotButtons[i]; both arrays must keep the same order and length.
	 */
	int[] hotCityNames = {
			R.string.local_city_hot_1,
			R.string.local_city_hot_2,
			R.string.local_city_hot_3,
			R.string.local_city_hot_4,
			R.string.local_city_hot_5,
			R.string.local_city_hot_6,
	};
	/**
	 * Matches buttonId against each button's view id; for example, the id of hot_3 matches index
	 * 2, so that button gets white text and an orange background, GPS is unchecked, and the
	 * selection shows local_city_hot_3. An id with no match resets all six buttons and leaves the
	 * selection unchanged.
	 */
	public void highlightHotCity(int buttonId){
		for (int i = 0; i < hotButtons.length; i++) {
			if (hotButtons[i].getId() == buttonId) {
				hotButtons[i].setTextColor(Color.WHITE);
				hotButtons[i].setBackgroundResource(R.drawable.hotcity_shape_orgen);
				gpsCheckBox.setChecked(false);
				selectedCityView.setText(hotCityNames[i]);
			}else {
				hotButtons[i].setTextColor(Color.BLACK);
				hotButtons[i].setBackgroundResource(R.drawable.hotcity_shape_white);
			}
			// Every button's label is reset from the resource array on each call.
			hotButtons[i].setText(hotCityNames[i]);
		}
	}
	ArrayList cities = new ArrayList();
	@Override
	public void initData() {
		cityStore = new PersonDao(this);
		// A missing "update" extra reads as 0.
		updateFlag = getIntent().getIntExtra("update", 0);
		personDataIntent = new Intent(this,PersonData.class);
		cityAdapter = new CityListAdapter(this,cities);
		cityList.setAdapter(cityAdapter);
        // The application context keeps the location client from holding a reference to this
        // screen.
        mLocationClient = new LocationClient(getApplicationContext());     //创建LocationClient
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        InitLocation();
        nextView.setOnClickListener(new CityConfirmClickListener(this));
        // Started only after the listener and options are in place, so the first fix uses these
        // settings.
        mLocationClient.start();//开启定位  
	}


	@Override
	public void setLayout() {
		setContentView(R.layout.localcity);

	}

	@Override
	public void releaseResources() {

	}

	@Override
	public void bindListeners() {
		for (int i = 0; i < hotButtons.length; i++) {
			hotButtons[i].setOnClickListener(new HotCityClickListener(this));
		}
		letterList.setOnItemClickListener(new CityItemClickListener(this));
		cityList.setOnItemClickListener(new HotCityItemClickListener(this));
		gpsCheckBox.setOnCheckedChangeListener(new LocationCheckedListener(this));
	}
}

/*
 * Shows a pull-to-refresh list of downloadable apps, fetched as text and parsed into AppInfo rows
 * for SearchDataAdapter. onCreate starts the first fetch behind a spinner dialog, and a separate
 * fetch for a price value. Refresh and load-more gestures from XListView start further fetch
 * tasks. Each task runs postUrl off the UI thread and passes the reply to setlistView on the UI
 * thread, which clears items, parses the reply, ends the list indicators and gives items to the
 * adapter.
 */
package com.nortezo.all;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.Entiy.AppInfo;
import cn.com.util.Glob;
import cn.com.util.NetTool;
import cn.com.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RomListActivity extends Activity implements XListView.IXListViewListener {
    private Context mcontx;
    private XListView mListView;
    private SearchDataAdapter mAdapter;
    private int mpage = 1;
	/**
	 * Public static; it stays 0 until BackDownPrice gets a non-empty reply, e.g. a body of "1.5"
	 * sets it to 1.5f.
	 */
	public static float price = 0f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.romlist);
        mcontx = this;
        mListView = (XListView) findViewById(R.id.xListView);
        mAdapter = new SearchDataAdapter(mcontx);
       
        mListView.setAdapter(mAdapter);
        mListView.setXListViewListener(this);
        new Appsearch().execute();     
        new BackDownPrice().execute("http://apps.example/rom/paycount.htm") ;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter keeps its context in a static field, so it is cleared only if it still
        // points at this activity; a newer instance's context is left alone.
        if (SearchDataAdapter.mContext == this) {
            SearchDataAdapter.mContext = null;
        }
    }
    /**
     * Ends both the refresh and the load-more indicators and stamps the header with the current
     * time, so every result path calls it, error paths included.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd号 HH:mm:ss");
		Date da = new Date(System.currentTimeMillis());
        mListView.setRefreshTime(format.format(da));
    }
    class Refresh extends AsyncTask<Object, String, String> {   
        @Override
        protected String doInBackground(Object... params) {   
        	mpage = 1;        
            return postUrl(false);
            
        }
        
        @Override
        protected void onPostExecute(String result) {
        	setlistView(result);
            super.onPostExecute(result);
        }     
    }
    @Override
    public void onRefresh() {
        new Refresh().execute();
    }
    class LoadMore extends AsyncTask<Object, String, String> {   
        @Override
        protected String doInBackground(Object... params) {     
        	// Downloads the same data as a refresh, and its result also goes through setlistView,
        	// so the list is cleared and refilled rather than appended to.
        	return postUrl(true);         
            
        }
        
        @Override
        protected void onPostExecute(String result) {
        	setlistView(result);            
            super.onPostExecute(result);
        }
    }
    @Override
    public void onLoadMore() {
        new LoadMore().execute();
    }
    
    /**
     * ismoredata does not change the request; every caller gets the same full list.
     */
    String postUrl(boolean ismoredata){   
    	
        return NetTool.DownToText("http://apps.example/rom/rom.htm");

    }
    
    void setlistView(String result){
    	// After the first setData the adapter holds this same list object, so clearing it here
    	// also empties the adapter's data until parsing refills it and notifyDataSetChanged runs.
    	items.clear();
    	setlistViewMore(result);    	
    }
    private ArrayList<AppInfo> items = new ArrayList<AppInfo>();
    void setlistViewMore(String result){
    	if(result.equals("noNet")) 
    	{
    		Toast.makeText(this,"无法连接到网络!",1000).show();
    		onLoad();
    	} 
    	else if(result.equals("nosearch")) 
    	{
    		Toast.makeText(this,"请输入App名称!",1000).show();
    		onLoad();
    	}
    	else if(result.equals("timeout"))//请求超时,网络不给力!再试一次
    	{
    		Toast.makeText(this,"请求超时,网络不给力!再试一次",1000).show();
    		onLoad();
    	}
    	else
    	{
    		// Newlines are removed first and records are split on ';', e.g. "{a};\n{b};" becomes
    		// "{a};{b};" and splits into "{a}" and "{b}"; split drops the trailing empty piece,
    		// and other empty pieces are skipped below.
    		String arr[] = result.replace("\n","").split(";");               
			for (String js : arr) {
				if(js.length()>0){
				try {
					js = js.replace(";","");   
					// A leading byte-order mark would make JSONObject reject the record, so it is
					// stripped.
					if(js!=null&&js.startsWith("\uFEFF"))
						js=js.substring(1);
					JSONObject jb = new JSONObject(js);
					AppInfo app = new AppInfo();
					app.setAppname(jb.getString("appname"));
					app.setappimageurl(jb.getString("imgsrc"));
					app.setappdetail(jb.getString("detailurl"));
					app.setappsize(jb.getString("downcount"));
					app.setappdownurl(jb.getString("downurl"));
					items.add(app);
				} catch (JSONException e) {
					// A malformed record or a missing key is logged and that record is skipped;
					// the other records are still added.
					e.printStackTrace();
				}
				}
			}		
			onLoad();
			mAdapter.setData(items);
			mAdapter.notifyDataSetChanged();
		}		
    }

    class Appsearch extends AsyncTask<Object, String, String> {
    	ProgressDialog dia;     
        @Override
        protected void onPreExecute() {
    		// Shown on the UI thread before the fetch starts, and cancelled in onPostExecute
    		// before the list is filled.
    		dia = new ProgressDialog(mcontx);	    		
	        dia.setMessage("数据加载中...");
	        dia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	        dia.show();  
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(Object... params) {   
        	mpage = 1;
            return postUrl(false);            
            
        }
        
        @Override
        protected void onPostExecute(String result) {
        	dia.cancel();
        	setlistView(result);            
            super.onPostExecute(result);
        }
        
    }
    
    class BackDownPrice extends AsyncTask<Object, String, String> {
        private String url = null;
        @Override
        protected String doInBackground(Object... params) {
        	url = String.valueOf(params[0]);  
        	String strResult = null;
        	try {
        		// Any exception leaves strResult null, which onPostExecute handles like an empty
        		// reply: price keeps its old value.
        		strResult = Glob.DownToText(url);
			} catch (Exception e) {
			}
			return strResult;
        }
        @SuppressWarnings("deprecation")
        @Override
        protected void onPostExecute(String result) {
        	if (result != null && !result.equals("")) {
				price = Float.parseFloat(result);
			} 
            super.onPostExecute(result);
            
        }
    }
}

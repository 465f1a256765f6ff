/*
 * Backs the app list. Each row shows an AppInfo's icon, its name with a fixed reward label, its
 * download count and a download button. Icons come from an in-memory bitmap map keyed by image
 * URL. On a miss, an AsyncTask downloads the bytes with getImage, decodes them, and stores the
 * bitmap in the map and on the AppInfo. It sets the bitmap on the row only if the row still shows
 * that app. The static mContext set by the constructor is used for inflation, for button actions
 * and for the proxy setting read in getImage.
 */
package com.nortezo.all;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.Entiy.AppInfo;
import cn.com.util.Glob;
import cn.com.util.UpdateManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SearchDataAdapter extends BaseAdapter {

    /**
     * Static, so all adapter instances and the static getImage share the context of the most
     * recently built adapter; RomListActivity sets it to null when it is destroyed.
     */
    static Context mContext = null;
    ArrayList<AppInfo> mappinfos = new ArrayList<AppInfo>();

    /**
     * Access-ordered LinkedHashMap with initial capacity 10, keyed by image URL; a hit moves the
     * key to the most-recent end.
     */
    HashMap<String, Bitmap> mFirstLevelCache = new LinkedHashMap<String, Bitmap>(10, 0.75f, true);
    
	public SearchDataAdapter(Context context) {
		mContext = context;
	}
    /**
     * Keeps the caller's list object itself, not a copy, so the caller's later changes to it show
     * up here after the next notify.
     */
    public void setData(ArrayList<AppInfo> appinfos) {
        mappinfos = appinfos;
        this.notifyDataSetChanged();
    }
    public ArrayList<AppInfo> getData() {
        return mappinfos;
    }

	@Override
	public int getCount() {
		return mappinfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mappinfos.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled. The holder built on first inflation is stored as the view's tag and
		// reused, so every field below must be set again for the new position.
		ViewHolder holder = null;
        if (convertView == null) {
        	holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.grid_item, null);
			
			holder.imgview =  (ImageView) convertView.findViewById(R.id.app_img);
			holder.downButton = (ImageView) convertView.findViewById(R.id.app_img_down);
			holder.tx = (TextView) convertView.findViewById(R.id.textView1);
			holder.tx2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.layer =  (LinearLayout) convertView.findViewById(R.id.mylayer);				
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A new listener is set on every bind. Returning true consumes every touch on the row
		// layer; the listener only tints it: black at alpha 30 of 255 on down, transparent on up
		// or cancel.
		holder.layer.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
	            case MotionEvent.ACTION_DOWN:
	            v.setBackgroundColor(Color.argb(30,0,0,0));
	            break;
	            case MotionEvent.ACTION_UP:
	            v.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            break;
	            case MotionEvent.ACTION_CANCEL:
	            v.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            break;
				}
				return true;
			}

		});
		loadImage(mappinfos.get(position), holder.imgview);
		
		// The name is joined with an HTML font tag, so Html.fromHtml draws the reward suffix in
		// colour and smaller; any markup inside the name is parsed as well.
		holder.tx.setText(Html.fromHtml(mappinfos.get(position).getAppname()+
				"<font color=#fac903>"+" <small>奖励: 100 金币</small>"+"</font>"));
		holder.tx.setTag(mappinfos.get(position).getAppname());		
		holder.tx2.setText(mappinfos.get(position).getappsize());
		holder.tx2.setTag(mappinfos.get(position).getappsize());		
		
		holder.downButton.setTag(holder);
		holder.downButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is looked up at click time, not at bind time, so it reads whatever list
				// is current at that position.
				AppInfo info = mappinfos.get(position);
				String url = info.getappdownurl();
				if (url != null) {
					// A URL containing ".apk" goes to UpdateManager's download dialog, any other
					// URL is opened with an ACTION_VIEW intent, and a null URL does nothing.
					if (url.contains(".apk")) {
						UpdateManager manager = UpdateManager.getInstance(mContext);
						manager.showDownloadDialog(url);
					}
					else
					{	
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						mContext.startActivity(intent);
					}
				}
				
			}
		});
		
		
        return convertView;
	}
    
	public void addData(AppInfo info) {
    	mappinfos.add(info);
    	notifyDataSetChanged();
    }
	
	class downUrlImage extends AsyncTask<Object, byte[], byte[]> {
    	ImageView imageView = null;
		AppInfo mapp = null;
		String imgUrl = null;
    	
        @Override
        protected byte[] doInBackground(Object... params) {    
	        // Arguments arrive in the order loadImage passes them: the AppInfo first, then the
	        // ImageView. A wrong type leaves the field null, and then no download happens.
	        if (params[1] instanceof ImageView) {
	        	 imageView = ((ImageView)params[1]);
			}
	        if (params[0] instanceof AppInfo) {
	        	 mapp = (AppInfo)params[0];
		         imgUrl = mapp.getappimageurl();
			}
	        byte[] image = null;
	        // If either field is null or the download fails, the task returns null, and
	        // onPostExecute then does nothing.
	        if (imageView != null && imgUrl != null) {
				try {
					image = getImage(imgUrl);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			return image;
        }
        @Override
        protected void onPostExecute(byte[] result) {
        	if (result != null) {
        		try {
					Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
					// The bitmap is cached and stored on the AppInfo even when the row has been
					// reused, so a later bind finds it in the map.
					if (imageView != null) {
						mFirstLevelCache.put(imgUrl, bitmap);
						mapp.setBitmap(bitmap);
						// 行已被复用给别的应用时不再设置图片
						if (imageView.getTag() == mapp) {
							imageView.setImageBitmap(bitmap);
							imageView.setTag(bitmap);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
        		
                super.onPostExecute(result);
            }
        }
                
    }
	
	final class ViewHolder {  
        ImageView imgview;  
        ImageView downButton;  
        TextView tx;
        TextView tx2;
        LinearLayout layer;      
    }
	void loadImage(AppInfo app, ImageView im) {
        
        // The launcher icon stays as a placeholder until a bitmap is set.
        im.setImageResource(R.drawable.ic_launcher);
        
        Bitmap bitmap = getFromFirstLevelCache(app.getappimageurl());
        if (bitmap == null) {
        	// Tagging the view with the AppInfo lets onPostExecute check that the recycled view
        	// still shows this app. A cache hit replaces the tag with the bitmap, so an older
        	// pending task for this view no longer matches.
        	im.setTag(app);
        	new downUrlImage().execute(app, im);
        } else {

        	im.setImageBitmap(bitmap);
        	im.setTag(bitmap);
        	app.setBitmap(bitmap);
		}
    }
	
	// 命中后重新放入，使其成为最近使用的条目
	private Bitmap getFromFirstLevelCache(String url) {
		synchronized(mFirstLevelCache) {
            Bitmap bitmap = mFirstLevelCache.get(url);
            if (bitmap != null) {
            	mFirstLevelCache.remove(url);
                mFirstLevelCache.put(url, bitmap);
            }
            return bitmap;
		}
	}
    
	public static byte[] getImage(String path) throws Exception{ 
        URL url  = new URL(path);          
      
        // The fixed HTTP proxy is used only when the stored "ip_proxy" value differs, by !=
        // comparison, from the empty literal; otherwise the connection is direct.
        SocketAddress addr = new InetSocketAddress("192.168.28.38", 808);
        Proxy typeProxy = new Proxy(Proxy.Type.HTTP, addr);
       
        HttpURLConnection conn;
        if(Glob.GetValue(mContext, "ip_proxy")!=""){
        	conn = (HttpURLConnection) url.openConnection(typeProxy);
        } else {
        	conn = (HttpURLConnection) url.openConnection();
        }
                   
        //设置请求超时
        conn.setConnectTimeout(5000);
        //设置请求方式
        conn.setRequestMethod("GET");
        
        // Only a 200 response returns bytes; any other status returns null. The finally block
        // disconnects after the body is read or after an exception.
        try {
            if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                InputStream inStream = conn.getInputStream();               
                return read(inStream);
            }
            return null;          
        } finally {
            conn.disconnect();
        }
    }
 
    /**
     * 读取输入流的数据
     * @param inStream
     * @return
     * @throws Exception
     */
    public static byte[] read(InputStream inStream) throws Exception{
        ByteArrayOutputStream outStream =  new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies at most 1024 bytes per read until read returns -1, e.g. a 2500-byte body may
        // arrive as 1024, 1024 and 452 bytes. The stream is closed here, not by the caller.
        while((len = inStream.read(buffer)) != -1){
            outStream.write(buffer, 0, len);
        }
        inStream.close();
        return outStream.toByteArray();
    }
}
